/*
 * Builds the popup activity with the institute-popup action and an instName extra. The test checks
 * that the dialog message embeds that name, then expects the positive button to finish the
 * activity.
 */
package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.meltavia.activityViews.TransparentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "you are logged into another institute" popup: its message, and OK closes it. */
@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

  @Test
  public void tellsWhichInstituteIsOpenAndClosesOnOk() {
    // The institute name reaches the message only through the instName extra on this intent.
    Intent intent = new Intent("action.institute.popup").putExtra("instName", "Old Town Academy");
    TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();

    assertEquals("You are currently logged into Old Town Academy. Please change it from the menu bar.", Wait.dialogMessage());
    ((AlertDialog) Wait.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // isFinishing turns true once finish() has been called, which is what OK is expected to do.
    assertTrue(Wait.until(activity::isFinishing, 5));
  }
}
