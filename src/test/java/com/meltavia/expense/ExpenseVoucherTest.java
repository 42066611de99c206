/*
 * Checks the expense voucher list screen and its two add forms against the seeded backend, signing
 * a member in through ExpenseTestBase before each screen is built. The list tests wait for the
 * adapters to reach the seeded row counts (two expense vouchers, one due voucher), then read
 * totals, the add button's visibility and an opened details screen. The form tests submit empty
 * forms and read the first validation toast. Robolectric records started screens instead of
 * launching them, so each next screen is built by hand from the recorded intent.
 */
package com.meltavia.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltavia.expenseModule.activity.AddDueExpenseVoucherActivity;
import com.meltavia.expenseModule.activity.AddExpenseVoucherActivity;
import com.meltavia.expenseModule.activity.ExpenseListDetailsActivity;
import com.meltavia.expenseModule.activity.ExpenseVoucherListActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Expense and due vouchers against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseVoucherTest extends ExpenseTestBase {

  @Test
  public void adminSeesExpenseVouchersWithTotalsAndOpensOne() throws Exception {
    // Admin role "1" with wallet access 1 goes into the stored session, and the add button is
    // expected to be visible for this member.
    signIn("1", "101", "1", 1);
    ExpenseVoucherListActivity a = Robolectric.buildActivity(ExpenseVoucherListActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvExpenseVoucherList);
    // The adapter is set only once the list answers, so the check guards against null before
    // counting the two seeded vouchers.
    waitFor("the vouchers", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    // 6300 is the sum of both vouchers: the Fan repairs voucher is 1800 (see the search test),
    // which leaves 4500 for the A4 paper voucher.
    assertEquals("6300", ((TextView) a.findViewById(R.id.txtExpenseTotalAmount)).getText().toString());
    assertEquals("2", ((TextView) a.findViewById(R.id.txtExpenseTotalVoucherCount)).getText().toString());
    assertEquals(View.VISIBLE, a.findViewById(R.id.fabExpenseAddVoucher).getVisibility());
    // Rows become child views only after a measure and layout pass, so the whole window is laid
    // out before child 0 is read.
    layout(a.getWindow().getDecorView());
    View row = rv.getChildAt(0);
    assertEquals("A4 paper for exams", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());

    row.findViewById(R.id.cardViewExpenseVoucherList).performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(ExpenseListDetailsActivity.class.getName(), next.getComponent().getClassName());
    ExpenseListDetailsActivity d = Robolectric.buildActivity(ExpenseListDetailsActivity.class, next).setup().get();
    // The details container is read by position, with child 1 expected to hold the voucher's
    // title.
    TextView firstValue = (TextView) ((android.view.ViewGroup) d.findViewById(R.id.llVoucherDetails)).getChildAt(1);
    assertEquals("A4 paper for exams", firstValue.getText().toString());
  }

  @Test
  public void studentGetsNoAddButtonFromTheServersRights() throws Exception {
    // Role "3" with wallet access 0; the two vouchers still load, so the missing button comes from
    // the member's rights and not from an empty list.
    signIn("3", "103", "3", 0);
    ExpenseVoucherListActivity a = Robolectric.buildActivity(ExpenseVoucherListActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvExpenseVoucherList);
    waitFor("the vouchers", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    assertEquals(View.GONE, a.findViewById(R.id.fabExpenseAddVoucher).getVisibility());
  }

  @Test
  public void adminSeesDueVouchers() throws Exception {
    signIn("1", "101", "1", 1);
    ExpenseVoucherListActivity a = Robolectric.buildActivity(ExpenseVoucherListActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvExpenseDueVoucherList);
    waitFor("the due vouchers", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    // Searched from the activity, this id gives the expense total of 6300; searching from the due
    // list's grandparent reaches the total of the single 3000 due voucher.
    assertEquals("3000", ((TextView) ((View) rv.getParent().getParent()).findViewById(R.id.txtExpenseTotalAmount)).getText().toString());
  }

  @Test
  public void emptyExpenseFormShowsTheCodesMessage() throws Exception {
    signIn("1", "101", "1", 1);
    AddExpenseVoucherActivity a = Robolectric.buildActivity(AddExpenseVoucherActivity.class).setup().get();
    // The condition holds at once, so nothing waits for the pick lists; the empty form fails on
    // its first check anyway.
    waitFor("the pick lists", () -> true);
    a.findViewById(R.id.btn_submit_expense).performClick();
    // the debounced click re-enables itself on the main looper
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals("Please Select Vendor", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void emptyDueFormShowsTheCodesMessage() throws Exception {
    signIn("1", "101", "1", 1);
    AddDueExpenseVoucherActivity a = Robolectric.buildActivity(AddDueExpenseVoucherActivity.class).setup().get();
    waitFor("the pick lists", () -> true);
    a.findViewById(R.id.btnSubmitExpense).performClick();
    // the debounced click re-enables itself on the main looper
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Compared case-insensitively because only the words "select vendor" are fixed; the actual
    // toast is printed as the message on failure.
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().toLowerCase().contains("select vendor"));
  }
}
