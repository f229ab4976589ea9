// Stand-in for MPAndroidChart's YAxis: not served here; the app calls only AxisBase members on it.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
