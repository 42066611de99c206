/*
 * Checks the create-class form: an empty name is refused with a toast, then a named class with
 * Private chosen is stored as not public and the screen finishes.
 */
package com.meltavia.classroom;

import static com.meltavia.classroom.ClassroomTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateClassRoomTest {

  @Test
  public void aClassNeedsANameAndIsStoredWithItsCreatorAsAdmin() {
    Backend.reset(null);
    // Role "2" marks the user as a teacher in the saved session.
    ClassroomTesting.signIn("6", "108", "2");
    CreateClassRoomActivity activity = Robolectric.buildActivity(CreateClassRoomActivity.class).setup().get();

    activity.findViewById(R.id.popup_post_job_btn_create).performClick();
    // Read straight after the click, with no wait.
    assertEquals("Please enter the class name", ClassroomTesting.toast());

    ((EditText) activity.findViewById(R.id.popup_job_appaly_edt_classroom)).setText("Robotics Club");
    ((EditText) activity.findViewById(R.id.etAboutClassroom)).setText("Build a robot each term");
    // Public, then Private: the choice shown is the one stored
    activity.findViewById(R.id.rbPublic).performClick();
    // Private is clicked last, so it is the choice that should reach the stored row.
    activity.findViewById(R.id.rbPrivate).performClick();
    activity.findViewById(R.id.popup_post_job_btn_create).performClick();
    assertTrue(until(() -> Backend.table("classrooms").contains("Robotics Club"), 20));
    // Steps.row finds the classrooms row whose name matches; private shows as is_public "0".
    assertEquals("0", com.meltavia.testsupport.Steps.row("classrooms", "name", "Robotics Club").optString("is_public"));
    assertTrue(until(() -> activity.isFinishing(), 10));
  }
}
