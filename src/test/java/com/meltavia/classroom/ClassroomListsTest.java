/*
 * Exercises the classroom home list: a teacher's tabs and badge, joining a paid and a free class,
 * a parent's and a student's view, and the creator dialog behind a class picture. Some tests write
 * prefs through ClassroomTesting.signIn and build ClassroomActivity directly; others log in
 * through Steps and build it from the intent returned for the Classrooms tile. Paid joining runs
 * through order and pay: order clicks join, pays in the price dialog and returns the started
 * payment request. pay builds PaymentActivity from it and returns its result intent, which the
 * test then delivers back to the home activity.
 */
package com.meltavia.classroom;

import static com.meltavia.classroom.ClassroomTesting.all;
import static com.meltavia.classroom.ClassroomTesting.text;
import static com.meltavia.classroom.ClassroomTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The classroom home (dashboard tile): my classes, other classes, joining a free and a paid class. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomListsTest {

  @Test
  public void aTeacherSeesBothTabsAndTheClassesTheyCreated() {
    Backend.reset(null);
    // Role "2" makes signIn store is_teacher "1" in the saved session; the other roles store "0".
    ClassroomTesting.signIn("2", "102", "2");
    ClassroomActivity activity = Robolectric.buildActivity(ClassroomActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();

    assertTrue(until(() -> text(root, "Std 4 A Maths") != null, 20));
    assertNotNull(text(root, "My Classes"));
    assertNotNull(text(root, "Other Classes"));
    // tab 0 counts the classes the member created: Std 4 A Maths and Spoken English
    boolean counted = false;
    // Every tvClassCount in the tree is read and the results are OR-ed, so the check passes when
    // any one count reads "2".
    for (View v : all(root, R.id.tvClassCount)) counted |= "2".contentEquals(((android.widget.TextView) v).getText());
    assertTrue(counted);
    // the admin badge marks the classes the member created
    assertEquals(View.VISIBLE, ClassroomTesting.ancestor(text(root, "Std 4 A Maths"), R.id.fl_main_content_layout)
        .findViewById(R.id.you_tab_image_admin).getVisibility());
  }

  @Test
  public void aPaidClassIsJoinedOnlyAfterThePaymentAnswersPaid() {
    Backend.reset(null);
    ClassroomTesting.signIn("3", "103", "3");
    ClassroomActivity activity = Robolectric.buildActivity(ClassroomActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Olympiad Coaching") != null, 20));

    // The title's direct parent is the row; order looks up the join button inside it.
    View row = (View) text(root, "Olympiad Coaching").getParent();
    assertNotNull(row);

    // the billing stand-in answers unpaid: no join
    ShadowActivity.IntentForResult order = order(activity, row);
    // The payment request must target the payment screen before any answer is produced.
    assertEquals(PaymentActivity.class.getName(), order.intent.getComponent().getClassName());
    Intent answer = pay(order.intent, false);
    // The result code is RESULT_OK even for the unpaid answer, so the missing membership below
    // depends on the answer intent's contents, not on the code.
    shadowOf(activity).receiveResult(order.intent, Activity.RESULT_OK, answer);
    assertTrue(until(() -> "payment fail".equals(ClassroomTesting.toast()), 5));
    // (?s) lets .* cross line breaks; the pattern needs classroom_id "3" followed by user_id "3"
    // with only whitespace between the two keys.
    assertFalse(Backend.table("classroom_members").matches("(?s).*\"classroom_id\":\\s*\"3\",\\s*\"user_id\":\\s*\"3\".*"));

    // paying again, with a payment the test approves, joins the class with is_paid=1 and the payment answer
    order = order(activity, row);
    // pay runs first as the argument, so the approved payment activity is built and finished
    // before its result is delivered.
    shadowOf(activity).receiveResult(order.intent, Activity.RESULT_OK, pay(order.intent, true));
    // The membership is written after the result is handled, so the check polls for up to 20 s.
    assertTrue(until(() -> Backend.table("classroom_members").matches("(?s).*\"classroom_id\":\\s*\"3\",\\s*\"user_id\":\\s*\"3\".*"), 20));
  }

  @Test
  public void aJoinedPublicClassOpensWithItsDiscussionsAndTests() {
    Backend.reset(null);
    ClassroomTesting.signIn("3", "103", "3");
    ClassroomActivity activity = Robolectric.buildActivity(ClassroomActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Spoken English") != null, 20));
    ((View) text(root, "Spoken English").getParent()).findViewById(R.id.btn_join_class).performClick();
    ((android.app.AlertDialog) ClassroomTesting.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    // The peek does not consume the started request, so getNextStartedActivityForResult below can
    // still take it.
    assertTrue(until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 20));

    // the class screen opened right after the join: the class's discussions, then its tests
    ClassRoomDetaiilActivity detail = Robolectric.buildActivity(ClassRoomDetaiilActivity.class,
        shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
    View page = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(page, "Introduce yourself") != null, 20));
    ((android.support.v4.view.ViewPager) detail.findViewById(R.id.pager_class_detail)).setCurrentItem(1);
    // setCurrentItem(1) animates, and the until idles the looper while the tests tab loads.
    assertTrue(until(() -> text(page, "Grammar Quiz") != null, 20));
  }

  @Test
  public void aParentSeesTheChildsClassesFromTheDashboard() throws Exception {
    Backend.reset(null);
    Intent tile = Steps.openTile(Steps.logInAsParent(), "Classrooms");
    // Building from the tile's intent keeps whatever extras the dashboard tile set.
    ClassroomActivity activity = Robolectric.buildActivity(ClassroomActivity.class, tile).setup().get();
    assertTrue(until(() -> text(activity.getWindow().getDecorView(), "Std 4 A Maths") != null, 20));
  }

  @Test
  public void aTeacherTapsThePictureOfAClassWithoutCoverAndSeesItsCreator() throws Exception {
    Backend.reset(null);
    Intent tile = Steps.openTile(Steps.logIn("9000000002", "faculty123"), "Classrooms");
    ClassroomActivity activity = Robolectric.buildActivity(ClassroomActivity.class, tile).setup().get();
    View root = activity.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Std 4 A Maths") != null, 20));
    // the seeded class has no cover: the row's picture is the placeholder
    ClassroomTesting.ancestor(text(root, "Std 4 A Maths"), R.id.fl_main_content_layout).findViewById(R.id.civ).performClick();
    // The dialog that opens from the placeholder picture names the class's creator in
    // tvdialogProfileUsername.
    assertEquals("Farid Shaikh", String.valueOf(((android.widget.TextView) ClassroomTesting.dialog()
        .findViewById(R.id.tvdialogProfileUsername)).getText()));
  }

  @Test
  public void aStudentSeesTheCountsOfAClassInOtherClasses() throws Exception {
    Backend.reset(null);
    Intent tile = Steps.openTile(Steps.logIn("9000000003", "student123"), "Classrooms");
    ClassroomActivity activity = Robolectric.buildActivity(ClassroomActivity.class, tile).setup().get();
    View root = activity.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Spoken English") != null, 20));
    ((View) text(root, "Other Classes").getParent().getParent()).performClick(); // the tab
    // Spoken English, which the student has not joined, holds two tests and no material
    View row = (View) text(root, "Spoken English").getParent();
    // The three counters are joined into one string, so a failure reports all of them at once.
    assertEquals("0 free, 0 paid, 2 tests", ((android.widget.TextView) row.findViewById(R.id.tvFreeMaterials)).getText() + " free, "
        + ((android.widget.TextView) row.findViewById(R.id.tvPaidMaterials)).getText() + " paid, "
        + ((android.widget.TextView) row.findViewById(R.id.tvTestMaterial)).getText() + " tests");
  }

  /** Join on the paid class's row, then pay in its price dialog: the payment order started. */
  private static ShadowActivity.IntentForResult order(Activity activity, View row) {
    // Each call clicks join again, so order can run once per payment attempt.
    row.findViewById(R.id.btn_join_class).performClick();
    // dialog returns only a showing dialog, so this waits up to 5 s for the price dialog to
    // appear.
    assertTrue(until(() -> ClassroomTesting.dialog() != null, 5));
    Dialog paid = ClassroomTesting.dialog();
    assertEquals("499 Rs.", String.valueOf(((android.widget.TextView) paid.findViewById(R.id.tvClassRoomPrice)).getText()));
    paid.findViewById(R.id.tvPayClass).performClick();
    // Consumes the started request, so two calls return two separate payment requests.
    return shadowOf(activity).getNextStartedActivityForResult();
  }

  private static Intent pay(Intent order, boolean approved) {
    // The static flag is set before the activity is built, so it is already in place when the pay
    // button is clicked.
    PaymentActivity.setTestPaymentApproved(approved);
    try {
      PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, order).setup().get();
      payment.findViewById(R.id.btnPaymentPay).performClick();
      // The pay click must finish the payment screen, or there is no result intent to return.
      assertTrue(payment.isFinishing());
      return shadowOf(payment).getResultIntent();
    } finally {
      // The finally clears the flag even when an assertion fails, so a later payment starts
      // unapproved.
      PaymentActivity.setTestPaymentApproved(false);
    }
  }
}
