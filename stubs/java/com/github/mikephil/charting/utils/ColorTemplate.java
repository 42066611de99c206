/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the library's names. */
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static int getHoloBlue() {
        return 0xff33b5e5;
    }
}
