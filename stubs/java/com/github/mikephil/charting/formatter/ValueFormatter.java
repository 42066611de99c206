/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the library's names. */
package com.github.mikephil.charting.formatter;

/** Turns a drawn value into its text. */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
