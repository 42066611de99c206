package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.meltavia.calenderModule.EventDetails;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** View a calendar entry and answer it: the answer is stored and counted. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest extends CalendarTestBase {

  @Test
  public void studentOpensAnEventAndSaysHeIsGoing() throws Exception {
    signIn("3", "103", "3");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class)
        .putExtra("eventId", "1").putExtra("check", true).putExtra("compare", 1);
    final EventDetails a = Robolectric.buildActivity(EventDetails.class, intent).setup().get();
    final TextView title = a.findViewById(R.id.tvEventDetailsTitle);
    waitFor("details", () -> "Annual Sports Day".equals(title.getText().toString()));
    assertEquals("0", ((TextView) a.findViewById(R.id.tvEventDetailsCount)).getText().toString().replaceAll("\\D", ""));

    click(a, R.id.rbEventDetailsYes);
    waitFor("answer stored", () -> {
      try {
        return row("event_going", "member_id", "103") != null;
      } catch (Exception e) {
        return false;
      }
    });
    JSONObject going = row("event_going", "member_id", "103");
    assertNotNull(going);
    assertEquals("1", going.getString("event_id"));
    assertEquals("1", going.getString("status"));
    // the reload after the answer counts it
    waitFor("count", () -> ((TextView) a.findViewById(R.id.tvEventDetailsCount)).getText().toString().contains("1"));
  }
}
