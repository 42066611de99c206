/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.c.i;

public class PieEntry extends i {
    public PieEntry(float value, Object data) {
        super(value, data);
    }
}
