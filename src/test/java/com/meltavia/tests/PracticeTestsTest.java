package com.meltavia.tests;

import static com.meltavia.tests.TestsTesting.text;
import static com.meltavia.tests.TestsTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's practice tab: a free practice test downloads; a premium one asks to join as premium. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTestsTest {

  @Test
  public void aTeacherDownloadsTheFreePracticeTestButNotThePremiumOne() {
    Backend.reset(null);
    TestsTesting.signIn("2", "102", "2");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassRoomDetaiilActivity.class)
        .putExtra("class_id", "1").putExtra("class_name", "Std 4 A Maths").putExtra("canDisplayMaterial", true)
        .putExtra("canCreateTopic", "1");
    ClassRoomDetaiilActivity detail = Robolectric.buildActivity(ClassRoomDetaiilActivity.class, open).setup().get();
    ((ViewPager) detail.findViewById(R.id.pager_class_detail)).setCurrentItem(2);
    View root = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Olympiad practice") != null, 20));

    ((View) text(root, "Olympiad practice").getParent()).findViewById(R.id.tvPracticeICON).performClick();
    assertEquals("Join as premium member to access this test",
        String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
    ShadowDialog.getLatestDialog().dismiss();

    ((View) text(root, "Tables practice").getParent()).findViewById(R.id.tvPracticeICON).performClick();
    assertTrue(until(() -> "Quiz downloaded".equals(ShadowToast.getTextOfLatestToast()), 20));
  }
}
