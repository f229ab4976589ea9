// Stand-in for MPAndroidChart's Legend: not served here; the app only switches it off
// (setEnabled), so the stand-in charts draw no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
