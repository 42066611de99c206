/*
 * Shows a paged, searchable list of expense vouchers from the server, with pull-to-refresh,
 * loading more on scroll, and add, edit and delete actions. Every load goes through fetchVouchers.
 * It sends the current pageNumber and searchText, and its callback either replaces the list
 * (loadType 1, page 0) or appends to it (loadType 2). Creating the view, resuming, the activity's
 * voucher listener, search text, a return from the add screen, an OK return from the edit screen
 * and a successful delete each reset paging to page 0 and reload. Scrolling to the end advances
 * pageNumber. The view fields become null after onDestroyView, so network callbacks check
 * swipeRefreshLayout before touching the UI.
 */
package com.meltavia.expenseModule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.meltavia.common.utils.UiUtils;
import com.meltavia.expenseModule.activity.AddExpenseVoucherActivity;
import com.meltavia.expenseModule.activity.ExpenseVoucherListActivity;
import com.meltavia.expenseModule.activity.ExpenseVoucherListActivity.VoucherListener;
import com.meltavia.expenseModule.adapter.CustomExpenseVoucherListAdapter;
import com.meltavia.fragment.BaseFragment;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.ExpenseAllVoucherListModel;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both SwipeRefreshLayout.OnRefreshListener and SearchableFragment, but the swipe
 * layout is given a separate anonymous listener in setupViews. filter is the SearchableFragment
 * entry point for search text.
 */
public class ExpenseVoucherSearchListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchableFragment {

    @BindView(R.id.txtNoDataFound)
    TextView txtNoDataFound;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Binding made in setupViews. A second binding of the same view is kept in rootUnbinder, and
     * onDestroyView releases both.
     */
    Unbinder viewUnbinder;
    @BindView(R.id.rvExpenseVoucherList)
    RecyclerView rvExpenseVoucherList;
    @BindView(R.id.fabExpenseAddVoucher)
    FloatingActionButton fabExpenseAddVoucher;
    @BindView(R.id.txtExpenseTotalVoucherCount)
    TextView txtExpenseTotalVoucherCount;

    @BindView(R.id.txtExpenseTotalAmount)
    TextView txtExpenseTotalAmount;
    /**
     * Permission flags from the latest successful response. The adapter is handed the value held
     * at the moment it is first created.
     */
    private ExpenseAllVoucherListModel.FlagsBean flags;
    /**
     * Search text sent with every page request, including later pages. Only filter changes it.
     */
    private String searchText = "";
    private String filterKey = "";
    private int pageOffset = 0;
    /**
     * True while a list request is in flight. Only loadNextPage checks it, so page-0 reloads can
     * still overlap one another.
     */
    private boolean isLoading = false;
    private boolean hasLoadedOnce = false;
    private boolean isFirstLoad = true;
    private LinearLayoutManager layoutManager;
    private int listPosition = 0;
    private int pageNumber = 0;
    /**
     * Cleared when a page comes back with no rows, which stops loadNextPage from advancing. Any
     * later non-empty page sets it again.
     */
    private boolean hasMorePages = true;
    /**
     * 1 means the answer replaces the list from page 0. 2 means the answer is appended as the next
     * page. fetchVouchers captures the value per request, so a later change does not affect an
     * answer already on its way.
     */
    private int loadType = 2;
    private int firstVisiblePosition = 0;
    /**
     * Id that removeVoucher sends to the server. It is set from the tapped row in the edit and
     * delete callbacks.
     */
    private String selectedVoucherId = "";
    /**
     * Every row loaded since the last page-0 answer, in the order received. Both this list and
     * displayedVouchers are given to the adapter.
     */
    private ArrayList<ExpenseAllVoucherListModel.RowsBean> vouchers = new ArrayList<>();
    private CustomExpenseVoucherListAdapter adapter;
    VoucherListener refreshListener;
    /**
     * Rebuilt as a full copy of vouchers each time a page is appended.
     */
    private ArrayList<ExpenseAllVoucherListModel.RowsBean> displayedVouchers = new ArrayList<>();
    Unbinder rootUnbinder;
    /**
     * Passed by onRefresh as the extra query argument when it is not empty.
     */
    String lastQuery = "";

    /**
     * Inflates and binds the view, starts a page-0 load, and registers a listener on
     * ExpenseVoucherListActivity. That listener reloads page 0 whenever the activity calls it and
     * ignores the response it is given.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expense_voucher_search_list, container, false);
        flags = new ExpenseAllVoucherListModel.FlagsBean();
        setupViews(view);
        listPosition = 0;
        isFirstLoad = true;
        pageNumber = 0;
        loadType = 1;
        // setupViews has already bound swipeRefreshLayout, so this load is not skipped by
        // fetchVouchers' null check.
        fetchVouchers("");
        // The activity holds this listener statically, so onDestroyView replaces it with null.
        ExpenseVoucherListActivity.setVoucherListener(new ExpenseVoucherListActivity.VoucherListener() {
            @Override
            public void onVouchersLoaded(ExpenseAllVoucherListModel response) {
                listPosition = 0;
                isFirstLoad = true;
                pageNumber = 0;
                loadType = 1;
                fetchVouchers("");
            }
        });
        refreshListener = new ExpenseVoucherListActivity.VoucherListener() {
            @Override
            public void onVouchersLoaded(ExpenseAllVoucherListModel response) {
                Log.d("ExpenseVoucherSearchListFragment", "OnExpenseFragmentSelected: ====");


            }
        };
        // Binds the same view a second time, which reassigns the same view fields and the add
        // button's click handler.
        rootUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Reloads page 0 on every resume, then once more 300 ms later through reload. On first show
     * this follows onCreateView's own load, so several page-0 requests can overlap. Each answer is
     * handled in the mode captured when its request started.
     */
    @Override
    public void onResume() {
        super.onResume();
        listPosition = 0;
        isFirstLoad = true;
        pageNumber = 0;
        loadType = 1;
        fetchVouchers("");
        // reload does not reset paging, so the delayed load uses whatever pageNumber and loadType
        // hold after 300 ms.
        new Handler().postDelayed(() -> reload(), 300L);

    }

    private void reload() {
        fetchVouchers("");

    }

    /**
     * Binds the views, prepares the layout manager and scroll listener, and sets a swipe listener
     * that resets paging and reloads page 0 with an empty query.
     */
    private void setupViews(View view) {
        viewUnbinder = ButterKnife.bind(this, view);

        // Created here because the scroll listener reads this field. It is attached to the
        // RecyclerView when the adapter is first built, and here for a recreated view.
        layoutManager = new LinearLayoutManager(context);
        if (adapter != null) {
            rvExpenseVoucherList.setLayoutManager(layoutManager);
            rvExpenseVoucherList.setAdapter(adapter);
        }
        setupScrollListener();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listPosition = 0;
                isFirstLoad = true;
                pageNumber = 0;
                loadType = 1;
                fetchVouchers("");
                // Without network fetchVouchers returns before doing anything, so the spinner
                // started by the swipe gesture is stopped here instead.
                if (!UiUtils.isNetworkAvailable(context)) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Asks for the next page once the last child in view reaches the end of the list. For example,
     * with 20 items, first visible index 14 and 6 children on screen, 14 + 6 >= 20 calls
     * loadNextPage.
     */
    private void setupScrollListener() {
        rvExpenseVoucherList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                     @Override
                                                     public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                         LinearLayoutManager lm = layoutManager;
                                                         int visibleItemCount = lm.getChildCount();
                                                         int totalItemCount = lm.getItemCount();
                                                         int firstVisibleItem = lm.findFirstVisibleItemPosition();

                                                         // findFirstVisibleItemPosition returns -1
                                                         // (RecyclerView.NO_POSITION) when nothing is laid
                                                         // out, and the second test excludes that case.
                                                         if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0) {
                                                             loadNextPage();
                                                         }
                                                         // Remember the first visible position
                                                         firstVisiblePosition = firstVisibleItem;
                                                     }

                                                     @Override
                                                     public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                         super.onScrollStateChanged(recyclerView, newState);
                                                     }
                                                 }
        );
    }

    /**
     * May be called on every scroll event while the end stays in view. isLoading keeps this to one
     * request at a time, and hasMorePages stops it after an empty page. Without network it shows a
     * toast on each such call.
     */
    private void loadNextPage() {
        if (!isLoading) {
            if (UiUtils.isNetworkAvailable(activity)) {
                if (hasMorePages) {
                    // The page number is advanced before the request. fetchVouchers moves it back
                    // if that request fails or returns no body.
                    pageNumber = pageNumber + 1;
                    loadType = 2;
                    fetchVouchers("");
                }
            } else {
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server to delete the voucher whose id is in selectedVoucherId. On success it drops
     * the row locally and reloads page 0. The voucher argument is only used to find the row in
     * vouchers; the id sent comes from the field. Without network it returns silently, because
     * onDeleteVoucher has already shown the toast.
     */
    private void removeVoucher(ExpenseAllVoucherListModel.RowsBean voucher, int position) {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        Call<GenericAPIResponse> call = ApiHelper.getApiInterface().getRemoveExpenseVouchersList(selectedVoucherId, AppUtils.SessionPrefs.getInstituteUserId(), AppUtils.SessionPrefs.getInstituteId());
        call.enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                // A null response or body ends the callback with no change to the list.
                if (response == null) {
                    return;
                }
                GenericAPIResponse receivedResponse = response.body();
                if (receivedResponse == null) {
                    return;
                }
                if (receivedResponse.getStatus() == 0) {
                    // The row is looked up by its current index, since the list may have
                    // shifted in between. It leaves both lists, as the adapter shows
                    // displayedVouchers. After the removal the list is reloaded from page 0.
                    int index = vouchers.indexOf(voucher);
                    if (index >= 0) {
                        displayedVouchers.remove(vouchers.remove(index));
                        adapter.notifyItemRemoved(index);
                        adapter.notifyItemRangeChanged(index, vouchers.size());
                    }
                    pageNumber = 0;
                    loadType = 1;
                    fetchVouchers("");
                } else {
                    // On a non-zero status nothing is removed and the server's message is shown.
                    hasLoadedOnce = false;
                    AppUtils.showMessage(receivedResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                AppUtils.handleError(t);
                isLoading = false;
            }
        });
    }


    /**
     * Releasing both bindings sets the view fields to null, so callbacks still in flight stop at
     * their swipeRefreshLayout check. Clearing the activity's listener stops it from reloading
     * this fragment once its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewUnbinder.unbind();
        rootUnbinder.unbind();
        ExpenseVoucherListActivity.setVoucherListener(null);
    }


    /**
     * Opens the add screen with request code 8001, which onActivityResult answers with a reload.
     */
    @OnClick({R.id.fabExpenseAddVoucher})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.fabExpenseAddVoucher) {
            Intent intent = new Intent(activity, AddExpenseVoucherActivity.class);
            startActivityForResult(intent, 8001);
        }
    }

    /**
     * Code 8001 (add screen) reloads page 0 whatever the result code is. Code 101 (edit screen)
     * reloads only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8001) {
            pageNumber = 0;
            loadType = 1;
            fetchVouchers("");
        }
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            pageNumber = 0;
            loadType = 1;
            fetchVouchers("");
        }

    }

    /**
     * Requests page pageNumber with searchText and filterKey, plus query as the last argument, and
     * updates the list in the callback. Without network, or after the views are unbound, it
     * returns without sending a request and without setting isLoading.
     */
    private void fetchVouchers(String query) {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        if (swipeRefreshLayout == null) {
            return;
        }
        isLoading = true;
        // During a pull-to-refresh the swipe layout's own spinner is already showing, so the
        // separate progress view is used only in the other case.
        if (!swipeRefreshLayout.isRefreshing()) {
            showProgress();
        }
        Call<ExpenseAllVoucherListModel> call = ApiHelper.getApiInterface().getExpenseAllVouchersList(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getUserId(), String.valueOf(pageNumber), searchText, AppUtils.SessionPrefs.getInstituteUserId(), AppUtils.SessionPrefs.getRole(), AppUtils.SessionPrefs.getSubrole(), filterKey, query);
        // Each answer is handled in the mode of its own request: two page-0 loads may be in flight
        // while a scroll asks for the next page.
        final int requestLoadType = loadType;
        final int requestPageNumber = pageNumber;
        call.enqueue(new Callback<ExpenseAllVoucherListModel>() {
            @Override
            public void onResponse(Call<ExpenseAllVoucherListModel> call, Response<ExpenseAllVoucherListModel> response) {
                // Cleared before the view checks, so paging is not left blocked when the view is
                // gone.
                isLoading = false;
                if (swipeRefreshLayout == null) {
                    return;
                }
                if (response == null) {
                    return;
                }
                ExpenseAllVoucherListModel receivedResponse = response.body();
                if (receivedResponse == null) {
                    // A next-page request that returns no body moves pageNumber back one so the
                    // same page is requested again. For example, a page 3 request ending while
                    // pageNumber is still 3 sets it to 2. If another load has changed pageNumber
                    // in the meantime, that value is kept.
                    if (requestLoadType == 2 && pageNumber == requestPageNumber) {
                        pageNumber = requestPageNumber - 1;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    hideProgress();
                    return;
                }

                hasLoadedOnce = true;
                if (receivedResponse.getStatus() == 0) {
                    // Concatenating with an empty string turns the value into text before it is
                    // shown.
                    txtExpenseTotalAmount.setText("" + receivedResponse.getTotal_amount());
                    txtExpenseTotalVoucherCount.setText("" + receivedResponse.getTotal_results());
                    flags = receivedResponse.getFlags();
                    // A can_add_expense of 0 hides the add button; any other value shows it.
                    if (receivedResponse.getFlags().getCan_add_expense() == 0) {
                        fabExpenseAddVoucher.setVisibility(View.GONE);
                    } else {
                        fabExpenseAddVoucher.setVisibility(View.VISIBLE);
                    }
                    if (receivedResponse.getRows().size() > 0) {
                        hasMorePages = true;
                        // A page-0 answer replaces the list. The lists are cleared only once rows
                        // have arrived, so the old rows stay on screen until then.
                        if (requestLoadType == 1) {
                            vouchers.clear();
                            displayedVouchers.clear();
                            txtNoDataFound.setVisibility(View.GONE);
                            rvExpenseVoucherList.setVisibility(View.VISIBLE);
                        }
                        // The adapter is built on the first non-empty answer, and the layout
                        // manager is attached along with it. An empty first answer leaves the
                        // RecyclerView without either.
                        if (adapter == null) {
                            adapter = new CustomExpenseVoucherListAdapter(getContext(), vouchers, displayedVouchers, flags, new CustomExpenseVoucherListAdapter.ExpenseVoucherActionListener() {
                                @Override
                                public void onEditVoucher(ExpenseAllVoucherListModel.RowsBean item, int position) {
                                    Intent intent = new Intent(activity, AddExpenseVoucherActivity.class);
                                    selectedVoucherId = item.getId();
                                    intent.putExtra("id", item.getId());
                                    intent.putExtra("vendor", item.getVendor());
                                    intent.putExtra("companyName", item.getCompany());
                                    intent.putExtra("category", item.getCategory());
                                    intent.putExtra("subCategory", item.getSubcategory());
                                    intent.putExtra("title", item.getTitle());
                                    intent.putExtra("description", item.getDescription());
                                    intent.putExtra("amount", item.getAmount());
                                    intent.putExtra("date", item.getDate());
                                    intent.putExtra("collectionCenter", item.getCenter());
                                    intent.putExtra("paymentMode", item.getPayment_mode());
                                    intent.putExtra("paymentType", item.getPayment_type());
                                    intent.putExtra("cheque_date", item.getCheque_date());
                                    intent.putExtra("cheque_no", item.getCheque_no());
                                    intent.putExtra("account", item.getAccount());
                                    intent.putExtra("vendor_id", item.getVendor_id());
                                    intent.putExtra("category_id", item.getCategory_id());
                                    intent.putExtra("subcategory_id", item.getSubcategory_id());
                                    intent.putExtra("center_id", String.valueOf(item.getCenter_id()));
                                    intent.putExtra("account_id", item.getAccount_id());
                                    intent.putExtra("company_id", item.getCompany_id());
                                    intent.putExtra("institute_id", item.getInstitute_id());
                                    intent.putExtra("institute", item.getInstitute());

                                    startActivityForResult(intent, 101);
                                }

                                @Override
                                public void onDeleteVoucher(ExpenseAllVoucherListModel.RowsBean item, int position) {
                                    // The id is stored before calling removeVoucher because that
                                    // method sends the field rather than the row's id.
                                    if (UiUtils.isNetworkAvailable(activity)) {
                                        selectedVoucherId = item.getId();
                                        removeVoucher(item, position);
                                    } else {
                                        Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });
                            rvExpenseVoucherList.setLayoutManager(layoutManager);
                            rvExpenseVoucherList.setAdapter(adapter);
                        }

                        // Append new data
                        vouchers.addAll(receivedResponse.getRows());
                        displayedVouchers.clear();
                        displayedVouchers.addAll(vouchers);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends paging. On a page-0 load it also swaps the list for
                        // the no-data text, while the previous rows stay in the lists.
                        hasMorePages = false;
                        if (requestLoadType == 1) {
                            txtNoDataFound.setVisibility(View.VISIBLE);
                            rvExpenseVoucherList.setVisibility(View.GONE);
                        }
                    }
                    // Stops whichever of the two spinners was chosen when the request started.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        hideProgress();
                    }

                } else {
                    // A non-zero status shows the server's message. Only a page-0 load switches to
                    // the no-data text.
                    if (requestLoadType == 1) {
                        txtNoDataFound.setVisibility(View.VISIBLE);
                        rvExpenseVoucherList.setVisibility(View.GONE);
                    }
                    AppUtils.showMessage(receivedResponse.getMsg());
                    swipeRefreshLayout.setRefreshing(false);
                    hideProgress();
                }
            }

            // Applies the same page rollback as a missing body. The list is kept visible with its
            // current rows, and the no-data text is hidden.
            @Override
            public void onFailure(Call<ExpenseAllVoucherListModel> call, Throwable t) {
                AppUtils.handleError(t);
                isLoading = false;
                if (requestLoadType == 2 && pageNumber == requestPageNumber) {
                    pageNumber = requestPageNumber - 1;
                }
                if (swipeRefreshLayout == null) {
                    return;
                }
                txtNoDataFound.setVisibility(View.GONE);
                rvExpenseVoucherList.setVisibility(View.VISIBLE);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    hideProgress();
                }
            }
        });
    }


    @Override
    public void filter(String newText) {
        // Queries only at 3 or more characters or when the text is cleared. One or two characters
        // are neither stored nor sent, so paging keeps the last applied query.
        if (newText.length() >= 3) {
            searchText = newText;
            loadType = 1;
            pageNumber = 0;
            fetchVouchers("");
            // Retrofit delivers the answer later on the main thread, so this clear runs first. The
            // answer, handled as loadType 1, then refills the list.
            vouchers.clear();
        }

        if (newText.length() == 0) {
            searchText = newText;
            loadType = 1;
            pageNumber = 0;
            fetchVouchers("");
            vouchers.clear();
        }
    }

    /**
     * Resets paging and reloads page 0. When lastQuery is not empty it is passed as the extra
     * query argument, and displayedVouchers is cleared instead of vouchers.
     */
    @Override
    public void onRefresh() {
        listPosition = 0;
        isFirstLoad = true;
        pageNumber = 0;
        loadType = 1;
        if (lastQuery.isEmpty()) {
            vouchers.clear();
            fetchVouchers("");
        } else {
            displayedVouchers.clear();
            fetchVouchers(lastQuery);
        }
    }


}
