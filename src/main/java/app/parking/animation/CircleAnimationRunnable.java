/*
 * Drives a pulsing ring effect on the parking-violation screen. Each run makes the three circle
 * images visible and animates each one to four times its size while fading it to transparent. The
 * first circle takes 3000 ms, the second 2000 ms and the third 1000 ms. Each animation ends with a
 * CircleResetRunnable for its index, and the first circle's reset starts a fresh run, so the
 * effect loops.
 */
package app.parking.animation;

import androidx.appcompat.widget.AppCompatImageView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.payment.ParkingViolationActivity;

import kotlin.jvm.internal.Intrinsics;

// Shows the three circles and lets them grow and fade out; CircleResetRunnable resets them afterwards.
public final class CircleAnimationRunnable implements Runnable {
    /**
     * Public so CircleResetRunnable can reach the activity's views through its owner reference.
     */
    public final ParkingViolationActivity activity;

    public CircleAnimationRunnable(ParkingViolationActivity parkingViolationActivity) {
        this.activity = parkingViolationActivity;
    }

    /**
     * Timeline of one run: at about 1000 ms the third circle resets and hides, at 2000 ms the
     * second, and at 3000 ms the first, whose reset starts the next run.
     */
    @Override
    public final void run() {
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.activity.findViewCached(R.id.ivFirstCircle);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "ivFirstCircle");
        // Made visible first because each reset leaves its circle GONE.
        appCompatImageView.setVisibility(0);
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) this.activity.findViewCached(R.id.ivSecondCircle);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "ivSecondCircle");
        appCompatImageView2.setVisibility(0);
        AppCompatImageView appCompatImageView3 = (AppCompatImageView) this.activity.findViewCached(R.id.ivThirdCircle);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView3, "ivThirdCircle");
        appCompatImageView3.setVisibility(0);
        ((AppCompatImageView) this.activity.findViewCached(R.id.ivFirstCircle)).animate().scaleX(4.0f).scaleY(4.0f).alpha(0.0f).setDuration(3000).withEndAction(new CircleResetRunnable(0, this));
        ((AppCompatImageView) this.activity.findViewCached(R.id.ivSecondCircle)).animate().scaleX(4.0f).scaleY(4.0f).alpha(0.0f).setDuration(2000).withEndAction(new CircleResetRunnable(1, this));
        ((AppCompatImageView) this.activity.findViewCached(R.id.ivThirdCircle)).animate().scaleX(4.0f).scaleY(4.0f).alpha(0.0f).setDuration(1000).withEndAction(new CircleResetRunnable(2, this));
    }
}
