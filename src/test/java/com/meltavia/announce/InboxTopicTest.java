/*
 * Builds the inbox topic list with no intent, lays out its RecyclerView through
 * AnnounceTestBase.laidOut so row 0 exists, then checks that a row's click and the floating button
 * each start their screen.
 */
package com.meltavia.announce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.meltavia.communicationModule.InboxChatMainScreenActivity;
import com.meltavia.communicationModule.InboxSearchForFacultyAdminActivity;
import com.meltavia.communicationModule.InboxTopicActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inbox topic list (dashboard tile) holds the screen's 100 topics; a row opens the chat, the button the member search. */
@RunWith(RobolectricTestRunner.class)
public class InboxTopicTest {

  @Test
  public void listsTheTopicsAndOpensChatAndSearch() {
    InboxTopicActivity a = Robolectric.buildActivity(InboxTopicActivity.class).setup().get();
    // A RecyclerView has no child views until it is laid out, so getChildAt(0) below depends on
    // this call.
    RecyclerView rv = AnnounceTestBase.laidOut((RecyclerView) a.findViewById(R.id.rvInboxTopicUserList));
    assertEquals(100, rv.getAdapter().getItemCount());
    rv.getChildAt(0).findViewById(R.id.llMainContainer).performClick();
    // getNextStartedActivity removes the intent it returns, so the second check sees the button's
    // intent and not the row's.
    assertEquals(InboxChatMainScreenActivity.class.getName(),
        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    a.findViewById(R.id.floatingCreateInboxTopic).performClick();
    assertEquals(InboxSearchForFacultyAdminActivity.class.getName(),
        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }
}
