package com.meltavia.announce;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 39: the feed's card holds the whole announcement, so a viewer's feed hides one its creator deleted. */
@RunWith(RobolectricTestRunner.class)
public class DeletedAnnouncementCardTest extends AnnounceTestBase {

  /** Signs in on the login screen and opens the feed from the dashboard's announcement card. */
  private static ActivityController<? extends Activity> feedOf(String mobile, String password,
      ActivityController<DashboardActivity>[] dashboard) throws Exception {
    dashboard[0] = Robolectric.buildActivity(DashboardActivity.class, signInIntent(mobile, password)).setup();
    DashboardActivity d = dashboard[0].get();
    waitFor("the announcement card", () -> d.findViewById(R.id.linearAnnouncementContainer) != null);
    tap(d.findViewById(R.id.linearAnnouncementContainer));
    Intent feed = started(d);
    @SuppressWarnings("unchecked")
    Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(feed.getComponent().getClassName());
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, feed).setup();
    RecyclerView rv = controller.get().findViewById(R.id.rvAnnouncementList);
    waitFor("the feed", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
    laidOut(rv);
    return controller;
  }

  @SuppressWarnings("unchecked")
  @Test
  public void aStudentNoLongerSeesAnAnnouncementItsCreatorDeleted() throws Exception {
    ActivityController<DashboardActivity>[] dashboard = new ActivityController[1];
    ActivityController<? extends Activity> creator = feedOf("9000000002", "faculty123", dashboard);
    RecyclerView rv = creator.get().findViewById(R.id.rvAnnouncementList);
    tap(rv.getChildAt(0).findViewById(R.id.moreOption));
    tapPopupItem(str(R.string.delete));
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    waitFor("the delete", () -> rows("announcements").optJSONObject(0).optInt("del_flag") == 1);
    creator.pause().stop().destroy();
    dashboard[0].pause().stop().destroy();

    ActivityController<? extends Activity> student = feedOf("9000000003", "student123", dashboard);
    View card = ((RecyclerView) student.get().findViewById(R.id.rvAnnouncementList)).getChildAt(0);
    TextView message = card.findViewById(R.id.txtMessageNew);
    assertTrue(message.getText().toString().startsWith("School reopens on Monday"));
    assertFalse(message.isShown());
    assertFalse(card.findViewById(R.id.thumb_button).isShown());
  }
}
