// Stand-in for MPAndroidChart's ILineDataSet: not served here; only the members the app and the
// stand-in LineChart use.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
    float getLineWidth();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    int getHighLightColor();
}
