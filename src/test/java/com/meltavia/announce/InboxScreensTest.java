/*
 * Builds three inbox screens with no intent and checks what each shows from data it holds itself:
 * the chat topic's expand toggle, the tabs of the faculty/admin search and the row count of the
 * student/parent search list.
 */
package com.meltavia.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.meltavia.communicationModule.InboxChatMainScreenActivity;
import com.meltavia.communicationModule.InboxSearchForFacultyAdminActivity;
import com.meltavia.communicationModule.InboxSearchForStudentParentActivity;
import com.meltavia.communicationModule.utils.ExpandableTextView;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inbox screens with the data they hold. */
@RunWith(RobolectricTestRunner.class)
public class InboxScreensTest {

  @Test
  public void chatTopicExpandsOnToggle() {
    InboxChatMainScreenActivity a = Robolectric.buildActivity(InboxChatMainScreenActivity.class).setup().get();
    ExpandableTextView topic = a.findViewById(R.id.txtTopic);
    // The topic starts collapsed; the toggle click plus a main-looper idle must expand it and
    // leave its container 300 high.
    assertTrue(!topic.isExpanded());
    a.findViewById(R.id.btToggleTextTopic).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(topic.isExpanded());
    assertEquals(300, a.findViewById(R.id.llTopicContainer).getLayoutParams().height);
  }

  @Test
  public void facultyAdminSearchHasOneTabPerGroup() {
    InboxSearchForFacultyAdminActivity a = Robolectric.buildActivity(InboxSearchForFacultyAdminActivity.class).setup().get();
    TabLayout tabs = a.findViewById(R.id.tabs);
    // Four tabs right after setup, the first carrying the label asserted below.
    assertEquals(4, tabs.getTabCount());
    assertEquals("Liberian", tabs.getTabAt(0).getText().toString());
  }

  @Test
  public void studentParentSearchListsTheRoleGroups() {
    InboxSearchForStudentParentActivity a = Robolectric.buildActivity(InboxSearchForStudentParentActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvUserList);
    // The role-group list must hold 40 rows straight after setup, with no wait or layout.
    assertEquals(40, rv.getAdapter().getItemCount());
  }
}
