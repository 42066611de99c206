/*
 * Lets the user look up people in the institute by name, mobile, GR number or unique id, with a
 * QR-scan shortcut and a link to the user summary filter. Each edit in edtSearch runs the
 * TextWatcher, which toggles the shortcut views and, once the text reaches the category's minimum
 * length, calls searchUsers. That posts the text under the category's key, cancels the previous
 * request and routes the reply to onSearchResponse or onSearchError, which refill the shared
 * searchResults list the adapter shows. The scanner opens only once camera permission is held or
 * granted.
 */
package com.meltavia.userDirectoryModule.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.SearchUserProfile;
import com.meltavia.userDirectoryModule.adapters.SearchItemListAdapter;
import com.meltavia.userSummery.activity.UserSummeryFilterActivity;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class SearchUserProfileActivity extends BaseActivity {

    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.rvSearchResult)
    RecyclerView rvSearchResult;
    @BindView(R.id.mainContainer)
    LinearLayout mainContainer;
    @BindView(R.id.imgCancle)
    ImageView imgCancle;
    @BindView(R.id.txtNoDataAvailable)
    TextView txtNoDataAvailable;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imgQRCode)
    ImageView imgQRCode;
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.cardCategory)
    CardView cardCategory;
    @BindView(R.id.linearRecyclerView)
    LinearLayout linearRecyclerView;
    @BindView(R.id.qrCard)
    CardView qrCard;
    @BindView(R.id.txtOr)
    TextView txtOr;
    @BindView(R.id.cardViewUserSummery)
    CardView cardViewUserSummery;
    @BindView(R.id.ll_viewUsersSummery)
    LinearLayout ll_viewUsersSummery;
    @BindView(R.id.txtUserSummery)
    TextView txtUserSummery;

    private Context context;
    private Activity activity;
    private SearchItemListAdapter resultsAdapter;
    /**
     * 1 name, 2 mobile, 3 GR number, 4 unique id, as set by showPopup; it picks both the minimum
     * search length and the request key.
     */
    private int searchCategory;
    /**
     * Last text that was long enough to be sent as a search.
     */
    private String searchText = "";
    /**
     * Shared with resultsAdapter; it is only cleared and refilled in place, never reassigned, so
     * the adapter keeps seeing the same list.
     */
    private List<SearchUserProfile.DataBean> searchResults = new ArrayList<>();
    /**
     * 0 while the search field is empty, 1 otherwise; the cancel icon uses it to decide whether to
     * clear the text.
     */
    private int searchState = 0;

    @BindView(R.id.cardViewBottomSheet)
    CardView cardViewBottomSheet;
    @BindView(R.id.viewBlur)
    View viewBlur;
    /**
     * Starts hidden; the filter menu item toggles it between hidden and expanded.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private SearchUserProfile searchProfile;

    /**
     * Activity to open once the camera permission request comes back granted.
     */
    private Class<?> pendingClass;

    /**
     * Most recent search request; cancelled when a newer one is queued and in onDestroy.
     */
    private JsonObjectRequest pendingSearch;

    @Override
    protected void onDestroy() {
        // Earlier searches were already cancelled when replaced, so cancelling the latest stops
        // any reply from touching views after destroy.
        if (pendingSearch != null) {
            pendingSearch.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_profile);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.user_profile_detail));
        getSupportActionBar().setElevation(0F);
        // Keeps the keyboard shown so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initViews();
    }

    private void initViews() {
        activity = this;
        context = this;
        ButterKnife.bind(activity);
        imgCancle.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
        imgQRCode.setVisibility(View.GONE);
        linearRecyclerView.setVisibility(View.GONE);
        // Default category is name, which needs 3 characters before searching.
        searchCategory = 1;
        showProgress(false);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(context));
        resultsAdapter = new SearchItemListAdapter(context, searchResults);
        rvSearchResult.setAdapter(resultsAdapter);
        setupSearchWatcher();

        bottomSheetBehavior = BottomSheetBehavior.from(cardViewBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }


    @OnClick({R.id.cardCategory, R.id.imgCancle, R.id.qrCard, R.id.cardViewUserSummery, R.id.imgQRCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgQRCode:
                // The icon and the card both open the scanner through the same permission check.
                launchWithCameraPermission(CustomViewFinderScannerActivity.class);
                break;
            case R.id.qrCard:
                launchWithCameraPermission(CustomViewFinderScannerActivity.class);
                break;
            case R.id.cardViewUserSummery:
                startActivity(new Intent(activity, UserSummeryFilterActivity.class));
                break;
            case R.id.cardCategory:
                showPopup(cardCategory);
                break;
            case R.id.imgCancle:
                // With an empty field the icon only hides itself. Otherwise clearing the text also
                // fires onTextChanged with length 0, which resets searchState and brings back the
                // QR and summary options.
                if (searchState == 0) {
                    imgQRCode.setVisibility(View.GONE);
                    imgCancle.setVisibility(View.GONE);
                } else {
                    edtSearch.setText("");
                    searchResults.clear();
                    resultsAdapter.notifyDataSetChanged();
                    rvSearchResult.setVisibility(View.GONE);
                    linearRecyclerView.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request code 1 matches launchWithCameraPermission; an empty grantResults, as
                // when the request is interrupted, counts as refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingClass != null) {
                        startActivity(new Intent(this, pendingClass));
                    }
                } else {
                    Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void launchWithCameraPermission(Class<?> targetClass) {
        // If the permission is already held the target opens at once; otherwise it is kept in
        // pendingClass and onRequestPermissionsResult opens it after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            pendingClass = targetClass;    // store the class to launch later
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            startActivity(new Intent(this, targetClass));
        }
    }

    private void showProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void collapseBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_filter:
                AppUtils.hideSoftInput(activity);
                // From hidden it expands; from any other state, including collapsed, it hides.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                return true;
            case android.R.id.home:
                AppUtils.hideSoftInput(activity);
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void setupSearchWatcher() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Minimum length before a search is sent: 3 for name and mobile, 5 for unique id,
                // and 1 for GR number, so every non-empty edit in that category is sent.
                int minCharacter = 3;

                // Example: with unique id selected, 1234 is cleared and hidden while 12345 is
                // searched; with GR number, a single digit is searched.
                if (searchCategory == 3) {
                    minCharacter = 1;
                } else if (searchCategory == 4) {
                    minCharacter = 5;
                }

                txtNoDataAvailable.setVisibility(View.GONE);
                // Empty text shows the QR card, the or-label and the summary link again; any text
                // hides them and shows the cancel icon.
                if (s.length() == 0) {
                    searchState = 0;
                    searchResults.clear();
                    resultsAdapter.notifyDataSetChanged();
                    imgCancle.setVisibility(View.GONE);
                    imgQRCode.setVisibility(View.GONE);
                    qrCard.setVisibility(View.VISIBLE);
                    txtOr.setVisibility(View.VISIBLE);
                    ll_viewUsersSummery.setVisibility(View.VISIBLE);
                    rvSearchResult.getRecycledViewPool().clear();

                } else {
                    searchState = 1;
                    imgCancle.setVisibility(View.VISIBLE);
                    imgQRCode.setVisibility(View.GONE);
                    qrCard.setVisibility(View.GONE);
                    txtOr.setVisibility(View.GONE);
                    ll_viewUsersSummery.setVisibility(View.GONE);
                }
                // Text too short for the category, including empty text, drops the results and
                // hides the list without sending a request.
                if (s.length() < minCharacter) {
                    searchResults.clear();
                    rvSearchResult.setVisibility(View.GONE);
                    linearRecyclerView.setVisibility(View.GONE);
                    resultsAdapter.notifyDataSetChanged();
                    rvSearchResult.getRecycledViewPool().clear();
                } else {
                    searchText = s.toString();
                    linearRecyclerView.setVisibility(View.VISIBLE);
                    rvSearchResult.setVisibility(View.VISIBLE);
                    rvSearchResult.getRecycledViewPool().clear();
                    // Every qualifying keystroke sends its own request, and searchUsers cancels the
                    // one still pending so only the latest text's results are shown.
                    searchUsers(searchText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the list once more after every edit, whichever branch ran.
                resultsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Popup items change the category and its label. Picking one does not rerun the search on text
     * already typed; the new category takes effect on the next edit.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_search_userprofileby, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.name:
                        searchCategory = 1;
                        txtCategory.setText(item.getTitle());
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        return true;
                    case R.id.mobile:
                        searchCategory = 2;
                        txtCategory.setText(item.getTitle());
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        return true;
                    case R.id.grNumber:
                        searchCategory = 3;
                        txtCategory.setText(item.getTitle());
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        return true;
                    case R.id.uniqueId:
                        searchCategory = 4;
                        txtCategory.setText(item.getTitle());
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        return true;
                }
                // Items outside the four cases are still reported as handled, leaving the category
                // unchanged.
                return true;
            }
        });
    }

    private void searchUsers(String search) {
        // Offline, only a toast is shown; the progress bar stays hidden and any earlier request is
        // left as it is.
        if (!UiUtils.isNetworkAvailable(context)) {

            Toast.makeText(context, "Internet Not Available", Toast.LENGTH_SHORT).show();
        } else {
            showProgress(true);
            Map<String, String> map = new HashMap<>();
            // Category 4 and any unknown value both send the text as unique_id. For category 2 and
            // the text 98765, the body is mobile=98765 plus institute_id.
            if (searchCategory == 1) {
                map.put("name", search);
            } else if (searchCategory == 2) {
                map.put("mobile", search);
            } else if (searchCategory == 3) {
                map.put("gr_no", search);
            } else {
                map.put("unique_id", search);
            }
            // Institute id from stored preferences, or empty if none is saved.
            map.put("institute_id", PrefsHelper.get("institute_id", ""));

            AppUtils.logRequest("SearchUserProfile", "https://portal.example/api/search_users_2", map);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    "https://portal.example/api/search_users_2", map, response -> onSearchResponse(response), error -> onSearchError(error));

            // Timeout of 300 s with up to 2 retries, each retry's timeout doubling under backoff
            // multiplier 1.
            request.setRetryPolicy((new DefaultRetryPolicy(5 * 60 * 1000, 2, 1)));
            // A cancelled Volley request has its reply discarded, so a slow answer for older text
            // cannot overwrite newer results.
            if (pendingSearch != null) {
                pendingSearch.cancel();
            }
            pendingSearch = request;
            MyApplication.getInstance().addToRequestQueue(request, "callWebServiceProfile");
        }
    }


    private void onSearchResponse(JSONObject response) {
        Log.e("SearchUserProfile", "callWebServiceFetchNotesListing : onResponse: >> " + response.toString());
        // Status 0 replaces the list with the data array and shows the no-data label only when it
        // is empty. Any other status empties the list, shows the label and toasts the server's
        // msg.
        if (response.optInt("status") == 0) {
            showProgress(false);
            Gson gsonObject = new Gson();
            searchProfile = gsonObject.fromJson(response.toString(), SearchUserProfile.class);
            searchResults.clear();
            searchResults.addAll(searchProfile.getData());
            resultsAdapter.notifyDataSetChanged();
            if (searchProfile.getData().size() == 0) {
                txtNoDataAvailable.setVisibility(View.VISIBLE);
            } else {
                txtNoDataAvailable.setVisibility(View.GONE);
            }
        } else {
            showProgress(false);
            searchResults.clear();
            resultsAdapter.notifyDataSetChanged();
            txtNoDataAvailable.setVisibility(View.VISIBLE);
            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    private void onSearchError(VolleyError error) {
        // Failures leave an empty list with the no-data label; the error itself is only logged.
        showProgress(false);
        searchResults.clear();
        resultsAdapter.notifyDataSetChanged();
        txtNoDataAvailable.setVisibility(View.VISIBLE);
        Log.e("SearchUserProfile", "Error" + error.getMessage());
    }
}
