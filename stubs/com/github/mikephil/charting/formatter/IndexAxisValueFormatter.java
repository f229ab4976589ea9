// Stand-in for MPAndroidChart's IndexAxisValueFormatter: not served here; only the members the
// app calls.
package com.github.mikephil.charting.formatter;

/** Label for x = the value at index round(x), or "" outside the array. */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values != null ? values.clone() : new String[0];
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
