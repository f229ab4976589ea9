// Stand-in for MPAndroidChart's ViewPortHandler: not served here; only the members the app calls
// (setMaximumScaleX) plus the content area the stand-in charts draw into.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float maxScaleX = Float.MAX_VALUE;

    /** Caps horizontal zoom; below 1 counts as 1. */
    public void setMaximumScaleX(float xScale) {
        maxScaleX = Math.max(1f, xScale);
    }

    public float getMaxScaleX() {
        return maxScaleX;
    }

    /** The chart's drawing area inside its offsets, in pixels. */
    public RectF getContentRect() {
        return contentRect;
    }
}
