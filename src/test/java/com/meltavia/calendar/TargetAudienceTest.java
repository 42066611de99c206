/*
 * Robolectric tests for marking target statuses per student. openTarget starts
 * TargetAudienceActivity with target 3, waits for both audience cards, and returns Sam Patil's
 * card along with the activity. A tap changes a card's status, and submit goes through a
 * confirmation dialog whose text option requires a balance. Results are read back from
 * target_status rows in the backend.
 */
package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltavia.calenderModule.target.TargetAudienceActivity;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mark a target's status per student: a tap makes a pending student complete, submit stores it; texts need a balance. */
@RunWith(RobolectricTestRunner.class)
public class TargetAudienceTest extends CalendarTestBase {

  /** The marking screen of seed target 3, its audience loaded; returns Sam Patil's (pending, unrated) card. */
  private View openTarget(TargetAudienceActivity[] out) throws Exception {
    // Faculty member 102 is signed in.
    signIn("2", "102", "2");
    Bundle bundle = new Bundle();
    bundle.putString("targetTitle", "Read one story book");
    // The target detail is passed as a JSON string inside the bundle, as the activity expects it.
    bundle.putString("targetDetail", "{\"target_id\": 3, \"completed\": 1, \"not_completed\": 0}");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetAudienceActivity.class).putExtra("bundle", bundle);
    final TargetAudienceActivity a = Robolectric.buildActivity(TargetAudienceActivity.class, intent).setup().get();
    // The activity goes out through the one-element array, since the method's return value is
    // Sam's card.
    out[0] = a;
    final RecyclerView list = a.findViewById(R.id.rvTargetAudience);
    // Target 3 has two audience members.
    waitFor("audience", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    // Layout creates the view holders for both rows.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 3000);
    // Only two positions exist, so the loop checks each card once.
    for (int i = 0; i < 2; i++) {
      View row = list.findViewHolderForAdapterPosition(i).itemView;
      if ("Sam Patil".contentEquals(((TextView) row.findViewById(R.id.tvTargetAudienceName)).getText())) return row;
    }
    // Fails the calling test when neither card is Sam's.
    throw new AssertionError("no card for Sam Patil");
  }

  @Test
  public void facultyMarksAStudentComplete() throws Exception {
    TargetAudienceActivity[] out = new TargetAudienceActivity[1];
    View sam = openTarget(out);
    final TargetAudienceActivity a = out[0];
    // Sam Patil (pending) is tapped once: complete
    click(sam);
    // Submitting opens a confirmation dialog; nothing is saved before its button is pressed.
    click(a, R.id.btnSubmitAndContinueTarget);
    Dialog confirm = ShadowDialog.getLatestDialog();
    click(confirm.findViewById(R.id.btElementSubmit));
    waitFor("saved", a::isFinishing);
    // Sam (103) is stored as complete.
    assertEquals("1", row("target_status", "audience_id", "103").getString("status"));
    // The other member, 105, is stored as complete as well.
    assertEquals("1", row("target_status", "audience_id", "105").getString("status"));
  }

  @Test
  public void textsToStudentsNeedAnSmsBalance() throws Exception {
    // A zero balance is set before the screen opens.
    PrefsHelper.put("remainingBalance", 0);
    TargetAudienceActivity[] out = new TargetAudienceActivity[1];
    View sam = openTarget(out);
    final TargetAudienceActivity a = out[0];
    click(sam);
    click(a, R.id.btnSubmitAndContinueTarget);
    Dialog confirm = ShadowDialog.getLatestDialog();
    ((CheckBox) confirm.findViewById(R.id.cbElementSendStudent)).setChecked(true);
    // With the text option ticked, the submit is refused for lack of balance.
    click(confirm.findViewById(R.id.btElementSubmit));
    assertEquals(a.getString(R.string.insufficient_balance), ShadowToast.getTextOfLatestToast());
    assertFalse(a.isFinishing());
    // Sam's stored status stays "0", so no part of the submit was saved.
    assertEquals("0", row("target_status", "audience_id", "103").getString("status"));
  }

  @Test
  public void anUnratedStudentOpensTheRatingDialogWithNoStars() throws Exception {
    TargetAudienceActivity[] out = new TargetAudienceActivity[1];
    View sam = openTarget(out);
    // A long press opens the rating dialog.
    sam.performLongClick();
    Dialog rating = ShadowDialog.getLatestDialog();
    // The bar starts at 0 stars when no rating is stored; delta 0 requires exactly 0.
    assertEquals(0f, ((RatingBar) rating.findViewById(R.id.rbTargetRating)).getRating(), 0f);
    assertEquals("Sam Patil", ((TextView) rating.findViewById(R.id.tvUserName)).getText().toString());
  }

  @Test
  public void offlineTheSubmitKeepsTheScreenOpen() throws Exception {
    signIn("2", "102", "2");
    // With the network off before the screen opens, the audience is never loaded.
    network(RuntimeEnvironment.getApplication(), false);
    Bundle bundle = new Bundle();
    bundle.putString("targetTitle", "Read one story book");
    bundle.putString("targetDetail", "{\"target_id\": 3, \"completed\": 1, \"not_completed\": 0}");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetAudienceActivity.class).putExtra("bundle", bundle);
    TargetAudienceActivity a = Robolectric.buildActivity(TargetAudienceActivity.class, intent).setup().get();
    // Submit does not finish the screen while offline.
    click(a, R.id.btnSubmitAndContinueTarget);
    assertFalse(a.isFinishing());
    // The network is switched back on once the check is done.
    network(RuntimeEnvironment.getApplication(), true);
  }
}
