package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching institute from the drawer's institute picker (InstituteChangeHelper). */
@RunWith(RobolectricTestRunner.class)
public class InstituteSwitchTest {

  @Test
  public void aConfirmedSwitchMakesTheOtherInstituteCurrent() {
    Backend.reset(null);
    SignedIn.as("1", "101", "1");
    DashboardActivity activity = SignedIn.dashboard();
    Spinner institutes = activity.findViewById(R.id.spinner_layout_drawer);

    // the admin belongs to two institutes, so the picker is offered
    assertTrue(Wait.until(() -> activity.findViewById(R.id.llSpinnerDrawer).getVisibility() == View.VISIBLE
        && institutes.getAdapter() != null && institutes.getAdapter().getCount() == 2, 20));
    int other = "Old Town Academy".equals(institutes.getAdapter().getItem(0)) ? 0 : 1;
    institutes.setSelection(other);
    assertTrue(Wait.until(() -> Wait.dialog() instanceof AlertDialog, 10));
    ((AlertDialog) Wait.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    assertTrue(Wait.until(() -> "2".equals(PrefsHelper.get("institute_id", "")), 10));
    assertEquals("106", PrefsHelper.get("institute_user_id", ""));
    assertEquals("Old Town Academy", ((TextView) activity.findViewById(R.id.tvActionBarTitle)).getText().toString());
  }
}
