// Stand-in for MPAndroidChart's IBarDataSet: not served here; only the members the app and the
// stand-in BarChart use.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
