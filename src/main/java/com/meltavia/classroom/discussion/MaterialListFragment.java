/*
 * Shows the materials of one store, or of the selected year and department when the store id is
 * empty, as a two-column grid with a type spinner and a search box. loadMaterials posts a request,
 * caches each successful response in preferences per store, and hands it to parseMaterials, which
 * builds MaterialItem objects and a parallel DownloadFileModel list and pushes them into the inner
 * MaterialListAdapter. The adapter may insert null ad slots, filters by extension or by name, and
 * asks the fragment for the next page when the last cell is bound. Offline, the cached JSON is
 * parsed instead. Header counters for total, free and premium materials are kept as text in their
 * views and adjusted after deletes and broadcasts.
 */
package com.meltavia.classroom.discussion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.classroom.materialstore.BaseFragment;
import com.meltavia.classroom.materialstore.FragmentHelperActivity;
import com.meltavia.classroom.materialstore.MaterialStoreFragment;
import com.meltavia.classroom.model.MaterialItem;
import com.meltavia.classroom.model.MaterialStore;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.MaterialUrls;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.AdUtils;
import com.meltavia.common.utils.CircleTransform;
import com.meltavia.common.utils.LoadingDialog;
import com.meltavia.common.utils.MessageUtil;
import com.meltavia.common.utils.ViewUtils;
import com.meltavia.model.UserProfile2;
import com.meltavia.discussionModule.AddDiscussion;
import com.meltavia.instituteProfile.Utils.MaterialListOpenViewActivity;
import com.meltavia.model.DownloadFileModel;
import com.meltavia.network.ApiListener;
import com.meltavia.network.ApiRequest;
import com.meltavia.network.VolleySingleton;
import com.meltavia.webserviceConstant.ApiConstants;
import com.meltavia.webserviceConstant.MyApplication;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

/**
 * The fragment's own fields (materials, downloadFiles, searchQuery, the header views) are read and
 * written directly by the inner adapter. The list and the header therefore share one state.
 */
public class MaterialListFragment extends BaseFragment implements Serializable {

    /**
     * Log tag. It also labels the request logged through AppUtils.logRequest.
     */
    private static final String TAG = "MaterialListFragment";

    /**
     * Inflated once and kept for the fragment's lifetime, so onCreateView can hand back the same
     * tree instead of inflating again.
     */
    private View rootView;

    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private GridView gridView;
    private MaterialListAdapter materialAdapter;
    /**
     * Holds the materials that have been parsed, without ad slots. Its size is the offset for the
     * next page, and updateDownloadCount indexes it by download position.
     */
    private ArrayList<MaterialItem> materials = new ArrayList<>();
    /**
     * Replaced by the store passed through newInstance. It supplies the store id used in the cache
     * key, the request params and the broadcast action.
     */
    private MaterialStore materialStore = new MaterialStore();
    /**
     * Scratch item reused while parsing and by updateDownloadCount. It is not tied to the
     * adapter's own currentItem.
     */
    private MaterialItem currentMaterial = new MaterialItem();
    /**
     * Last text typed in the search view. While it is non-empty, reaching the last grid cell does
     * not fetch another page.
     */
    private String searchQuery = "";

    private TextView editStoreView;
    private ImageView userImageView;
    private ImageView addMaterialButton;
    private TextView createdByView;
    private TextView storeNameView;
    private TextView createdOnView;
    private TextView materialCountView;
    private TextView freeCountView;
    private TextView premiumCountView;
    private TextView indexView;
    private TextView noRecordView;
    private TextView folderHeaderView;

    /**
     * Spinner labels. Their index order must match the position branches in the spinner listener:
     * 0 all, 1 PPT, 2 XLS, 3 DOC, 4 PDF, 5 IMAGE, 6 VIDEO, 7 AUDIO.
     */
    private String[] typeNames;
    private Spinner typeSpinner;
    /**
     * Page size sent as the limit param. The offset is the number of materials already held, so
     * with ten items loaded the next page asks for offset 10 and limit 10.
     */
    private int pageLimit = 10;

    /**
     * One entry per parsed material, in the same order as materials, with no ad slots.
     * openMaterial finds an item's index here by file path and passes the whole list to the viewer
     * activity.
     */
    private List<DownloadFileModel> downloadFiles = new ArrayList<>();

    /**
     * The store is passed as a Serializable argument so it survives fragment recreation. onCreate
     * reads it back under the same key.
     */
    public static MaterialListFragment newInstance(MaterialStore store) {

        MaterialListFragment myFragment = new MaterialListFragment();

        Bundle args = new Bundle();
        args.putSerializable("material_list", store);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Selected year and department ids, read as text in onCreate. They are sent only when the
     * store id is empty.
     */
    private String yearId = "";
    private String departmentId = "";

    /**
     * Runs before onCreateView, so materialStore is already set when the views are bound and the
     * receiver action is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            materialStore = (MaterialStore) getArguments().getSerializable("material_list");
        }

        // A missing preference falls back to 0 and is sent as the text "0".
        this.yearId = String.valueOf(PrefsHelper.get("selected_year_id", 0));
        this.departmentId = String.valueOf(PrefsHelper.get("selected_dept_id", 0));
        // The receiver listens on an action built from a fixed prefix and this store's id, so only
        // broadcasts for this store reach it. It is registered on the activity and unregistered in
        // onDestroy.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("7" + materialStore.getStoreId()));
    }

    /**
     * Builds the view tree on the first call only. Every call still rebinds listeners and header
     * text, starts a fresh load (or cache parse), and creates a new adapter over the current
     * materials list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call it also may show a full-screen ad. The ad is loaded only when the
        // current institute's full-screen status is "0" and AdUtils allows ads.
        if (rootView == null) {
            DatabaseUtils dbUtil = new DatabaseUtils();
            UserProfile2 mInstitute = dbUtil.getCurrentInstitute();
            if (mInstitute != null) {
                if (mInstitute.getFullScreenAdStatus().equalsIgnoreCase("0") && AdUtils.isAdAllowed(getActivity())) {
                    String screenName = getString(R.string.library_material_open);
                    CommonUtil.loadInterstitialAd(getActivity(), screenName);
                }
            }
            rootView = inflater.inflate(R.layout.fragment_material_list, container, false);
            CommonUtil.logAnalyticsEvent("Library detail page");
            gridView = (GridView) rootView.findViewById(R.id.fragment_material_lv_material);
            progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_material_progressbar);

            ((FragmentHelperActivity) getActivity()).titleText.setText(materialStore.getStoreName());

            // The first label comes from resources and the rest are fixed. The spinner lives in
            // the host activity's toolbar, so the host must be a FragmentHelperActivity.
            typeNames = new String[]{getString(R.string.all), "PPT", "XLS", "DOC", "PDF", "IMAGE", "VIDEO", "AUDIO"};
            final ArrayAdapter aa = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, typeNames);

            typeSpinner = (Spinner) ((FragmentHelperActivity) getActivity()).toolbar.findViewById(R.id.spinner_layout);
            typeSpinner.setAdapter(aa);

            userImageView = (ImageView) rootView.findViewById(R.id.material_store_iv_user_image);
            createdByView = (TextView) rootView.findViewById(R.id.material_store_tv_created_by);
            indexView = (TextView) rootView.findViewById(R.id.material_store_tv_index);
            storeNameView = (TextView) rootView.findViewById(R.id.material_store_tv_store_name);
            createdOnView = (TextView) rootView.findViewById(R.id.material_store_tv_store_created_on);
            materialCountView = (TextView) rootView.findViewById(R.id.material_store_tv_material_count);
            noRecordView = (TextView) rootView.findViewById(R.id.tv_no_record_found_footer);
            noRecordView.setText(activity.getResources().getString(R.string.no_material_found));
            editStoreView = (TextView) rootView.findViewById(R.id.material_store_tv_edit);
            freeCountView = (TextView) rootView.findViewById(R.id.material_store_tv_free);
            premiumCountView = (TextView) rootView.findViewById(R.id.material_store_tv_premium);
            folderHeaderView = (TextView) rootView.findViewById(R.id.tvFolderHeader);
            addMaterialButton = (ImageView) rootView.findViewById(R.id.fragment_material_store_iv_post_material);

            // When the preference is "0", the add button is hidden. The material count view is
            // filled only in this branch and in the guest branch below.
            if (PrefsHelper.get("material111", "").equalsIgnoreCase("0")) {
                addMaterialButton.setVisibility(View.GONE);
                materialCountView.setText(materialStore.getMaterialCount());
            }

            // The guest flag works once. It is reset to "0" right after use, so a later visit
            // shows the add button again unless the other preference hides it.
            if (PrefsHelper.get("fromGuestUserDashBoard", "").equalsIgnoreCase("1")) {
                addMaterialButton.setVisibility(View.GONE);
                materialCountView.setText(materialStore.getMaterialCount());
                PrefsHelper.put("fromGuestUserDashBoard", "0");
            }


            freeCountView.setText(materialStore.getFreeCount());
            premiumCountView.setText(materialStore.getPremiumCount());
            // The material count is parsed to an integer and written back as text, so "007" shows
            // as "7". updateMaterialCount later parses this view's text again.
            folderHeaderView.setText("" + Integer.valueOf(materialStore.getMaterialCount()));

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.popup_red, R.color.popup_yellowGreen, R.color.popup_orange, R.color.popup_sky);
        } else {
            // A cached rootView may still be attached to the previous container. It has to be
            // detached before it is returned, or the new parent cannot add it.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // The store name is read at click time, so the dialog shows any name already changed
        // through updateStoreName.
        editStoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditStoreDialog(materialStore.getStoreName());
            }
        });

        // Opens the add screen for this store and class with edit mode off. A later refresh
        // arrives through refreshReceiver or onActivityResult.
        addMaterialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addMaterialIntent = new Intent(context, AddDiscussion.class);
                Bundle addMaterialBundle = new Bundle();
                addMaterialBundle.putString("store_id", materialStore.getStoreId());
                addMaterialBundle.putString("class_id", materialStore.getClassId());
                addMaterialBundle.putBoolean("is_edit", false);
                addMaterialBundle.putBoolean("check", true);
                addMaterialIntent.putExtras(addMaterialBundle);
                startActivity(addMaterialIntent);
            }
        });

        // Loads the owner avatar as a circle of the forty dimension. With no URL, the launcher
        // icon is drawn with the same shape and size.
        String imageUrl = materialStore.getUserImage();
        if (imageUrl != null && imageUrl.length() > 0) {
            Picasso.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .resize((int) context.getResources().getDimension(R.dimen.fourty), (int) context.getResources().getDimension(R.dimen.fourty))
                    .noFade()
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(userImageView);
        } else {
            Picasso.with(context).load(R.mipmap.ic_launcher).noFade().transform(new CircleTransform()).centerCrop()
                    .resize((int) context.getResources().getDimension(R.dimen.fourty), (int) context.getResources().getDimension(R.dimen.fourty))
                    .into(userImageView);
        }
        // Only for user own material store show edit button
        if (materialStore.getUserId().equals(session.getUserId())) {
            editStoreView.setVisibility(View.VISIBLE);
        } else {
            editStoreView.setVisibility(View.GONE);
        }
        createdByView.setText(materialStore.getCreatedBy());
        indexView.setText(materialStore.getIndex());
        storeNameView.setText(materialStore.getStoreName());
        createdOnView.setText(materialStore.getCreatedOn());

        // Online, the first page is requested with offset 0. Offline, the last cached response for
        // this store, if any, is parsed so the grid is not empty.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadMaterials(false, "", false);
        } else {
            if (PrefsHelper.contains("materiallist" + materialStore.getStoreId())) {
                try {
                    // parse and notify local list
                    parseMaterials(new JSONObject(PrefsHelper.get("materiallist" + materialStore.getStoreId(), "")), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The adapter wraps the current materials list. When the list ad status allows it, a copy
        // with null ad slots is used instead.
        materialAdapter = new MaterialListAdapter(activity, this, materials, materialStore);
        gridView.setAdapter(materialAdapter);

        // Each selection runs the adapter filter with the marker prefix followed by the extensions
        // for that type. The filter keeps items whose extension is contained in that text.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Restyles the spinner's selected label on every selection, because the view it
                // shows can be rebuilt.
                if (parent.getChildAt(0) != null) {
                    ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    parent.getChildAt(0).setPadding(0, 0, 0, 0);
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER);
                }

                // Example: position 5 sends the marker followed by "png jpg jpeg", so an item with
                // extension "jpg" passes. Position 0 and any unknown position send "all", which
                // keeps every entry, ad slots included.
                if (position == 0) {
                    materialAdapter.getFilter().filter("@@@@@@@@@@@@@@@" + "all");
                } else if (position == 4) {
                    materialAdapter.getFilter().filter("@@@@@@@@@@@@@@@" + "pdf");
                } else if (position == 3) {
                    materialAdapter.getFilter().filter("@@@@@@@@@@@@@@@" + "doc");
                } else if (position == 1) {
                    materialAdapter.getFilter().filter("@@@@@@@@@@@@@@@" + "ppt");
                } else if (position == 2) {
                    materialAdapter.getFilter().filter("@@@@@@@@@@@@@@@" + "xls");
                } else if (position == 5) {
                    materialAdapter.getFilter().filter("@@@@@@@@@@@@@@@" + "png jpg jpeg");
                } else if (position == 6) {
                    materialAdapter.getFilter().filter("@@@@@@@@@@@@@@@" + "mp4 3gp mkv");
                } else if (position == 7) {
                    materialAdapter.getFilter().filter("@@@@@@@@@@@@@@@" + "mp3");
                } else {
                    materialAdapter.getFilter().filter("@@@@@@@@@@@@@@@" + "all");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selecting position 0 runs the "all" filter through the listener above.
        typeSpinner.setSelection(0);
        refreshLayout.setRefreshing(false);
        // A pull to refresh reloads the first page or the cache, then puts the spinner back on
        // "all".
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList(false);
                typeSpinner.setSelection(0);
            }
        });
        setHasOptionsMenu(true);

        return rootView;
    }


    /**
     * showProgress is not read here. Only a grid that already shows items is cleared before
     * reloading.
     */
    public void refreshList(boolean showProgress) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Both the fragment list and the adapter's full copy are cleared first, so the reload
            // starts from offset 0 without stale entries.
            if (gridView.getCount() > 0 && materialAdapter != null) {
                materials.clear();
                materialAdapter.clearMaterials();
            }
            loadMaterials(false, "", false);
        } else {
            // Offline, the cached response is parsed again with loadMore false, which replaces the
            // materials list instead of appending.
            if (PrefsHelper.contains("materiallist" + materialStore.getStoreId())) {
                try {
                    // make sync in list and data
                    if (gridView.getCount() > 0 && materialAdapter != null) {
                        materials.clear();
                        materialAdapter.clearMaterials();
                    }
                    // parse and notify local list
                    parseMaterials(new JSONObject(PrefsHelper.get("materiallist" + materialStore.getStoreId(), "")), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts either a search or a list request. The keyword is sent only for a search. When
     * loadMore is true, the offset is the current number of materials and parseMaterials appends;
     * when false, the offset is 0 and parseMaterials replaces.
     */
    public void loadMaterials(final boolean isSearch, final String keyword, final boolean loadMore) {

        ApiRequest apiRequest;

        // The search branch posts to the store search URL. Otherwise it posts to the list
        // endpoint.
        if (isSearch) {
            apiRequest = new ApiRequest(Request.Method.POST, MaterialUrls.searchMaterialInStoreUrl);
        } else {
            apiRequest = new ApiRequest(Request.Method.POST, "https://portal.example/api/list_material");
        }

        apiRequest.setListener(new ApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Cache the response for offline use
                PrefsHelper.put("materiallist" + materialStore.getStoreId(), response.toString());
                // Every successful response overwrites the single cache entry for this store,
                // including search results and later pages. The offline path therefore parses
                // whatever response came last.
                PrefsHelper.commit();
                parseMaterials(response, loadMore);
                Log.e(TAG, "OnSuccessListener: " + response.toString());

            }

            // Builds the POST params when the request runs. It also shows the loading dialog here;
            // parseMaterials or onError dismisses it, and loadMoreIfLast checks it to avoid a
            // second page request.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", BaseFragment.session.getUserId());

                // With a store id, only that store is listed. With an empty id, the store param is
                // sent empty, and the year, department and institute ids scope the list instead.
                if (!materialStore.getStoreId().isEmpty()) {
                    params.put("store_id", materialStore.getStoreId());
                } else {
                    params.put("store_id", "");
                    params.put("year_id", yearId);
                    params.put("department_id", departmentId);
                    params.put("institute_id", PrefsHelper.get("institute_id", ""));
                }
                params.put("limit", "" + pageLimit);
                // Example: with 20 materials loaded, a load-more request sends limit 10 and offset
                // 20.
                if (loadMore) {
                    params.put("offset", "" + materials.size());
                } else {
                    params.put("offset", "0");
                }
                if (isSearch) {
                    params.put("keyword", keyword);
                }
                // The dialog needs the fragment's resources, so it is created only while the
                // fragment is attached.
                if (isAdded()) {
                    helper = new LoadingDialog(activity, getResources().getString(R.string.please_wait));
                    helper.show();
                }

                AppUtils.logRequest(TAG, "https://portal.example/api/list_material", params);

                Log.e(TAG, "OnPreExecute: " + params);
                return params;
            }

            // Stops the refresh spinner and dismisses the loading dialog. The empty-state label is
            // shown only when nothing was loaded before.
            @Override
            public void onError(String message) {
                refreshLayout.setRefreshing(false);
                if (helper.isShowing()) {
                    helper.dismiss();
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                // Keeps the materials already shown visible after a failed request. The empty
                // label appears only when the list is empty.
                if (materials.size() > 0) {
                    noRecordView.setVisibility(View.GONE);
                } else {
                    noRecordView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs on the request queue shared from BaseFragment, not on the adapter's own queue.
        apiRequest.execute(requestQueue);
    }


    /**
     * Turns the "info" array of a response into MaterialItem objects and hands them to the
     * adapter. It also rebuilds downloadFiles so its indexes match materials. A first-page parse
     * replaces the list; a load-more parse appends to it.
     */
    public void parseMaterials(final JSONObject response, boolean loadMore) {
        // A response can arrive after the fragment is detached. Without this return, the view and
        // resource calls below would run without a host.
        if (!isAdded() || isRemoving()) {
            return;
        }
        // Dismisses the dialog shown by getParams, which lets loadMoreIfLast request the next
        // page.
        if (helper.isShowing()) {
            helper.dismiss();
        }
        // Gives the first page a fresh list. The adapter may still hold the old list object until
        // setMaterials is called.
        if (!loadMore) {
            materials = new ArrayList<MaterialItem>();
        }
        // A missing or empty "info" array takes the else branch. That hides the grid only for a
        // first page; an empty later page leaves the list as it is.
        JSONArray jsonArray = response.optJSONArray("info");
        JSONObject materialObj = null;

        if (jsonArray != null && jsonArray.length() > 0) {
            noRecordView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            for (int i = 0; i < jsonArray.length(); i++) {
                materialObj = jsonArray.optJSONObject(i);

                // Each JSON object gets its own item. Missing string keys become empty text
                // through optString.
                currentMaterial = new MaterialItem();
                currentMaterial.setMatId(materialObj.optString("mat_id"));
                currentMaterial.setMatName(materialObj.optString("mat_name"));
                ArrayList<String> keywords = new ArrayList<>();
                // Keywords are copied in array order. A missing array gives an empty list.
                JSONArray keywordArray = materialObj.optJSONArray("keyword");
                if (keywordArray != null && keywordArray.length() > 0) {
                    for (int j = 0; j < keywordArray.length(); j++) {
                        keywords.add(keywordArray.optString(j));
                    }
                }
                currentMaterial.setKeywords(keywords);
                currentMaterial.setMatDescription(materialObj.optString("mat_description"));
                currentMaterial.setStoreId(materialObj.optString("store_id"));
                currentMaterial.setClassId(materialObj.optString("class_id"));
                currentMaterial.setUserId(materialObj.optString("user_id"));
                currentMaterial.setProfilePicture(materialObj.optString("profile_picture"));
                currentMaterial.setUploadBy(materialObj.optString("upload_by"));
                currentMaterial.setOnCreate(materialObj.optString("on_create"));
                currentMaterial.setOnUpdate(materialObj.optString("on_update"));
                currentMaterial.setIsPremium(materialObj.optString("is_premium"));
                currentMaterial.setFilePath(materialObj.optString("file_path"));
                // can_edit becomes an int, 0 when missing. showOptionsDialog shows the delete
                // entry only when it is 1.
                currentMaterial.setCanEdit(materialObj.optInt("can_edit"));
                currentMaterial.setExtension(materialObj.optString("extention"));

                // An absent, empty or literal "null" download count is stored as "0", so the cell
                // never shows the word null.
                if (materialObj.optString("download_count") != null && materialObj.optString("download_count").length() > 0 && !materialObj.optString("download_count").equals("null")) {
                    currentMaterial.setDownloadCount(materialObj.optString("download_count"));
                } else {
                    currentMaterial.setDownloadCount("0");
                }

                currentMaterial.setFileType(materialObj.optString("file_type"));
                currentMaterial.setIsActive(materialObj.optString("is_active"));
                currentMaterial.setIsAccessible(materialObj.optString("is_accesible"));

                currentMaterial.setRating(materialObj.optString("Rating"));
                currentMaterial.setUserRating(materialObj.optString("user_rating"));
                currentMaterial.setRateByPeople(materialObj.optString("Rate_By_People"));
                currentMaterial.setRated(materialObj.optBoolean("is_rated"));
                currentMaterial.setAddedToWatchlist(materialObj.optBoolean("added_to_watchlist"));
                currentMaterial.setDiscussion(materialObj.optString("discussion"));
                currentMaterial.setFileName(materialObj.optString("file_name"));
                currentMaterial.setExtension(materialObj.optString("extention"));

                // secure is set only when the key exists. Otherwise the item keeps whatever
                // default the model holds.
                if (materialObj.has("secure"))
                    currentMaterial.setSecure(materialObj.optString("secure"));

                // An item counts as downloaded only if a file with its file_name exists inside the
                // material folder. A name that resolves outside the folder, such as one with
                // "../", counts as not downloaded.
                String fileUrl = currentMaterial.getFilePath();
                if (fileUrl != null && fileUrl.length() > 0) {
                    String filePath = CommonUtil.getMaterialFolder(context) + materialObj.optString("file_name");
                    File file = new File(filePath);
                    if (isInsideFolder(CommonUtil.getMaterialFolder(context), filePath) && file.exists()) {
                        currentMaterial.setDownloaded(true);
                    } else {
                        currentMaterial.setDownloaded(false);
                    }
                }
                materials.add(currentMaterial);
            }

            // Rebuilt from the whole materials list, which covers both replace and append. Each
            // entry's file name is guessed from the URL, and the extension is the text after the
            // last dot.
            downloadFiles.clear();
            for (MaterialItem item : materials) {
                String url = item.getFilePath();
                String fileName = URLUtil.guessFileName(url, null, null);
                String extension = AppUtils.getTextAfterLastDot(fileName);
                // The secure flag is parsed as an int for the download model, so it must be
                // numeric text.
                Log.i(TAG, "fillClassDetails: isSecure >> " + Integer.parseInt(item.getSecure()));
                downloadFiles.add(new DownloadFileModel(fileName, "", extension, url, Integer.parseInt(item.getSecure())));
            }

            // No adapter exists when a response arrives before onCreateView created one. Otherwise
            // the adapter swaps to the new list and may insert ad slots again.
            if (materialAdapter == null) {
                materialAdapter = new MaterialListAdapter(activity, this, materials, materialStore);
                gridView.setAdapter(materialAdapter);
            } else {
                // Always true inside this branch, since the outer check already needs a non-empty
                // array.
                if (jsonArray.length() > 0) {
                    materialAdapter.setMaterials(materials);
                }
            }
        } else {
            // An empty first page hides the grid and shows the no-record label. An empty later
            // page only stops the spinner below.
            if (!loadMore) {
                gridView.setVisibility(View.GONE);
                noRecordView.setVisibility(View.VISIBLE);
            }
        }
        // Reached after both branches, so a pull to refresh always stops spinning once a response
        // is parsed.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Request code 0 with an OK result reloads the list, so changes made in the started screen
     * show up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            reloadMaterials();
        }
    }


    /**
     * Binds materials and null ad slots to grid cells and filters them. items is what the grid
     * shows; originalList is the unfiltered list the filter reads from. Several click handlers
     * share the currentItem field, so each one reloads it from its tag position before use.
     */
    public class MaterialListAdapter extends BaseAdapter implements Filterable {

        /**
         * The list currently shown. It may contain null entries for ad slots, and publishResults
         * replaces it with a filtered list.
         */
        public ArrayList<MaterialItem> items = new ArrayList<>();
        private Activity activity;
        private Activity context;
        Fragment hostFragment;
        /**
         * Points at the list set by the constructor or setMaterials. Every filter pass reads from
         * it, so type and search filters always start from the full set.
         */
        ArrayList<MaterialItem> originalList;
        /**
         * A copy of items, rebuilt on each set and cleared by clearMaterials.
         */
        private ArrayList<MaterialItem> fullList;
        private MaterialFilter filter;
        /**
         * Screen width in pixels. Each cell's square image is (width - 10) / 2, so a 1080-pixel
         * screen gives 535.
         */
        int itemWidth;

        public LayoutInflater inflater;
        public RequestQueue requestSingleton;
        public UserSession userSession;

        /**
         * The holder most recently bound by getView. submitRating writes to its rating bar.
         */
        ViewHolder holder;
        /**
         * Shared by getView and all click handlers. It holds the last item bound or clicked, and
         * toggleWatchlist and showOptionsDialog read it.
         */
        MaterialItem currentItem;
        MaterialStore itemStore = new MaterialStore();

        /**
         * Set when the user moves the dialog's rating bar. Submit is refused until it is true.
         */
        private boolean ratingChanged = false;
        private boolean ratingInProgress = false;
        float newRatingValue = 0f;
        private AlertDialog optionsDialog;

        /**
         * Takes both the activity and the host fragment. The host lets a delete update the header
         * counters of a MaterialListFragment.
         */
        public MaterialListAdapter(final Activity c, Fragment fragment, ArrayList<MaterialItem> list, MaterialStore store) {
            context = c;
            hostFragment = fragment;

            activity = c;
            DatabaseUtils dbUtil = new DatabaseUtils();
            UserProfile2 mInstitute = dbUtil.getCurrentInstitute();
            // Ad slots are inserted only when the institute's list ad status is "0", AdUtils
            // allows ads, and the list is non-empty.
            if (mInstitute != null && mInstitute.getListAdStatus().equalsIgnoreCase("0") && AdUtils.isAdAllowed(c)
                    && list.size() > 0) {
                items = insertAdSlots(list);
            } else {
                items = list;
            }
            fullList = new ArrayList<>();
            fullList.addAll(items);
            itemStore = store;
            // The filter base is the list with ad slots, so the "all" filter keeps the ads in
            // place.
            originalList = items;
            // Read once. A later rotation does not change the cell size of this adapter.
            itemWidth = c.getResources().getDisplayMetrics().widthPixels;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            requestSingleton = VolleySingleton.getRequestQueue();
            userSession = new UserSession(c);
        }

        /**
         * Same ad rule as the constructor, applied to the new list. The filter base is reset too,
         * so a filter chosen before does not carry over until it runs again.
         */
        public void setMaterials(ArrayList<MaterialItem> vendorList) {
            DatabaseUtils dbUtil = new DatabaseUtils();
            UserProfile2 mInstitute = dbUtil.getCurrentInstitute();
            if (mInstitute != null && mInstitute.getListAdStatus().equalsIgnoreCase("0") && AdUtils.isAdAllowed(context)
                    && vendorList.size() > 0) {
                items = insertAdSlots(vendorList);
            } else {
                items = vendorList;
            }
            fullList = new ArrayList<>();
            fullList.addAll(items);
            originalList = items;
            notifyDataSetChanged();
        }


        /**
         * Created lazily and reused, so the spinner and search box queue their requests on the
         * same Filter.
         */
        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new MaterialFilter(this);
            }

            return filter;
        }

        /**
         * Returns null for every position. Clicks are handled by listeners set on each cell, not
         * through the grid's item callbacks.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Counts ad slots as well as materials.
         */
        @Override
        public int getCount() {
            return items.size();
        }


        /**
         * Binds either a material card or an ad card to the cell. Binding the last position asks
         * the fragment for the next page.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates and caches the child views once per recycled cell. Bindings that depend on
            // the item are redone on every call below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.raw_material_list, null);
                holder = new ViewHolder();

                holder.rawCard = (CardView) convertView.findViewById(R.id.raw_material_list_card_view);
                holder.adCard = (CardView) convertView.findViewById(R.id.raw_material_list_card_view_for_adv);
                holder.adContainer = (RelativeLayout) convertView.findViewById(R.id.rl_advertise_container);

                holder.shareButton = (ImageView) convertView.findViewById(R.id.raw_material_list_iv_share);
                holder.actionButton = (ImageView) convertView.findViewById(R.id.raw_material_list_iv_action);
                holder.userImage = (ImageView) convertView.findViewById(R.id.raw_material_list_iv_user_image);
                holder.secureImage = (ImageView) convertView.findViewById(R.id.imgSecure);
                holder.typeImage = (ImageView) convertView.findViewById(R.id.raw_material_list_iv_type);
                holder.createdByText = (TextView) convertView.findViewById(R.id.raw_material_list_tv_created_by);
                holder.typeText = (TextView) convertView.findViewById(R.id.raw_material_list_tv_type);
                holder.nameText = (TextView) convertView.findViewById(R.id.raw_material_list_tv_material_name);
                holder.statusText = (TextView) convertView.findViewById(R.id.raw_material_list_tv_status);
                holder.downloadCountText = (TextView) convertView.findViewById(R.id.raw_material_list_tv_download_count);
                holder.openText = (TextView) convertView.findViewById(R.id.raw_material_list_tv_download_open);
                holder.discussCountText = (TextView) convertView.findViewById(R.id.raw_material_list_tv_discuss_count);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.raw_material_list_ratingBar);
                holder.discussLayout = (LinearLayout) convertView.findViewById(R.id.raw_material_list_ll_discuss);
                holder.downloadLayout = (LinearLayout) convertView.findViewById(R.id.raw_material_list_ll_download_open);
                holder.newText = (TextView) convertView.findViewById(R.id.txtNew);
                // Disable the open action for users who are not members
                if (!PrefsHelper.get("is_member", false)) {
                    // For non-members, the open label has no listener and is disabled. The tap
                    // handlers on the cell and download area still show the join message instead
                    // of opening.
                    holder.openText.setOnClickListener(null);
                    holder.openText.setEnabled(false);
                } else {
                    holder.openText.setVisibility(View.VISIBLE);
                }

                holder.discussDownloadLayout = (LinearLayout) convertView.findViewById(R.id.raw_material_list_ll_discuss_download);
                holder.extTypeImage = (ImageView) convertView.findViewById(R.id.raw_material_list_img_ext_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reaching the last cell triggers paging. loadMoreIfLast applies the search and dialog
            // checks.
            if ((position + 1) == items.size()) {
                loadMoreIfLast(position);
            }

            // A null entry is an ad slot. The else branch at the end handles it.
            currentItem = items.get(position);
            // Positions are stored in tags so handlers that fire later can read the item at that
            // index again, even after the cell is recycled.
            if (currentItem != null) {
                holder.shareButton.setTag(position);

                // User image
                String userImageUrl = currentItem.getProfilePicture();


                holder.rawCard.setVisibility(View.VISIBLE);
                holder.adCard.setVisibility(View.GONE);

                // The preview is a square half the screen wide minus a margin. requestLayout below
                // applies the new size.
                holder.typeImage.getLayoutParams().width = (itemWidth - 10) / 2;
                holder.typeImage.getLayoutParams().height = (itemWidth - 10) / 2;
                // Only "1" counts as new or secure. Any other value hides the badge.
                if (currentItem.getIsNew().equalsIgnoreCase("1")) {
                    holder.newText.setVisibility(View.VISIBLE);
                } else {
                    holder.newText.setVisibility(View.GONE);
                }
                if (currentItem.getSecure().equalsIgnoreCase("1")) {
                    holder.secureImage.setVisibility(View.VISIBLE);
                } else {
                    holder.secureImage.setVisibility(View.GONE);
                }
                holder.typeImage.requestLayout();

                // Avatar at the thirty dimension, drawn as a circle. Without a URL, the launcher
                // icon is used with the same shape.
                if (userImageUrl != null && userImageUrl.length() > 0) {
                    Picasso.with(context)
                            .load(userImageUrl)
                            .centerCrop()
                            .resize((int) context.getResources().getDimension(R.dimen.thirty), (int) context.getResources().getDimension(R.dimen.thirty))
                            .noFade()
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.preview_img)
                            .error(R.drawable.preview_img)
                            .into(holder.userImage);
                } else {
                    Picasso.with(context).load(R.mipmap.ic_launcher).noFade()
                            .transform(new CircleTransform()).centerCrop()
                            .placeholder(R.drawable.preview_img)
                            .resize((int) context.getResources().getDimension(R.dimen.thirty), (int) context.getResources().getDimension(R.dimen.thirty))
                            .into(holder.userImage);
                }

                holder.discussCountText.setText(currentItem.getDiscussion());

                String url = currentItem.getFilePath();
                holder.typeText.setText(currentItem.getFileType());
                // Image materials compare the type with the localized resource name or the text
                // "images". A downloaded image is loaded through Glide; otherwise Picasso loads it
                // with a placeholder.
                if (currentItem.getFileType().equals(context.getResources().getString(R.string.file_type_image)) || currentItem.getFileType().equals("images")) {
                    String imageUrl = currentItem.getFilePath();
                    if (currentItem.isDownloaded()) {
                        com.bumptech.glide.Glide.with(context).load(imageUrl).into(holder.typeImage);
                        holder.extTypeImage.setImageResource(R.drawable.thumbnail_image);
                    } else {
                        Picasso.with(context).load(imageUrl).noFade().placeholder(R.drawable.preview_img).into(holder.typeImage);
                        holder.extTypeImage.setImageResource(R.drawable.thumbnail_image);
                    }
                } else if (currentItem.getFileType().equals(context.getResources().getString(R.string.file_type_video)) || currentItem.getFileType().equals("videos")) {
                    com.bumptech.glide.Glide.with(context).load(currentItem.getFilePath()).into(holder.typeImage);
                    holder.extTypeImage.setImageResource(R.drawable.ic_av_play);
                } else {
                    // For mp3 the extension decides, before the type check for links. A link gets
                    // a thumbnail built from the video id that AppUtils extracts from the file
                    // path.
                    if (currentItem.getExtension().equalsIgnoreCase("mp3")) {
                        Picasso.with(context).load(R.mipmap.ic_launcher).noFade().into(holder.typeImage);
                        holder.extTypeImage.setImageResource(R.drawable.ic_audio_new);
                    } else if (currentItem.getFileType().equals("link")) {
                        // The thumbnail URL is built from the extracted id and loaded into the
                        // preview.
                        String videoId = AppUtils.extractYoutubeId(currentItem.getFilePath());
                        String imageUrl = "https://img.youtube.com/vi/" + videoId + "/0.jpg";
                        Picasso.with(context).load(imageUrl).into(holder.typeImage);
                        holder.extTypeImage.setImageResource(R.mipmap.youtube_icon);
                    } else {
                        // For other files, the extension comes from the last path segment of the
                        // URL, not from the extension field. Example: ".../notes.final.pptx" gives
                        // "pptx" and the ppt previews.
                        String fileName = url.substring(url.lastIndexOf('/') + 1);
                        if (fileName.contains(".")) {
                            try {

                                // split needs an escaped dot because it takes a regular
                                // expression. A name without a dot takes the pdf preview in the
                                // outer else branch.
                                String[] split = fileName.split("\\.");
                                if (split.length > 0) {
                                    String str = split[split.length - 1];
                                    holder.typeImage.setVisibility(View.VISIBLE);
                                    holder.typeText.setVisibility(View.GONE);
                                    if (str.equals("doc")) {
                                        Picasso.with(context).load(R.drawable.preview_doc).noFade().into(holder.typeImage);
                                        holder.extTypeImage.setImageResource(R.drawable.thumbnail_doc);
                                    } else if (str.equals("docx")) {
                                        Picasso.with(context).load(R.drawable.preview_doc).noFade().into(holder.typeImage);
                                        holder.extTypeImage.setImageResource(R.drawable.thumbnail_doc);
                                    } else if (str.equals("ppt")) {
                                        Picasso.with(context).load(R.drawable.preview_ppt).noFade().into(holder.typeImage);
                                        holder.extTypeImage.setImageResource(R.drawable.thumbnail_ppt);
                                    } else if (str.equals("pptx")) {
                                        Picasso.with(context).load(R.drawable.preview_ppt).noFade().into(holder.typeImage);
                                        holder.extTypeImage.setImageResource(R.drawable.thumbnail_ppt);
                                    } else if (str.equals("pdf")) {
                                        Picasso.with(context).load(R.drawable.preview_pdf).noFade().into(holder.typeImage);
                                        holder.extTypeImage.setImageResource(R.drawable.icon_pdf);

                                    } else if (str.equals("xls")) {
                                        Picasso.with(context).load(R.drawable.preview_excel).noFade().into(holder.typeImage);
                                        holder.extTypeImage.setImageResource(R.drawable.thumbnail_excel);
                                    } else if (str.equals("rtf")) {
                                        Picasso.with(context).load(R.drawable.prreview_rtf).noFade().into(holder.typeImage);
                                        holder.extTypeImage.setImageResource(R.drawable.thumbnail_rtf);
                                    } else {
                                        Picasso.with(context).load(R.mipmap.ic_launcher).noFade().into(holder.typeImage);
                                    }
                                } else {
                                    Picasso.with(context).load(R.mipmap.ic_launcher).noFade().into(holder.typeImage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A file name with no dot at all gets the pdf preview image.
                            Picasso.with(context).load(R.drawable.preview_pdf).noFade().into(holder.typeImage);
                        }
                    }
                }

                holder.createdByText.setText(currentItem.getUploadBy());
                holder.nameText.setText(currentItem.getMatName());

                // Only "1" marks premium. Any other value, empty included, shows the free label in
                // green.
                String status = currentItem.getIsPremium();
                if (status.equals("1")) {
                    // Premium
                    holder.statusText.setText(context.getResources().getString(R.string.status_premium));
                    holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.pink_premium));
                } else {
                    // Free
                    holder.statusText.setText(context.getResources().getString(R.string.status_free));
                    holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.green_free));
                }

                holder.downloadCountText.setText(currentItem.getDownloadCount());

                // Both branches hide the open label. The gray background is set only for files
                // that are not downloaded and not links.
                if (currentItem.isDownloaded() || currentItem.getFileType().equalsIgnoreCase("link")) {
                    holder.openText.setText(context.getResources().getString(R.string.OPEN));
                    holder.openText.setVisibility(View.GONE);
                } else {
                    holder.openText.setVisibility(View.GONE);
                    holder.openText.setText(context.getResources().getString(R.string.DOWNLOAD));
                    holder.discussDownloadLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_light_gray));
                }

                holder.actionButton.setVisibility(View.VISIBLE);

                // An empty or missing rating shows as 0. Non-numeric text would make
                // Float.parseFloat throw.
                String ratingString = currentItem.getRating();
                float rating = 0.0f;
                if (ratingString != null && ratingString.length() > 0) {
                    rating = Float.parseFloat(ratingString);
                }
                // The bar is display only. Its touch handler opens the rating dialog instead of
                // letting the rating change in place.
                holder.ratingBar.setTag(position);
                holder.ratingBar.setRating(rating);

                holder.discussLayout.setTag(position);
                holder.downloadLayout.setTag(position);
                holder.actionButton.setTag(position);

                // Acts only on ACTION_UP, so one tap opens one dialog. Returning false lets the
                // bar still handle the touch itself.
                holder.ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() != MotionEvent.ACTION_UP) {
                            return false;
                        }
                        // Reads the position from the tag set at bind time, not from the captured
                        // position. This way a recycled cell uses its current item.
                        int pos = (Integer) v.getTag();
                        currentItem = items.get(pos);

                        String ratingString = currentItem.getRating();
                        float rating = 0.0f;
                        if (ratingString != null && ratingString.length() > 0) {
                            rating = Float.parseFloat(ratingString);
                        }
                        showRatingDialog(pos, rating);
                        return false;
                    }
                });

                holder.discussLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opens the detail screen for this material and store through
                        // FragmentHelperActivity with "from" set to 1.
                        int pos = (Integer) view.getTag();
                        currentItem = items.get(pos);
                        Toast.makeText(context, "Discuss - " + currentItem.getMatName(), Toast.LENGTH_SHORT).show();
                        Intent discussIntent = new Intent(context, FragmentHelperActivity.class);
                        discussIntent.putExtra("from", 1);
                        discussIntent.putExtra("objMaterialStore", itemStore);
                        discussIntent.putExtra("objMaterial", currentItem);
                        context.startActivity(discussIntent);
                    }
                });


                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share text is the material name, fixed wording and the app's store
                        // page built from the package name.
                        int pos = (Integer) view.getTag();
                        currentItem = items.get(pos);

                        // Uses the fragment's getString for some parts and the context's resources
                        // for others. Both need the fragment attached.
                        String subject = currentItem.getMatName() + getString(R.string.available_on) + " " + context.getResources().getString(R.string.app_name);
                        String text = subject + getString(R.string.download_app_now) + " https://play.google.com/store/apps/details?id=" + context.getPackageName();
                        shareText(subject, text);
                    }
                });


                holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Non-members get a join message. Members go to openMaterial with the tag
                        // position.
                        if (!PrefsHelper.get("is_member", false)) {
                            Toast.makeText(context, R.string.please_join_class_download_material, Toast.LENGTH_SHORT).show();
                        } else {
                            int pos = (Integer) view.getTag();
                            openMaterial(pos);
                        }
                    }
                });

                // The action button gets a listener only for links and downloaded files. Other
                // cells keep a listener left from an earlier binding of the recycled view, or
                // none.
                if (currentItem.getFileType().equalsIgnoreCase("link")) {
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = (Integer) view.getTag();
                            currentItem = items.get(pos);
                            showOptionsDialog(pos, false, currentItem.getCanEdit(), items.get(pos), true);
                        }
                    });
                }

                // For downloaded files, a premium item is passed as not free, so a delete from
                // this menu adjusts the premium counter.
                if (currentItem.isDownloaded()) {
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = (Integer) view.getTag();
                            currentItem = items.get(pos);

                            boolean isFree = true;
                            if (currentItem.getIsPremium().equals("1")) {
                                isFree = false;
                            }
                            showOptionsDialog(pos, isFree, currentItem.getCanEdit(), items.get(pos), false);
                        }
                    });
                }
                // The whole cell opens the material. Unlike the other handlers, it uses the
                // captured position of this binding, not a tag.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!PrefsHelper.get("is_member", false)) {
                            Toast.makeText(context, R.string.please_join_class_download_material, Toast.LENGTH_SHORT).show();
                        } else {
                            int pos = position;
                            openMaterial(pos);
                        }
                    }
                });
            } else {
                // A null entry is an ad slot
                holder.adCard.setVisibility(View.VISIBLE);
                // The ad card replaces the material card in a recycled cell. Its container gets
                // the same square size as a preview image.
                holder.rawCard.setVisibility(View.GONE);

                holder.discussDownloadLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_light_gray));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((itemWidth - 10) / 2,
                        (itemWidth - 10) / 2);
                holder.adContainer.setLayoutParams(layoutParams);

                // Loads a banner for the store listing placement into this cell's container every
                // time the cell is bound.
                CommonUtil.loadFacebookBanner(holder.adContainer, activity,
                        getString(R.string.library_store_listing_placement_id));
            }

            return convertView;
        }


        /**
         * Starts the next page only when no search text is set and the loading dialog is not
         * showing. The dialog is the only guard against repeated requests while a page is loading.
         */
        private void loadMoreIfLast(int position) {
            if (searchQuery.isEmpty()) {
                if ((position + 1) == items.size()) {
                    // helper is created in getParams. Before the first request has built its
                    // params, it may not exist yet.
                    if (!helper.isShowing()) {
                        loadMaterials(false, "", true);
                    }
                }
            }
        }

        /**
         * Deletes the downloaded copy only if its name resolves inside the material folder and the
         * file exists. In that case it clears the downloaded flag and closes the dialog; otherwise
         * the dialog stays open.
         */
        private void deleteLocalFile(MaterialItem material, Dialog dialog) {
            if (material.getFilePath() != null) {
                String filePath = CommonUtil.getMaterialFolder(context) + material.getFileName();
                File file = new File(filePath);
                if (isInsideFolder(CommonUtil.getMaterialFolder(context), filePath) && file.exists()) {
                    file.delete();
                    // Notifies before the flag changes, so the cell shows the new state at its
                    // next rebind.
                    materialAdapter.notifyDataSetChanged();
                    material.setDownloaded(false);
                    dialog.dismiss();
                }
            }

        }

        // Puts a null entry (ad slot) into the list after every fifth material
        private ArrayList<MaterialItem> insertAdSlots(ArrayList<MaterialItem> list) {
            // Example: three materials give a list of four, with one null at the end. From five
            // materials on, the loop runs to the padded size from CommonUtil. If that size were 12
            // with ten materials, nulls would land at indexes 5 and 10 and materials fill the
            // other slots.
            ArrayList<MaterialItem> newslist = null;
            if (list != null) {
                int size = list.size();

                // Short lists get one trailing ad slot, at index size.
                if (size < 5) {
                    newslist = new ArrayList<>();
                    for (int i = 0; i < size + 1; i++) {
                        if (i < list.size()) {
                            newslist.add(i, list.get(i));
                        } else {
                            newslist.add(i, null);
                        }
                    }
                } else {
                    // Indexes that are multiples of five, except 0, get a null. The rest take the
                    // next material while any remain. Materials left over after the loop are
                    // appended at the end.
                    size = CommonUtil.computePaddedSize(list.size(), 5);
                    newslist = new ArrayList<>();
                    int k = 0;
                    for (int i = 0; i < size; i++) {
                        if (i % 5 == 0 && i != 0) {
                            newslist.add(i, null);
                        } else {
                            if (k < list.size()) {
                                newslist.add(i, list.get(k));
                                k++;
                            }
                        }
                    }
                    // Appends any materials the padded size did not reach, so no material is
                    // dropped.
                    if (k < list.size()) {
                        for (int p = k; p < list.size(); p++) {
                            newslist.add(list.get(p));
                        }
                    }
                }
            }
            return newslist;
        }

        // Clears the full copy of the list before it is filled again
        public void clearMaterials() {
            fullList.clear();
            notifyDataSetChanged();
        }


        /**
         * Copies the unfiltered list back into the list the grid shows and refreshes it. The
         * search listener calls this after resetting the spinner.
         */
        public void restoreOriginalList() {
            if (materialAdapter != null && materialAdapter.items != null) {
                materialAdapter.items.clear();
                materialAdapter.items.addAll(materialAdapter.originalList);
                notifyDataSetChanged();
            }
        }


        /**
         * Caches one cell's child views. It is stored as the cell's tag and reused when the cell
         * is recycled.
         */
        public class ViewHolder {

            CardView rawCard;
            CardView adCard;
            RelativeLayout adContainer;

            ImageView shareButton;
            ImageView actionButton;
            ImageView userImage;
            ImageView typeImage;
            ImageView extTypeImage;

            TextView nameText;
            TextView statusText;
            TextView downloadCountText;
            TextView openText;
            TextView discussCountText;
            TextView typeText;
            TextView createdByText;

            LinearLayout discussLayout;
            LinearLayout downloadLayout;
            LinearLayout discussDownloadLayout;

            RatingBar ratingBar;

            ImageView secureImage;
            TextView newText;
        }

        /**
         * One dialog serves two deletes. With fromphone true, OK removes the local file;
         * otherwise, when the network is up, OK asks the server to delete the material. matId and
         * name are passed through, but only matId is used, in the server path.
         */
        public void showDeletePopup(int pos, boolean isFree, String matId, String name, int type, final MaterialItem item, boolean fromphone) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_popup_add_store);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Not cancelable, so only the buttons close it. A local delete that finds no file
            // leaves it open.
            dialog.setCancelable(false);
            dialog.getWindow().setAttributes(lp);

            TextView titleView = (TextView) dialog.findViewById(R.id.popup_create_store_tv_title);
            titleView.setText(context.getResources().getString(R.string.DELETE_MATERIAL));

            TextView messageView = (TextView) dialog.findViewById(R.id.popup_create_store_tv_message);
            if (fromphone) {
                messageView.setText(R.string.sure_delete_from_phone);

            } else {
                messageView.setText(context.getResources().getString(R.string.are_you_sure_delete_material) + "?");
            }
            messageView.setVisibility(View.VISIBLE);

            Button okButton = (Button) dialog.findViewById(R.id.popup_create_store_btn_create);
            okButton.setText(context.getResources().getString(R.string.OK));

            Button cancelButton = (Button) dialog.findViewById(R.id.popup_create_store_btn_cancel);

            final EditText storeNameEdit = (EditText) dialog.findViewById(R.id.popup_create_store_et_store_name);
            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.popup_progressbar);

            // The shared store dialog layout has a name field, which is hidden here because a
            // delete needs no input.
            storeNameEdit.setVisibility(View.GONE);
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewUtils.disableTemporarily(v);
                    dialog.dismiss();
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewUtils.disableTemporarily(v);
                    if (fromphone) {
                        deleteLocalFile(item, dialog);
                    } else {
                        // Offline, OK does nothing and the dialog stays open.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            requestDeleteMaterial(pos, isFree, matId, progressBar, dialog, item);
                        }
                    }
                }
            });
            dialog.show();
        }


        /**
         * Posts the user and material ids. On status 0 it removes the entry at pos from the shown
         * list and lowers the header counters: free or premium depending on isFree.
         */
        public void requestDeleteMaterial(final int pos, final boolean isFree, final String matId, final ProgressBar progressBar, final Dialog dialog, MaterialItem item) {

            ApiRequest apiRequest = new ApiRequest(Request.Method.POST, "https://portal.example/api/delete_material");
            apiRequest.setListener(new ApiListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.d(TAG, "OnSuccessListener: " + response);
                    progressBar.setVisibility(View.GONE);

                    // Any status other than 0 shows the server message and keeps the dialog open.
                    if (response.optInt("status") == 0) {   // 0 for success
                        dialog.dismiss();
                        String info = response.optString("msg");
                        if (info != null && info.length() > 0) {
                            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.v_material_deleted_successfully), Toast.LENGTH_SHORT).show();
                        }
                        // pos refers to the list currently shown, which may be a filtered list.
                        // The materials and downloadFiles lists of the fragment are not changed
                        // here.
                        items.remove(pos);
                        notifyDataSetChanged();
                        // Only a MaterialListFragment host has its header counters lowered. For a
                        // MaterialStoreFragment host, nothing more happens.
                        if (hostFragment instanceof MaterialListFragment) {
                            ((MaterialListFragment) hostFragment).updateMaterialCount(false, isFree);
                        } else if (hostFragment instanceof MaterialStoreFragment) {
                        }
                    } else {
                        Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", userSession.getUserId());
                    params.put("mat_id", matId);
                    Log.d(TAG, "OnPreExecute: " + params);
                    // The spinner shows when the params are built and hides on success or error.
                    progressBar.setVisibility(View.VISIBLE);
                    return params;
                }

                @Override
                public void onError(String message) {
                    Log.i(TAG, "OnErrorListener: " + message);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
            apiRequest.execute(requestSingleton);
        }


        /**
         * Sends plain text through the system chooser, titled with the app name.
         */
        public void shareText(String subject, String bodyText) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, bodyText);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.app_name)));
        }

        /**
         * Shows a rating dialog that starts at the current rating. Submit sends the rating only
         * after the user has moved the bar and the network is up.
         */
        public void showRatingDialog(final int pos, float rating) {
            // Set while the dialog is open and cleared on dismiss.
            ratingInProgress = true;

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_popup_give_rating);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.setCancelable(true);
            dialog.getWindow().setAttributes(lp);

            // Reset on every open, so a change made in an earlier dialog does not allow an
            // unchanged submit.
            ratingChanged = false;
            newRatingValue = 0f;

            Button okButton = (Button) dialog.findViewById(R.id.popup_give_rating_btn_submit);
            Button cancelButton = (Button) dialog.findViewById(R.id.popup_give_rating_btn_cancel);

            RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.popup_give_rating_ratingBar);
            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.popup_progressbar);

            ratingBar.setRating(rating);

            // Setting the bar's initial rating above runs before this listener is attached, so
            // only later changes mark the rating as changed.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    ratingChanged = true;
                    newRatingValue = rating;
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.disableTemporarily(v);
                    dialog.dismiss();
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.disableTemporarily(v);
                    // Example: the dialog opens at 3 and the user taps submit without touching the
                    // bar. ratingChanged is still false, so a prompt shows and nothing is sent.
                    if (!ratingChanged) {
                        Toast.makeText(context, context.getResources().getString(R.string.v_please_give_rating), Toast.LENGTH_SHORT).show();
                    } else {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            submitRating(pos, newRatingValue, progressBar, dialog);
                        }
                    }
                }
            });
            // Clears the flag however the dialog closes: cancel, back, or success.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ratingInProgress = false;
                }
            });
            dialog.show();
        }

        /**
         * Posts the user, material and rating. On status 0 it stores the user's rating and the
         * server's new average on the item at pos. The count of raters is updated only when the
         * server sends it.
         */
        public void submitRating(final int pos, final float rating, final ProgressBar progressBar, final Dialog dialog) {

            ApiRequest apiRequest = new ApiRequest(Request.Method.POST, ApiConstants.GIVE_RATING);
            apiRequest.setListener(new ApiListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    progressBar.setVisibility(View.GONE);

                    if (response.optInt("status") == 0) {   // 0 for success
                        dialog.dismiss();
                        // An empty new_rate shows 0 on the bar, but the item's rating text still
                        // becomes the empty string.
                        String newRateString = response.optString("new_rate");
                        float newRate = 0.0f;
                        if (newRateString != null && newRateString.length() > 0) {
                            newRate = Float.parseFloat(newRateString);
                        }

                        // pos indexes the shown list at the time of the tap. A filter change
                        // before the reply would point it at another entry.
                        currentItem = items.get(pos);
                        currentItem.setUserRating("" + rating);
                        currentItem.setRating(newRateString);
                        if (response.optString("rate_by_people") != null && response.optString("rate_by_people").length() > 0) {
                            currentItem.setRateByPeople(response.optString("rate_by_people"));
                        }
                        items.set(pos, currentItem);
                        notifyDataSetChanged();
                        // Writes to the holder of the most recently bound cell.
                        // notifyDataSetChanged above rebinds the visible cells from the item data.
                        holder.ratingBar.setRating(newRate);
                        String message = response.optString("msg");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.v_error_give_rating), Toast.LENGTH_SHORT).show();
                    }
                }

                // pos is read again when the params are built, so the material id comes from the
                // shown list at send time.
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", userSession.getUserId());
                    params.put("mat_id", items.get(pos).getMatId());
                    params.put("rating", "" + rating);
                    progressBar.setVisibility(View.VISIBLE);
                    return params;
                }

                @Override
                public void onError(String message) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
            apiRequest.execute(requestSingleton);
        }

        /**
         * Finds the item, then replaces pos with that item's index in downloadFiles, matched by
         * file path. downloadFiles has no ad slots and is not filtered, so the two indexes can
         * differ. Links, videos and images open the viewer with the whole list; office, pdf and
         * audio files are opened or downloaded from the material folder.
         */
        public void openMaterial(int pos) {
            currentItem = items.get(pos);
            // downloadIndexOf returns -1 when no entry has the same file path.
            pos = downloadIndexOf(currentItem);
            // The type checks here use "video" and "images", which differ from the labels checked
            // in getView.
            if (currentItem.getFileType().equalsIgnoreCase("link")) {
                Intent i = new Intent(context, MaterialListOpenViewActivity.class);
                i.putExtra("attachmentdata", (ArrayList) downloadFiles);
                i.putExtra("position", pos);
                context.startActivity(i);

            } else if (currentItem.getFileType().equalsIgnoreCase("video")) {
                Intent i = new Intent(context, MaterialListOpenViewActivity.class);
                i.putExtra("attachmentdata", (ArrayList) downloadFiles);
                i.putExtra("position", pos);
                context.startActivity(i);
            } else if (currentItem.getFileType().equalsIgnoreCase("images")) {
                Intent i = new Intent(context, MaterialListOpenViewActivity.class);
                i.putExtra("attachmentdata", (ArrayList) downloadFiles);
                i.putExtra("position", pos);
                context.startActivity(i);
            } else if (currentItem.getExtension().equalsIgnoreCase("doc")
                    || currentItem.getExtension().equalsIgnoreCase("docx")
                    || currentItem.getExtension().equalsIgnoreCase("ppt")
                    || currentItem.getExtension().equalsIgnoreCase("pptx")
                    || currentItem.getExtension().equalsIgnoreCase("txt")
                    || currentItem.getExtension().equalsIgnoreCase("xls")
                    || currentItem.getExtension().equalsIgnoreCase("xlsx")
                    || currentItem.getExtension().equalsIgnoreCase("rtf")) {
                // The local path joins the material folder and the guessed file name. It is used
                // only if it stays inside that folder.
                String path = CommonUtil.getMaterialFolder(context) + downloadFiles.get(pos).getFileName();
                String url = downloadFiles.get(pos).getFilePath();
                String fileName = downloadFiles.get(pos).getFileName();

                // Example: a guessed name "../x.doc" resolves outside the folder, so nothing is
                // opened.
                if (isInsideFolder(CommonUtil.getMaterialFolder(context), path)) {
                    AppUtils.openOrDownloadFile(url, fileName, path);
                }

            } else if (currentItem.getExtension().equalsIgnoreCase("pdf")) {
                // Secure pdfs pass 1 as the type argument and others pass 0. The path check is the
                // same.
                if (currentItem.getSecure().equalsIgnoreCase("1")) {
                    String path = CommonUtil.getMaterialFolder(context) + downloadFiles.get(pos).getFileName();
                    if (isInsideFolder(CommonUtil.getMaterialFolder(context), path)) {
                        AppUtils.openOrDownloadFileWithType(downloadFiles.get(pos).getFilePath(), downloadFiles.get(pos).getFileName(), path, 1);
                    }
                } else {
                    String path = CommonUtil.getMaterialFolder(context) + downloadFiles.get(pos).getFileName();
                    if (isInsideFolder(CommonUtil.getMaterialFolder(context), path)) {
                        AppUtils.openOrDownloadFileWithType(downloadFiles.get(pos).getFilePath(), downloadFiles.get(pos).getFileName(), path, 0);
                    }
                }
            } else if (currentItem.getExtension().equalsIgnoreCase("mp3") || currentItem.getExtension().equalsIgnoreCase("ogg") || currentItem.getExtension().equalsIgnoreCase("aac") || currentItem.getExtension().equalsIgnoreCase("wma") || currentItem.getExtension().equalsIgnoreCase("flac")) {

                String path = CommonUtil.getMaterialFolder(context) + downloadFiles.get(pos).getFileName();
                if (isInsideFolder(CommonUtil.getMaterialFolder(context), path)) {
                    AppUtils.openOrDownloadFile(downloadFiles.get(pos).getFilePath(), downloadFiles.get(pos).getFileName(), path);
                }

            } else {
                // Any other extension shows the premium message instead of opening the file.
                Toast.makeText(context, context.getResources().getString(R.string.v_premium_material), Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Builds the action menu for one material: share, watchlist toggle, delete from phone
         * (hidden for links), server delete (only when type is 1) and details. The watchlist label
         * and toggle read currentItem, which the action-button click set to this item just before.
         */
        public void showOptionsDialog(final int pos, final boolean isFree, final int type, final MaterialItem item, final boolean isLinkMaterial) {
            try {
                final String name = item.getMatName();
                final String matId = item.getMatId();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialoglayout = layoutInflater.inflate(R.layout.element_store_popup, null);
                builder.setView(dialoglayout);

                TextView shareView = (TextView) dialoglayout.findViewById(R.id.tvElementStorePopupShare);
                TextView addToViewList = (TextView) dialoglayout.findViewById(R.id.tvElementStorePopupAddTo);
                TextView deleteFromPhonView = (TextView) dialoglayout.findViewById(R.id.tvElementStoreDeleteFromPhone);
                // Links have no local file, so the delete-from-phone entry is hidden for them.
                if (isLinkMaterial) {
                    deleteFromPhonView.setVisibility(View.GONE);
                }
                deleteFromPhonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        optionsDialog.dismiss();
                        showDeletePopup(pos, isFree, item.getMatId(), item.getMatName(), type, item, true);
                    }
                });

                // The label reflects the state from the last load. It is corrected by the reload
                // that follows a successful toggle.
                if (currentItem.isAddedToWatchlist()) {
                    addToViewList.setText(R.string.remove_from_watchlist);
                } else {
                    addToViewList.setText(R.string.add_to_watchlist);
                }

                TextView deleteView = (TextView) dialoglayout.findViewById(R.id.tvElementStorePopupDelete);
                // type is the item's can_edit value. Only 1 shows the server delete.
                if (type == 1) {
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                }

                shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share text names the material, the app, the class room from
                        // preferences and the current institute, or empty text when there is none.
                        DatabaseUtils dbUtil = new DatabaseUtils();
                        UserProfile2 mInstitute = dbUtil.getCurrentInstitute();
                        String instituteName = "";
                        if (mInstitute != null) {
                            instituteName = mInstitute.getInstituteName();
                        }
                        String msg = getString(R.string.hey_i_just_found) + " " + name + " " + getString(R.string.in) + " " + getString(R.string.app_name) + " "
                                + getString(R.string.in) + " " + PrefsHelper.get("class_room_name", "") + getString(R.string._download) + " " + instituteName + " " + getString(R.string.and_register_to_read);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
                    }
                });

                final TextView detailView = (TextView) dialoglayout.findViewById(R.id.tvElementStorePopupDetail);

                addToViewList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsDialog.dismiss();
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            CommonUtil.logAnalyticsEvent("Add to watchlist activity in store");
                            String alertTitle, alertMessage, alertPosButton, alertNegButton;
                            // The confirm dialog's wording follows the current watchlist state.
                            // The positive button calls toggleWatchlist, which reads the same
                            // state.
                            if (!currentItem.isAddedToWatchlist()) {
                                alertTitle = getString(R.string.add_to_watchlist);
                                alertMessage = getString(R.string.add_this_material_into_watchlist);
                                alertPosButton = getString(R.string.add_upper);
                                alertNegButton = getString(R.string.cancel_upper);
                            } else {
                                alertTitle = getString(R.string.discard_from_watchlist);
                                alertMessage = getString(R.string.sure_to_discard_material_from_watchlist);
                                alertPosButton = getString(R.string.discard_upper);
                                alertNegButton = getString(R.string.cancel_upper);
                            }
                            AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setTitle(alertTitle)
                                    .setMessage(alertMessage)
                                    .setPositiveButton(alertPosButton, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // toggleWatchlist reads currentItem, so another cell
                                            // bound while this dialog is open can change which
                                            // material is sent.
                                            toggleWatchlist();
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(alertNegButton, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                });

                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsDialog.dismiss();
                        showDeletePopup(pos, isFree, matId, name, type, item, false);
                    }
                });

                detailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsDialog.dismiss();

                        Intent detailIntent = new Intent(context, FragmentHelperActivity.class);
                        detailIntent.putExtra("from", 1);
                        detailIntent.putExtra("objMaterialStore", itemStore);
                        detailIntent.putExtra("objMaterial", currentItem);
                        context.startActivity(detailIntent);
                    }
                });

                builder.setCancelable(true);
                optionsDialog = builder.create();
                optionsDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends an add or remove request for currentItem, chosen by its watchlist flag. On success
         * it reloads the first page, so the flag and labels come from the server.
         */
        public void toggleWatchlist() {

            ApiRequest apiRequest;
            // The watchlist flag picks the endpoint. The failure message uses the same flag to say
            // whether adding or removing failed.
            if (currentItem.isAddedToWatchlist()) {
                // Remove from watchlist
                apiRequest = new ApiRequest(Request.Method.POST, MaterialUrls.removeFromWatchlistUrl);
            } else {
                // Add to watchlist
                apiRequest = new ApiRequest(Request.Method.POST, MaterialUrls.addToWatchlistUrl);
            }
            apiRequest.setListener(new ApiListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Success reloads from offset 0, which replaces the current list and resets
                    // paging.
                    if (response.optInt("status") == 0) {   // 0 for success
                        String successMessage = response.optString("info");
                        loadMaterials(false, "", false);
                        Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        if (currentItem.isAddedToWatchlist()) {
                            Toast.makeText(context, context.getResources().getString(R.string.v_error_removing_watch_list), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.v_error_adding_watch_list), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", userSession.getUserId());
                    params.put("mat_id", currentItem.getMatId());
                    return params;
                }

                @Override
                public void onError(String message) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
            apiRequest.execute(requestSingleton);
        }

        /**
         * Filters the adapter's originalList on a background thread and publishes the result as
         * the new shown list. Marker-prefixed text filters by extension; any other text filters by
         * name.
         */
        private class MaterialFilter extends Filter {

            private MaterialListAdapter adapter;

            public MaterialFilter(MaterialListAdapter adapter) {
                super();
                this.adapter = adapter;
            }

            /**
             * Builds a new list on each call, so the base list is never changed by filtering.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                final List<MaterialItem> filteredList = new ArrayList<>();

                // Type filters carry a marker prefix; anything else is search text matched against the name
                if (constraint.toString().contains("@@@@@@@@@@@@@@@")) {
                    // "all" keeps every entry, ad slots included. Other type filters drop the null
                    // slots and keep items whose extension appears inside the constraint text.
                    for (int i = 0; i < adapter.originalList.size(); i++) {
                        if (constraint.toString().contains("all")) {
                            filteredList.add(adapter.originalList.get(i));
                        } else {
                            // Containment is on the raw text. For example, "doc" passes the DOC
                            // filter but "docx" does not, and an empty extension is contained in
                            // any text, so it passes every type filter.
                            if (adapter.originalList.get(i) != null && constraint.toString().trim().contains(adapter.originalList.get(i).getExtension())) {
                                filteredList.add(adapter.originalList.get(i));
                            }
                        }
                    }
                } else {
                    // Name search is case-insensitive in the default locale and drops ad slots. An
                    // empty query matches every named item, since every string contains "".
                    for (int i = 0; i < adapter.originalList.size(); i++) {
                        if (adapter.originalList.get(i) != null && adapter.originalList.get(i).getMatName().toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()))) {
                            filteredList.add(adapter.originalList.get(i));
                        }
                    }
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();

                return filterResults;
            }

            /**
             * Replaces the shown list with the filtered one. A null result leaves the list as it
             * was.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<MaterialItem> list = (ArrayList<MaterialItem>) results.values;

                if (list != null) {
                    adapter.items = list;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Handles the broadcast sent by saveDownloadState. It reads back the material id, position and
     * path written there. With a path, it posts a download count update when online; with an empty
     * path, it shows a download error.
     */
    BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Values come from the private preferences file written just before the broadcast. If
            // nothing was saved, they default to empty text and position 0.
            SharedPreferences prefs = activity.getSharedPreferences("DownloadIDS", Context.MODE_PRIVATE);
            String id = prefs.getString("savedId", "");
            int position = prefs.getInt("position", 0);
            String filePath = prefs.getString("filePath", "");
            if (filePath != null && filePath.length() > 0) {
                if (NetworkUtils.isNetworkAvailable(MaterialListFragment.this.context)) {
                    updateDownloadCount(id, position);
                }
            } else {
                MessageUtil.showMessage(activity, activity.getResources().getString(R.string.msg_error_in_downloading));
            }
        }
    };

    /**
     * Raises the counters once per added material, each counted as free, then reloads the list.
     * Example: an intent with added = 2 raises the total and the free count by two.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, so the counters stay as they are and only the reload
            // runs.
            for (int i = intent.getIntExtra("added", 0); i > 0; i--) updateMaterialCount(true, true);
            reloadMaterials();
        }
    };


    /**
     * Reuses the store dialog layout with the current name filled in. OK trims the text, refuses
     * an empty name, and sends the update only when the network is up.
     */
    public void showEditStoreDialog(String storeName) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_add_store);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not cancelable, so the dialog closes only through cancel or a successful update.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(lp);

        TextView titleView = (TextView) dialog.findViewById(R.id.popup_create_store_tv_title);
        titleView.setText(activity.getResources().getString(R.string.EDIT_STORE));

        Button okButton = (Button) dialog.findViewById(R.id.popup_create_store_btn_create);
        okButton.setText(activity.getResources().getString(R.string.EDIT));

        Button cancelButton = (Button) dialog.findViewById(R.id.popup_create_store_btn_cancel);

        final EditText storeNameEdit = (EditText) dialog.findViewById(R.id.popup_create_store_et_store_name);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.popup_progressbar);

        storeNameEdit.setText(storeName);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtils.disableTemporarily(v);
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtils.disableTemporarily(v);
                String name = storeNameEdit.getText().toString().trim();
                // Trimming first means a name of only spaces is refused like an empty one.
                if ((name == null) || (name.length() == 0)) {
                    Toast.makeText(activity, getResources().getString(R.string.v_please_enter_store_name), Toast.LENGTH_SHORT).show();
                } else {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        updateStoreName(name, progressBar, dialog);
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Posts the user, store id and new name. On status 0 it changes both the store object and the
     * header, so the edit dialog opens with the new name next time. Other statuses leave the
     * dialog open with no message.
     */
    public void updateStoreName(final String newName, final ProgressBar progressBar, final Dialog dialog) {
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, MaterialUrls.editStoreUrl);
        apiRequest.setListener(new ApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                progressBar.setVisibility(View.GONE);

                // The store name changes locally only after the server reports status 0.
                if (response.optInt("status") == 0) {   // 0 for success
                    dialog.dismiss();
                    String info = response.optString("msg");
                    materialStore.setStoreName(newName);
                    storeNameView.setText(newName);
                    if (info != null && info.length() > 0) {
                        Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.v_store_name_updated_successfully), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", BaseFragment.session.getUserId());
                params.put("store_id", materialStore.getStoreId());
                params.put("store_name", newName);
                progressBar.setVisibility(View.VISIBLE);
                return params;
            }

            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
        apiRequest.execute(requestQueue);
    }

    /**
     * Posts the material id and, on status 0, stores the returned count on the material at
     * position in the fragment's list. It marks that material downloaded, then refreshes the list
     * from the server or the cache.
     */
    public void updateDownloadCount(final String matId, final int position) {
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, "https://portal.example/api/download_material_count");
        apiRequest.setListener(new ApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                // The reply can arrive after the fragment is detached. Nothing is updated then.
                if (isAdded()) {
                    if (response.optInt("status") == 0) {   // 0 for success
                        try {
                            String downloadCount = response.optString("download_count");
                            // position indexes materials, which has no ad slots. An index that is
                            // out of range falls into the catch block and only hides the progress
                            // bar.
                            currentMaterial = materials.get(position);
                            currentMaterial.setDownloadCount(downloadCount);
                            currentMaterial.setDownloaded(true);

                            materialAdapter.notifyDataSetChanged();
                            // The refresh replaces the list, so the local changes above last only
                            // until the reloaded data arrives.
                            refreshList(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mat_id", matId);
                progressBar.setVisibility(View.VISIBLE);
                return params;
            }

            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
        apiRequest.execute(requestQueue);
    }

    /**
     * Saves the download id, position and path, commits them at once, then broadcasts the action
     * that downloadCompleteReceiver listens for. The values must be written before the broadcast,
     * because the receiver reads them from the same preferences file.
     */
    public void saveDownloadState(String id, int position, String filePath) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("DownloadIDS", Context.MODE_PRIVATE).edit();
        editor.putString("savedId", id);
        editor.putInt("position", position);
        editor.putString("filePath", filePath);
        // commit writes synchronously, so the receiver sees the new values when the broadcast
        // arrives.
        editor.commit();
        Intent intent = new Intent();
        intent.setAction("DownloadIntentFilter");
        MyApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * The download receiver is active only between onStart and onStop. Broadcasts sent while the
     * fragment is stopped are not handled.
     */
    @Override
    public void onStart() {
        super.onStart();
        // register for download receiver
        IntentFilter filter = new IntentFilter("DownloadIntentFilter");
        // Registered on the activity with a plain action filter, matching the action
        // saveDownloadState sends.
        activity.registerReceiver(downloadCompleteReceiver, filter);
    }

    @Override
    public void onStop() {
        // unregister when not used
        super.onStop();
        // Pairs with the registration in onStart. Without it, the activity would keep a receiver
        // that refers to a stopped fragment.
        activity.unregisterReceiver(downloadCompleteReceiver);
    }

    /**
     * Reads the header total as text, changes it by one, and changes the free or premium count the
     * same way. Decreases stop at zero. When the header text is empty, neither the free nor the
     * premium count is touched, and the total is written as 0.
     */
    public void updateMaterialCount(boolean isIncrease, boolean isFree) {
        int count = 0;

        // The view text is the source of the count. It must hold a plain integer, which
        // onCreateView and this method both write.
        String materialCountString = folderHeaderView.getText().toString().trim();
        if (materialCountString != null && materialCountString.length() > 0) {
            count = Integer.parseInt(materialCountString);

            // Example: header "4", free "1", isIncrease false and isFree true give header 3 and
            // free 0.
            if (isIncrease) {
                count += 1;
                if (isFree) {
                    updateFreeCount(true);
                } else {
                    updatePremiumCount(true);
                }
            } else {
                // A count of 0 stays 0 rather than going negative. The free or premium count is
                // still lowered with its own floor.
                if (count > 0) {
                    count -= 1;
                }
                if (isFree) {
                    updateFreeCount(false);
                } else {
                    updatePremiumCount(false);
                }
            }
        }
        // The store object is kept in step with the view so both show the same value.
        materialStore.setMaterialCount("" + count);
        folderHeaderView.setText("" + count);
    }

    /**
     * Changes the free counter by one, with a floor of zero. Empty text is treated as 0 and
     * written back as "0".
     */
    public void updateFreeCount(boolean isIncrease) {
        int count = 0;
        String freeCountString = freeCountView.getText().toString().trim();
        if (freeCountString != null && freeCountString.length() > 0) {
            count = Integer.parseInt(freeCountString);

            if (isIncrease) {
                count += 1;
            } else {
                if (count > 0) {
                    count -= 1;
                }
            }

        }
        materialStore.setFreeCount("" + count);
        freeCountView.setText("" + count);
    }


    /**
     * The same rule as the free count, applied to the premium view.
     */
    public void updatePremiumCount(boolean isIncrease) {
        int count = 0;
        String premiumCountString = premiumCountView.getText().toString().trim();
        if (premiumCountString.length() > 0) {
            count = Integer.parseInt(premiumCountString);

            if (isIncrease) {
                count += 1;
            } else {
                if (count > 0) {
                    count -= 1;
                }
            }

        }
        materialStore.setPremiumCount("" + count);
        premiumCountView.setText("" + count);
    }


    /**
     * Moves one material between the two counters. true moves it from premium to free and false
     * moves it the other way. The counter being lowered stops at zero, and the total is unchanged.
     */
    public void updatePremiumAndFree(boolean isFrom) {
        String premiumCountString = premiumCountView.getText().toString().trim();
        String freeCountString = freeCountView.getText().toString().trim();
        int pCount = 0, fCount = 0;

        if (premiumCountString != null && premiumCountString.length() > 0) {
            pCount = Integer.parseInt(premiumCountString);
        }
        if (freeCountString != null && freeCountString.length() > 0) {
            fCount = Integer.parseInt(freeCountString);
        }

        // Example: free 2 and premium 0 with isFrom true give free 3 and premium 0, since the
        // premium count is already at zero.
        if (isFrom) {
            fCount += 1;
            if (pCount > 0) {
                pCount -= 1;
            }
        } else {
            pCount += 1;
            if (fCount > 0) {
                fCount -= 1;
            }
        }
        materialStore.setPremiumCount("" + pCount);
        materialStore.setFreeCount("" + fCount);
        premiumCountView.setText("" + pCount);
        freeCountView.setText("" + fCount);
    }


    /**
     * Reloads the first page when online. Offline, it parses the cached response with loadMore
     * false, which replaces the list.
     */
    public void reloadMaterials() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadMaterials(false, "", false);
        } else {
            if (PrefsHelper.contains("materiallist" + materialStore.getStoreId())) {
                try {
                    // parse and notify local list
                    parseMaterials(new JSONObject(PrefsHelper.get("materiallist" + materialStore.getStoreId(), "")), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches by file path, so the first entry with the same URL wins. It returns -1 when none
     * matches.
     */
    private int downloadIndexOf(MaterialItem item) {
        for (int i = 0; i < downloadFiles.size(); i++) {
            if (downloadFiles.get(i).getFilePath().equals(item.getFilePath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true only when path resolves to a location strictly inside folder. Both paths are
     * made canonical, which resolves ".." and symbolic links.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            // Canonical forms make "/m/../x" compare as "/x". A plain string prefix check would
            // accept the unresolved form.
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // A trailing separator stops a sibling with the same prefix from matching. Example:
            // folder "/a/mat" gives the prefix "/a/mat/", so "/a/material/f" is rejected.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Connects the search view to the activity's searchable setup. Opening search resets the
     * spinner to "all", and each text change filters the shown list by name.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // The menu must contain an action_search item with a SearchView, or the calls on the view
        // below fail.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));

        // Resets the type filter when the search view opens, so a search starts from all
        // materials.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeSpinner.setSelection(0);
            }
        });

        // Submit returns false and does nothing here. Filtering happens as the text changes.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Stored first so loadMoreIfLast sees the search. Any non-empty text turns off
                // paging until the box is cleared.
                searchQuery = newText;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (materialAdapter != null && materialAdapter.getFilter() != null) {
                    // A type filter is cleared before searching. The original list is copied back
                    // into the shown list before the name filter runs.
                    if (typeSpinner.getSelectedItemPosition() != 0) {
                        typeSpinner.setSelection(0);
                        materialAdapter.restoreOriginalList();
                    }
                    // Filters run asynchronously, and each new call replaces any pending request
                    // on the same filter.
                    materialAdapter.getFilter().filter(newText);

                } else {
                    Log.e(TAG, "onQueryTextChange: Null adapter");
                }
                return true;
            }
        });

        // Show the search menu item
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
    }

    /**
     * Passes every item to the default handling. Search is driven by the listeners above.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregisters the store refresh receiver that onCreate registered on the activity.
     */
    @Override
    public void onDestroy() {
        // The call is wrapped so that a failure to unregister is logged instead of stopping
        // onDestroy.
        try {
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

}
