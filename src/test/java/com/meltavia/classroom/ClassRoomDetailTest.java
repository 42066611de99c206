/*
 * Drives the classroom home list and the class detail screen under Robolectric. The first test
 * signs in through prefs, waits for a class row, clicks it and builds the detail activity from the
 * intent that click started. The second logs in through Steps and visits the four pager tabs in
 * order, checking one row of each. Both tests rely on ClassroomTesting.until to idle the main
 * looper while lists fill. The private apart walks a row's view tree and asserts the horizontal
 * gaps between visible, non-empty texts.
 */
package com.meltavia.classroom;

import static com.meltavia.classroom.ClassroomTesting.text;
import static com.meltavia.classroom.ClassroomTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.discussionModule.DiscussionFragment;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A class row opens the class with its feature tabs; the discussion tab lists its discussions; the texts of a tab's row stand apart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone-sized screen: the tab shows two discussion rows
public class ClassRoomDetailTest {

  @Test
  public void aMemberOpensTheClassAndSeesItsDiscussions() {
    // Called before any screen is built, so every activity in the test loads only after the reset.
    Backend.reset(null);
    // Writes the prefs and institute session for user "3" with role "3"; the activity built on the
    // next line is created after they are committed.
    ClassroomTesting.signIn("3", "103", "3");
    ClassroomActivity home = Robolectric.buildActivity(ClassroomActivity.class).setup().get();
    View root = home.getWindow().getDecorView();
    // The row text appears only after the list loads, so the check polls for up to 20 s instead of
    // asserting right after setup.
    assertTrue(until(() -> text(root, "Std 4 A Maths") != null, 20));

    // The click goes to the row container found by climbing from the title's TextView, not to the
    // text itself.
    ClassroomTesting.ancestor(text(root, "Std 4 A Maths"), R.id.fl_main_content_layout).performClick();
    // The intent is taken (and removed from the shadow's queue) from those started for a result.
    Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
    assertEquals(ClassRoomDetaiilActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("1", open.getStringExtra("class_id"));

    // Built from the same intent, so the detail screen receives the class_id extra checked above.
    ClassRoomDetaiilActivity detail = Robolectric.buildActivity(ClassRoomDetaiilActivity.class, open).setup().get();
    ViewPager pager = detail.findViewById(R.id.pager_class_detail);
    assertNotNull(pager.getAdapter());
    assertTrue(((com.meltavia.classroom.adapters.ClassroomPagerAdapter) pager.getAdapter()).getItem(0) instanceof DiscussionFragment);
    View page = detail.getWindow().getDecorView();
    // newest first: the older discussion is the second row
    assertTrue(until(() -> text(page, "Mental maths tricks") != null, 20));
    // Needs no wait of its own: the until above already idled the looper until the list filled,
    // and the phone-sized qualifier leaves room for both rows.
    assertNotNull(text(page, "Fractions homework"));
  }

  @Test
  public void theTextsOfEachTabsRowsStandApart() throws Exception {
    Backend.reset(null);
    ClassRoomDetaiilActivity detail = Steps.openClass(Steps.logIn("9000000002", "faculty123"), "Std 4 A Maths");
    ViewPager pager = detail.findViewById(R.id.pager_class_detail);
    View page = detail.getWindow().getDecorView();
    // The loop bound comes from this array, so each entry must sit at its tab's pager position.
    String[] rows = {"Mental maths tricks", "Maths Weekly Test", "Tables practice", "Maths notes"}; // discussion, tests, practice, library
    for (int tab = 0; tab < rows.length; tab++) {
      // Passing false switches the page without a scroll animation.
      pager.setCurrentItem(tab, false);
      String row = rows[tab];
      // row is copied out of the array because the lambda needs an effectively final variable.
      assertTrue(until(() -> text(page, row) != null, 20));
      // From this TextView the next line climbs to the child sitting directly under a ListView or
      // RecyclerView, so apart checks the whole row.
      View item = text(page, row);
      while (!(item.getParent() instanceof android.widget.ListView || item.getParent() instanceof android.support.v7.widget.RecyclerView)) item = (View) item.getParent();
      apart(item);
    }
  }

  /** In each line of a row, the words of neighbouring texts stand at least 4dp apart. */
  private static void apart(View v) {
    // Leaves have no neighbouring texts to compare.
    if (!(v instanceof ViewGroup)) return;
    // last holds the previous qualifying text among this group's own children; it starts fresh in
    // every group, so texts in different groups are never compared.
    TextView last = null;
    for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
      View c = ((ViewGroup) v).getChildAt(i);
      // Nested groups are checked first, each against its own orientation.
      apart(c);
      // Skipped texts never become last, so a gap is measured to the previous visible, non-empty
      // text.
      if (!(c instanceof TextView) || c.getVisibility() != View.VISIBLE || ((TextView) c).length() == 0) continue;
      TextView t = (TextView) c;
      // Only children of a horizontal LinearLayout share a line; other layouts are passed over.
      if (last != null && v instanceof LinearLayout && ((LinearLayout) v).getOrientation() == LinearLayout.HORIZONTAL) {
        // The gap runs from where the previous text's first line ends to where this one's begins.
        // Example: last at left 10 with line right 50 ends at 60; t at left 62 with no padding and
        // line left 0 starts at 62, so the gap is 2 px.
        float gap = t.getLeft() + t.getTotalPaddingLeft() + t.getLayout().getLineLeft(0)
            - last.getLeft() - last.getTotalPaddingLeft() - last.getLayout().getLineRight(0);
        // The minimum scales with density: at 2.0 it is 8 px, so the 2 px gap above fails, naming
        // both texts joined by "|".
        assertTrue(last.getText() + "|" + t.getText(), gap >= 4 * t.getResources().getDisplayMetrics().density);
      }
      last = t;
    }
  }
}
