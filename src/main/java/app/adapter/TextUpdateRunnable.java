/*
 * Sets a dashboard row's tvFeatureLabel to a string captured at bind time, after
 * DashboardRequestAdapter posts it with a delay. The label is looked up in the holder's itemView
 * only when the runnable runs.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.welratec.minitrakzee.R;

import kotlin.jvm.internal.Intrinsics;

public final class TextUpdateRunnable implements Runnable {
    public final DashboardRequestAdapter.DashboardViewHolder holder;
    public final String text;

    public TextUpdateRunnable(final DashboardRequestAdapter.DashboardViewHolder holder, final String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View itemView = this.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // If the holder was rebound before this runs, a second runnable with the same delay was
        // posted after this one and runs later, so the last bound text ends up shown.
        final AppCompatTextView tvFeatureLabel = (AppCompatTextView) itemView.findViewById(R.id.tvFeatureLabel);
        Intrinsics.checkNotNullExpressionValue(tvFeatureLabel, "itemView.tvFeatureLabel");
        tvFeatureLabel.setText(this.text);
    }
}
