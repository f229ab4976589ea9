// Stand-in for MPAndroidChart's Chart: not served here; only the members the app calls. A real
// ViewGroup that keeps its data and settings and draws plain lines and bars on a Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Holds the chart's data, settings, highlight and marker, computes the content rectangle on each
 * draw and maps data x and y linearly onto it; subclasses draw the data and the highlight, and a
 * touch picks the nearest entry. Unlike MPAndroidChart, it draws no legend, description, y axes or
 * grid lines, and it ignores zoom and drag.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private final float[] extraOffsets = new float[4];
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    protected Highlight highlight;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** Drawn in the middle when there is no data; "" draws nothing. */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** Extra space around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** Replaces the data and any highlight; call invalidate() to redraw. */
    public void setData(T data) {
        mData = data;
        highlight = null;
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and the highlight, and redraws. */
    public void clear() {
        mData = null;
        highlight = null;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return selectionListener;
    }

    public Highlight getHighlight() {
        return highlight;
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Space added left and right of the x range, in x units (half a bar for bar charts). */
    protected abstract float getXPadding();

    /** The y value drawn at the bottom of the content. */
    protected abstract float getYBottom();

    protected abstract void drawData(Canvas canvas, RectF content);

    protected float xToPixel(float x) {
        RectF c = viewPortHandler.getContentRect();
        float min = mData.getXMin() - getXPadding();
        float max = mData.getXMax() + getXPadding();
        return max > min ? c.left + (x - min) / (max - min) * c.width() : c.centerX();
    }

    protected float yToPixel(float y) {
        RectF c = viewPortHandler.getContentRect();
        float min = getYBottom();
        float max = Math.max(mData.getYMax(), min);
        return max > min ? c.bottom - (y - min) / (max - min) * c.height() : c.bottom;
    }

    /** Selects the entry nearest to pixel x in a data set that allows highlighting. */
    protected void selectNearest(float px) {
        if (!hasData()) {
            return;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSets().get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(xToPixel(e.getX()) - px);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) {
            highlight = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            // The marker is refreshed only when a selection is made, whereas the library calls
            // refreshContent each time it draws the marker.
            if (marker != null) {
                marker.refreshContent(best, highlight);
            }
            if (selectionListener != null) {
                selectionListener.onValueSelected(best, highlight);
            }
        }
        invalidate();
    }

    /**
     * No children are laid out here, while the library's Chart lays each child over its full
     * bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (!hasData()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(12 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        boolean labels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float labelHeight = labels ? (xAxis.getTextSize() + xAxis.getYOffset()) * density : 0f;
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        RectF c = viewPortHandler.getContentRect();
        // Only the x-axis labels take room here; the library also reserves space for the legend,
        // the description and the y-axis labels.
        c.set(getPaddingLeft() + extraOffsets[0] * density,
                getPaddingTop() + extraOffsets[1] * density + (top ? labelHeight : 0f),
                getWidth() - getPaddingRight() - extraOffsets[2] * density,
                getHeight() - getPaddingBottom() - extraOffsets[3] * density - (top ? 0f : labelHeight));
        if (c.width() <= 0 || c.height() <= 0) {
            return;
        }
        drawData(canvas, c);
        if (xAxis.isEnabled()) {
            drawXAxis(canvas, c, density, top);
        }
        if (highlight != null) {
            drawHighlight(canvas, c, highlight);
            if (marker != null) {
                marker.draw(canvas, xToPixel(highlight.getX()), yToPixel(highlight.getY()));
            }
        }
    }

    /** Draws the highlighted point's indicator; the base draws nothing. */
    protected void drawHighlight(Canvas canvas, RectF content, Highlight h) {
    }

    private void drawXAxis(Canvas canvas, RectF c, float density, boolean top) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(density);
        paint.setColor(xAxis.getAxisLineColor());
        float lineY = top ? c.top : c.bottom;
        canvas.drawLine(c.left, lineY, c.right, lineY, paint);
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTypeface(xAxis.getTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        float step = Math.max(xAxis.getGranularity(), 1e-3f);
        float min = mData.getXMin();
        float max = mData.getXMax();
        int count = (int) Math.floor((max - min) / step) + 1;
        if (count > xAxis.getLabelCount()) {
            step = step * (float) Math.ceil(count / (double) xAxis.getLabelCount());
        }
        float shift = xAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        ValueFormatter formatter = xAxis.getValueFormatter();
        float textY = top ? c.top - xAxis.getYOffset() * density
                : c.bottom + (xAxis.getYOffset() + xAxis.getTextSize()) * density;
        for (float x = min; x <= max + 1e-3f; x += step) {
            String text = formatter != null ? formatter.getFormattedValue(x) : String.valueOf(x);
            canvas.drawText(text, xToPixel(x + shift), textY, paint);
        }
    }
}
