/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.b;

/** Obfuscated name of components.Description: a(boolean) = setEnabled. */
public class c_2 {
    private boolean enabled = true;
    private String text = "";

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
