/*
 * Drives the voucher lists through their row menus, add buttons and search box, and checks each
 * change both on screen and in the backend tables. Most tests start from openList, which signs the
 * admin in through the prefs, or from fromLogin, which reaches the list through the dashboard's
 * Expense tile. Both wait for the seeded row count, lay the window out so that rows exist as child
 * views, and give pending reloads a second to land. Forms are filled with the base class's pick,
 * pickDate and popupAction helpers, and after submitting, the test waits for the stored row and
 * for the form to finish. Months given to pickDate count from 0, so 11 means December.
 */
package com.meltavia.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.expenseModule.activity.AddDueExpenseVoucherActivity;
import com.meltavia.expenseModule.activity.AddExpenseVoucherActivity;
import com.meltavia.expenseModule.activity.AddExpenseVoucherFromDueListActivity;
import com.meltavia.expenseModule.activity.DueListDetailsActivity;
import com.meltavia.expenseModule.activity.ExpenseVoucherListActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Adding, editing, deleting and paying vouchers from the voucher lists, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class VoucherActionsTest extends ExpenseTestBase {

  /**
   * Returns only after the list holds the expected rows, is laid out, and has had a second of
   * looper time for a delayed reload or next page, so later taps do not land on rows that a late
   * answer replaces.
   */
  private ExpenseVoucherListActivity openList(int listId, int rows) throws Exception {
    signIn("1", "101", "1", 1);
    ExpenseVoucherListActivity a = Robolectric.buildActivity(ExpenseVoucherListActivity.class).setup().get();
    RecyclerView rv = a.findViewById(listId);
    waitFor("the list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
    layout(a.getWindow().getDecorView());
    settle(1000);
    return a;
  }

  /** The admin signs in and opens the Expense tile. */
  private static ActivityController<ExpenseVoucherListActivity> fromLogin(int listId, int rows) throws Exception {
    // Unlike openList, the prefs are set by the dashboard's own sign-in intent, and the list is
    // built from the intent that the Expense tile starts.
    DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, adminSignInIntent()).setup().get();
    ActivityController<ExpenseVoucherListActivity> c =
        Robolectric.buildActivity(ExpenseVoucherListActivity.class, openTile(dashboard, "Expense")).setup();
    RecyclerView rv = c.get().findViewById(listId);
    waitFor("the list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
    layout(c.get().getWindow().getDecorView());
    settle(1000);
    // The controller is returned rather than the activity so tests can recreate, pause or resume
    // the same screen.
    return c;
  }

  /**
   * getChildAt counts attached child views, not adapter positions; the two match here only because
   * the list was just laid out from the top without scrolling.
   */
  private static View row(ExpenseVoucherListActivity a, int listId, int index) {
    return ((RecyclerView) a.findViewById(listId)).getChildAt(index);
  }

  @Test
  public void searchBoxListsTheMatchingVouchersFromThreeLetters() throws Exception {
    signIn("1", "101", "1", 1);
    ExpenseVoucherListActivity a = Robolectric.buildActivity(ExpenseVoucherListActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvExpenseVoucherList);
    waitFor("the list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    settle(1000);
    ((EditText) a.findViewById(R.id.edtSearchVoucher)).setText("fan");
    // Typing "fan" must shrink the list to one voucher and drop the total from 6300 to 1800, the
    // Fan repairs voucher's amount.
    TextView total = a.findViewById(R.id.txtExpenseTotalAmount);
    waitFor("the matching voucher", () -> rv.getAdapter().getItemCount() == 1 && "1800".equals(total.getText().toString()));
    // The filtered adapter's row becomes child 0 only after a fresh layout.
    layout(rv);
    assertEquals("Fan repairs in block B", ((TextView) rv.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
  }

  @Test
  public void adminDeletesAnExpenseVoucherAfterConfirming() throws Exception {
    ExpenseVoucherListActivity a = openList(R.id.rvExpenseVoucherList, 2);
    // The delete is reached through the row's extra-menu popup, and nothing is sent until the
    // confirmation dialog's positive button is pressed.
    popupAction(row(a, R.id.rvExpenseVoucherList, 0).findViewById(R.id.imgExtraMenu), R.id.txtExpenseDeleteList);
    confirm(DialogInterface.BUTTON_POSITIVE);
    RecyclerView rv = a.findViewById(R.id.rvExpenseVoucherList);
    TextView total = a.findViewById(R.id.txtExpenseTotalAmount);
    // the row leaves at once; the total comes with the page fetched again after the delete
    waitFor("the new total", () -> rv.getAdapter().getItemCount() == 1 && "1800".equals(total.getText().toString()));
    // The table is read as raw text, so the title's absence shows the row was removed in the
    // backend too.
    assertTrue(!Backend.table("expense_vouchers").contains("A4 paper for exams"));
  }

  @Test
  public void adminAddsAnExpenseVoucherFromTheAddButton() throws Exception {
    ExpenseVoucherListActivity list = openList(R.id.rvExpenseVoucherList, 2);
    list.findViewById(R.id.fabExpenseAddVoucher).performClick();
    Intent next = shadowOf(list).getNextStartedActivity();
    AddExpenseVoucherActivity a = Robolectric.buildActivity(AddExpenseVoucherActivity.class, next).setup().get();
    // Picking category index 1 fills the subcategory by itself; it is expected as "Electrical
    // Repairs" on screen and as subcategory_id 3 in the stored row.
    pick(a, R.id.txt_select_institute_vendor, R.id.rv_select_institute_vendor, 1);
    pick(a, R.id.txt_select_institute_company, R.id.rv_select_institute_company, 0);
    pick(a, R.id.txt_select_expense_category, R.id.rv_select_expense_category, 1);
    assertEquals("Electrical Repairs", ((TextView) a.findViewById(R.id.txt_select_expense_sub_category)).getText().toString());
    pick(a, R.id.txt_select_expense_institute, R.id.rv_select_expense_institute, 0);
    ((EditText) a.findViewById(R.id.edt_expense_title)).setText("Tube lights for library");
    ((EditText) a.findViewById(R.id.edt_expense_amount)).setText("650");
    // Month 11 is December, since DatePickerDialog counts months from 0, so the row is expected to
    // store "10-12-2026".
    pickDate(a.findViewById(R.id.edt_expense_date), 2026, 11, 10);
    pick(a, R.id.txt_select_collection_center, R.id.rv_select_collection_center, 1);
    pick(a, R.id.txt_select_payment_mode, R.id.rv_select_payment_mode, 0);
    a.findViewById(R.id.btn_submit_expense).performClick();
    waitFor("the voucher to be stored", () -> Backend.table("expense_vouchers").contains("Tube lights for library"));
    waitFor("the screen to close", a::isFinishing);
    // The toast is read only after the screen finishes, because the success message belongs to
    // that step.
    assertEquals(a.getString(R.string.expense_added_successfully), ShadowToast.getTextOfLatestToast());
    String stored = Backend.table("expense_vouchers");
    // The whole table is the failure message, so a wrong date or subcategory shows what was
    // actually stored.
    assertTrue(stored, stored.contains("\"date\":\"10-12-2026\"") && stored.contains("\"subcategory_id\":\"3\""));
  }

  @Test
  public void adminEditsAVoucherFromItsMenu() throws Exception {
    ExpenseVoucherListActivity list = openList(R.id.rvExpenseVoucherList, 2);
    popupAction(row(list, R.id.rvExpenseVoucherList, 0).findViewById(R.id.imgExtraMenu), R.id.txtExpenseEditList);
    Intent next = shadowOf(list).getNextStartedActivity();
    AddExpenseVoucherActivity a = Robolectric.buildActivity(AddExpenseVoucherActivity.class, next).setup().get();
    // Editing opens the same add form carrying the voucher; waiting for the vendor list makes sure
    // the form has loaded before its prefilled title is read.
    waitFor("the pick lists", () -> ((RecyclerView) a.findViewById(R.id.rv_select_institute_vendor)).getAdapter().getItemCount() > 0);
    EditText title = a.findViewById(R.id.edt_expense_title);
    assertEquals("A4 paper for exams", title.getText().toString());
    title.setText("A4 paper for term exams");
    // Only the title changes, and the rest of the prefilled form is submitted as it was loaded.
    a.findViewById(R.id.btn_submit_expense).performClick();
    waitFor("the voucher to be updated", () -> Backend.table("expense_vouchers").contains("A4 paper for term exams"));
    waitFor("the screen to close", a::isFinishing);
    // A different message than the one for adding shows the form treated this submission as an
    // edit.
    assertEquals(a.getString(R.string.expense_updated_successfully), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void dueVoucherRowOpensItsDetails() throws Exception {
    ExpenseVoucherListActivity a = openList(R.id.rvExpenseDueVoucherList, 1);
    row(a, R.id.rvExpenseDueVoucherList, 0).findViewById(R.id.cardViewExpenseVoucherList).performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(DueListDetailsActivity.class.getName(), next.getComponent().getClassName());
    DueListDetailsActivity d = Robolectric.buildActivity(DueListDetailsActivity.class, next).setup().get();
    android.view.ViewGroup details = d.findViewById(R.id.llVoucherDetails);
    // The details are read by position: child 1 is expected to hold the title and child 5 the
    // amount of 3000.
    assertEquals("Printer ink refill", ((TextView) details.getChildAt(1)).getText().toString());
    assertEquals("3000", ((TextView) details.getChildAt(5)).getText().toString());
  }

  @Test
  public void adminDeletesADueVoucher() throws Exception {
    ExpenseVoucherListActivity a = openList(R.id.rvExpenseDueVoucherList, 1);
    popupAction(row(a, R.id.rvExpenseDueVoucherList, 0).findViewById(R.id.imgExtraMenu), R.id.txtExpenseDeleteList);
    confirm(DialogInterface.BUTTON_POSITIVE);
    RecyclerView rv = a.findViewById(R.id.rvExpenseDueVoucherList);
    // The due list is expected to empty once the delete is confirmed, and the next line checks the
    // backend table as well.
    waitFor("the due voucher to go", () -> rv.getAdapter().getItemCount() == 0);
    assertTrue(!Backend.table("due_vouchers").contains("Printer ink refill"));
  }

  @Test
  public void adminCreatesADueVoucher() throws Exception {
    ExpenseVoucherListActivity list = openList(R.id.rvExpenseDueVoucherList, 1);
    list.findViewById(R.id.fabExpenseAddDueVoucher).performClick();
    Intent next = shadowOf(list).getNextStartedActivity();
    AddDueExpenseVoucherActivity a = Robolectric.buildActivity(AddDueExpenseVoucherActivity.class, next).setup().get();
    pick(a, R.id.txtSelectInstituteVendor, R.id.rvSelectInstituteVendor, 0);
    pick(a, R.id.txtSelectInstituteCompany, R.id.rvSelectInstituteCompany, 0);
    pick(a, R.id.txtSelectExpenseCategory, R.id.rvSelectExpenseCategory, 0);
    ((EditText) a.findViewById(R.id.edtExpenseTitle)).setText("Chalk boxes");
    ((EditText) a.findViewById(R.id.edtExpenseAmount)).setText("1200");
    // The first submit leaves the description and the date empty, and the toast names the
    // description, so the form checks it before the date.
    a.findViewById(R.id.btnSubmitExpense).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals("please Fill Description", ShadowToast.getTextOfLatestToast());
    ((EditText) a.findViewById(R.id.edtExpenseDescription)).setText("For all classes");
    pickDate(a.findViewById(R.id.edtExpenseDate), 2026, 11, 11);
    a.findViewById(R.id.btnSubmitExpense).performClick();
    waitFor("the due voucher to be stored", () -> Backend.table("due_vouchers").contains("Chalk boxes"));
    waitFor("the screen to close", a::isFinishing);
  }

  @Test
  public void adminPaysPartOfADueVoucher() throws Exception {
    ExpenseVoucherListActivity list = openList(R.id.rvExpenseDueVoucherList, 1);
    popupAction(row(list, R.id.rvExpenseDueVoucherList, 0).findViewById(R.id.imgExtraMenu), R.id.txtAddExpensePayment);
    Intent next = shadowOf(list).getNextStartedActivity();
    AddExpenseVoucherFromDueListActivity a =
        Robolectric.buildActivity(AddExpenseVoucherFromDueListActivity.class, next).setup().get();
    pick(a, R.id.txt_select_collection_center, R.id.rv_select_collection_center, 0);
    pick(a, R.id.txt_select_payment_mode, R.id.rv_select_payment_mode, 0);
    EditText amount = a.findViewById(R.id.edt_expense_amount);
    // 3500 is more than the due voucher's 3000, so the form refuses it with a toast and stays
    // open.
    amount.setText("3500");
    a.findViewById(R.id.btn_submit_expense).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals("Due amount should not be higher than expense amount", ShadowToast.getTextOfLatestToast());
    amount.setText("1000");
    a.findViewById(R.id.btn_submit_expense).performClick();
    // Paying 1000 of 3000 leaves a due amount of 2000 on the due voucher, and the payment also
    // shows up as an expense voucher under the due voucher's title.
    waitFor("the payment to be stored", () -> Backend.table("due_vouchers").contains("\"due_amount\":\"2000\""));
    assertTrue(Backend.table("expense_vouchers").contains("Printer ink refill"));
  }

  @Test
  public void searchStillFiltersAfterTheScreenIsTurned() throws Exception {
    ActivityController<ExpenseVoucherListActivity> c = fromLogin(R.id.rvExpenseVoucherList, 2);
    // recreate rebuilds the activity as on a screen turn; the new instance comes from the
    // controller and has to load its list and wire its search box again.
    ExpenseVoucherListActivity a = c.recreate().get();
    RecyclerView rv = a.findViewById(R.id.rvExpenseVoucherList);
    waitFor("the list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    settle(1000);
    ((EditText) a.findViewById(R.id.edtSearchVoucher)).setText("fan");
    waitFor("the matching voucher", () -> rv.getAdapter().getItemCount() == 1);
  }

  @Test
  public void editingAChequeVoucherKeepsItsChequeDate() throws Exception {
    ExpenseVoucherListActivity list = fromLogin(R.id.rvExpenseVoucherList, 2).get();
    layout(list.findViewById(R.id.rvExpenseVoucherList));
    // Row 1 is the Fan repairs voucher, which holds a cheque date of 05-12-2026 that must survive
    // an edit that only changes the title.
    popupAction(row(list, R.id.rvExpenseVoucherList, 1).findViewById(R.id.imgExtraMenu), R.id.txtExpenseEditList);
    AddExpenseVoucherActivity a = Robolectric.buildActivity(AddExpenseVoucherActivity.class,
        shadowOf(list).getNextStartedActivity()).setup().get();
    ((EditText) a.findViewById(R.id.edt_expense_title)).setText("Fan repairs in blocks B and C");
    a.findViewById(R.id.btn_submit_expense).performClick();
    waitFor("the screen to close", a::isFinishing);
    String stored = Backend.table("expense_vouchers");
    assertTrue(stored, stored.contains("\"cheque_date\":\"05-12-2026\""));
  }

  @Test
  public void payingADueVoucherKeepsItsCategory() throws Exception {
    ActivityController<ExpenseVoucherListActivity> c = fromLogin(R.id.rvExpenseDueVoucherList, 1);
    ExpenseVoucherListActivity list = c.get();
    list.findViewById(R.id.fabExpenseAddDueVoucher).performClick();
    AddDueExpenseVoucherActivity due = Robolectric.buildActivity(AddDueExpenseVoucherActivity.class,
        shadowOf(list).getNextStartedActivity()).setup().get();
    pick(due, R.id.txtSelectInstituteVendor, R.id.rvSelectInstituteVendor, 1);
    pick(due, R.id.txtSelectInstituteCompany, R.id.rvSelectInstituteCompany, 0);
    // Category index 1 on the due form; the last assertion expects this category on the payment.
    pick(due, R.id.txtSelectExpenseCategory, R.id.rvSelectExpenseCategory, 1);
    ((EditText) due.findViewById(R.id.edtExpenseTitle)).setText("Wiring in the hall");
    ((EditText) due.findViewById(R.id.edtExpenseDescription)).setText("Main hall");
    ((EditText) due.findViewById(R.id.edtExpenseAmount)).setText("2000");
    pickDate(due.findViewById(R.id.edtExpenseDate), 2026, 11, 12);
    due.findViewById(R.id.btnSubmitExpense).performClick();
    waitFor("the due voucher", due::isFinishing);
    RecyclerView rv = list.findViewById(R.id.rvExpenseDueVoucherList);
    // The test relies on the screen reloading on resume, which brings in the new due voucher as
    // the second row.
    c.pause().resume();
    waitFor("the new due voucher", () -> rv.getAdapter().getItemCount() == 2);
    settle(1000);
    layout(rv);
    popupAction(row(list, R.id.rvExpenseDueVoucherList, 1).findViewById(R.id.imgExtraMenu), R.id.txtAddExpensePayment);
    AddExpenseVoucherFromDueListActivity a = Robolectric.buildActivity(AddExpenseVoucherFromDueListActivity.class,
        shadowOf(list).getNextStartedActivity()).setup().get();
    pick(a, R.id.txt_select_collection_center, R.id.rv_select_collection_center, 0);
    pick(a, R.id.txt_select_payment_mode, R.id.rv_select_payment_mode, 0);
    a.findViewById(R.id.btn_submit_expense).performClick();
    waitFor("the payment", () -> Backend.table("expense_vouchers").contains("Wiring in the hall"));
    // The two seeded expense vouchers come first, so the payment is the third row (index 2); its
    // category_id 2 is the category picked at index 1 on the due form.
    assertEquals(2, rows("expense_vouchers").getJSONObject(2).getInt("category_id"));
  }
}
