package com.welratec.minitrakzee.base.map.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.map.scale.MapScaleStyle;
import app.map.scale.ScaleCalculator;
import app.map.scale.ScaleLabel;

/**
 * Scale bar drawn over the map. MapFragment sets scales from the camera's zoom and latitude each
 * time the camera stops; until then nothing is drawn.
 */
public final class MapScaleView extends View {
    public final MapScaleStyle style;
    public final ScaleCalculator scaleCalculator;
    public ScaleLabel scales;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = new MapScaleStyle(context, attrs);
        scaleCalculator = new ScaleCalculator(getResources().getDisplayMetrics().density);
        // The calculator picks the largest step whose bar still fits in this width
        scaleCalculator.minWidth = style.maxWidth;
        paint.setColor(style.barColor);
        paint.setStrokeWidth(style.strokeWidth);
        paint.setTextSize(style.textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (style.textSize + style.strokeWidth * 3);
        setMeasuredDimension(resolveSize(style.maxWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ScaleLabel scale = scales;
        if (scale == null) {
            return;
        }
        float y = style.textSize + style.strokeWidth;
        canvas.drawText(scale.text, 0, style.textSize, paint);
        canvas.drawLine(0, y, scale.width, y, paint);
    }
}
