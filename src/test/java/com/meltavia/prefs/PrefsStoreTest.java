package com.meltavia.prefs;

import com.meltavia.Utils.AppUtils;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.meltavia.Utils.InstituteChangeHelper;
import com.meltavia.common.SessionManager;
import com.meltavia.common.UserSession;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The prefs store as the app joins it (MyApplication initialises it): values written by one class are read
 * by another, and are still there after the store is reloaded from SharedPreferences as on the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void valuesWrittenByOneClassAreReadByAnotherAfterRestart() {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] changed = {false};
        new InstituteChangeHelper() {
            @Override
            protected void onInstituteSelected(boolean c) {
                changed[0] = c;
            }
        }.showInstituteChangeDialog(activity, "Hill School", "42", null, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        new SessionManager(app).saveUser("Asha", "17");

        PrefsHelper.init(app);

        assertTrue(changed[0]);
        assertEquals("42", SessionManager.getString(app, "institute_id", ""));
        assertEquals(42, SessionManager.getInt(app, "institute_id", 0));
        assertEquals("42", AppUtils.SessionPrefs.getInstituteId());
        assertEquals("17", new UserSession(app).getUserId());
        new SessionManager(app).clearSession();
        assertEquals("", new UserSession(app).getUserId());
    }
}
