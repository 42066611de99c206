/*
 * Opens CustomizeAudience for class 1 and checks that it lists one row per student, refuses Done
 * with nothing ticked, and returns the ticked members as a JSON array. The header checkbox ticks
 * the whole list at once, and the result comes back through the activity's result intent.
 */
package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.meltavia.calenderModule.CustomizeAudience;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Pick an audience: the members of the chosen class, returned to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeAudienceTest extends CalendarTestBase {

  @Test
  public void membersOfTheClassAreListedAndReturned() throws Exception {
    signIn("2", "102", "2");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizeAudience.class)
        .putExtra("className", "1").putExtra("checkFlag", true).putExtra("checkJson", false);
    final CustomizeAudience a = Robolectric.buildActivity(CustomizeAudience.class, intent).setup().get();
    final ListView list = a.findViewById(R.id.lvCustomizeAudience);
    // The expected row count comes from the seed's students of class 1, not from a fixed number.
    final int members = students("1");
    waitFor("members", () -> list.getAdapter() != null && list.getAdapter().getCount() == members);

    // nothing ticked yet: the code's own message, the screen stays
    shadowOf(a).clickMenuItem(R.id.action_done);
    // With nothing ticked, only the message appears; the result is checked only after the second
    // Done.
    assertEquals(a.getString(R.string.please_select_audience), ShadowToast.getTextOfLatestToast());

    // the header box ticks every student
    click(a, R.id.cbCustomizeAudienceChild);
    shadowOf(a).clickMenuItem(R.id.action_done);
    ShadowActivity sa = shadowOf(a);
    assertEquals(Activity.RESULT_OK, sa.getResultCode());
    // The picked members come back as a JSON array serialized into the array extra.
    JSONArray picked = new JSONArray(sa.getResultIntent().getStringExtra("array"));
    assertEquals(members, picked.length());
    assertEquals("103", picked.getJSONObject(0).getString("user_id"));
    // Each picked student row also carries the linked parent's id.
    assertEquals("104", picked.getJSONObject(0).getString("parent_id"));
  }
}
