/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.c;

import java.util.ArrayList;
import java.util.List;

/** Obfuscated name of data.PieDataSet: c = setSliceSpace, d = setSelectionShift, a(a_2) = setYValuePosition, a(List) = setColors, a(boolean) = setDrawValues. */
public class h {
    private final List<i> entries = new ArrayList<>();
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;
    private a_2 valuePosition = a_2.INSIDE_SLICE;
    private boolean drawValues = true;

    public h(List<? extends i> entries, String label) {
        this.entries.addAll(entries);
        this.label = label;
    }

    public void c(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void d(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void a(a_2 position) {
        this.valuePosition = position;
    }

    public void a(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public List<i> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? 0xff888888 : colors.get(index % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Obfuscated name of PieDataSet.ValuePosition. */
    public enum a_2 {
        INSIDE_SLICE, OUTSIDE_SLICE
    }
}
