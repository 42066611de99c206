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

import com.meltavia.discussionModule.DiscussionFragment;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A class row opens the class with its feature tabs; the discussion tab lists its discussions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone-sized screen: the tab shows two discussion rows
public class ClassRoomDetailTest {

  @Test
  public void aMemberOpensTheClassAndSeesItsDiscussions() {
    Backend.reset(null);
    ClassroomTesting.signIn("3", "103", "3");
    ClassroomActivity home = Robolectric.buildActivity(ClassroomActivity.class).setup().get();
    View root = home.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Std 4 A Maths") != null, 20));

    ClassroomTesting.ancestor(text(root, "Std 4 A Maths"), R.id.fl_main_content_layout).performClick();
    Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
    assertEquals(ClassRoomDetaiilActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("1", open.getStringExtra("class_id"));

    ClassRoomDetaiilActivity detail = Robolectric.buildActivity(ClassRoomDetaiilActivity.class, open).setup().get();
    ViewPager pager = detail.findViewById(R.id.pager_class_detail);
    assertNotNull(pager.getAdapter());
    assertTrue(((com.meltavia.classroom.adapters.ClassroomPagerAdapter) pager.getAdapter()).getItem(0) instanceof DiscussionFragment);
    View page = detail.getWindow().getDecorView();
    // newest first: the older discussion is the second row
    assertTrue(until(() -> text(page, "Mental maths tricks") != null, 20));
    assertNotNull(text(page, "Fractions homework"));
  }
}
