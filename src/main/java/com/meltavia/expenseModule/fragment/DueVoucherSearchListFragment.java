/*
 * Lists due expense vouchers fetched page by page from the server, with search, pull-to-refresh,
 * delete and pay actions. Each reload path (creation, resume, swipe, activity results, a listener
 * handed to ExpenseVoucherListActivity, a search) sets pageNumber to 0 and requestType to 1 and
 * then calls loadVouchers, which replaces voucherRows. Scrolling to the end calls loadNextPage,
 * which raises pageNumber, sets requestType to 2 and appends the answer. isLoading and hasMoreData
 * gate paging, and each answer is handled with the mode and page it was requested with. The
 * payment and add screens are started for a result, and a RESULT_OK answer reloads the first page.
 */
package com.meltavia.expenseModule.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavia.Utils.AppUtils;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.expenseModule.activity.AddDueExpenseVoucherActivity;
import com.meltavia.expenseModule.activity.AddExpenseVoucherFromDueListActivity;
import com.meltavia.expenseModule.activity.ExpenseVoucherListActivity;
import com.meltavia.expenseModule.adapter.CustomDueVoucherListAdapter;
import com.meltavia.fragment.BaseFragment;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.ExpenseAllDueVoucherListModel;
import com.meltavia.model.ExpenseAllVoucherListModel;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DueVoucherSearchListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        SearchableFragment {

    @BindView(R.id.rvExpenseDueVoucherList)
    RecyclerView rvExpenseDueVoucherList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txtNoDataFound)
    TextView txtNoDataFound;
    @BindView(R.id.fabExpenseAddDueVoucher)
    FloatingActionButton fabExpenseAddDueVoucher;
    @BindView(R.id.txtExpenseTotalVoucherCount)
    TextView txtExpenseTotalVoucherCount;
    @BindView(R.id.txtExpenseTotalAmount)
    TextView txtExpenseTotalAmount;
    Unbinder rootUnbinder;
    /**
     * A separate unbinder from the bind in initViews; rootUnbinder comes from a second bind at the
     * end of onCreateView, and onDestroyView releases both.
     */
    Unbinder bindingsUnbinder;
    /**
     * Last applied search text, sent with every page request; an empty string means no filter.
     */
    private String searchQuery = "";
    /**
     * 1 replaces voucherRows with the answer and 2 appends to it; loadVouchers copies the value
     * when the request is made.
     */
    private int requestType = 2;
    private LinearLayoutManager layoutManager;
    private CustomDueVoucherListAdapter voucherAdapter;
    /**
     * True from the start of a request until its answer or failure, and it blocks loadNextPage so
     * a scroll cannot queue a second page. It stays unchanged when loadVouchers returns early
     * because the device is offline.
     */
    private boolean isLoading = false;
    /**
     * Zero-based page index, sent to the server as a string.
     */
    private int pageNumber = 0;
    private int offsetCounter = 0;
    /**
     * Cleared when a page comes back empty and set again when one has rows; loadNextPage requests
     * nothing while it is false.
     */
    private boolean hasMoreData = true;
    ExpenseVoucherListActivity.VoucherListener voucherChangeListener;
    /**
     * Id of the row last chosen for payment or deletion; deleteVoucher sends this value and does
     * not read the id from its row argument.
     */
    private String selectedVoucherId = "";
    private boolean isFirstPage = true;
    private int firstVisiblePosition = 0;
    /**
     * Rows handed to the adapter in initViews; they are changed in place and each change is
     * followed by a notify call.
     */
    private ArrayList<ExpenseAllDueVoucherListModel.RowsBean> voucherRows = new ArrayList<>();
    private ArrayList<ExpenseAllDueVoucherListModel> voucherModels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_due_voucher_search_list, container, false);
        // initViews binds the views, so it must run before loadVouchers, which reads
        // swipeRefreshLayout.
        initViews(view);
        offsetCounter = 0;
        isFirstPage = true;
        pageNumber = 0;
        requestType = 1;
        // onResume also runs after creation and makes its own page-0 load, so the first display
        // sends two identical requests.
        loadVouchers();

        // Registers through a static setter on ExpenseVoucherListActivity; the callback ignores
        // the model and reloads the first page.
        ExpenseVoucherListActivity.setVoucherListener(new ExpenseVoucherListActivity.VoucherListener() {
            @Override
            public void onVouchersLoaded(ExpenseAllVoucherListModel model) {
                offsetCounter = 0;
                isFirstPage = true;
                pageNumber = 0;
                requestType = 1;
                loadVouchers();
            }


        });



        voucherChangeListener=new ExpenseVoucherListActivity.VoucherListener() {
            @Override
            public void onVouchersLoaded(ExpenseAllVoucherListModel model) {
                offsetCounter = 0;
                isFirstPage = true;
                pageNumber = 0;
                requestType = 1;
                loadVouchers();
            }
        };

        // Binds the same view a second time and yields a second unbinder; the new binding sets its
        // own FAB click listener, which replaces the one set by the first.
        rootUnbinder = ButterKnife.bind(this, view);

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        offsetCounter = 0;
        isFirstPage = true;
        pageNumber = 0;
        requestType = 1;
        loadVouchers();
    }

    private void initViews(View view) {
        bindingsUnbinder = ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(context);
        // Both adapter callbacks store the row's id in selectedVoucherId: one opens the payment
        // screen and the other deletes the row.
        voucherAdapter = new CustomDueVoucherListAdapter(
                getContext() ,
                voucherRows,
                new CustomDueVoucherListAdapter.DueVoucherActionListener() {
                    @Override
                    public void onPaymentRequested(ExpenseAllDueVoucherListModel.RowsBean row) {
                        // Copies each row field into an extra for the payment screen; request code
                        // 105 makes onActivityResult reload the first page on RESULT_OK.
                        Intent intent = new Intent(activity, AddExpenseVoucherFromDueListActivity.class);
                        selectedVoucherId = row.getId();
                        intent.putExtra("due_amount",  row.getDue_amount());
                        // Uses the same key as the line above, so this String form replaces the
                        // earlier value and is the one the started activity reads.
                        intent.putExtra("due_amount",  ""+row.getDue_amount());
                        intent.putExtra("id",  row.getId());
                        intent.putExtra("vendor",  row.getVendor());
                        intent.putExtra("companyName",  row.getCompany());
                        intent.putExtra("category",  row.getCategory());
                        intent.putExtra("subCategory",  row.getSubcategory());
                        intent.putExtra("title",  row.getTitle());
                        intent.putExtra("description",  row.getDescription());
                        intent.putExtra("amount",  row.getAmount());
                        intent.putExtra("date",  row.getDate());
                        intent.putExtra("paymentMode",  row.getPayment_mode());
                        intent.putExtra("cheque_date",  row.getCheque_date());
                        intent.putExtra("cheque_no",  row.getCheque_no());
                        intent.putExtra("account",  row.getAccount());
                        intent.putExtra("vendor_id",  row.getVendor_id());
                        intent.putExtra("category_id",  row.getCategory_id());
                        intent.putExtra("subcategory_id",  row.getSubcategory_id());
                        // center_id is sent as a String, unlike the other id extras, which are put
                        // as returned by their getters.
                        intent.putExtra("center_id",  String.valueOf(row.getCenter_id()));
                        intent.putExtra("account_id",  row.getAccount_id());
                        intent.putExtra("company_id",  row.getCompany_id());
                        intent.putExtra("institute_id",  row.getInstitute_id());
                        intent.putExtra("institute",  row.getInstitute());


                        startActivityForResult(intent, 105);
                    }

                    @Override
                    public void onDeleteRequested(ExpenseAllDueVoucherListModel.RowsBean row, int position) {
                        // This check only chooses between the toast and the call; deleteVoucher
                        // checks again and returns without a message if the device is offline.
                        if (UiUtils.isNetworkAvailable((Context) activity)) {
                            selectedVoucherId = row.getId();
                            deleteVoucher(row, position);
                        } else {
                            Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        rvExpenseDueVoucherList.setLayoutManager(layoutManager);
        rvExpenseDueVoucherList.setAdapter(voucherAdapter);
        setupScrollListener();
        // Pull-to-refresh resets to page 0 in replace mode; the spinner stays on until
        // loadVouchers or its callback stops it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offsetCounter = 0;
                isFirstPage = true;
                pageNumber = 0;
                requestType = 1;
                loadVouchers();
            }
        });





    }



    private void setupScrollListener() {
        rvExpenseDueVoucherList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager layoutManager = DueVoucherSearchListFragment.this.layoutManager;
                // getChildCount is the number of item views currently laid out, not a position;
                // adding the first visible position gives the index just past the last visible
                // item.
                int lastItemVisible = layoutManager.getChildCount();
                int totalItems = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Example: with 20 items, first visible 14 and 6 laid out, 20 >= 20 holds and the
                // next page is requested. An empty list reports -1 as its first position and is
                // skipped. This can fire on many scroll events at the end, and loadNextPage's
                // isLoading guard absorbs the repeats.
                if (lastItemVisible + firstVisibleItem >= totalItems && firstVisibleItem >= 0) {
                    loadNextPage();
                }
                firstVisiblePosition = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


    }


    private void deleteVoucher(final ExpenseAllDueVoucherListModel.RowsBean row, final int position) {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        // Sends selectedVoucherId with the session's institute user and institute ids; the caller
        // sets selectedVoucherId just before calling.
        Call<GenericAPIResponse> listCall = ApiHelper.getApiInterface()
                .getRemoveExpenseDueVouchersList(selectedVoucherId, AppUtils.SessionPrefs.getInstituteUserId(), AppUtils.SessionPrefs.getInstituteId());
        listCall.enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                if (response == null) {
                    return;
                }

                // Retrofit gives a null body for non-2xx answers; such an answer is dropped
                // without a message and the row stays listed.
                GenericAPIResponse result = response.body();
                if (result == null) {
                    return;
                }

                // Status 0 means success. The removal looks up the row's current position, since
                // the list may have shifted in between.
                if (result.getStatus() == 0) {
                    int index = voucherRows.indexOf(row);
                    if (index >= 0) {
                        voucherRows.remove(index);
                        // notifyItemRemoved animates the removal, and the range change rebinds the
                        // rows that moved up one place.
                        voucherAdapter.notifyItemRemoved(index);
                        voucherAdapter.notifyItemRangeChanged(index, voucherRows.size());
                    }
                } else {
                    AppUtils.showMessage(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                // A network failure goes to the shared error handler, and the row stays in the
                // list.
                AppUtils.handleError(t);
            }
        });
    }

    private void loadNextPage() {
        if (!isLoading) {
            // While offline, each call shows the long toast again, so repeated scroll events can
            // show it repeatedly.
            if (NetworkUtils.isConnected(getActivity())) {
                if (hasMoreData) {
                    // The page number advances before the request and is restored if the
                    // request fails.
                    pageNumber++;
                    requestType = 2;
                    loadVouchers();
                }
            } else {
                Toast.makeText(getActivity(), R.string.msg_no_internet, Toast.LENGTH_LONG).show();
            }

        }
    }

    private void loadVouchers() {
        // When offline, isLoading is not touched and a pull-to-refresh spinner is stopped.
        if (!UiUtils.isNetworkAvailable(context)) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Set before the request is queued, so scroll events during the request cannot start
        // another page.
        isLoading = true;
        if (!swipeRefreshLayout.isRefreshing()) {
            // The swipe spinner already shows activity, so the progress view is used only when no
            // swipe started this load.
            showProgress();
        }
        // The search text and the session's role and subrole are sent with every page, so each
        // page is filtered the same way.
        Call<ExpenseAllDueVoucherListModel> dueVoucherListCall = ApiHelper.getApiInterface()
                .getExpenseAllDueVouchersList(AppUtils.SessionPrefs.getInstituteId(),
                        AppUtils.SessionPrefs.getUserId(),
                        String.valueOf(pageNumber),
                        searchQuery,
                        AppUtils.SessionPrefs.getInstituteUserId(),
                        AppUtils.SessionPrefs.getRole(),
                        AppUtils.SessionPrefs.getSubrole());

        // Each answer is handled in the mode of its own request: two page-0 loads may be in flight
        // while a scroll asks for the next page.
        final int requestMode = requestType;
        final int requestedPage = pageNumber;
        dueVoucherListCall.enqueue(new Callback<ExpenseAllDueVoucherListModel>() {
            @Override
            public void onResponse(Call<ExpenseAllDueVoucherListModel> call, Response<ExpenseAllDueVoucherListModel> response) {
                isLoading = false;
                // After onDestroyView the unbinders have nulled the bound views, so a late answer
                // stops here after clearing isLoading.
                if (swipeRefreshLayout == null) {
                    return;
                }
                if (response == null) {
                    return;
                }

                ExpenseAllDueVoucherListModel allVoucherListModel = response.body();
                // A null body, as Retrofit gives for non-2xx answers, keeps no page and stops both
                // indicators.
                if (allVoucherListModel == null) {
                    // The page is restored only if no reset moved pageNumber in the meantime: a
                    // request for page 3 that fails after a refresh set pageNumber to 0 leaves it
                    // at 0 and not at -1.
                    if (requestMode == 2 && pageNumber == requestedPage) {
                        pageNumber--;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    hideProgress();
                    return;
                }

                if (allVoucherListModel.getStatus() == 0) {
                    // The totals and the add permission are refreshed from every successful
                    // answer, whether first page or later.
                    txtExpenseTotalAmount.setText(""+allVoucherListModel.getTotal_amount());
                    txtExpenseTotalVoucherCount.setText(""+allVoucherListModel.getTotal_results());
                    // A can_add_expense flag of 0 hides the add button, and any other value shows
                    // it.
                    if (allVoucherListModel.getFlags().getCan_add_expense() == 0) {
                        fabExpenseAddDueVoucher.setVisibility(View.GONE);
                    } else {
                        fabExpenseAddDueVoucher.setVisibility(View.VISIBLE);
                    }

                    if (allVoucherListModel.getRows().size() > 0) {
                        hasMoreData = true;
                        // Replace mode clears only when the answer has rows, so an empty first
                        // page keeps the old rows in voucherRows while the list is hidden.
                        if (requestMode == 1) {
                            voucherRows.clear();
                            txtNoDataFound.setVisibility(View.GONE);
                            rvExpenseDueVoucherList.setVisibility(View.VISIBLE);
                        }
                        // In append mode the page is added after the rows already loaded.
                        voucherRows.addAll(allVoucherListModel.getRows());
                        voucherAdapter.notifyDataSetChanged();
                    } else {

                        // An empty page stops paging until a later answer has rows; in append mode
                        // the list stays as it was.
                        hasMoreData = false;
                        if (requestMode == 1) {
                            txtNoDataFound.setVisibility(View.VISIBLE);
                            rvExpenseDueVoucherList.setVisibility(View.GONE);
                        }
                    }

                    // Stops whichever indicator loadVouchers started for this load.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        hideProgress();
                    }
                } else {
                    // A non-zero status hides the list only for a first-page load; a failed later
                    // page leaves the rows already loaded on screen.
                    if (requestMode == 1) {
                        rvExpenseDueVoucherList.setVisibility(View.GONE);
                        txtNoDataFound.setVisibility(View.VISIBLE);
                    }
                    if (requestMode == 2 && pageNumber == requestedPage) {
                        pageNumber--;
                    }
                    AppUtils.showMessage(allVoucherListModel.getMsg());
                    swipeRefreshLayout.setRefreshing(false);
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ExpenseAllDueVoucherListModel> call, Throwable t) {
                // These steps run before the null check, so the error is reported and paging is
                // unlocked even after the view is gone.
                AppUtils.handleError(t);
                isLoading = false;
                if (requestMode == 2 && pageNumber == requestedPage) {
                    pageNumber--;
                }
                if (swipeRefreshLayout == null) {
                    return;
                }
                // In either mode a failure shows the list and hides the no-data text, so rows from
                // earlier loads stay visible.
                txtNoDataFound.setVisibility(View.GONE);
                rvExpenseDueVoucherList.setVisibility(View.VISIBLE);

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    hideProgress();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each unbinder nulls the bound fields and clears the FAB listener set by its own binding;
        // each binding may be unbound only once.
        bindingsUnbinder.unbind();
        rootUnbinder.unbind();
    }


    @OnClick(R.id.fabExpenseAddDueVoucher)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fabExpenseAddDueVoucher) {
            // Passes FRAGMENT_ID 1 to the add screen; with request code 1001, a RESULT_OK answer
            // reloads the first page.
            Intent intent = new Intent(activity, AddDueExpenseVoucherActivity.class);
            intent.putExtra("FRAGMENT_ID", 1);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload page 0 in replace mode.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            offsetCounter = 0;
            isFirstPage = true;
            pageNumber = 0;
            requestType = 1;
            loadVouchers();
        }
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            offsetCounter = 0;
            isFirstPage = true;
            pageNumber = 0;
            requestType = 1;
            loadVouchers();
        }
    }

    /**
     * Performs the same reset as the swipe listener in initViews; that anonymous listener, not
     * this method, is the one set on swipeRefreshLayout in the code here.
     */
    @Override
    public void onRefresh() {
        offsetCounter = 0;
        isFirstPage = true;
        pageNumber = 0;
        requestType = 1;
        loadVouchers();
    }

    @Override
    public void filter(String searchText) {
        // A query of 1 or 2 characters is neither stored nor sent, so paging keeps the last
        // applied query. searchText must not be null.
        if (searchText.length() >= 3) {
            this.searchQuery = searchText;
            requestType = 1;
            pageNumber = 0;
            loadVouchers();
        }

        // An empty query clears the filter and reloads page 0 without any search text.
        if (searchText.length() == 0) {
            this.searchQuery = searchText;
            requestType = 1;
            pageNumber = 0;
            loadVouchers();
        }
    }
}
