package com.meltavia.authenticationModule.helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up shared by the sign-in screens: the keyboard stays closed until a field is
 * tapped, and the form resizes above it.
 */
public class ActivityInjector {

    public static void inject(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
