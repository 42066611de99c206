/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.c;

/** Obfuscated name of data.PieEntry: a value with its attached data. */
public class i {
    private final float value;
    private final Object data;

    public i(float value, Object data) {
        this.value = value;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    public Object getData() {
        return data;
    }
}
