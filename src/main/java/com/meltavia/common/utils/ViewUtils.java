package com.meltavia.common.utils;

import android.view.View;

/**
 * Guards a view against double taps: disables it for a moment.
 */
public class ViewUtils {

    public static void disableTemporarily(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }
}
