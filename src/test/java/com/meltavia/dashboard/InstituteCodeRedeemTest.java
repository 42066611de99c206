/*
 * Redeems an institute code on a fresh backend. An empty code is refused with a toast, then a code
 * with padding and lower case, with the first role picked, must be accepted, announced in a dialog
 * and stored as a member row.
 */
package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.meltavia.activityViews.InstituteCodeRedeemActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drawer "redeem": join another institute with its code, in the role picked. */
@RunWith(RobolectricTestRunner.class)
public class InstituteCodeRedeemTest {

  @Before
  public void setUp() {
    Backend.reset(null);
  }

  @Test
  public void joinsTheInstituteOfTheCodeAndRefusesAnEmptyCode() {
    // Only user_id is written here, not the full set of signed-in prefs.
    PrefsHelper.put("user_id", "7"); // a faculty of the other institute only
    PrefsHelper.commit();
    InstituteCodeRedeemActivity activity = Robolectric.buildActivity(InstituteCodeRedeemActivity.class).setup().get();

    activity.findViewById(R.id.btn_institute_code).performClick();
    assertEquals(activity.getString(R.string.please_enter_institute_code), ShadowToast.getTextOfLatestToast());

    ((EditText) activity.findViewById(R.id.et_institute_code)).setText(" mps01 ");
    ((Spinner) activity.findViewById(R.id.spinner_institute_code)).setSelection(0); // faculty: role_id 2
    // The code was typed with spaces and in lower case, and the test expects it to be accepted all
    // the same.
    activity.findViewById(R.id.btn_institute_code).performClick();

    assertTrue(Wait.until(() -> Wait.dialogMessage() != null, 15));
    assertEquals("You have joined Meltavia Public School", Wait.dialogMessage());
    String members = Backend.table("institute_users");
    // On failure the whole members table text becomes the assert message, which shows what row was
    // written instead.
    assertTrue(members, members.contains("\"user_id\":\"7\",\"institute_id\":\"1\",\"role\":\"2\""));
  }
}
