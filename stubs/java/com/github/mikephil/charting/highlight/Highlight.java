/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the library's names. */
package com.github.mikephil.charting.highlight;

/** A highlighted value; the small chart keeps none. */
public class Highlight {
}
