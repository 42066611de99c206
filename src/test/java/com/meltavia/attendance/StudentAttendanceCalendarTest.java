/*
 * Opens AttendenceView with an intent for student 103 of class 1 in admin view, then checks three
 * things. The per-class chart grid must get its one entry. Today's calendar cell must carry a dot
 * when two attendance rows exist for that day. A to-date earlier than the from-date must be
 * refused with a toast.
 */
package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavia.calenderModule.AttendenceView;
import com.myclasscampus.meltavia.R;

import java.util.Calendar;

import com.meltavia.testsupport.Backend;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A student's attendance calendar (registered; its intent opens it): per-class charts and the date check. */
@RunWith(RobolectricTestRunner.class)
public class StudentAttendanceCalendarTest extends AttendanceTestBase {

  /**
   * visible() attaches the screen to a window so the calendar builds its day cells, which marked()
   * searches.
   */
  private AttendenceView open() {
    Intent i = new Intent(RuntimeEnvironment.getApplication(), AttendenceView.class).putExtra("AdminView", true)
        .putExtra("studentName", "Sam Patil").putExtra("studentId", "103").putExtra("DefaultClass", "1");
    return Robolectric.buildActivity(AttendenceView.class, i).setup().visible().get();
  }

  @Test
  public void theStudentsClassShowsItsAttendanceChart() throws Exception {
    seedAttendanceToday();
    signIn("2", "102", "2");
    AttendenceView a = open();
    final GridView grid = a.findViewById(R.id.gvViewAttendanceGraph);
    waitFor("attendance chart", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
    // Exactly one chart is expected once the grid has loaded.
    assertEquals(1, grid.getAdapter().getCount());
    // The title shown is the studentName extra.
    assertEquals("Sam Patil", ((TextView) a.findViewById(R.id.textview_custom)).getText().toString());
  }

  @Test
  public void aDayWithTwoMathsPeriodsIsMarked() throws Exception {
    // A template row: %s fills both id and timestamp_key, so the two rows differ only there; data
    // is a JSON array encoded inside a string, marking user 103 with status 1.
    String row = "{\"id\":\"%s\",\"class_id\":\"1\",\"date\":\"" + today() + "\",\"timestamp_key\":\"k%s\",\"institute_id\":\"1\","
        + "\"department_id\":\"1\",\"subject_id\":\"1\",\"standard_id\":\"1\",\"caption\":\"\","
        + "\"data\":\"[{\\\"user_id\\\":\\\"103\\\",\\\"status\\\":\\\"1\\\"}]\",\"created_id\":\"102\",\"created_by\":\"Farid Shaikh\",\"documents\":[]}";
    // Seeds the backend with both rows for today, which gives two periods of subject 1 on one day.
    Backend.reset("{\"attendance\":[" + String.format(row, "1", "1") + "," + String.format(row, "2", "2") + "]}");
    signIn("2", "102", "2");
    AttendenceView a = open();
    final View calendar = a.findViewById(R.id.Material_Calendar);
    // Cells are matched by their day-of-month text, e.g. "7" on the 7th.
    final String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    waitFor("today marked", () -> marked(calendar, day));
  }

  /** Whether the calendar's cell of this day of the month carries the attendance dot. */
  private static boolean marked(View v, String day) {
    // A view matches when it is a TextView whose text is the day number and whose Spanned text has
    // a DotSpan within that length. Otherwise the search goes depth-first through its children,
    // and a leaf that fails returns false.
    if (v instanceof TextView && day.equals(((TextView) v).getText().toString()) && ((TextView) v).getText() instanceof Spanned
        && ((Spanned) ((TextView) v).getText()).getSpans(0, day.length(), DotSpan.class).length > 0)
      return true;
    // The instanceof test sits in the loop condition, so a view that is not a group runs no
    // iterations and falls through to false.
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
      if (marked(((ViewGroup) v).getChildAt(i), day)) return true;
    return false;
  }

  @Test
  public void aDateBeforeTheFromDateIsRefused() throws Exception {
    signIn("2", "102", "2");
    AttendenceView a = open();
    click(a, R.id.etCalendarToDate);
    // The 1st of this month minus three days always lands in the previous month, e.g. 1 March
    // minus 3 days is 26 February, which the test expects to come before the from-date.
    Calendar before = Calendar.getInstance();
    before.set(Calendar.DAY_OF_MONTH, 1);
    before.add(Calendar.DAY_OF_MONTH, -3);
    pickDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), before.get(Calendar.DAY_OF_MONTH));
    assertEquals(a.getString(R.string.please_select_valid_date), ShadowToast.getTextOfLatestToast());
  }
}
