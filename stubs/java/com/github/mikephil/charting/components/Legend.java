/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.b.e_2;

/** Legend settings as the app sets them (obfuscated setters kept). The small chart does not draw a legend. */
public class Legend extends e_2 {
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;

    public void a(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public void a(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public void a(LegendOrientation value) {
        orientation = value;
    }

    /** setDrawInside */
    public void b(boolean value) {
        drawInside = value;
    }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }
}
