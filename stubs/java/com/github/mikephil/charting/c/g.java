/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.c;

import android.graphics.Typeface;

import com.github.mikephil.charting.d.e_2;

/** Obfuscated name of data.PieData: a(e_2) = setValueFormatter, a(float) = setValueTextSize, b(int) = setValueTextColor, a(Typeface) = setValueTypeface. */
public class g {
    private final h dataSet;
    private e_2 formatter;
    private float valueTextSize = 13f;
    private int valueTextColor = 0xff000000;
    private Typeface valueTypeface = Typeface.DEFAULT;

    public g(h dataSet) {
        this.dataSet = dataSet;
    }

    public void a(e_2 formatter) {
        this.formatter = formatter;
    }

    public void a(float size) {
        valueTextSize = size;
    }

    public void b(int color) {
        valueTextColor = color;
    }

    public void a(Typeface typeface) {
        valueTypeface = typeface;
    }

    public h getDataSet() {
        return dataSet;
    }

    public e_2 getFormatter() {
        return formatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }
}
