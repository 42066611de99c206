/*
 * Checks the delivery report of event 1 and the screens it opens: the list of texts, the selected
 * audience, and the paged app views, plus a pixel check of the report header's contrast. The
 * report helper builds the screen for event 1 over classes 1 and 2 and waits until its view count
 * is shown. Most tests seed texts or views first, and each one checks the counts against those
 * rows or against the students of the two classes. Each tap is followed by building the next
 * screen from the intent it started, so the extras pass through as the app passes them.
 */
package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.DeliveryReport;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.calenderModule.SelectedAudienceActivity;
import com.meltavia.calenderModule.SentSmsStatus;
import com.meltavia.calenderModule.TotalViewsStatus;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The delivery report of an event: audience, app views and texts, then the list of texts. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryReportTest extends CalendarTestBase {

  @Test
  public void reportCountsTheEventsTextsAndViewsAndListsTheTexts() throws Exception {
    // Two texts for event 1, only one of them delivered, and a single app view.
    Backend.reset("{\"event_sms\": [{\"id\": \"1\", \"event_id\": \"1\", \"member_id\": \"103\", \"mobile\": \"9000000003\","
        + " \"status\": \"Delivered\", \"time\": \"2026-12-01 10:00:00\"},"
        + " {\"id\": \"2\", \"event_id\": \"1\", \"member_id\": \"104\", \"mobile\": \"900\", \"status\": \"Not Delivered\","
        + " \"time\": \"2026-12-01 10:00:00\"}],"
        + " \"event_views\": [{\"id\": \"1\", \"event_id\": \"1\", \"member_id\": \"103\", \"time\": \"2026-12-02 08:00:00\"}]}");
    signIn("1", "101", "1");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryReport.class)
        .putExtra("event_id", "1").putExtra("EventType", "event").putExtra("classId", "[1, 2]");
    final DeliveryReport a = Robolectric.buildActivity(DeliveryReport.class, intent).setup().get();
    final TextView delivered = a.findViewById(R.id.tv_sms_delivered_count);
    // The counts are filled in after the answer arrives, so an empty text means not loaded yet.
    waitFor("report", () -> !delivered.getText().toString().isEmpty());
    // Only the row with status Delivered counts, so 1 even though there are two texts.
    assertEquals("1", delivered.getText().toString());
    assertEquals("1", ((TextView) a.findViewById(R.id.tvAppViewsCount)).getText().toString());
    // The audience is every student of both classes.
    assertEquals(String.valueOf(students("1", "2")), ((TextView) a.findViewById(R.id.tv_selected_audience_count)).getText().toString());

    click(a, R.id.ll_sms_delivered_layout);
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(SentSmsStatus.class.getName(), next.getComponent().getClassName());
    final SentSmsStatus texts = Robolectric.buildActivity(SentSmsStatus.class, next).setup().get();
    final RecyclerView list = texts.findViewById(R.id.rv_sent_sms_list);
    // The list shows both texts, delivered or not.
    waitFor("texts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
  }

  /** The report of event 1 as EventDetails opens it, its numbers loaded. */
  private static DeliveryReport report() throws Exception {
    signIn("1", "101", "1");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryReport.class)
        .putExtra("event_id", "1").putExtra("EventType", "event").putExtra("classId", "[1, 2]");
    final DeliveryReport a = Robolectric.buildActivity(DeliveryReport.class, intent).setup().get();
    final TextView views = a.findViewById(R.id.tvAppViewsCount);
    // The views count is filled in with the rest of the report, so it marks the report as loaded.
    waitFor("report", () -> !views.getText().toString().isEmpty());
    return a;
  }

  @Test
  public void theSelectedAudienceIsListedAndSearchedByName() throws Exception {
    DeliveryReport a = report();
    click(a, R.id.ll_selected_audience_layout);
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(SelectedAudienceActivity.class.getName(), next.getComponent().getClassName());
    final SelectedAudienceActivity audience = Robolectric.buildActivity(SelectedAudienceActivity.class, next).setup().get();
    final ListView list = audience.findViewById(R.id.lvCustomizeAudience);
    final int members = students("1", "2");
    // One row per member of the selected audience.
    waitFor("audience", () -> list.getAdapter() != null && list.getAdapter().getCount() == members);
    // The title is the member count, a space, and the people_selected text.
    assertEquals(members + " " + audience.getString(R.string.people_selected),
        ((TextView) audience.findViewById(R.id.tvTitleDeliveryReport)).getText().toString());

    ((EditText) audience.findViewById(R.id.etCustomizeAudienceSearch)).setText("sam");
    // The lowercase query still matches a capitalized name, so the search ignores case.
    waitFor("search", () -> list.getAdapter().getCount() == 1);
    assertEquals("Sam Patil", ((org.json.JSONObject) list.getAdapter().getItem(0)).getString("user_name"));
  }

  @Test
  public void appViewsArePagedByFortyAndSearchedByName() throws Exception {
    StringBuilder views = new StringBuilder();
    for (int i = 1; i <= 45; i++) {
      // The first 44 views are by member 105 and only the 45th is by member 103.
      views.append(i == 1 ? "" : ",").append("{\"id\": \"").append(i).append("\", \"event_id\": \"1\", \"member_id\": \"")
          .append(i == 45 ? "103" : "105").append("\", \"time\": \"2026-12-02 08:00:00\"}");
    }
    Backend.reset("{\"event_views\": [" + views + "]}");
    DeliveryReport a = report();
    click(a, R.id.ll_app_views_layout);
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(TotalViewsStatus.class.getName(), next.getComponent().getClassName());
    final TotalViewsStatus total = Robolectric.buildActivity(TotalViewsStatus.class, next).setup().get();
    // The title joins the total_views text and the full total of 45 with no space, not the size of
    // the first page.
    assertEquals(total.getString(R.string.total_views) + "45",
        ((TextView) total.findViewById(R.id.tvTitleDeliveryReport)).getText().toString());
    final RecyclerView list = total.findViewById(R.id.rv_total_vies_list);
    waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 40);

    // the last row comes into view: the next page follows
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
    // A 40000-pixel height lays out all 40 rows, so the last one is shown and the next page is
    // requested.
    list.layout(0, 0, 1080, 40000);
    waitFor("second page", () -> list.getAdapter().getItemCount() == 45);

    ((EditText) total.findViewById(R.id.etCustomizeAudienceSearch)).setText("sam");
    // Only the single view by member 103 matches, so the search covers the rows of both pages.
    waitFor("search", () -> list.getAdapter().getItemCount() == 1);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void theHeaderReadsOnTheFillOfItsKind() throws Exception {
    // the faculty member signs in and opens the report of the homework they wrote from the Daily Calendar tile
    CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, openTile(logIn("9000000002", "faculty123"), "Daily Calendar")).setup().get();
    final RecyclerView list = calendar.findViewById(R.id.rvCalendarEvents);
    waitFor("entries", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    // The first entry of the list is tapped, and the details screen is built from the intent it
    // starts.
    final EventDetails details = Robolectric.buildActivity(EventDetails.class, tapEntry(calendar, 0)).setup().get();
    waitFor("details", () -> "Maths homework".contentEquals(((TextView) details.findViewById(R.id.tvEventDetailsTitle)).getText()));
    click(details, R.id.iv_event_report);
    final DeliveryReport r = Robolectric.buildActivity(DeliveryReport.class, shadowOf(details).getNextStartedActivity()).setup().get();
    final TextView title = r.findViewById(R.id.tv_event_title);
    waitFor("report", () -> "Maths homework".contentEquals(title.getText()));
    // Running the queued main-thread work first lets any pending view updates land before the
    // header is drawn.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // the header as drawn: its fill at the corner, the title's pixels against it
    View header = r.findViewById(R.id.ll_event_type_layout);
    Bitmap drawn = drawn(header);
    // The corner pixel is taken as the header's fill colour.
    int fill = drawn.getPixel(0, 0);
    double best = reading(drawn, fill, title.getLeft(), title.getTop(), title.getRight(), title.getBottom());
    // 4.5:1 is the usual minimum contrast for normal text; masking with 0xFFFFFF drops alpha so
    // the fill prints as six hex digits.
    assertTrue(String.format("the title reads %.2f:1 on its fill #%06X", best, fill & 0xFFFFFF), best >= 4.5);
  }
}
