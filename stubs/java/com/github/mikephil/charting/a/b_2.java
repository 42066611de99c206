/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the names it calls. */
package com.github.mikephil.charting.a;

/** Obfuscated name of animation.Easing. */
public class b_2 {
    /** Obfuscated name of Easing.EaseInOutQuad. */
    public static final b_3 d = b_3.EaseInOutQuad;

    /** Obfuscated name of Easing.EasingOption. */
    public enum b_3 {
        Linear, EaseInOutQuad;

        public float interpolate(float t) {
            if (this == Linear) {
                return t;
            }
            return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
        }
    }
}
