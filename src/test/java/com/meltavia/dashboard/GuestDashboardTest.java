package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.activityViews.AboutUs;
import com.meltavia.activityViews.InstituteName;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The guest dashboard: my classrooms, public classes (a paid one goes to payment, a free one is joined); contact and about. */
@RunWith(RobolectricTestRunner.class)
public class GuestDashboardTest {
  private static final String GUEST = "{\"institute_users\": [{\"id\": \"103\", \"user_id\": \"3\", \"institute_id\": \"1\", "
      + "\"role\": \"3\", \"department_id\": \"1\", \"year_id\": \"1\", \"standard_id\": \"1\", \"class_id\": \"1\", "
      + "\"status\": \"1\", \"is_guest\": \"1\"}]}";

  @Test
  public void aPaidClassGoesThroughPaymentAndAFreeOneIsJoined() {
    Backend.reset(GUEST);
    SignedIn.as("3", "103", "3");
    DashboardActivity activity = SignedIn.dashboard();
    View root = activity.getWindow().getDecorView();
    assertTrue(Wait.until(() -> Wait.textView(root, "Olympiad Coaching") != null, 20));

    joinControlOf(root, "Olympiad Coaching").performClick();
    assertTrue(Wait.until(() -> Wait.dialog() != null && Wait.dialog().findViewById(R.id.tvPayClass) != null, 5));
    assertNotNull(Wait.textView(Wait.dialog().getWindow().getDecorView(), "499 Rs."));
    Wait.dialog().findViewById(R.id.tvPayClass).performClick();
    Intent pay = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.meltavia.classroom.PaymentActivity", pay.getComponent().getClassName());
    assertEquals("499", pay.getStringExtra("amount"));

    joinControlOf(root, "Spoken English").performClick();
    assertTrue(Wait.until(() -> Wait.dialog() instanceof AlertDialog
        && "Are you sure to join this ClassRoom?".equals(Wait.dialogMessage()), 5));
    ((AlertDialog) Wait.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertTrue(Wait.until(() -> Backend.table("classroom_members").contains("\"classroom_id\":\"2\",\"user_id\":\"3\""), 20));
  }

  @Test
  public void myClassroomsListsTheGuestsClassesAndOpensOne() {
    Backend.reset(GUEST);
    SignedIn.as("3", "103", "3");
    DashboardActivity activity = SignedIn.dashboard();
    View root = activity.getWindow().getDecorView();
    assertTrue(Wait.until(() -> Wait.textView(root, "Std 4 A Maths") != null, 20));

    parentRowOf(root, "Std 4 A Maths").performClick();
    Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.meltavia.classroom.ClassRoomDetaiilActivity", open.getComponent().getClassName());
    assertEquals("1", open.getStringExtra("class_id"));
  }

  @Test
  public void contactAsksForAMessageAndAboutShowsTheInstitute() {
    Backend.reset(GUEST);
    SignedIn.as("3", "103", "3");
    DashboardActivity activity = SignedIn.dashboard();
    assertTrue(Wait.until(() -> activity.findViewById(R.id.txtBackgroundContactUs) != null, 20));

    activity.findViewById(R.id.txtBackgroundContactUs).performClick();
    Intent contact = shadowOf(activity).getNextStartedActivity();
    assertEquals(InstituteName.class.getName(), contact.getComponent().getClassName());
    assertEquals(1, contact.getIntExtra("type", 0));
    InstituteName form = Robolectric.buildActivity(InstituteName.class, contact).setup().get();
    form.findViewById(R.id.btnInstituteNameSend).performClick();
    assertEquals(form.getString(R.string.please_enter_message), ShadowToast.getTextOfLatestToast());
    ((EditText) form.findViewById(R.id.etInstituteNameMessage)).setText("When does the new term start?");
    form.findViewById(R.id.btnInstituteNameSend).performClick();
    assertTrue(Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null, 20));
    Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("When does the new term start?", mail.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals("mailto:office@meltavia.example", mail.getDataString());

    activity.findViewById(R.id.txtBackgroundAboutUs).performClick();
    Intent about = shadowOf(activity).getNextStartedActivity();
    assertEquals(AboutUs.class.getName(), about.getComponent().getClassName());
    AboutUs aboutUs = Robolectric.buildActivity(AboutUs.class, about).setup().get();
    assertEquals("Meltavia Public School", ((TextView) aboutUs.findViewById(R.id.txtAboutInstitute)).getText().toString());
  }

  private static View joinControlOf(View root, String className) {
    return parentRowOf(root, className).findViewById(R.id.linearJoinNowParent);
  }

  private static View parentRowOf(View root, String className) {
    ViewParent p = Wait.textView(root, className).getParent();
    while (((View) p).getId() != R.id.linearClassListParent) p = p.getParent();
    return (View) p;
  }
}
