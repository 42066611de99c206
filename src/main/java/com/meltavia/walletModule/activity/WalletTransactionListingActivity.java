/*
 * Shows one user's wallet: a list of transactions with credit and debit filtering, plus current,
 * credited and debited totals. onCreate binds the views and reads the userId and studentName
 * extras. Every onResume then requests the transaction list for that user and the session's
 * institute, year, role and subrole. A successful response refills allTransactions and
 * filteredTransactions and updates the three totals. Filtering happens only on the device: a tab
 * or the apply button rebuilds filteredTransactions from allTransactions and flips the bottom
 * sheet. The two floating buttons open AddWalletMoneyActivity in add or deduct mode for the same
 * user.
 */
package com.meltavia.walletModule.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppConstants;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.WalletTransactionList;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.walletModule.adapter.CustomWalletTransactionAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletTransactionListingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.nestedInclude)
    NestedScrollView nestedInclude;
    @BindView(R.id.txtCurrentWallet)
    TextView txtCurrentWallet;
    @BindView(R.id.txtCreditWallet)
    TextView txtCreditWallet;
    @BindView(R.id.txtDebitWallet)
    TextView txtDebitWallet;
    @BindView(R.id.linearRecyclerViewContainer)
    LinearLayout linearRecyclerViewContainer;
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.txtBottomSheetTitle)
    TextView txtBottomSheetTitle;
    @BindView(R.id.txtBottomSheetApply)
    TextView txtBottomSheetApply;
    @BindView(R.id.txtAll)
    TextView txtAll;
    @BindView(R.id.viewAll)
    View viewAll;
    @BindView(R.id.txtCredit)
    TextView txtCredit;
    @BindView(R.id.viewCredit)
    View viewCredit;
    @BindView(R.id.txtDebit)
    TextView txtDebit;
    @BindView(R.id.viewDebit)
    View viewDebit;
    @BindView(R.id.bottomSheet)
    CardView bottomSheet;
    @BindView(R.id.recyclerViewWalletTransaction)
    RecyclerView recyclerViewWalletTransaction;
    @BindView(R.id.txtNoDataFound)
    TextView txtNoDataFound;
    @BindView(R.id.fabAddMoney)
    FloatingActionButton fabAddMoney;
    @BindView(R.id.fabDeductMoney)
    FloatingActionButton fabDeductMoney;
    @BindView(R.id.famCalender)
    FloatingActionMenu famCalender;
    @BindView(R.id.viewBlur)
    View viewBlur;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    /**
     * Controls the filter sheet; set up in initViews, so it must not be used before onCreate has
     * run.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Full result of the last successful load. Filters always read from this list and never change
     * it.
     */
    ArrayList<WalletTransactionList.DataBean> allTransactions = new ArrayList<>();
    /**
     * The same instance the adapter holds, so it is only cleared and refilled in place, followed
     * by notifyDataSetChanged; assigning a new list here would leave the adapter showing the old
     * one.
     */
    ArrayList<WalletTransactionList.DataBean> filteredTransactions = new ArrayList<>();
    private CustomWalletTransactionAdapter adapter;
    private int filterType = 0;//0 -> all , 1 -> credit , 2-> debit
    /**
     * Stays 0 when the extra is absent; sent to the API as text and passed on to
     * AddWalletMoneyActivity.
     */
    private int userId;
    private String studentName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transaction_listing);
        // Binding must happen before initViews, which uses the bound fields straight away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.walletTransaction));
        }
        // Extras are read only when present, so the defaults (0 and an empty name) stay otherwise.
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getIntExtra("userId", 0);
        }
        if (getIntent().hasExtra("studentName")) {
            studentName = getIntent().getStringExtra("studentName");
        }
        // The adapter is given filteredTransactions, so the list on screen is always the filtered
        // view, never allTransactions directly.
        adapter = new CustomWalletTransactionAdapter(context, filteredTransactions);
        recyclerViewWalletTransaction.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewWalletTransaction.setAdapter(adapter);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
        // A peek height of 0 together with the collapsed state hides the sheet completely until
        // imgFilter expands it.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // Forces the sheet to re-measure and redraw on every state change.
                bottomSheet.requestLayout();
                bottomSheet.invalidate();
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // The blur is removed only at full collapse; while the sheet is moving it
                    // stays visible.
                    findViewById(R.id.viewBlur).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The blur's alpha follows slideOffset, which runs from 0 (collapsed) to 1
                // (expanded); halfway open gives alpha 0.5.
                findViewById(R.id.viewBlur).setVisibility(View.VISIBLE);
                findViewById(R.id.viewBlur).setAlpha(slideOffset);
            }
        });
        txtDebit.setOnClickListener(this);
        txtCredit.setOnClickListener(this);
        txtAll.setOnClickListener(this);
        imgFilter.setOnClickListener(this);
        txtBottomSheetApply.setOnClickListener(this);
        fabAddMoney.setOnClickListener(this);
        fabDeductMoney.setOnClickListener(this);

        // add/deduct money menu is hidden when the current institute gives no wallet access
        if (new DatabaseUtils().getCurrentInstitute().getWalletAccess() == 0) {
            famCalender.setVisibility(View.GONE);
        } else {
            famCalender.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads each time the screen comes back into view, including the return from
     * AddWalletMoneyActivity, so new entries and totals appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTransactions();
    }

    private void loadTransactions() {
        // With no network the screen closes at once instead of showing stale or empty data.
        if (!UiUtils.isNetworkAvailable(context)) {
            finish();
            return;
        }
        showProgress();
        // userId is turned into text by concatenation; a missing extra is sent as "0".
        Call<WalletTransactionList> call = ApiHelper.getApiInterface().getWalletTransactionList(AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getSelectedYearId(),
                AppUtils.SessionPrefs.getRole(),
                userId + "",
                AppUtils.SessionPrefs.getSubrole());
        call.enqueue(new Callback<WalletTransactionList>() {

            @Override
            public void onResponse(Call<WalletTransactionList> call, Response<WalletTransactionList> response) {
                // The progress indicator is hidden first, so it goes away on every response,
                // including one with no body.
                hideProgress();
                // Retrofit gives a null body for unsuccessful HTTP responses; in that case lists
                // and totals keep their previous content.
                if (response.body() == null)
                    return;
                WalletTransactionList data = response.body();

                // Only status 0 updates the screen; any other status leaves lists, totals and
                // visibility as they were.
                if (data.getStatus() == 0) {
                    if (data.getData().size() > 0) {
                        // Both lists are cleared before refilling, so a reload replaces the data
                        // rather than appending duplicates.
                        allTransactions.clear();
                        filteredTransactions.clear();
                        allTransactions.addAll(data.getData());
                        filteredTransactions.addAll(data.getData());
                        recyclerViewWalletTransaction.setVisibility(View.VISIBLE);
                        txtNoDataFound.setVisibility(View.GONE);

                    } else {
                        allTransactions.clear();
                        recyclerViewWalletTransaction.setVisibility(View.GONE);
                        txtNoDataFound.setVisibility(View.VISIBLE);
                    }
                    // The totals are refreshed whenever status is 0, even when the transaction
                    // list is empty.
                    showWalletInfo(data.getWallet_info());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<WalletTransactionList> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }


    @SuppressLint("DefaultLocale")
    private void showWalletInfo(WalletTransactionList.WalletInfoBean walletInfo) {
        // Each line is the currency, a space, then the amount; currency "INR" with amount 500
        // shows "INR 500".
        txtCurrentWallet.setText(String.format("%s %s", walletInfo.getCurrency(), walletInfo.getCurrent_wallet_amount()));
        txtCreditWallet.setText(String.format("%s %s", walletInfo.getCurrency(), walletInfo.getTotal_credited_amount()));
        txtDebitWallet.setText(String.format("%s %s", walletInfo.getCurrency(), walletInfo.getTotal_debited_amount()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home closes the screen, and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabAddMoney:
                // Both buttons send the same user and name; only the "type" extra differs, ADD
                // here and DEDUCT below.
                Intent intent = new Intent(activity, AddWalletMoneyActivity.class);
                intent.putExtra("type", AppConstants.PaymentOptions.PaymentType.ADD);
                intent.putExtra("userId", userId);
                intent.putExtra("studentName", studentName);
                startActivity(intent);
                break;
            case R.id.fabDeductMoney:
                intent = new Intent(activity, AddWalletMoneyActivity.class);
                intent.putExtra("type", AppConstants.PaymentOptions.PaymentType.DEDUCT);
                intent.putExtra("studentName", studentName);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.imgFilter:
                // The filter icon only opens or closes the sheet; the list is not filtered until a
                // tab or apply is pressed.
                toggleFilterSheet();
                break;
            case R.id.txtBottomSheetApply:
                // Re-runs the current filterType, which also flips the sheet, closing it when it
                // is open.
                applyFilter();
                break;
            case R.id.txtDebit:
                // Each tab sets filterType, highlights itself in primary blue with its underline
                // visible, and dims the other two tabs to black at 0.54 alpha with hidden
                // underlines. The filter is then applied at once.
                filterType = 2;
                txtDebit.setTextColor(ContextCompat.getColor(context, R.color.primaryBlue));
                txtDebit.setAlpha(1f);
                viewDebit.setVisibility(View.VISIBLE);
                txtCredit.setTextColor(Color.parseColor("#000000"));
                txtCredit.setAlpha(0.54f);
                viewCredit.setVisibility(View.INVISIBLE);
                txtAll.setTextColor(Color.parseColor("#000000"));
                txtAll.setAlpha(0.54f);
                viewAll.setVisibility(View.INVISIBLE);
                applyFilter();
                break;
            case R.id.txtCredit:
                filterType = 1;
                txtCredit.setTextColor(ContextCompat.getColor(context, R.color.primaryBlue));
                txtCredit.setAlpha(1f);
                viewCredit.setVisibility(View.VISIBLE);
                txtDebit.setTextColor(Color.parseColor("#000000"));
                txtDebit.setAlpha(0.54f);
                viewDebit.setVisibility(View.INVISIBLE);
                txtAll.setTextColor(Color.parseColor("#000000"));
                txtAll.setAlpha(0.54f);
                viewAll.setVisibility(View.INVISIBLE);
                applyFilter();
                break;
            case R.id.txtAll:
                filterType = 0;
                txtAll.setTextColor(ContextCompat.getColor(context, R.color.primaryBlue));
                txtAll.setAlpha(1f);
                viewAll.setVisibility(View.VISIBLE);
                txtCredit.setTextColor(Color.parseColor("#000000"));
                txtCredit.setAlpha(0.54f);
                viewCredit.setVisibility(View.INVISIBLE);
                txtDebit.setTextColor(Color.parseColor("#000000"));
                txtDebit.setAlpha(0.54f);
                viewDebit.setVisibility(View.INVISIBLE);
                applyFilter();
                break;
            default:
                break;
        }
    }


    private void toggleFilterSheet() {
        // Clicks already arrive on the UI thread, so runOnUiThread runs the toggle immediately
        // rather than posting it.
        runOnUiThread(this::toggleBottomSheet);
    }

    private void toggleBottomSheet() {
        // Any state other than collapsed, including expanded, dragging or settling, leads to a
        // collapse.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            // Re-measures the sheet just before expanding so it opens at its current content size.
            bottomSheet.requestLayout();
            bottomSheet.invalidate();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Rebuilds the visible list from allTransactions. For example, entries typed "credit", "Debit"
     * and "CREDIT" give two entries when filterType is 1, because names are compared ignoring
     * case.
     */
    private void applyFilter() {
        filteredTransactions.clear();
        if (filterType == 0) {
            filteredTransactions.addAll(allTransactions);
        } else if (filterType == 1) {
            for (int i = 0; i < allTransactions.size(); i++) {
                if (allTransactions.get(i).getType_name().equalsIgnoreCase("credit"))
                    filteredTransactions.add(allTransactions.get(i));
            }
        } else {
            // Any filterType other than 0 or 1 reaches this branch; in practice only 2 is set.
            for (int i = 0; i < allTransactions.size(); i++) {
                if (allTransactions.get(i).getType_name().equalsIgnoreCase("debit"))
                    filteredTransactions.add(allTransactions.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        // Every filter change ends by flipping the sheet, so calling this while the sheet is
        // collapsed would open it.
        toggleFilterSheet();
    }
}
