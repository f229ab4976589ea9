// Stand-in for MPAndroidChart's LineChart: not served here; only the members the app calls.
// Draws each data set as a straight-segment line, with its fill and the highlight line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as one straight polyline in its first colour, optionally clipping a fill
 * drawable beneath it, plus the highlight lines. Unlike MPAndroidChart, it draws no point circles
 * or value texts and ignores cubic and stepped modes.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getXPadding() {
        return 0f;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float density = getResources().getDisplayMetrics().density;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    line.moveTo(xToPixel(e.getX()), yToPixel(e.getY()));
                } else {
                    line.lineTo(xToPixel(e.getX()), yToPixel(e.getY()));
                }
            }
            Drawable fill = set.getFillDrawable();
            // With no drawable nothing is filled here, unlike the library, which then fills with
            // the set's fill colour.
            if (set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(line);
                area.lineTo(xToPixel(set.getEntryForIndex(set.getEntryCount() - 1).getX()), content.bottom);
                area.lineTo(xToPixel(set.getEntryForIndex(0).getX()), content.bottom);
                area.close();
                int save = canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                fill.draw(canvas);
                canvas.restoreToCount(save);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, RectF content, Highlight h) {
        if (h.getDataSetIndex() >= mData.getDataSets().size()) {
            return;
        }
        ILineDataSet set = mData.getDataSets().get(h.getDataSetIndex());
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(set.getHighLightColor());
        float[] dash = set instanceof LineDataSet ? ((LineDataSet) set).getHighlightDash() : null;
        paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
        float x = xToPixel(h.getX());
        float y = yToPixel(h.getY());
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        if (!(set instanceof LineDataSet) || ((LineDataSet) set).isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        paint.setPathEffect(null);
    }
}
