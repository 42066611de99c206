/*
 * Shows one class's material library in a single RecyclerView that switches between two modes: a
 * list of stores, or a list of materials returned by a keyword search. refreshData picks the mode,
 * sets the searching flag and starts loadStores or loadMaterials; their response handlers build a
 * fresh adapter and drop the other one. Typed text or parent queries are filtered locally by
 * whichever adapter is set, and clearing a non-empty query reloads the stores. Each store-list
 * response is cached in preferences under "store" plus the class id, and that cache is parsed when
 * the device is offline. Dialogs create, rename and delete stores, and a broadcast receiver
 * reports completed downloads back to the server.
 */
package com.meltavia.classroom.materialstore;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.meltavia.Utils.KeyboardHelper;
import com.meltavia.classroom.ClassRoomDetailFragment;
import com.meltavia.classroom.adapters.ClassroomPagerAdapter;
import com.meltavia.classroom.model.MaterialItem;
import com.meltavia.classroom.model.MaterialStore;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.MaterialUrls;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.melnykov.fab.FloatingActionButton;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.CircleTransform;
import com.meltavia.common.utils.MessageUtil;
import com.meltavia.network.ApiListener;
import com.meltavia.network.ApiRequest;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements QueryListener so that the parent pager can push search text in through onSearchQuery,
 * alongside the fragment's own search box.
 */
public class MaterialStoreFragment extends BaseFragment implements ClassroomPagerAdapter.QueryListener{

    /**
     * At most one of the two adapters is kept after a successful load: parseStoreList nulls
     * materialAdapter and loadMaterials nulls storeAdapter, so the search code can tell which list
     * is showing by which field is non-null.
     */
    StoreAdapter storeAdapter;
    MaterialAdapter materialAdapter;
    RequestFuture<JSONObject> responseListener;
    private View rootView;
    RecyclerView storeRecyclerView;
    TextView noStoreText;
    ProgressBar progressBar;
    EditText searchEdit;
    FloatingActionButton createStoreButton;
    /**
     * Read from preferences only when the root view is first built; later view recreations keep
     * the first value. It is the class id sent to list_store and create_store and the suffix of
     * the store-list cache key.
     */
    String classId;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Reused as the loop variable in parseStoreList, so after a parse it holds the last store in
     * the response; loadMaterials passes that object to MaterialAdapter.
     */
    MaterialStore selectedStore = new MaterialStore();
    /**
     * Replaced with a new list on every parse. StoreAdapter keeps this same list object as its
     * visible rows and filterStores rewrites it in place, so stores.size() here gives the filtered
     * count.
     */
    ArrayList<MaterialStore> stores = new ArrayList<>();
    String tag = "MaterialStoreFragment";
    MaterialItem material = new MaterialItem();
    /**
     * Replaced with a new list by each successful material load and handed to MaterialAdapter;
     * recordDownload indexes into it by adapter position.
     */
    ArrayList<MaterialItem> materials = new ArrayList<>();
    /**
     * True while the list shows material search results, false while it shows stores. refreshData
     * sets it before any request is sent, and the text watcher, onSearchQuery, swipe-to-refresh,
     * onResume and submitStore read it to decide which mode to filter or reload.
     */
    boolean searching = false;
    /**
     * Length of the previous query. The store list is reloaded only on a change from non-empty to
     * empty: after "ab" is erased, 2 > 0 triggers refreshData(false); a second empty event sees 0
     * and does nothing.
     */
    int lastQueryLength = 0;
    /**
     * Keyword that refreshData(true) passes to loadMaterials. Only onSearchQuery sets it; the text
     * in searchEdit is never copied here.
     */
    private String searchQuery = "";
    private LinearLayoutManager layoutManager;
    /**
     * When non-empty, loadStores sends this id as class_id in place of classId and always marks
     * the request as a guest class.
     */
    private String guestClassId = "";
    /**
     * The value 3 adds guest_class=1 to the list_store and create_store requests. It stays 0 when
     * the arguments carry a "data" string or no "type" key.
     */
    private int type;
    /**
     * Kept in a field so that onCreateView can remove the watcher it added on a previous call
     * before adding a new one to the reused EditText.
     */
    private TextWatcher searchWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two argument cases exclude each other: a "data" string means a guest class whose id
        // comes from "guestId"; otherwise only "type" is read.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("data") != null) {
                guestClassId = bundle.getString("guestId");
            } else {
                type = bundle.getInt("type");
            }
        }
    }

    /**
     * The root view is inflated once and reused. On later calls it is detached from its old parent
     * first, because a view can have only one parent and adding it to a second one throws.
     * Listeners and the initial load run on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            // If no class id is stored, the fixed default id given here is used.
            classId = PrefsHelper.get("class_id", "17");

            rootView = inflater.inflate(R.layout.fragment_material_store_list, container, false);

            CommonUtil.logAnalyticsEvent("Library page tab");

            storeRecyclerView = rootView.findViewById(R.id.fragment_material_store_rv_stores);
            noStoreText = rootView.findViewById(R.id.fragment_material_store_tv_no_store_found);
            progressBar = rootView.findViewById(R.id.fragment_material_store_progressbar);
            searchEdit = rootView.findViewById(R.id.et_search);
            createStoreButton = rootView.findViewById(R.id.fragment_material_store_iv_create_store);
            // Hidden until a store-list response carries create_store == 1; nothing in this class
            // hides it again after that.
            createStoreButton.setVisibility(View.GONE);

            PrefsHelper.get("is_member", false);
            PrefsHelper.get("is_admin", false);
            PrefsHelper.get("is_premium", false);
            layoutManager = new LinearLayoutManager(activity);
            storeRecyclerView.setLayoutManager(layoutManager);

            // The four colour resources are cycled by the pull-to-refresh spinner.
            swipeRefresh = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
            swipeRefresh.setColorSchemeResources(R.color.popup_red,
                    R.color.popup_yellowGreen, R.color.popup_orange, R.color.popup_sky);

        } else if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        searchEdit.setHint(activity.getResources().getString(R.string.search_any_material));

        // The first load follows the search box: non-blank text loads material search results,
        // otherwise the store list.
        if (searchEdit.getText().toString().trim().length() > 0)
            refreshData(true);
        else
            refreshData(false);

        createStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreateStoreDialog(true, "", "");
            }
        });

        // Without this removal, every recreation of the view would stack one more watcher on the
        // same EditText, and each keystroke would filter several times.
        searchEdit.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lowercased with the default locale. StoreAdapter.filterStores lowercases its
                // input again, so case never affects store matching.
                String s = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                // Non-empty text is filtered locally, with no request. The mode flag decides
                // whether materials or stores are filtered.
                if (s.length() > 0) {
                    if (searching) {
                        // With no adapter there is nothing to filter, so the list is only scrolled
                        // back to the top.
                        if (materialAdapter != null)
                            materialAdapter.filter(s);
                        else
                            storeRecyclerView.scrollToPosition(0);

                        // The outer if has no braces and contains the whole inner if/else, so the
                        // empty-state message is updated only when an adapter exists; with none,
                        // visibility is left as it was.
                        if (materialAdapter != null)
                            if (materials.size() > 0) {
                                storeRecyclerView.setVisibility(View.VISIBLE);
                                noStoreText.setText("");
                                noStoreText.setVisibility(View.GONE);
                            } else {
                                storeRecyclerView.setVisibility(View.GONE);
                                noStoreText.setText(activity.getResources().getString(R.string.no_material_found));
                                noStoreText.setVisibility(View.VISIBLE);
                            }
                    } else {
                        // Store mode: filterStores rewrites the shared stores list, so the size
                        // check below sees the filtered result.
                        if (storeAdapter != null)
                            storeAdapter.filterStores(s);
                        else
                            storeRecyclerView.scrollToPosition(0);

                        if (storeAdapter != null)
                            if (stores.size() > 0) {
                                storeRecyclerView.setVisibility(View.VISIBLE);
                                noStoreText.setText("");
                                noStoreText.setVisibility(View.GONE);
                            } else {
                                storeRecyclerView.setVisibility(View.GONE);
                                noStoreText.setText(activity.getResources().getString(R.string.no_store_found));
                                noStoreText.setVisibility(View.VISIBLE);
                            }
                    }
                } else {
                    // Erasing the last character of a query switches back to store mode and
                    // reloads the full store list, even if materials were being searched.
                    if (lastQueryLength > 0)
                        refreshData(false);
                }
                // Recorded after every change, including the empty case, so the reload above fires
                // once per clear.
                lastQueryLength = s.length();
            }
        };
        searchEdit.addTextChangedListener(searchWatcher);

        // The keyboard shows a Done key; the listener below also accepts a hardware Enter key.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Evaluated as (event present and Enter) or Done, so a Done action counts even
                // when keyEvent is null.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || i == EditorInfo.IME_ACTION_DONE) {

                    // Non-blank text is sent to the parent fragment, and a material search is
                    // started. The keyword sent is the searchQuery field, not this text; the cast
                    // requires the parent to be a ClassRoomDetailFragment.
                    if (searchEdit.getText().toString().trim() != null && searchEdit.getText().toString().trim().length() > 0) {
                        ((ClassRoomDetailFragment) getParentFragment()).setFilter(searchEdit.getText().toString().trim());
                        refreshData(true);
                    } else
                        refreshData(false);
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });

        // Pull-to-refresh reloads whichever mode is current. The spinner is stopped by the
        // response handlers or by parseStoreList.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(searching);
            }
        });

        return rootView;
    }

    /**
     * Online, sets the mode flag, empties the current list if rows are shown and its adapter
     * exists, then requests fresh data. Offline, only the cached store list can be shown, whatever
     * isSearch is; the mode flag is not changed, and nothing happens when no cache exists.
     */
    public void refreshData(boolean isSearch) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (isSearch) {
                searching = true;
                // Clearing first keeps stale rows from staying visible while the request runs.
                if (storeRecyclerView.getChildCount() > 0 && materialAdapter != null) {
                    materials.clear();
                    materialAdapter.clearAllMaterials();
                }
                loadMaterials(isSearch, searchQuery);
            } else {
                searching = false;
                // stores is the adapter's own row list, so clearing it together with clearStores
                // empties both the visible rows and the filter snapshot.
                if (storeRecyclerView.getChildCount() > 0 && storeAdapter != null) {
                    stores.clear();
                    storeAdapter.clearStores();
                }
                loadStores();
            }
        } else {
            // Offline: fall back to the cached store list
            if (PrefsHelper.contains("store" + classId)) {
                JSONObject jsonObject = null;
                try {
                    // The cache holds the raw JSON of the last successful list_store response for
                    // this class id. A parse failure is only printed, and the list stays as it
                    // was.
                    jsonObject = new JSONObject(PrefsHelper.get("store" + classId, ""));
                    parseStoreList(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reloads the current mode each time the fragment returns to the foreground, so changes made
     * in other screens appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData(searching);
    }

    /**
     * Rebuilds the store list from a list_store response and installs a new StoreAdapter. Called
     * both for live responses and for the offline cache.
     */
    public void parseStoreList(JSONObject jsonObject) {
        stores = new ArrayList<>();
        // Compared as a string, so a numeric status 0 also matches. Any other status leaves the
        // list and the empty-state text as they were.
        if (jsonObject.optString("status").equals("0")) {
            JSONArray infoArray = jsonObject.optJSONArray("info");
            if (infoArray != null && infoArray.length() > 0) {
                storeRecyclerView.setVisibility(View.VISIBLE);
                noStoreText.setText("");
                noStoreText.setVisibility(View.GONE);
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject details = infoArray.optJSONObject(i);
                    selectedStore = new MaterialStore();
                    // One-based position in the response, stored as text: three entries get "1",
                    // "2" and "3". The row number shown is computed separately in
                    // bindStoreViewHolder.
                    selectedStore.setIndex(i + 1 + "");
                    selectedStore.setStoreId(details.optString("store_id"));
                    selectedStore.setClassId(details.optString("class_id"));
                    selectedStore.setUserId(details.optString("user id"));
                    selectedStore.setStoreName(details.optString("store_name"));
                    selectedStore.setCreatedOn(details.optString("on_create"));
                    selectedStore.setUpdatedOn(details.optString("on_update"));
                    selectedStore.setIsActive(details.optString("is_active"));
                    selectedStore.setFileCount(details.optString("file_count"));
                    selectedStore.setProfilePicture(details.optString("profile_picture"));
                    selectedStore.setCreatedBy(details.optString("create_by"));
                    selectedStore.setFreeCount(details.optString("free_count"));
                    selectedStore.setPremiumCount(details.optString("premium_count"));
                    selectedStore.setCanEdit(details.optInt("can_edit"));
                    selectedStore.setUploadMaterial(details.optInt("upload_material"));
                    stores.add(selectedStore);
                }
                // A new adapter is built on every parse. Its constructor copies the list into its
                // filter snapshot, so filtering starts from the full response.
                storeAdapter = new StoreAdapter(activity, stores, getParentFragment());
                storeRecyclerView.setAdapter(storeAdapter);
                storeAdapter.notifyDataSetChanged();
                // Dropping the material adapter switches the search code into store filtering.
                materialAdapter = null;
            } else {
                // An empty or missing "info" array shows the no-store message instead of the list.
                storeRecyclerView.setVisibility(View.GONE);
                noStoreText.setText(activity.getResources().getString(R.string.no_store_found));
                noStoreText.setVisibility(View.VISIBLE);
            }
            Log.e(tag, "create_store flag: " + jsonObject.optInt("create_store"));
            // Only turns the create button on; a response without the flag leaves it in its
            // current state.
            if (jsonObject.optInt("create_store") == 1) {
                createStoreButton.setVisibility(View.VISIBLE);
            }
        }
        // Runs on every call, so the pull-to-refresh spinner stops whatever the status was.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Requests the store list for the current or guest class. A success is cached and then parsed;
     * a failure keeps any rows already shown.
     */
    public void loadStores() {
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, "https://classroom.example/api/list_store");
        apiRequest.setListener(new ApiListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e(tag, "callWebServiceMaterialList Response: " + jsonObject.toString());
                // The progress bar is touched only while the fragment is attached.
                if (isAdded() && !isRemoving()) {
                    progressBar.setVisibility(View.GONE);
                }
                // Written before parsing, so the offline path later sees exactly this response.
                PrefsHelper.put("store" + classId, jsonObject.toString());
                PrefsHelper.commit();
                parseStoreList(jsonObject);
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userSession.getUserId());

                // A guest id takes priority: it replaces classId and always sends guest_class=1.
                // Otherwise guest_class is sent only when type is 3.
                if (guestClassId.isEmpty()) {
                    params.put("class_id", classId);
                    if (type == 3) {
                        params.put("guest_class", "1");
                    }
                } else {
                    params.put("class_id", guestClassId);
                    params.put("guest_class", "1");
                }
                // Shown when the parameters are built; the success and error handlers hide it
                // again.
                if (isAdded())
                    progressBar.setVisibility(View.VISIBLE);

                Log.e(tag, "callWebServiceMaterialList: URL:https://classroom.example/api/list_store | Params:" + params);
                return params;
            }

            // With rows still present they stay visible; with none, the no-store message is shown.
            @Override
            public void onError(String s) {
                if (isAdded() && !isRemoving()) {
                    progressBar.setVisibility(View.GONE);
                }
                if (stores.size() > 0) {
                    storeRecyclerView.setVisibility(View.VISIBLE);
                    noStoreText.setText("");
                    noStoreText.setVisibility(View.GONE);
                } else {
                    storeRecyclerView.setVisibility(View.GONE);
                    noStoreText.setText(activity.getResources().getString(R.string.no_store_found));
                    noStoreText.setVisibility(View.VISIBLE);
                }
                swipeRefresh.setRefreshing(false);
            }
        });
        apiRequest.execute(requestQueue);
    }

    /**
     * Builds one dialog for both creating a store and renaming one. isCreate false switches the
     * title and button text and pre-fills the current name; storeId is used only when renaming.
     */
    public void showCreateStoreDialog(Boolean isCreate, String name, String storeId) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_add_store);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not cancelable, so back presses and outside taps do not close it; only Cancel or a
        // successful submit does.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(layoutParams);

        final TextView title = dialog.findViewById(R.id.popup_create_store_tv_title);
        Button createStore = dialog.findViewById(R.id.popup_create_store_btn_create);
        Button cancel = dialog.findViewById(R.id.popup_create_store_btn_cancel);
        final EditText storeNameEdit = dialog.findViewById(R.id.popup_create_store_et_store_name);
        final ProgressBar progress = dialog.findViewById(R.id.popup_progressbar);

        if (!isCreate) {
            title.setText(R.string.edit_store_name);
            storeNameEdit.setText(name);
            createStore.setText(R.string.edit);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardHelper.showKeyboard();
                AppUtils.disableTemporarily(view);
                dialog.dismiss();
            }
        });

        // A blank trimmed name shows a toast and keeps the dialog open. When offline nothing is
        // sent and the dialog also stays open.
        createStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardHelper.showKeyboard();
                AppUtils.disableTemporarily(view);
                String storeName = storeNameEdit.getText().toString().trim();
                if (storeName == null || storeName.length() == 0) {
                    Toast.makeText(activity, getResources().getString(R.string.v_please_enter_store_name), Toast.LENGTH_SHORT).show();
                } else {
                    if (NetworkUtils.isNetworkAvailable(context))
                        submitStore(storeName, progress, dialog, isCreate, storeId);
                }
            }
        });

        dialog.show();
    }

    /**
     * Sends a create or rename request for the dialog. The dialog is dismissed and the list
     * reloaded only when the response status is 0; any other status or an error leaves it open
     * with the progress bar hidden.
     */
    public void submitStore(final String storeName, final ProgressBar progress, final Dialog dialog, final Boolean isCreate, final String storeId) {
        String url = "";
        ApiRequest apiRequest;
        if (isCreate) {
            url = "https://classroom.example/api/create_store";
            apiRequest = new ApiRequest(Request.Method.POST, url);
        } else {
            url = "https://classroom.example/api/update_store";
            apiRequest = new ApiRequest(Request.Method.POST, url);
        }
        final String url1 = url;
        apiRequest.setListener(new ApiListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                progress.setVisibility(View.GONE);
                Log.e(tag, "API_CreateStore: Response: " + jsonObject.toString());
                // Compared as an int, so a status of 0 or "0" both count as success.
                if (jsonObject.optInt("status") == 0) {
                    dialog.dismiss();
                    jsonObject.optString("msg");
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Reloads in the current mode so that the new or renamed store appears.
                        refreshData(searching);
                    }
                }
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Creating sends the class context from preferences; department and year default
                // to 0 and are sent as "0" when missing.
                if (isCreate) {
                    params.put("user_id", userSession.getUserId());
                    params.put("class_id", classId);
                    params.put("institute_id", PrefsHelper.get("institute_id", ""));
                    params.put("department_id", String.valueOf(PrefsHelper.get("selected_dept_id", 0)));
                    params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
                    params.put("store_name", storeName);

                    if (type == 3) {
                        params.put("guest_class", "1");
                    }
                } else {
                    // Renaming sends only the user, the new name and the target store id.
                    params.put("user_id", userSession.getUserId());
                    params.put("store_name", storeName);
                    params.put("store_id", storeId);
                }

                // Shown when the parameters are built; both handlers hide it.
                progress.setVisibility(View.VISIBLE);

                Log.e(tag, "API_CreateStore : URL: " + url1 + "| Params: " + params);
                return params;
            }

            @Override
            public void onError(String s) {
                progress.setVisibility(View.GONE);
                Log.e(tag, "OnErrorListener: " + s);
            }
        });
        apiRequest.execute(requestQueue);
    }

    /**
     * Loads materials from the search endpoint, with the keyword only when isSearch is true, and
     * turns the "info" array into MaterialItem objects for a new MaterialAdapter. An empty result
     * shows the no-material message.
     */
    public void loadMaterials(final boolean isSearch, final String q) {
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, MaterialUrls.searchMaterialInClassUrl);
        apiRequest.setListener(new ApiListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isAdded() && !isRemoving()) {
                    progressBar.setVisibility(View.GONE);
                }
                // Replaced with a new list even when the response has no items, so an empty result
                // leaves materials empty.
                materials = new ArrayList<>();
                JSONArray infoArray = jsonObject.optJSONArray("info");
                if (infoArray != null && infoArray.length() > 0) {
                    storeRecyclerView.setVisibility(View.VISIBLE);
                    noStoreText.setText("");
                    noStoreText.setVisibility(View.GONE);
                    for (int i = 0; i < infoArray.length(); i++) {
                        JSONObject details = infoArray.optJSONObject(i);
                        material = new MaterialItem();
                        material.setMaterialId(details.optString("mat_id"));
                        material.setMaterialName(details.optString("mat_name"));
                        // A missing or empty "keyword" array gives an empty list, never null.
                        ArrayList<String> keyword = new ArrayList<>();
                        JSONArray keywordArray = details.optJSONArray("keyword");
                        if (keywordArray != null && keywordArray.length() > 0) {
                            for (int j = 0; j < keywordArray.length(); j++) {
                                keyword.add(keywordArray.optString(j));
                            }
                        }
                        material.setKeywords(keyword);
                        material.setDescription(details.optString("mat_description"));
                        material.setStoreId(details.optString("store_id"));
                        material.setClassId(details.optString("class_id"));
                        material.setUserId(details.optString("user_id"));
                        material.setProfilePicture(details.optString("profile_picture"));
                        material.setUploadedBy(details.optString("upload_by"));
                        material.setCreatedOn(details.optString("on_create"));
                        material.setUpdatedOn(details.optString("on_update"));
                        material.setIsPremium(details.optString("is_premium"));
                        material.setFilePath(details.optString("file_path"));
                        material.setExtension(details.optString("extention"));

                        // Set only when the key exists, so materials without it keep the model's
                        // default.
                        if (details.has("secure"))
                            material.setSecure(details.optString("secure"));

                        if (details.has("new_material")) {
                            material.setNewMaterial(details.optString("new_material"));
                        }

                        // Missing, empty or the literal text "null" becomes "0". For example
                        // {"download_count": null} can read back as "null" through optString and
                        // is stored as "0".
                        if (details.optString("download_count") != null && details.optString("download_count").length() > 0 && !details.optString("download_count").equals("null")) {
                            material.setDownloadCount(details.optString("download_count"));
                        } else {
                            material.setDownloadCount("0");
                        }

                        material.setFileType(details.optString("file_type"));
                        material.setIsActive(details.optString("is_active"));
                        material.setIsAccessible(details.optString("is_accesible"));
                        material.setRating(details.optString("Rating"));
                        material.setUserRating(details.optString("user_rating"));
                        material.setRateByPeople(details.optString("Rate_By_People"));
                        material.setRated(details.optBoolean("is_rated"));
                        material.setAddedToWatchlist(details.optBoolean("added_to_watchlist"));
                        material.setDiscussion(details.optString("discussion"));
                        material.setFileName(details.optString("file_name"));
                        material.setExtension(details.optString("extention"));
                        String url = material.getFilePath();

                        // Mark the material as downloaded when its file is already in the local folder
                        if (url != null && url.length() > 0) {
                            String stringFolderPath = CommonUtil.getMaterialFolder(context);

                            // The local file name is the text after the last '/': a file_path
                            // ending in "/files/notes.pdf" gives "notes.pdf".
                            String filePath = url.substring(url.lastIndexOf('/') + 1, url.length());
                            // Joined without adding a separator, so the folder path is expected to
                            // end with one. When file_path is empty the downloaded flag is not set
                            // here.
                            String localPath = stringFolderPath + filePath;
                            File file = new File(localPath);
                            if (file.exists()) {
                                material.setDownloaded(true);
                            } else {
                                material.setDownloaded(false);
                            }
                        }

                        materials.add(material);
                    }
                    // The adapter receives the same materials list; selectedStore is whatever the
                    // last store parse left in that field.
                    materialAdapter = new MaterialAdapter(activity, MaterialStoreFragment.this, materials, selectedStore);
                    storeRecyclerView.setAdapter(materialAdapter);
                    materialAdapter.notifyDataSetChanged();

                    // Dropping the store adapter switches the search code into material filtering.
                    storeAdapter = null;
                    swipeRefresh.setRefreshing(false);
                } else {
                    // An empty or missing result shows the no-material message and stops the
                    // spinner.
                    storeRecyclerView.setVisibility(View.GONE);
                    noStoreText.setText(activity.getResources().getString(R.string.no_material_found));
                    noStoreText.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userSession.getUserId());
                params.put("store_id", classId);
                // Without a search only the user and id are sent, with no keyword parameter.
                if (isSearch)
                    params.put("keyword", q);

                if (isAdded())
                    progressBar.setVisibility(View.VISIBLE);

                responseListener = RequestFuture.newFuture();
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, MaterialUrls.searchMaterialInClassUrl, params, responseListener, responseListener);
                request.setShouldCache(false);

                int socketTimeout = 100000;
                DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
                request.setRetryPolicy(policy);
                return params;
            }

            // Like the store error handler: rows still present stay visible, otherwise the
            // no-material message is shown.
            @Override
            public void onError(String s) {
                if (isAdded() && !isRemoving()) {
                    progressBar.setVisibility(View.GONE);
                }
                if (materials.size() > 0) {
                    storeRecyclerView.setVisibility(View.VISIBLE);
                    noStoreText.setText("");
                    noStoreText.setVisibility(View.GONE);
                } else {
                    storeRecyclerView.setVisibility(View.GONE);
                    noStoreText.setText(activity.getResources().getString(R.string.no_material_found));
                    noStoreText.setVisibility(View.VISIBLE);
                }
                swipeRefresh.setRefreshing(false);
            }
        });
        apiRequest.execute(requestQueue);
    }

    /**
     * Reports a finished download of one material and, on status 0, updates that row's count and
     * downloaded flag before running a fresh material search.
     */
    public void recordDownload(final String downloadId, final int position) {
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, MaterialUrls.downloadCountUrl);
        apiRequest.setListener(new ApiListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Ignored when the fragment is detached, because the views and list may no longer
                // be current.
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    int status = jsonObject.optInt("status");
                    // The bounds check skips the update when the list has shrunk since the
                    // download began, so a stale position cannot index past the end.
                    if (status == 0 && materialAdapter != null && position >= 0 && position < materials.size()) {
                        String downloadCount = jsonObject.optString("download_count");
                        material = materials.get(position);
                        material.setDownloadCount(downloadCount);
                        material.setDownloaded(true);
                        materialAdapter.notifyDataSetChanged();
                        // Reloads the search results, so the count shown afterwards comes from the
                        // server.
                        refreshData(true);
                    }
                }
            }

            @Override
            public Map<String, String> getParams() {
                // Only the material id is sent.
                Map<String, String> params = new HashMap<>();
                params.put("mat_id", downloadId);
                responseListener = RequestFuture.newFuture();
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, MaterialUrls.downloadCountUrl, params, responseListener, responseListener);
                request.setShouldCache(false);

                int socketTimeout = 100000;
                DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
                request.setRetryPolicy(policy);
                progressBar.setVisibility(View.VISIBLE);
                return params;
            }

            @Override
            public void onError(String s) {
                progressBar.setVisibility(View.GONE);
                Log.e(tag, "OnErrorListener: " + s);
            }
        });
        apiRequest.execute(requestQueue);
    }

    /**
     * Runs on any download-complete broadcast. The material id, row position and file path are
     * read from the "DownloadIDS" preferences, not from the broadcast intent.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferences pref = activity.getSharedPreferences("DownloadIDS", Context.MODE_PRIVATE);
            String downloadId = pref.getString("savedId", "");
            // Defaults to row 0 when no position was saved.
            int position = pref.getInt("position", 0);
            String filePath = pref.getString("filePath", "");
            // A non-empty saved path is reported to the server, if a connection is available; an
            // empty one shows the download error message.
            if (filePath != null && filePath.length() > 0) {
                if (MessageUtil.checkConnection(activity, true)) {
                    recordDownload(downloadId, position);
                }
            } else {
                MessageUtil.showMessage(activity, activity.getResources().getString(R.string.msg_error_in_downloading));
            }
        }
    };

    /**
     * Registered here and unregistered in onStop, so the receiver only runs while the fragment is
     * started and the two calls stay balanced; unregistering a receiver that is not registered
     * throws.
     */
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        activity.registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        activity.unregisterReceiver(downloadReceiver);
    }

    public void onDownloadComplete(String downloadId, int position, String filePath) {
        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    }

    /**
     * Confirms and deletes one store, reusing the add-store layout with its name field hidden and
     * a message naming the store.
     */
    public void showDeleteDialog(int position, final String storeId, final String storeName) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same layout as the create dialog, so the same ids are looked up; the message view is
        // made visible only here.
        dialog.setContentView(R.layout.custom_popup_add_store);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(layoutParams);

        TextView titleText = dialog.findViewById(R.id.popup_create_store_tv_title);
        titleText.setText(context.getResources().getString(R.string.DELETE_MATERIAL));
        TextView messageText = dialog.findViewById(R.id.popup_create_store_tv_message);
        messageText.setText(context.getResources().getString(R.string.are_you_sure_delete_material) + " '" + storeName + "'?");
        messageText.setVisibility(View.VISIBLE);
        Button createStore = dialog.findViewById(R.id.popup_create_store_btn_create);
        createStore.setText(context.getResources().getString(R.string.OK));
        Button cancel = dialog.findViewById(R.id.popup_create_store_btn_cancel);
        EditText storeNameEdit = dialog.findViewById(R.id.popup_create_store_et_store_name);
        final ProgressBar progressBar = dialog.findViewById(R.id.popup_progressbar);
        storeNameEdit.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        createStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent through the app-wide request queue with its own tag, not through
                // ApiRequest, so no progress bar is shown while it runs.
                Map<String, String> param = new HashMap<>();
                param.put("user_id", userSession.getUserId());
                param.put("store_id", storeId);

                JsonObjectRequest objRequest = new JsonObjectRequest(Request.Method.POST,
                        "https://classroom.example/api/delete_store", param,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                onDeleted(response);
                            }

                            public void onDeleted(JSONObject response) {
                                // Any successful HTTP response reloads the store list and closes
                                // the dialog; the response body is not checked.
                                refreshData(false);
                                dialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    // Errors are ignored, so the dialog stays open and OK can be pressed again.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });


                // 20 second timeout with no retries, so a slow delete fails once instead of being
                // sent again.
                objRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                MyApplication.getInstance().addToRequestQueue(objRequest, "EditMaterial");
            }
        });
        dialog.show();
    }

    /**
     * Entry point for queries from the parent pager. It filters the current list the same way as
     * the text watcher, without lowercasing here, and also stores the query for the next material
     * search.
     */
    @Override
    public void onSearchQuery(String query) {
        // Stored before any check, so a later refreshData(true) searches with exactly this text.
        searchQuery = query;
        // The branching below matches afterTextChanged: filter locally when non-empty, reload
        // stores when cleared from a non-empty query.
        if (query.length() > 0) {
            if (searching) {
                if (materialAdapter != null)
                    materialAdapter.filter(query);
                else
                    storeRecyclerView.scrollToPosition(0);

                if (materialAdapter != null)
                    if (materials.size() > 0) {
                        storeRecyclerView.setVisibility(View.VISIBLE);
                        noStoreText.setText("");
                        noStoreText.setVisibility(View.GONE);
                    } else {
                        storeRecyclerView.setVisibility(View.GONE);
                        noStoreText.setText(activity.getResources().getString(R.string.no_material_found));
                        noStoreText.setVisibility(View.VISIBLE);
                    }
            } else {
                if (storeAdapter != null)
                    storeAdapter.filterStores(query);
                else
                    storeRecyclerView.scrollToPosition(0);

                if (storeAdapter != null)
                    if (stores.size() > 0) {
                        storeRecyclerView.setVisibility(View.VISIBLE);
                        noStoreText.setText("");
                        noStoreText.setVisibility(View.GONE);
                    } else {
                        storeRecyclerView.setVisibility(View.GONE);
                        noStoreText.setText(activity.getResources().getString(R.string.no_store_found));
                        noStoreText.setVisibility(View.VISIBLE);
                    }
            }
        } else {
            // Only a change from non-empty to empty reloads; a repeated empty query does nothing.
            if (lastQueryLength > 0)
                refreshData(false);
        }
        lastQueryLength = query.length();
    }

    /**
     * Adapter for the store rows. Its stores field is the fragment's list itself and holds the
     * visible, possibly filtered rows, while filteredStores is a copy made at construction that
     * serves as the full list for filtering.
     */
    public class StoreAdapter extends RecyclerView.Adapter {
        ArrayList<MaterialStore> stores = new ArrayList<>();
        MaterialStore selectedStore = new MaterialStore();
        /**
         * Filled once in the constructor; filterStores reads it and only clearStores changes it.
         */
        private ArrayList<MaterialStore> filteredStores;
        private Fragment parentFragment;
        public UserSession session;
        private Activity activity;
        private int itemTypeStore = 101;
        private int itemTypeFooter = 102;
        PopupWindow popupMenu = null;

        /**
         * The cast always holds, because createStoreViewHolder only creates StoreViewHolder
         * instances.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindStoreViewHolder((StoreViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return createStoreViewHolder(parent, viewType);
        }

        public StoreAdapter(Activity activity, ArrayList<MaterialStore> stores, Fragment parentFragment) {
            this.activity = activity;
            this.stores = stores;
            this.filteredStores = new ArrayList<>();
            // Copied so that filterStores can rewrite stores and still restore every store from
            // this snapshot.
            this.filteredStores.addAll(this.stores);
            this.parentFragment = parentFragment;
            session = new UserSession(activity);
        }

        public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.raw_material_store_list, parent, false);
            return new StoreViewHolder(view);
        }

        /**
         * Fills one row from stores at the given position. The adapter's own selectedStore field,
         * not the fragment's, ends up pointing to the last bound store.
         */
        public void bindStoreViewHolder(final StoreViewHolder sViewHolder, final int position) {
            selectedStore = stores.get(position);
            final String imageUrl = selectedStore.getProfilePicture();
            // Loads the profile picture square and circle-cropped at the "fourty" dimension, with
            // the launcher icon as placeholder and on error. Without a URL the launcher icon
            // itself is drawn the same way.
            if (imageUrl != null && imageUrl.length() > 0) {
                Picasso.with(activity).load(imageUrl).centerCrop().resize(((int) activity.getResources().getDimension(R.dimen.fourty)),
                        ((int) activity.getResources().getDimension(R.dimen.fourty))).noFade().transform(new CircleTransform()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(sViewHolder.userImage);
            } else {
                Picasso.with(activity).load(R.mipmap.ic_launcher).noFade().transform(new CircleTransform()).centerCrop().resize(((int) activity.getResources().getDimension(R.dimen.fourty)),
                        ((int) activity.getResources().getDimension(R.dimen.fourty))).into(sViewHolder.userImage);
            }
            sViewHolder.createdByText.setText(selectedStore.getCreatedBy());
            // One-based display position, so numbering follows the filtered order rather than the
            // index stored in the model.
            sViewHolder.indexText.setText(position + 1 + "");
            sViewHolder.storeNameText.setText(selectedStore.getStoreName());
            sViewHolder.createdOnText.setText(selectedStore.getCreatedOn());
            sViewHolder.materialCountText.setText(selectedStore.getFileCount());
            sViewHolder.freeText.setText(selectedStore.getFreeCount());
            sViewHolder.premiumText.setText(selectedStore.getPremiumCount());
            sViewHolder.folderText.setText(selectedStore.getFileCount());

            // Edit and delete are reachable only for stores whose can_edit flag is 1.
            if (selectedStore.getCanEdit() == 1) {
                sViewHolder.actionButton.setVisibility(View.VISIBLE);
            } else {
                sViewHolder.actionButton.setVisibility(View.GONE);
            }

            // The listener captures the position from bind time; rows are rebound by
            // notifyDataSetChanged after each filter.
            sViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    showPopupMenu(position, view, stores.get(position).getStoreId(), stores.get(position).getStoreName());
                }
            });

        }

        /**
         * Holds the views of one store row and makes the whole row open that store.
         */
        public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            // define our view elements here
            ImageView userImage;
            TextView createdByText;
            TextView indexText;
            TextView storeNameText;
            TextView createdOnText;
            TextView materialCountText;
            TextView freeText;
            TextView premiumText;
            TextView folderText;
            ImageView actionButton;
            LinearLayout cardLayout;

            public StoreViewHolder(View view) {
                super(view);
                cardLayout = view.findViewById(R.id.llContentCardLayout);
                userImage = view.findViewById(R.id.raw_store_list_iv_user_image);
                createdByText = view.findViewById(R.id.raw_store_list_tv_created_by);
                indexText = view.findViewById(R.id.raw_store_list_tv_index);
                storeNameText = view.findViewById(R.id.raw_store_list_tv_store_name);
                createdOnText = view.findViewById(R.id.raw_store_list_tv_store_created_on);
                materialCountText = view.findViewById(R.id.raw_store_list_tv_material_count);
                freeText = view.findViewById(R.id.raw_store_list_tv_free);
                premiumText = view.findViewById(R.id.raw_store_list_tv_premium);
                folderText = view.findViewById(R.id.tvFolder);
                actionButton = view.findViewById(R.id.raw_store_list_iv_action);
                view.setOnClickListener(this);
            }

            /**
             * Uses the current layout position to pick the store, and passes the MaterialStore
             * itself as an extra, which Intent accepts only for Serializable or Parcelable values.
             */
            public void onClick(View view) {
                int position = getLayoutPosition();
                Intent intent = new Intent(activity, FragmentHelperActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("MaterialStoreList", stores.get(position));
                activity.startActivity(intent);
            }
        }

        @Override
        public int getItemCount() {
            return stores.size();
        }

        /**
         * Rebuilds the visible rows from the snapshot. An empty query restores every store;
         * otherwise store names are matched by case-insensitive substring. With "Physics" and
         * "Chemistry", the query "PHY" becomes "phy" and keeps only "Physics".
         */
        public void filterStores(String q) {
            String charText = q.toLowerCase(Locale.getDefault());
            stores.clear();
            // The snapshot null checks mean that a missing snapshot leaves the list empty after
            // the clear above.
            if (charText.length() == 0) {
                if (filteredStores != null) {
                    stores.addAll(filteredStores);
                }
            } else if (filteredStores != null && filteredStores.size() > 0) {
                for (MaterialStore ct : filteredStores) {
                    if (ct.getStoreName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        stores.add(ct);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Empties only the filter snapshot; refreshData clears the shared stores list itself just
         * before calling this, so both end up empty.
         */
        public void clearStores() {
            filteredStores.clear();
            notifyDataSetChanged();
        }

        /**
         * Toggles an edit/delete popup below the row's action button: if one is already showing,
         * this tap only dismisses it, otherwise a new popup is created and shown.
         */
        public void showPopupMenu(final int position, final View view, final String storeId, final String storeName) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.custom_popup_edit_delete, null, false);
            TextView edit = popupView.findViewById(R.id.popup_edit_delete_tv_share);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCreateStoreDialog(false, storeName, storeId);
                    popupMenu.dismiss();
                }
            });
            TextView delete = popupView.findViewById(R.id.popup_edit_delete_tv_flag);
            RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.popup_edit_delete_rl_main);
            // The edit listener above reads popupMenu when it is clicked, so it dismisses
            // whichever popup is current at that time.
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                popupMenu = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                // Setting a background drawable together with focusable and outside-touchable lets
                // a tap outside the popup close it.
                popupMenu.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), ""));
                popupMenu.setFocusable(true);
                popupMenu.setOutsideTouchable(true);
                popupMenu.showAsDropDown(view);
            }
            // A tap on the popup's root layout, outside its two items, also closes it.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupMenu != null && popupMenu.isShowing()) {
                        popupMenu.dismiss();
                    }
                }
            });
            // Opens the fragment's delete confirmation for this store and closes the popup.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(position, storeId, storeName);
                    popupMenu.dismiss();
                }
            });
        }

    }
}
