/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.c.h;

import java.util.List;

public class PieDataSet extends h {
    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
