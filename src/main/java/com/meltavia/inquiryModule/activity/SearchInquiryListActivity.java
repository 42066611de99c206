/*
 * Runs a search screen for inquiries: the user picks a search field from a popup, types a query
 * and submits it with the keyboard's search action, which sends a Retrofit request and refills the
 * list shown in the RecyclerView. State is shared through fields. searchType is set by the popup
 * and read later by searchInquiries. inquiryList is handed to the adapter once in initViews and is
 * then cleared and refilled in place, with a notifyDataSetChanged call after each change. Emptying
 * the text field, by typing, by the cancel icon or by picking a new field, clears the results and
 * hides the cancel icon.
 */
package com.meltavia.inquiryModule.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.inquiryModule.adapter.InquiryListAdapter2;
import com.meltavia.model.SearchInquiryListModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchInquiryListActivity extends BaseActivity {

    @BindView(R.id.recyclerViewInquiryList)
    RecyclerView mRecyclerViewInquiry;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.imgCancle)
    ImageView imgCancle;

    @BindView(R.id.cardCategory)
    CardView cardCategory;

    @BindView(R.id.txtCategory)
    TextView txtCategory;
    /**
     * Both are set to this in initViews. context is used to build the popup and activity is used
     * to hide the keyboard on back.
     */
    private Activity activity;
    private Context context;
    private InquiryListAdapter2 adapter;

    // 1 once a non-empty search has been submitted, 0 otherwise
    private int searchMode = 0;
    /**
     * Holds the last submitted non-empty query. It is written here and passed straight to
     * searchInquiries.
     */
    private String searchText = "";
    /**
     * Passed to the adapter in initViews, so results are loaded with clear and addAll on this same
     * instance and are never assigned as a new list.
     */
    private ArrayList<SearchInquiryListModel.DataBean.InquiryDetailBean> inquiryList = new ArrayList<>();
    // 1 = student name, 2 = student mobile, 3 = inquiry no, 4 = parent mobile
    private int searchType;

    @BindView(R.id.txtNoDataAvailable)
    TextView txtNoDataAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binding looks up each
        // required view by id in it.
        setContentView(R.layout.activity_search_inquiry_list);
        ButterKnife.bind(this);

        // Assumes the theme supplies an action bar. The up arrow it enables is handled in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.inquiry_search_list));
        getSupportActionBar().setElevation(0.0F);

        // Keeps the soft keyboard open on entry so the user can type a query straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initViews();
    }

    private void initViews() {

        activity = this;
        context = this;
        butterknife.ButterKnife.bind(activity);

        imgCancle.setVisibility(View.GONE);
        // Student name is the default search field until the category popup picks another one.
        searchType = 1;

        setProgressVisible(false);
        setListeners();

        LinearLayoutManager manager = new LinearLayoutManager(this);

        // The adapter is created with the same list that the listeners and the response callback
        // change later.
        adapter = new InquiryListAdapter2(this, inquiryList);
        mRecyclerViewInquiry.setLayoutManager(manager);
        mRecyclerViewInquiry.setAdapter(adapter);
    }


    private void setListeners() {

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires for any change that leaves the field empty, including setText("")
                // from the cancel icon or the popup. In that case the results are emptied.
                // searchMode is not touched here.
                if (s.length() == 0) {
                    inquiryList.clear();
                    adapter.notifyDataSetChanged();
                    imgCancle.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only IME_ACTION_SEARCH is handled and consumed by returning true. Any other editor
        // action returns false, so the default handling still runs.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Example: the user submits "42" with searchType 3. searchMode becomes 1, the
                    // cancel icon shows, searchText becomes "42" and searchInquiries("42") sends
                    // by = "inquiry_no". An empty submission sets searchMode to 0 and empties the
                    // list instead.
                    if (edtSearch.getText().length() == 0) {
                        searchMode = 0;
                        inquiryList.clear();
                        adapter.notifyDataSetChanged();
                        imgCancle.setVisibility(View.GONE);
                    } else {
                        searchMode = 1;
                        imgCancle.setVisibility(View.VISIBLE);
                    }

                    if (edtSearch.getText().length() == 0) {
                        inquiryList.clear();
                        adapter.notifyDataSetChanged();
                        mRecyclerViewInquiry.setVisibility(View.GONE);
                    } else {
                        searchText = edtSearch.getText().toString();
                        showProgress();
                        mRecyclerViewInquiry.setVisibility(View.VISIBLE);
                        searchInquiries(searchText);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The ViewBinding class attaches debouncing listeners to both views, and each listener calls
     * this method.
     */
    @OnClick({R.id.cardCategory, R.id.imgCancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cardCategory:
                showPopup(cardCategory);
                break;
            case R.id.imgCancle:
                // When searchMode is 0 the views are only hidden. When it is 1 the text is also
                // cleared, and the TextWatcher then empties the list.
                if (searchMode == 0) {
                    imgCancle.setVisibility(View.GONE);
                    mRecyclerViewInquiry.setVisibility(View.GONE);
                } else {
                    edtSearch.setText("");
                    imgCancle.setVisibility(View.GONE);
                    mRecyclerViewInquiry.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the four items hides the list, clears the text (which empties the results through
     * the TextWatcher), sets the keyboard type and searchType, and shows the chosen title in
     * txtCategory. Any other item id is also consumed by returning true.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_search_inquiry_list, popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.student_name:
                        mRecyclerViewInquiry.setVisibility(View.GONE);
                        edtSearch.setText("");
                        // A text keyboard is used for names. The three phone and number fields
                        // switch to a numeric keyboard.
                        edtSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                        searchType = 1;
                        txtCategory.setText(item.getTitle());
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        return true;
                    case R.id.student_mobile:
                        mRecyclerViewInquiry.setVisibility(View.GONE);
                        edtSearch.setText("");
                        edtSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
                        searchType = 2;
                        txtCategory.setText(item.getTitle());
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        return true;
                    case R.id.inquiry_no:
                        mRecyclerViewInquiry.setVisibility(View.GONE);
                        edtSearch.setText("");
                        edtSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
                        searchType = 3;
                        txtCategory.setText(item.getTitle());
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        return true;
                    case R.id.parent_number:
                        mRecyclerViewInquiry.setVisibility(View.GONE);
                        edtSearch.setText("");
                        edtSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
                        searchType = 4;
                        txtCategory.setText(item.getTitle());
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        return true;
                }
                return true;
            }
        });
    }

    /**
     * Maps searchType to the API's "by" value: 1 gives student_name, 2 student_mobile, 3
     * inquiry_no, and any other value falls through to parent_mobile. The no-data message is
     * hidden before each request.
     */
    void searchInquiries(String searchQuery) {

        String by = "";
        if (searchType == 1) {
            txtNoDataAvailable.setVisibility(View.GONE);
            by = "student_name";
        } else if (searchType == 2) {
            txtNoDataAvailable.setVisibility(View.GONE);
            by = "student_mobile";
        } else if (searchType == 3) {
            txtNoDataAvailable.setVisibility(View.GONE);
            by = "inquiry_no";
        } else {
            txtNoDataAvailable.setVisibility(View.GONE);
            by = "parent_mobile";
        }

        // The request also sends the institute and user ids from SessionPrefs and the "yearId" int
        // extra of the launching intent. getExtras() must be non-null, and a missing key gives
        // Bundle's default of 0. enqueue runs the call asynchronously, and Retrofit on Android
        // delivers the callbacks on the main thread.
        ApiHelper.getApiInterface().
                getSearchInquiryList(AppUtils.SessionPrefs.getInstituteId(),
                        String.valueOf(getIntent().getExtras().getInt("yearId")),
                        AppUtils.SessionPrefs.getUserId(), searchQuery,
                        by).
                enqueue(new Callback<SearchInquiryListModel>() {
                    @Override
                    public void onResponse(Call<SearchInquiryListModel> call, Response<SearchInquiryListModel> response) {
                        // Progress is hidden for every response, including ones with no body.
                        hideProgress();

                        // Retrofit returns a null body for unsuccessful HTTP responses. In that
                        // case the current list and views are left unchanged.
                        if (response.body() != null) {

                            SearchInquiryListModel getData = response.body();
                            // Status 0 counts as success. A non-empty inquiry_detail replaces
                            // the list contents. An empty one clears inquiryList and shows
                            // txtNoDataAvailable.
                            if (getData.getStatus() == 0) {

                                // Example: three inquiries in the response replace whatever the
                                // list held with those three. A null inquiry_detail leaves the
                                // list as it was.
                                if (getData.getData().getInquiry_detail() != null) {
                                    if (getData.getData().getInquiry_detail().size() > 0) {
                                        inquiryList.clear();
                                        inquiryList.addAll(getData.getData().getInquiry_detail());
                                        adapter.notifyDataSetChanged();
                                        hideProgress();
                                    } else {
                                        inquiryList.clear();
                                        txtNoDataAvailable.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // This call also refreshes the adapter in the empty-result branch,
                            // where the list is cleared without a notify of its own.
                            adapter.notifyDataSetChanged();
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchInquiryListModel> call, Throwable t) {
                        hideProgress();
                        // Network and conversion errors arrive here instead of in onResponse. The
                        // list is left unchanged.
                        AppUtils.handleError(t);
                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The up arrow takes the same path as the back key, so the keyboard is hidden there as
        // well.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the activity reference set in initViews.
        AppUtils.hideSoftInput(activity);
    }

}
