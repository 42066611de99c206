/*
 * Covers the wallet's debit filter, its filter sheet and its add-money form, the two fee screens
 * that load web pages, and the canteen menu of a chosen day with its food list. Wallet tests start
 * from openWallet, which opens student 103's wallet as the admin and waits for the two seeded
 * transactions; addMoney then fills and submits the form. The fee tests only read the last URL
 * their WebView loaded, which carries the institute, member and year that signIn stored.
 */
package com.meltavia.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.canteenmodule.Activities.CanteenFoodListActivity;
import com.meltavia.canteenmodule.Activities.CanteenMenuViewActivity;
import com.meltavia.paymentModule.TakeFeesActivity;
import com.meltavia.paymentModule.ViewFeesHistoryActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.userDirectoryModule.activity.SearchUserProfileActivity;
import com.meltavia.userDirectoryModule.activity.UserProfileActivity;
import com.meltavia.walletModule.activity.AddWalletMoneyActivity;
import com.meltavia.walletModule.activity.WalletTransactionListingActivity;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Wallet filter and top-up, the fee web pages and the canteen menu of a picked day, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class WalletFeesCanteenJobsTest extends ExpenseTestBase {

  /**
   * Returns only once both seeded transactions are in the adapter, so filters act on the full
   * list.
   */
  private WalletTransactionListingActivity openWallet() throws Exception {
    signIn("1", "101", "1", 1);
    WalletTransactionListingActivity a = Robolectric.buildActivity(WalletTransactionListingActivity.class,
        new Intent().putExtra("userId", 103).putExtra("studentName", "Asha")).setup().get();
    RecyclerView rv = a.findViewById(R.id.recyclerViewWalletTransaction);
    waitFor("the wallet", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    return a;
  }

  @Test
  public void walletFilterShowsOnlyDebits() throws Exception {
    WalletTransactionListingActivity a = openWallet();
    // The filter works on the loaded list after a single looper pass, without waiting for the
    // backend, and leaves one of the two transactions.
    a.findViewById(R.id.txtDebit).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    RecyclerView rv = a.findViewById(R.id.recyclerViewWalletTransaction);
    assertEquals(1, rv.getAdapter().getItemCount());
    layout(a.getWindow().getDecorView());
    // texts reads only attached, visible TextViews, so the window is laid out first; all row texts
    // are printed on failure.
    assertTrue(texts(rv), texts(rv).contains("Canteen lunch"));
  }

  @Test
  public void applyInTheFilterSheetClosesIt() throws Exception {
    WalletTransactionListingActivity a = openWallet();
    BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(a.findViewById(R.id.bottomSheet));
    // The bottom sheet animates, so each click is followed by 1200 ms of looper time before its
    // state is read.
    click(a, R.id.imgFilter);
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
    click(a, R.id.txtBottomSheetApply);
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
  }

  @Test
  public void adminAddsMoneyToAStudentsWallet() throws Exception {
    WalletTransactionListingActivity wallet = openWallet();
    wallet.findViewById(R.id.fabAddMoney).performClick();
    Intent next = shadowOf(wallet).getNextStartedActivity();
    AddWalletMoneyActivity a = Robolectric.buildActivity(AddWalletMoneyActivity.class, next).setup().get();
    // Mode index 0 is the first entry of the mode list; the row is waited for first, and the toast
    // is read once the form closes.
    addMoney(a, 0, "Term top-up", "500");
    waitFor("the money to be stored", () -> Backend.table("wallet_transactions").contains("Term top-up"));
    waitFor("the screen to close", a::isFinishing);
    assertEquals("Money added to the wallet", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void anAmountOfOnlyAPointShowsTheCodesMessage() throws Exception {
    WalletTransactionListingActivity wallet = openWallet();
    wallet.findViewById(R.id.fabAddMoney).performClick();
    AddWalletMoneyActivity a = Robolectric.buildActivity(AddWalletMoneyActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
    // A lone point gets past the earlier checks but is refused with this toast, and the form must
    // stay open.
    addMoney(a, 0, "Term top-up", ".");
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals("Payment amount should be greater than 0", ShadowToast.getTextOfLatestToast());
    assertFalse(a.isFinishing());
  }

  @Test
  public void anOnlineCreditAddedFromAStudentsProfileReadsOnline() throws Exception {
    DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, adminSignInIntent()).setup().get();
    SearchUserProfileActivity search = Robolectric.buildActivity(SearchUserProfileActivity.class, openTile(dashboard, "User Profile")).setup().get();
    ((EditText) search.findViewById(R.id.edtSearch)).setText("Sam");
    RecyclerView found = search.findViewById(R.id.rvSearchResult);
    waitFor("the student", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
    layout(found);
    click(found.getChildAt(0));
    UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    // The profile loads asynchronously, and its GR number is the sign that it has arrived.
    waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.txtGrNumber)).length() > 0);
    click(profile, R.id.cardViewWalletTransaction);
    ActivityController<WalletTransactionListingActivity> wallet = Robolectric.buildActivity(WalletTransactionListingActivity.class,
        shadowOf(profile).getNextStartedActivity()).setup();
    click(wallet.get(), R.id.fabAddMoney);
    AddWalletMoneyActivity a = Robolectric.buildActivity(AddWalletMoneyActivity.class, shadowOf(wallet.get()).getNextStartedActivity()).setup().get();
    addMoney(a, 2, "Online top-up", "300"); // Cash, Cheque, Online
    waitFor("the screen to close", a::isFinishing);
    // Pausing and resuming the wallet screen is what is expected to fetch the history again with
    // the new credit.
    wallet.pause().resume();
    RecyclerView history = wallet.get().findViewById(R.id.recyclerViewWalletTransaction);
    // The layout runs on every check, because texts sees only attached child views and the
    // reloaded rows arrive later.
    waitFor("the credit in the history", () -> {
      layout(history);
      return texts(history).startsWith("Online top-up|");
    });
    // Row texts are joined with "|": the title, one field left unchecked, the amount "INR 300",
    // then the mode label "Online".
    assertTrue(texts(history), texts(history).matches("Online top-up\\|[^|]*\\|INR 300\\|Online\\|.*"));
  }

  @Test
  public void collectFeesOpensTheFeePageOfTheSignedInMember() throws Exception {
    signIn("1", "101", "1", 1);
    TakeFeesActivity a = Robolectric.buildActivity(TakeFeesActivity.class).setup().get();
    String url = shadowOf((WebView) a.findViewById(R.id.webViewTakeFees)).getLastLoadedUrl();
    // institute_id 1, user_id 1 and year_id 1 are the values signIn stored for the admin.
    assertTrue(url, url.startsWith("https://school.example/wv/feemanager/payment?institute_id=1&user_id=1&year_id=1"));
  }

  @Test
  public void feeHistoryOpensTheStudentsHistoryPage() throws Exception {
    signIn("4", "104", "4", 0);
    // A parent (member 4) with student 103 chosen, committed like signIn's values before the
    // screen is built; the URL must end with that student.
    PrefsHelper.put("student_i_id", "103");
    PrefsHelper.commit();
    ViewFeesHistoryActivity a = Robolectric.buildActivity(ViewFeesHistoryActivity.class).setup().get();
    String url = shadowOf((WebView) a.findViewById(R.id.webViewFeesHistory)).getLastLoadedUrl();
    assertTrue(url, url.startsWith("https://school.example/wv/feemanager/parentfeehistory?institute_id=1&user_id=4"));
    assertTrue(url, url.endsWith("&student_id=103"));
  }

  @Test
  public void canteenMenuOfAPickedDayAndItsFoodList() throws Exception {
    signIn("1", "101", "1", 1);
    CanteenMenuViewActivity a = Robolectric.buildActivity(CanteenMenuViewActivity.class).setup().get();
    waitFor("the canteens", () -> ((android.widget.TextView) a.findViewById(R.id.spCanteenName)).getText().length() > 0);
    // Month 11 is December, so the picked day is 2026-12-15, the date the food list receives
    // below.
    pickDate(a.findViewById(R.id.spDate), 2026, 11, 15);
    RecyclerView slots = a.findViewById(R.id.rvFoodTimeSlotList);
    waitFor("the menu of the day", () -> {
      layout(slots);
      return texts(slots).contains("Rajma Rice");
    });
    assertTrue(texts(slots), texts(slots).contains("Lunch"));
    // Veg Thali is expected absent from the slots of the 15th.
    assertFalse(texts(slots), texts(slots).contains("Veg Thali"));

    shadowOf(a).clickMenuItem(R.id.action_list);
    Intent next = shadowOf(a).getNextStartedActivity();
    // The food list receives the picked day as a year-month-day string extra.
    assertEquals("2026-12-15", next.getStringExtra("SELECTED_DATE"));
    CanteenFoodListActivity list = Robolectric.buildActivity(CanteenFoodListActivity.class, next).setup().get();
    RecyclerView foods = list.findViewById(R.id.rvFoodNameList);
    waitFor("the food list", () -> {
      layout(foods);
      return texts(foods).contains("Rajma Rice");
    });
  }

  /** Fills the add-money form (the mode by its place in the list, today's date, the first collection centre) and submits it. */
  private static void addMoney(AddWalletMoneyActivity a, int mode, String description, String amount) throws Exception {
    // Rows of these pick lists carry txtItemName instead of pick's default txtBankName.
    pick(a, R.id.cardType, R.id.recyclerViewPaymentType, mode, R.id.txtItemName);
    a.findViewById(R.id.txtPaymentDate).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // The date dialog is accepted as it opens, keeping today's date; confirm can press its button
    // because DatePickerDialog is a framework AlertDialog.
    confirm(DialogInterface.BUTTON_POSITIVE);
    ((EditText) a.findViewById(R.id.etDescription)).setText(description);
    ((EditText) a.findViewById(R.id.etAmount)).setText(amount);
    pick(a, R.id.cardTypeCollectionCenter, R.id.recyclerViewCollectionCenter, 0, R.id.txtItemName);
    // This only submits the form; each caller waits for the result or checks the toast itself.
    a.findViewById(R.id.btnSubmitPayment).performClick();
  }
}
