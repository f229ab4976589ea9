// Stand-in for MPAndroidChart's ValueFormatter: not served here; the type of
// AxisBase.setValueFormatter, which the app sets to an IndexAxisValueFormatter.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /** The text drawn for value. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
