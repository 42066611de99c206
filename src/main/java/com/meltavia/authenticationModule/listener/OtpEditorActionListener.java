/*
 * When a field's Done action fires, closes the soft keyboard for that field's window and clears
 * the field's focus.
 */
package com.meltavia.authenticationModule.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Closes the keyboard when the last field of a sign-in form is done.
 */
public class OtpEditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other actions, such as Next, get no extra handling here.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
        // Returns false even after handling Done, so the default editor-action handling still
        // runs.
        return false;
    }
}
