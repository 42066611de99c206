package com.meltavia;

import com.myclasscampus.meltavia.R;

/**
 * Resource id groups the app's custom views read their XML attributes with.
 */
public class AppResourceIds {

    public static class Styleable {
        /** Index 0: font file name under assets/fonts; index 1: minimum text size. */
        public static final int[] AutoScaleTextView = R.styleable.AutoScaleTextView;
    }
}
