package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.calenderModule.DeliveryReport;
import com.meltavia.calenderModule.SentSmsStatus;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The delivery report of an event: audience, app views and texts, then the list of texts. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryReportTest extends CalendarTestBase {

  @Test
  public void reportCountsTheEventsTextsAndViewsAndListsTheTexts() throws Exception {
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
    waitFor("report", () -> !delivered.getText().toString().isEmpty());
    assertEquals("1", delivered.getText().toString());
    assertEquals("1", ((TextView) a.findViewById(R.id.tvAppViewsCount)).getText().toString());
    assertEquals(String.valueOf(students("1", "2")), ((TextView) a.findViewById(R.id.tv_selected_audience_count)).getText().toString());

    click(a, R.id.ll_sms_delivered_layout);
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(SentSmsStatus.class.getName(), next.getComponent().getClassName());
    final SentSmsStatus texts = Robolectric.buildActivity(SentSmsStatus.class, next).setup().get();
    final RecyclerView list = texts.findViewById(R.id.rv_sent_sms_list);
    waitFor("texts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
  }
}
