package com.meltavia.common.utils;

import android.view.View;

/**
 * Guards a tile against a double tap: the view takes no clicks for a second after one.
 */
public class ClickUtils {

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
