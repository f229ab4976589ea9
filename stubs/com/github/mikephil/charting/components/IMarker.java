// Stand-in for MPAndroidChart's IMarker: not served here; the type Chart.setMarker takes.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {
    /** Offset of the marker from the highlighted point, in pixels. */
    MPPointF getOffset();

    /** Called with the highlighted entry before the marker is drawn. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the point at (posX, posY). */
    void draw(Canvas canvas, float posX, float posY);
}
