/*
 * Restores one pulse circle after its grow-and-fade animation. The index selects the first, second
 * or third circle, whose scale returns to 1, alpha to 1 and visibility to GONE. The owner is cast
 * to CircleAnimationRunnable in every branch, and its activity supplies the views. Only index 0
 * chains onward, by creating and running a new CircleAnimationRunnable, so the pulse repeats about
 * every 3000 ms.
 */
package app.parking.animation;

import androidx.appcompat.widget.AppCompatImageView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.payment.ParkingViolationActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

// Resets circle 0, 1 or 2 after its animation; the end of the first circle starts the next pulse.
public final class CircleResetRunnable implements Runnable {
    /**
     * Typed Object but cast to CircleAnimationRunnable in each branch; passing anything else fails
     * with ClassCastException when run.
     */
    public final Object owner;
    /**
     * 0 is the first circle, 1 the second and 2 the third, the values CircleAnimationRunnable
     * passes.
     */
    public final int index;

    public CircleResetRunnable(int n, Object object) {
        this.index = n;
        this.owner = object;
    }

    @Override
    public final void run() {
        int n = this.index;
        // The checks nest on inequality: index 2 is handled innermost, 1 after it, and 0 falls
        // through to the end.
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    // Any other index, e.g. 3, reaches throw null, which raises a
                    // NullPointerException.
                    throw null;
                }
                AppCompatImageView appCompatImageView = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivThirdCircle);
                Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView, "ivThirdCircle");
                // Scale and alpha go back to 1 before hiding, so the next run starts from normal
                // size and full opacity rather than the 4x, transparent end state.
                appCompatImageView.setScaleX(1.0f);
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivThirdCircle);
                Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView2, "ivThirdCircle");
                appCompatImageView2.setScaleY(1.0f);
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivThirdCircle);
                Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView3, "ivThirdCircle");
                appCompatImageView3.setAlpha(1.0f);
                AppCompatImageView appCompatImageView4 = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivThirdCircle);
                Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView4, "ivThirdCircle");
                // GONE keeps the circle hidden until CircleAnimationRunnable sets it visible
                // again.
                appCompatImageView4.setVisibility(8);
                // Returns so the first-circle code below, including the restart, does not run for
                // index 2.
                return;
            }
            AppCompatImageView appCompatImageView = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivSecondCircle);
            Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView, "ivSecondCircle");
            appCompatImageView.setScaleX(1.0f);
            AppCompatImageView appCompatImageView5 = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivSecondCircle);
            Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView5, "ivSecondCircle");
            appCompatImageView5.setScaleY(1.0f);
            AppCompatImageView appCompatImageView6 = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivSecondCircle);
            Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView6, "ivSecondCircle");
            appCompatImageView6.setAlpha(1.0f);
            AppCompatImageView appCompatImageView7 = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivSecondCircle);
            Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView7, "ivSecondCircle");
            appCompatImageView7.setVisibility(8);
            // Returns so index 1 neither resets the first circle nor restarts the pulse.
            return;
        }
        // Index 0: the longest, 3000 ms animation has ended, by which point the 1000 ms and 2000
        // ms circles have already been reset.
        AppCompatImageView appCompatImageView = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivFirstCircle);
        Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView, "ivFirstCircle");
        appCompatImageView.setScaleX(1.0f);
        AppCompatImageView appCompatImageView8 = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivFirstCircle);
        Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView8, "ivFirstCircle");
        appCompatImageView8.setScaleY(1.0f);
        AppCompatImageView appCompatImageView9 = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivFirstCircle);
        Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView9, "ivFirstCircle");
        appCompatImageView9.setAlpha(1.0f);
        AppCompatImageView appCompatImageView10 = (AppCompatImageView) ((CircleAnimationRunnable) this.owner).activity.findViewCached(R.id.ivFirstCircle);
        Intrinsics.checkNotNullExpressionValue((Object)appCompatImageView10, "ivFirstCircle");
        appCompatImageView10.setVisibility(8);
        // The restart reuses the activity reference held by the runnable that just finished.
        ParkingViolationActivity activity = ((CircleAnimationRunnable) this.owner).activity;
        Objects.requireNonNull(activity);
        // run() is called directly rather than posted, so the next pulse starts synchronously
        // inside this end action, which ViewPropertyAnimator invokes on the UI thread.
        new CircleAnimationRunnable(activity).run();
    }
}
