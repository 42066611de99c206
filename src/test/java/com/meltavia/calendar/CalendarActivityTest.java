/*
 * Checks the Daily Calendar list: a student's entries grouped by day, the oldest first, a tap
 * opening EventDetails, a class filter that can be cleared, paging by forty, and a refresh during
 * a page load. The tests read CalendarActivity.D, the static array behind the list, as well as the
 * adapter count. Explicit measure and layout calls give the RecyclerView a size so it binds rows,
 * which both the header checks and the next-page loads rely on.
 */
package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calendar: a student's entries by day, oldest first, each day under its own header. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest extends CalendarTestBase {

  @Test
  public void studentSeesTheEntriesOfHisClassByDayAndOpensOne() throws Exception {
    // A member with role 3 whose entries come from the default seed, since the base class resets
    // the backend with no data of its own.
    signIn("3", "103", "3");
    final CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
    final RecyclerView list = a.findViewById(R.id.rvCalendarEvents);
    waitFor("entries", () -> list.getAdapter().getItemCount() == 3);
    // D holds the entries in display order, so index 0 is the oldest and index 2 the newest of the
    // three.
    assertEquals("Maths homework", CalendarActivity.D.getJSONObject(0).getString("title"));
    assertEquals("Read one story book", CalendarActivity.D.getJSONObject(2).getString("title"));

    // A 4000-pixel-tall list is enough to bind row 0 so its view holder exists.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    View first = list.findViewHolderForAdapterPosition(0).itemView;
    TextView header = first.findViewById(R.id.tvElementCalenderDate);
    assertEquals(View.VISIBLE, header.getVisibility());
    // The header shows the weekday, the month name and the day number.
    assertEquals("Tuesday, December 15", header.getText().toString());

    // a tap on the card opens the entry
    LinearLayout cards = first.findViewById(R.id.llElementCalenderList);
    cards.getChildAt(1).performClick();
    // The started intent is captured without launching EventDetails.
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(EventDetails.class.getName(), next.getComponent().getClassName());
    // The entry id travels as a string extra named eventId.
    assertEquals("2", next.getStringExtra("eventId"));
  }

  @Test
  public void aClearedClassSearchBringsBackTheEntriesAnEarlierOneHid() throws Exception {
    signIn("3", "103", "3");
    final CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
    final RecyclerView list = a.findViewById(R.id.rvCalendarEvents);
    waitFor("entries", () -> list.getAdapter().getItemCount() == 3);
    ((Filterable) list.getAdapter()).getFilter().filter("Std 4 B");
    // Filtering runs off the caller's thread, so the count has to be waited for rather than read
    // at once.
    waitFor("the sports day alone", () -> list.getAdapter().getItemCount() == 1);
    ((Filterable) list.getAdapter()).getFilter().filter("");
    // An empty query must restore all three entries, so the filter works from the full set and not
    // from the last filtered result.
    waitFor("every entry again", () -> list.getAdapter().getItemCount() == 3);
  }

  /** 45 events of class 1 (Std 4 A): a first page of 40 and a second of 5. */
  private static void fortyFiveEvents() {
    // The helper builds 45 events of class 1, each one a JSON object, separated by commas after
    // the first.
    StringBuilder events = new StringBuilder();
    for (int i = 1; i <= 45; i++) {
      // The day is i % 28 + 1, so events 1, 27 and 28 fall on days 2, 28 and 1, and some days hold
      // several events.
      events.append(i == 1 ? "" : ",").append("{\"id\": \"").append(i).append("\", \"institute_id\": \"1\", \"created_by\": \"101\",")
          .append(" \"schedule_type\": \"1\", \"title\": \"Event ").append(i).append("\", \"schedule_date\": \"2026-12-")
          .append(String.format("%02d", i % 28 + 1)).append("\", \"start_time\": \"09:00:00\", \"class_ids\": \"1\", \"audience\": \"\"}");
    }
    Backend.reset("{\"calendar_events\": [" + events + "]}");
  }

  @Test
  public void entriesComeFortyAtATimeAndTheNextPageWhenTheLastIsShown() throws Exception {
    fortyFiveEvents();
    signIn("1", "101", "1");
    final CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
    final RecyclerView list = a.findViewById(R.id.rvCalendarEvents);
    // Only the first page of 40 is shown until the last row comes into view.
    waitFor("first page", () -> list.getAdapter().getItemCount() == 40);
    // Scrolling to row 39 and then laying out puts the last loaded row on screen, which asks for
    // the next page.
    list.scrollToPosition(39);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 2000);
    // 40 + 5: the second page is appended after the first.
    waitFor("second page", () -> list.getAdapter().getItemCount() == 45);
  }

  @Test
  public void aRefreshWhileTheNextPageLoadsStartsAgainFromTheFirstPage() throws Exception {
    fortyFiveEvents();
    // This test reaches the screen through the login and the Daily Calendar tile instead of
    // writing the prefs directly.
    final CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class, openTile(logIn("9000000002", "faculty123"), "Daily Calendar")).setup().get();
    final RecyclerView list = a.findViewById(R.id.rvCalendarEvents);
    waitFor("first page", () -> list.getAdapter().getItemCount() == 40);
    list.scrollToPosition(39);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 2000);
    // the second page is on its way when the user taps refresh
    shadowOf(a).clickMenuItem(R.id.action_calendar_refresh);
    // A length of 40 means that the late second page was not appended to the refreshed first page.
    waitFor("the first page again", () -> CalendarActivity.D.length() == 40);
    // Event 28 is the only one on day 1 (28 % 28 + 1), the earliest day, so it leads the list.
    assertEquals("Event 28", CalendarActivity.D.getJSONObject(0).getString("title"));
  }
}
