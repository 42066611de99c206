package com.meltavia.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltavia.expenseModule.activity.ExpenseVoucherListActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Expense vouchers against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseVoucherTest extends ExpenseTestBase {

  static void layout(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 1080, 1920);
  }

  @Test
  public void adminSeesExpenseVouchersWithTotals() throws Exception {
    signIn("1", "101", "1");
    ExpenseVoucherListActivity a = Robolectric.buildActivity(ExpenseVoucherListActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvExpenseVoucherList);
    waitFor("the vouchers", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    assertEquals("6300", ((TextView) a.findViewById(R.id.txtExpenseTotalAmount)).getText().toString());
    assertEquals("2", ((TextView) a.findViewById(R.id.txtExpenseTotalVoucherCount)).getText().toString());
    assertEquals(View.VISIBLE, a.findViewById(R.id.fabExpenseAddVoucher).getVisibility());
    layout(a.getWindow().getDecorView());
    assertEquals("A4 paper for exams", ((TextView) rv.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
  }
}
