/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.b;

/** Obfuscated name of components.Legend: a(e_3) = setPosition, b(float) = setXEntrySpace, c(float) = setYEntrySpace, a(float) = setYOffset. */
public class e_2 {
    protected e_3 position = e_3.BELOW_CHART_LEFT;
    protected float xEntrySpace = 6f;
    protected float yEntrySpace;
    protected float yOffset = 3f;

    public void a(e_3 position) {
        this.position = position;
    }

    public void b(float value) {
        xEntrySpace = value;
    }

    public void c(float value) {
        yEntrySpace = value;
    }

    public void a(float value) {
        yOffset = value;
    }

    /** Obfuscated name of Legend.LegendPosition. */
    public enum e_3 {
        RIGHT_OF_CHART, BELOW_CHART_LEFT
    }
}
