/*
 * Opens an announcement's details screen from the details link in the first feed row and checks
 * the audience, role and department summaries. It then checks that a like from that screen is
 * stored for the signed-in member and shown in the count. A second test starts the screen with no
 * intent and expects the error toast.
 */
package com.meltavia.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.announcement.AnnouncementListActivity;
import com.meltavia.announcement.AnnouncementViewDetailsActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An announcement's details and delivery status, opened from its row in the feed. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementDetailsTest extends AnnounceTestBase {

  @Test
  public void detailsShowAudienceAndLikeFromThereIsStored() throws Exception {
    signIn("1", "101", "1");
    AnnouncementListActivity list = AnnouncementListTest.openFeed();
    AnnouncementListTest.firstRow(list).findViewById(R.id.txtViewDetails).performClick();
    Intent intent = started(list);
    assertEquals(AnnouncementViewDetailsActivity.class.getName(), intent.getComponent().getClassName());

    AnnouncementViewDetailsActivity a = Robolectric.buildActivity(AnnouncementViewDetailsActivity.class, intent).setup().get();
    // The six selected users, four role rows and two departments come from the seeded
    // announcement.
    assertEquals(str(R.string.user_selected) + " 6", ((TextView) a.findViewById(R.id.txtUserSelected)).getText().toString());
    RecyclerView roles = laidOut((RecyclerView) a.findViewById(R.id.rvRoles));
    assertEquals(4, roles.getAdapter().getItemCount());
    RecyclerView institutes = laidOut((RecyclerView) a.findViewById(R.id.rvInstitute));
    assertEquals("Departments selected: 2",
        ((TextView) institutes.getChildAt(0).findViewById(R.id.txtInstituteDepartments)).getText().toString());

    a.findViewById(R.id.thumb_button).performClick();
    // The like is stored first and the count is updated afterwards, so each is awaited separately.
    waitFor("the like", () -> rows("announcement_likes").length() == 1);
    waitFor("the count", () -> ((TextView) a.findViewById(R.id.txtCountLikes)).getText().toString().startsWith("1 "));
    assertEquals("101", row("announcement_likes", 0).getString("institute_user_id"));
  }

  @Test
  public void withoutTheAnnouncementItSaysSomethingWentWrong() {
    // Built with no intent, so the screen has no announcement to show.
    Robolectric.buildActivity(AnnouncementViewDetailsActivity.class).setup();
    assertEquals(str(R.string.something_went_wrong_), lastToast());
  }
}
