package com.meltavia.classroom;

import static com.meltavia.classroom.ClassroomTesting.text;
import static com.meltavia.classroom.ClassroomTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.classroom.materialstore.FragmentHelperActivity;
import com.meltavia.discussionModule.AddDiscussion;
import com.meltavia.discussionModule.MemberListActivity;
import com.meltavia.services.UploadStoreFileService;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Class info and members: the member list, redeeming a class coupon, the owner's hand-over list, the admin's edit pencil and the material counts. */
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

  @Test
  @Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the faculty's two classes show
  public void onlyAnAdminOfTheClassSeesTheEditPencil() throws Exception {
    Backend.reset(null);
    // the student joins the public class Spoken English from the classroom home and opens its class info
    ClassroomActivity classes = classrooms("9000000003", "student123", "Spoken English");
    View root = classes.getWindow().getDecorView();
    ((View) text(root, "Spoken English").getParent()).findViewById(R.id.btn_join_class).performClick();
    ((android.app.AlertDialog) ClassroomTesting.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    // the class screen the join opens (the dashboard's start of the classrooms is on record too)
    MemberDetailActivity member = classInfo(started(classes, ClassRoomDetaiilActivity.class));
    assertTrue(member.findViewById(R.id.fragment_btn_edit_profile).getVisibility() != View.VISIBLE);

    // its owner opens it from his classes: the pencil shows and opens the edit screen
    ClassroomActivity home = classrooms("9000000002", "faculty123", "Spoken English");
    View mine = home.getWindow().getDecorView();
    ClassroomTesting.ancestor(text(mine, "Spoken English"), R.id.fl_main_content_layout).performClick();
    MemberDetailActivity admin = classInfo(shadowOf(home).getNextStartedActivityForResult().intent);
    assertEquals(View.VISIBLE, admin.findViewById(R.id.fragment_btn_edit_profile).getVisibility());
    admin.findViewById(R.id.fragment_btn_edit_profile).performClick();
    assertEquals(EditClassRoomActivity.class.getName(), shadowOf(admin).getNextStartedActivityForResult().intent.getComponent().getClassName());
  }

  @Test
  @Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the faculty's two classes show
  public void classInfoCountsTheMaterialsOfTheClassStoresWithOneAddedThroughTheApp() throws Exception {
    Backend.reset(null);
    ClassroomActivity home = classrooms("9000000002", "faculty123", "Std 4 A Maths");
    View root = home.getWindow().getDecorView();
    tap(ClassroomTesting.ancestor(text(root, "Std 4 A Maths"), R.id.fl_main_content_layout));
    ClassRoomDetaiilActivity detail = Robolectric.buildActivity(ClassRoomDetaiilActivity.class, started(home, ClassRoomDetaiilActivity.class)).setup().get();
    assertEquals("1 free, 1 paid", materials(detail)); // the seeded store holds one free and one premium material

    // the owner posts a PDF to the store "Maths notes" from the class's library tab, through the buttons the screen shows
    android.support.v4.view.ViewPager pager = detail.findViewById(R.id.pager_class_detail);
    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
    View library = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(library, "Maths notes") != null, 20));
    tap((View) ClassroomTesting.ancestor(text(library, "Maths notes"), R.id.llContentCardLayout).getParent());
    FragmentHelperActivity store = Robolectric.buildActivity(FragmentHelperActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    tap(store.findViewById(R.id.fragment_material_store_iv_post_material));
    AddDiscussion adding = Robolectric.buildActivity(AddDiscussion.class, shadowOf(store).getNextStartedActivity()).setup().get();
    java.io.File pdf = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "rules.pdf");
    java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4 class rules".getBytes());
    tap(adding.findViewById(R.id.btDiscussionAttachmentDocument));
    shadowOf(adding).receiveResult(shadowOf(adding).getNextStartedActivity(), android.app.Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("SELECTED_DOCS", new java.util.ArrayList<>(java.util.List.of(pdf.getPath()))));
    shadowOf(adding).clickMenuItem(R.id.action_done);
    Robolectric.buildService(UploadStoreFileService.class, shadowOf(adding).getNextStartedService()).create();
    assertTrue(until(() -> text(store.getWindow().getDecorView(), "rules.pdf") != null, 20));
    assertEquals("2 free, 1 paid", materials(detail));
  }

  /** Taps the view as a user does: only if it shows. */
  private static void tap(View v) {
    assertTrue("not shown: " + v, v.isShown());
    v.performClick();
  }

  /** Signs in on the login screen, opens the Classrooms tile and waits for this class's row. */
  private static ClassroomActivity classrooms(String mobile, String password, String className) throws InterruptedException {
    ClassroomActivity home = Robolectric.buildActivity(ClassroomActivity.class, Steps.openTile(Steps.logIn(mobile, password), "Classrooms")).setup().get();
    assertTrue(until(() -> text(home.getWindow().getDecorView(), className) != null, 20));
    return home;
  }

  /** The activity this one started for its result, once it is on record. */
  private static Intent started(android.app.Activity from, Class<?> screen) {
    assertTrue(until(() -> shadowOf(from).peekNextStartedActivityForResult() != null && screen.getName()
        .equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()), 20));
    return shadowOf(from).getNextStartedActivityForResult().intent;
  }

  /** The free and paid material counts of the class info that the class name in the toolbar opens. */
  private static String materials(ClassRoomDetaiilActivity detail) {
    tap(detail.findViewById(R.id.tvToolbar));
    MemberDetailActivity info = Robolectric.buildActivity(MemberDetailActivity.class, started(detail, MemberDetailActivity.class)).setup().get();
    assertTrue(until(() -> text(info.getWindow().getDecorView(), "Farid Shaikh") != null, 20));
    return ((TextView) info.findViewById(R.id.fragment_profile_edit_txt_freematerial_count)).getText() + " free, "
        + ((TextView) info.findViewById(R.id.fragment_profile_edit_txt_paidmaterial_count)).getText() + " paid";
  }

  /** The class screen this intent opens; its name in the toolbar opens the class info. */
  private static MemberDetailActivity classInfo(Intent open) {
    ClassRoomDetaiilActivity detail = Robolectric.buildActivity(ClassRoomDetaiilActivity.class, open).setup().get();
    until(() -> false, 1);
    detail.findViewById(R.id.tvToolbar).performClick();
    return Robolectric.buildActivity(MemberDetailActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
  }
}
