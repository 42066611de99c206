/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.j;

/** Obfuscated name of utils.ColorTemplate: a() = getHoloBlue. */
public class a_2 {
    public static int a() {
        return 0xff33b5e5;
    }
}
