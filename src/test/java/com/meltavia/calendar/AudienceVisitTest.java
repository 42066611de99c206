/*
 * Drives the AudienceVisit screen against a reseeded fake backend in two modes, chosen by intent
 * extras: the members who answered an event, and the likers and viewers of a discussion. Each test
 * seeds backend rows, writes the sign-in prefs, builds the activity, and waits until the list
 * adapter is set before it reads rows back as JSONObjects. The seed must come before the activity
 * is built, because the list only fills after setup.
 */
package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.meltavia.calenderModule.AudienceVisit;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Who is going to an event: the members who answered it. */
@RunWith(RobolectricTestRunner.class)
public class AudienceVisitTest extends CalendarTestBase {

  @Test
  public void listsTheMembersWhoAnsweredAnEvent() throws Exception {
    // Two answers to event 1, from members 103 and 105 with statuses 1 and 3, so the list should
    // hold exactly two rows in that order.
    Backend.reset("{\"event_going\": [{\"id\": \"1\", \"event_id\": \"1\", \"member_id\": \"103\", \"status\": \"1\"},"
        + " {\"id\": \"2\", \"event_id\": \"1\", \"member_id\": \"105\", \"status\": \"3\"}]}");
    signIn("1", "101", "1");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudienceVisit.class).putExtra("eventId", "1");
    final AudienceVisit a = Robolectric.buildActivity(AudienceVisit.class, intent).setup().get();
    final ListView list = a.findViewById(R.id.lvAudienceVisit);
    // The adapter is checked for null first because it is set only once the answer arrives; two is
    // the number of rows seeded above.
    waitFor("going list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    // The rows carry only member_id, so the name must be looked up from the member record.
    assertEquals("Sam Patil", ((JSONObject) list.getAdapter().getItem(0)).getString("name"));
    // The seeded status field comes back under going_status, as a number.
    assertEquals(3, ((JSONObject) list.getAdapter().getItem(1)).getInt("going_status"));
  }

  @Test
  public void listsWhoLikedAndWhoViewedADiscussion() throws Exception {
    Backend.reset("{\"discussion_likes\": [{\"id\": \"1\", \"discussion_id\": \"1\", \"user_id\": \"3\"}]}");
    signIn("2", "102", "2");
    // the likes of a discussion, as the classroom's discussion list opens them
    Intent likes = new Intent(RuntimeEnvironment.getApplication(), AudienceVisit.class)
        .putExtra("eventId", "1").putExtra("check", true).putExtra("comment", true);
    // The check and comment extras switch the screen to discussion likes, and eventId is read as
    // the discussion id.
    final AudienceVisit a = Robolectric.buildActivity(AudienceVisit.class, likes).setup().get();
    final ListView list = a.findViewById(R.id.lvAudienceVisit);
    waitFor("likes", () -> list.getAdapter() != null);
    assertEquals(1, list.getAdapter().getCount());
    // Like rows give the liker's name under User, unlike the event rows' name.
    assertEquals("Sam Patil", ((JSONObject) list.getAdapter().getItem(0)).getString("User"));

    // its viewers
    Intent viewers = new Intent(likes).putExtra("OpenForComment", true);
    // The copied intent keeps every extra of the likes intent and adds OpenForComment.
    final AudienceVisit v = Robolectric.buildActivity(AudienceVisit.class, viewers).setup().get();
    final ListView seen = v.findViewById(R.id.lvAudienceVisit);
    waitFor("viewers", () -> seen.getAdapter() != null);
    // The expected count comes from the backend's own discussion_views rows, so the test holds
    // whatever the seed has for discussion 1.
    assertEquals(count("discussion_views", "discussion_id", "1"), seen.getAdapter().getCount());
  }
}
