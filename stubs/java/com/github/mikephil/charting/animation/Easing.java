/* Stand-in for MPAndroidChart (not served by a registry; JitPack only): a small pie chart with only the members the app calls, under the library's names. */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Easing functions (Easing.EaseInOutQuad) and the options that name them (Easing.EasingOption). */
public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    };

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return input < 0.5f ? 2f * input * input : -1f + (4f - 2f * input) * input;
        }
    };

    public enum EasingOption {
        Linear, EaseInOutQuad
    }

    public static EasingFunction getEasingFunctionFromOption(EasingOption easing) {
        return easing == EasingOption.EaseInOutQuad ? EaseInOutQuad : Linear;
    }
}
