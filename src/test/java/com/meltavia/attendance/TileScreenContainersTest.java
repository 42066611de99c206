/*
 * Logs in, takes a dashboard tile's intent and builds whatever activity that intent names. It then
 * checks that views sit inside the containers that colour, show or hide them: the timetable slot
 * colour, the faculty homework card, the attendance-history totals, the empty exam list, and the
 * header of a student's empty analysis.
 */
package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The containers these screens show, hide or colour hold the views meant to be in them,
 * each screen opened from the login screen by its dashboard tile.
 */
@RunWith(RobolectricTestRunner.class)
public class TileScreenContainersTest extends AttendanceTestBase {

  /**
   * Loads the activity class named by the intent's component by reflection, so any tile's screen
   * can be built without naming its type; the intent is passed on so its extras reach the screen.
   */
  private static Activity build(Intent i) throws Exception {
    @SuppressWarnings("unchecked")
    Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
    return Robolectric.buildActivity(c, i).setup().get();
  }

  private static Activity tile(String mobile, String password, String title) throws Exception {
    // Each call logs in again before opening the tile.
    return build(openTile(logIn(mobile, password), title));
  }

  @Test
  public void aTimeTableLectureSitsOnItsSlotsColour() throws Exception {
    Activity a = tile("9000000002", "faculty123", "Timetable");
    RecyclerView slots = a.findViewById(R.id.rvSubjectList);
    waitFor("the time table", () -> slots.getAdapter() != null && slots.getAdapter().getItemCount() > 0);
    layout(slots);
    View slot = slots.getChildAt(0);
    View coloured = slot.findViewById(R.id.linearTimeTableParent);
    TextView lecture = slot.findViewById(R.id.txtTimeTableSubjectName);
    assertEquals("Mathematics", lecture.getText().toString());
    // The coloured container must have a background drawable.
    assertTrue(coloured.getBackground() != null);
    // Climbs from the lecture text until it meets either the coloured container or the slot root;
    // the assertion requires it to meet the container first.
    View v = lecture;
    while (v != slot && v != coloured) v = (View) v.getParent();
    assertSame(coloured, v);
  }

  @Test
  public void aFacultyHomeworkCardHasNoGivenByRow() throws Exception {
    Activity a = tile("9000000002", "faculty123", "Homework");
    RecyclerView cards = a.findViewById(R.id.rvSubjectList);
    waitFor("the subject cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
    layout(cards);
    assertTrue(cards.getChildAt(0).findViewById(R.id.edtHWDescription).isShown());
    assertFalse(cards.getChildAt(0).findViewById(R.id.txtGivenByData).isShown());
  }

  @Test
  public void aSearchWithNoAttendanceHidesTheLastTotals() throws Exception {
    seedAttendanceToday();
    // The Attendance History tile's screen starts another activity, and that started intent is the
    // screen under test.
    Activity h = build(shadowOf(tile("9000000002", "faculty123", "Attendance History")).getNextStartedActivity());
    ListView list = h.findViewById(R.id.lvAdminView);
    TextView present = h.findViewById(R.id.tvTotalPresentCount);
    waitFor("today's attendance", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    // The seeded attendance gives one list row and a present count of 1.
    assertEquals("1", present.getText().toString());
    assertTrue(present.isShown());

    // the week up to yesterday: no attendance
    click(h, R.id.etHistoryToDate);
    // The to-date click opens a DatePickerDialog; setting yesterday and pressing OK reruns the
    // search over days with no attendance.
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    Calendar yesterday = Calendar.getInstance();
    yesterday.add(Calendar.DATE, -1);
    picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // linearParent going GONE marks the empty answer, and the totals and list must be hidden along
    // with it.
    waitFor("the empty answer", () -> h.findViewById(R.id.linearParent).getVisibility() == View.GONE);
    assertFalse(present.isShown());
    assertFalse(list.isShown());
  }

  @Test
  public void anExamListWithNoExamsHidesItsFilters() throws Exception {
    Activity marks = tile("9000000002", "faculty123", "Send Exam Marks");
    click(marks, R.id.btnExamMarksEdit);
    // The edit button starts the exam list, which is built from that intent.
    Activity exams = build(shadowOf(marks).getNextStartedActivity());
    // With no exams the list is GONE, the no-exam text shows, and the date and class filters are
    // hidden.
    waitFor("the exam list", () -> exams.findViewById(R.id.lvAttendanceList).getVisibility() == View.GONE);
    assertTrue(exams.findViewById(R.id.tvNoExamFound).isShown());
    assertFalse(exams.findViewById(R.id.etAttendanceFromDate).isShown());
    assertFalse(exams.findViewById(R.id.etClass).isShown());
  }

  @Test
  public void aStudentWithNoAttendanceGetsNoProfileHeader() throws Exception {
    Activity a = tile("9000000003", "student123", "Attendance Analysis");
    // A student with no attendance gets the empty-data text, and the profile picture must stay
    // hidden.
    waitFor("the analysis", () -> a.findViewById(R.id.tvEmptyData).isShown());
    assertFalse(a.findViewById(R.id.ivStudentPic).isShown());
  }
}
