/*
 * Reads the scale bar's color, text size, stroke width and label flag from XML attributes, falling
 * back to density-scaled defaults.
 */
package app.map.scale;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.welratec.minitrakzee.R;

public final class MapScaleStyle {
    public final int barColor;
    public final int maxWidth;
    public final float strokeWidth;
    public final float textSize;
    public final boolean showLabel;

    public MapScaleStyle(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;

        // This is 100 dp in pixels, for example 200 px at density 2.
        maxWidth = (int) (100 * density);

        // Try to get the attributes from the {@link attrs}
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MapScaleView, 0, 0);

        try {
            // Indices are positions in the MapScaleView styleable array.
            barColor = a.getColor(0, Color.parseColor("#333333"));
            textSize = a.getDimension(3, 12 * density);
            // The default is 1.5 dp plus half a pixel, for example 3.5 px at density 2.
            strokeWidth = a.getDimension(2,  1.5f * density + 0.5f);
            showLabel = a.getBoolean(1,  false);
        } finally {
            a.recycle();
        }
    }
}
