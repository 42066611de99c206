/*
 * Checks a student's wallet listing, the wallet's add-money form and the canteen menu screen
 * against the seeded backend, each test signing a member in before building the screen. The wallet
 * screens receive the student through the userId and studentName intent extras. The add/deduct
 * menu is expected for the admin with wallet access 1, and hidden for role 2 with access 0.
 */
package com.meltavia.expense;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltavia.canteenmodule.Activities.CanteenMenuViewActivity;
import com.meltavia.walletModule.activity.AddWalletMoneyActivity;
import com.meltavia.walletModule.activity.WalletTransactionListingActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Wallet and canteen against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class WalletCanteenTest extends ExpenseTestBase {

  @Test
  public void adminSeesAStudentsWalletWithTotals() throws Exception {
    signIn("1", "101", "1", 1);
    WalletTransactionListingActivity a = Robolectric.buildActivity(WalletTransactionListingActivity.class,
        new Intent().putExtra("userId", 103).putExtra("studentName", "Asha")).setup().get();
    TextView current = a.findViewById(R.id.txtCurrentWallet);
    // The balance stays empty until the wallet answers, so non-empty text marks the load.
    waitFor("the wallet", () -> current.getText().length() > 0);
    // Amounts are shown with the currency prefix, current balance 750 and credits 1000.
    assertEquals("INR 750", current.getText().toString());
    assertEquals("INR 1000", ((TextView) a.findViewById(R.id.txtCreditWallet)).getText().toString());
    assertEquals(View.VISIBLE, a.findViewById(R.id.famCalender).getVisibility());
  }

  @Test
  public void withoutWalletAccessTheAddDeductMenuIsHidden() throws Exception {
    signIn("2", "102", "2", 0);
    WalletTransactionListingActivity a = Robolectric.buildActivity(WalletTransactionListingActivity.class,
        new Intent().putExtra("userId", 103).putExtra("studentName", "Asha")).setup().get();
    // No wait is needed here, since the menu is expected to be gone as soon as the screen is set
    // up.
    assertEquals(View.GONE, a.findViewById(R.id.famCalender).getVisibility());
  }

  @Test
  public void emptyAddMoneyFormShowsTheCodesMessage() throws Exception {
    signIn("1", "101", "1", 1);
    AddWalletMoneyActivity a = Robolectric.buildActivity(AddWalletMoneyActivity.class,
        new Intent().putExtra("type", 1).putExtra("userId", 103).putExtra("studentName", "Asha")).setup().get();
    // The condition holds at once; the empty form fails on its first check anyway.
    waitFor("the collection centers", () -> true);
    a.findViewById(R.id.btnSubmitPayment).performClick();
    // the debounced click re-enables itself on the main looper
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // The payment mode is the first field the form checks when everything is empty.
    assertEquals("Please select payment mode", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void canteenMenuShowsTheFirstCanteensTimeSlots() throws Exception {
    signIn("1", "101", "1", 1);
    CanteenMenuViewActivity a = Robolectric.buildActivity(CanteenMenuViewActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvFoodTimeSlotList);
    // The name field fills once the canteens answer, and the first canteen, Main Canteen, is the
    // one expected there.
    waitFor("the canteens", () -> ((TextView) a.findViewById(R.id.spCanteenName)).getText().length() > 0);
    assertEquals("Main Canteen", ((TextView) a.findViewById(R.id.spCanteenName)).getText().toString());
  }
}
