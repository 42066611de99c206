/*
 * Checks a student's attendance analysis screen, its detail screen and the empty case, each built
 * under Robolectric after AttendanceTestBase signs in. The first test seeds today's attendance,
 * waits for one class row, follows its full-detail link to the detail activity and checks the
 * present and absent counts. It runs in native graphics mode so a checked calendar day can be
 * drawn to a bitmap and a pixel read. The second signs in with different values and nothing
 * seeded, and waits for the empty text.
 */
package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.meltavia.calenderModule.attendance.AttendanceAnalysisActivity;
import com.meltavia.calenderModule.attendance.AttendanceAnalysisDetailActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A student's attendance analysis (the dashboard's analysis tile for roles 3 and 4) and its detail. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceAnalysisTest extends AttendanceTestBase {

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void theStudentSeesHisClassAndItsDayByDayDetail() throws Exception {
    seedAttendanceToday();
    signIn("5", "105", "3");
    AttendanceAnalysisActivity a = Robolectric.buildActivity(AttendanceAnalysisActivity.class).setup().get();
    final RecyclerView list = a.findViewById(R.id.rvAttendanceAnalysis);
    // The list must hold exactly one class before layout gives row 0 a view to read and click.
    waitFor("analysis", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    layout(list);
    assertEquals("Std 4 A", ((TextView) list.getChildAt(0).findViewById(R.id.tvAttendanceAnalysisClassName)).getText().toString());
    click(list.getChildAt(0).findViewById(R.id.tvAttendanceAnalysisFullDetail));
    Intent detail = shadowOf(a).getNextStartedActivity();
    AttendanceAnalysisDetailActivity d = Robolectric.buildActivity(AttendanceAnalysisDetailActivity.class, detail).setup().get();
    // With only today's record seeded, the detail must show 0 present and 1 absent.
    assertEquals("0", ((TextView) d.findViewById(R.id.tvAttendanceAnalysisPresent)).getText().toString());
    assertEquals("1", ((TextView) d.findViewById(R.id.tvAttendanceAnalysisAbsent)).getText().toString());
    // a tapped day's black number reads 4.5:1 or more on the drawn selection oval
    View calendar = d.findViewById(R.id.analysisCalendar);
    layout(calendar);
    // The first unchecked day is clicked and the break stops there, so at most one more day
    // becomes checked.
    for (View day : calendar.getTouchables()) if (day instanceof CheckedTextView && !((CheckedTextView) day).isChecked()) { click(day); break; }
    for (View day : calendar.getTouchables()) if (day instanceof CheckedTextView && ((CheckedTextView) day).isChecked()) {
      // Each checked day is sampled at mid-height, two fifths of its height left of centre: a 100
      // by 60 day gives x = 50 - 24 = 26 and y = 30.
      Bitmap drawn = drawn(day);
      assertTrue(ColorUtils.calculateContrast(Color.BLACK, drawn.getPixel(day.getWidth() / 2 - day.getHeight() * 2 / 5, day.getHeight() / 2)) >= 4.5);
    }
  }

  @Test
  public void noAttendanceShowsTheEmptyText() throws Exception {
    // Nothing is seeded here, so the test passes once tvEmptyData turns VISIBLE.
    signIn("3", "103", "3");
    AttendanceAnalysisActivity a = Robolectric.buildActivity(AttendanceAnalysisActivity.class).setup().get();
    final TextView empty = a.findViewById(R.id.tvEmptyData);
    waitFor("empty text", () -> empty.getVisibility() == android.view.View.VISIBLE);
  }
}
