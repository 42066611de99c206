/*
 * Shows the soft keyboard through the application's InputMethodManager, for callers that have no
 * view to target.
 */
package com.meltavia.Utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.meltavia.webserviceConstant.MyApplication;

/**
 * Soft keyboard control for callers that hold no view.
 */
public class KeyboardHelper {

    public static void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles the keyboard, so if the keyboard is already shown, this can hide
        // it.
        if (imm != null)
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
