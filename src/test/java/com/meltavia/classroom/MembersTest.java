package com.meltavia.classroom;

import static com.meltavia.classroom.ClassroomTesting.text;
import static com.meltavia.classroom.ClassroomTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.discussionModule.MemberListActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Class info and members: the member list, redeeming a class coupon and the owner's hand-over list. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

  private static Intent classIntent(Class<?> screen, boolean member) {
    PrefsHelper.put("class_id", "1");
    PrefsHelper.put("is_member", member);
    PrefsHelper.commit();
    return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen)
        .putExtra("class_id", "1").putExtra("class_name", "Std 4 A Maths");
  }

  @Test
  public void aVisitorRedeemsTheClassCouponAfterTheBlankCodeIsRefused() {
    Backend.reset(null);
    ClassroomTesting.signIn("5", "105", "3");
    MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class, classIntent(MemberDetailActivity.class, false)).setup().get();
    View root = activity.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Farid Shaikh") != null, 20));

    activity.findViewById(R.id.fragment_btn_redeem_coupan).performClick();
    Dialog blank = ClassroomTesting.dialog();
    assertTrue(String.valueOf(((TextView) blank.findViewById(android.R.id.message)).getText()).contains("redeem coupon code"));
    blank.dismiss();

    ((EditText) activity.findViewById(R.id.fragment_redeem_coupan)).setText("MATHS50");
    activity.findViewById(R.id.fragment_btn_redeem_coupan).performClick();
    assertTrue(until(() -> Backend.table("class_coupons").matches("(?s).*\"used_by\":\\s*\"5\".*"), 20));
  }

  @Test
  public void theMemberListShowsTheClassMembers() {
    Backend.reset(null);
    ClassroomTesting.signIn("2", "102", "2");
    MemberListActivity activity = Robolectric.buildActivity(MemberListActivity.class, classIntent(MemberListActivity.class, true)).setup().get();
    View root = activity.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Sam Patil") != null, 20));
  }

  @Test
  public void theOwnerLeavingSeesWhoMayTakeOverTheClass() {
    // Sam is the class's second admin; neither he nor the owner has a picture
    Backend.reset("{\"classroom_members\":[{\"id\":\"1\",\"classroom_id\":\"1\",\"user_id\":\"2\",\"is_admin\":\"1\"},"
        + "{\"id\":\"2\",\"classroom_id\":\"1\",\"user_id\":\"3\",\"is_admin\":\"1\"}]}");
    ClassroomTesting.signIn("2", "102", "2");
    MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class, classIntent(MemberDetailActivity.class, true)).setup().get();
    View root = activity.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Sam Patil") != null, 20));
    activity.findViewById(R.id.fragment_btn_exit_classroom).performClick();
    ListView owners = ClassroomTesting.dialog().findViewById(R.id.change_owner_listview);
    assertTrue(until(() -> owners.getAdapter() != null && owners.getAdapter().getCount() == 1, 20));
    View row = owners.getAdapter().getView(0, null, owners);
    assertEquals("Sam Patil", ((TextView) row.findViewById(R.id.change_User_Name)).getText().toString());
  }
}
