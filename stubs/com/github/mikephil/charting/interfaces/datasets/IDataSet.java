// Stand-in for MPAndroidChart's IDataSet: not served here; the app names only its sub-interfaces,
// and the stand-in charts read a data set through these members.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /** The colour of the entry at index (the colours repeat when there are fewer than entries). */
    int getColor(int index);

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();
}
