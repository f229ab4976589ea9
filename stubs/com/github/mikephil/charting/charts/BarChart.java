// Stand-in for MPAndroidChart's BarChart: not served here; only the members the app calls.
// Draws one bar per entry, in the data set's colour for that bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getXPadding() {
        return mData.getBarWidth() / 2f;
    }

    /** Bars grow from 0 unless the left axis minimum says otherwise. */
    @Override
    protected float getYBottom() {
        Float min = getAxisLeft().getAxisMinimumOrNull();
        return min != null ? min : Math.min(0f, mData.getYMin());
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float half = mData.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                paint.setColor(set.getColor(i));
                float top = yToPixel(Math.max(e.getY(), getYBottom()));
                float bottom = yToPixel(Math.min(e.getY(), getYBottom()));
                canvas.drawRect(xToPixel(e.getX() - half), top, xToPixel(e.getX() + half), bottom, paint);
            }
        }
    }
}
