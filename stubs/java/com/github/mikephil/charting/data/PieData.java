/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.c.g;

public class PieData extends g {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
