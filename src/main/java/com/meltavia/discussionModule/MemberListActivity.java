/*
 * Shows a class's members in a paged list and lets an admin replace the class image. onCreate
 * reads the class details from the launching intent. When connected, it posts to the class-details
 * endpoint; offline, it rebuilds Member objects from locally stored class groups. Each response is
 * cached and then passed to fillMemberList, which appends to the shared `members` list, mirrors it
 * into the static sharedMembers, and either builds a new adapter or updates the existing one.
 * Scrolling to the end calls loadMoreMembers, which requests the next page only when no load is
 * running, more pages remain and no search text is entered.
 */
package com.meltavia.discussionModule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.model.ClassGroup;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.classroom.adapters.MemberRecyclerAdapter;
import com.meltavia.classroom.model.MemberBean;
import com.meltavia.classroom.model.Member;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.ApiConstants;
import com.meltavia.webserviceConstant.ApiUrls;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class MemberListActivity extends BaseActivity {

    /**
     * Static, so other classes can read it and it outlives this activity. fillMemberList clears
     * and refills it with the whole accumulated list after every page, not just the newest page.
     */
    public static ArrayList<Member> sharedMembers = new ArrayList<>();
    Toolbar toolbar;
    MemberRecyclerAdapter adapter;
    LinearLayoutManager layoutManager;
    MenuItem editMenuItem;
    /**
     * Comes from the "type" intent extra and defaults to 0. Only the value 3 makes fetchMemberInfo
     * send guest_class=1.
     */
    private int memberType;
    /**
     * classId is first taken from the intent, then replaced in onCreate by the stored preference
     * (default "1"). It keys the cached response and is posted by the request, status and
     * image-upload calls, while fetchMemberInfo posts the intent's class_id instead.
     */
    private String classId, userId;
    /**
     * Accumulated member list. A non-paged fetch replaces it with a new list and fillMemberList
     * appends to it, so its size is the offset of the next page.
     */
    private ArrayList<Member> members;
    private TextView noRightsText;
    /**
     * Page size sent as "limit" on every member fetch, first page or later.
     */
    private int pageLimit = 30;
    private String logTag = "MemberListActivity";
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Updated on every keystroke in the search view. While it is non-empty, loadMoreMembers
     * requests nothing, so paging pauses while the adapter filters.
     */
    private String searchQuery = "";
    /**
     * Last seen first-visible index, used only to log the scroll direction.
     */
    int firstVisiblePosition = 0;
    /**
     * hasMore turns false once a page comes back with an empty member array. isLoading is set when
     * a request starts and cleared in both listeners, which keeps repeated scroll events from
     * sending overlapping page requests.
     */
    private boolean hasMore = true, isLoading = false;
    String className, classCatId, classCat, classCity, classDesc, classType, classAmount, countryId, cityId;
    AppBarLayout appBar;
    CoordinatorLayout coordinatorLayout;
    RecyclerView recyclerView;
    ImageView classImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);

        CommonUtil.logAnalyticsEvent("Member page");

        toolbar = (Toolbar) findViewById(R.id.tbMemberList);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every class field below is read from the intent. A missing extra gives null, or 0 for
        // the type.
        if (getIntent() != null) {
            className = getIntent().getStringExtra("class_name");
            classId = getIntent().getStringExtra("class_id");
            classCatId = getIntent().getStringExtra("class_catid");
            classCat = getIntent().getStringExtra("class_cat");
            classCity = getIntent().getStringExtra("class_city");
            classDesc = getIntent().getStringExtra("class_desc");
            classType = getIntent().getStringExtra("class_type");
            classAmount = getIntent().getStringExtra("class_amount");
            countryId = getIntent().getStringExtra("class_countryid");
            cityId = getIntent().getStringExtra("class_cityid");
            memberType = getIntent().getIntExtra("type", 0);
            Log.e(logTag, "type::" + memberType);
            
            // The toolbar title is the class name from the intent, so it is null if that extra is
            // absent.
            getSupportActionBar().setTitle(className);

        }
        UserSession userSession = new UserSession(this);
        userId = userSession.getUserId();
        // Overrides the intent's class id with the stored one. From here on the cache key and the
        // other requests use this value.
        classId = PrefsHelper.get("class_id", "1");

        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coMemberList);
        recyclerView = (RecyclerView) findViewById(R.id.rvMemberList);
        noRightsText = (TextView) findViewById(R.id.txtNoRights);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // No adapter is attached yet, so this records RecyclerView.NO_POSITION (-1) rather than a
        // real index.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        classImageView = (ImageView) findViewById(R.id.ivMemberList);

        setupScrollListener();

        // Only users flagged as admin in preferences get a clickable cover image. The picker
        // allows a single photo, pre-marks earlier picks, and returns its result to
        // onActivityResult.
        if (PrefsHelper.get("is_admin", false)) {

            classImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    FilePickerBuilder.getInstance().setMaxCount(1)
                            .setSelectedFiles(selectedPhotos)
                            .setActivityTheme(R.style.FilePickerTheme)
                            .showGifs(false)
                            .pickPhoto(MemberListActivity.this);
                }
            });
        }

        Log.e(logTag, "onCreate: ClassId" + getIntent().getStringExtra("class_id"));
        // Online, the first page is fetched. Offline, the list is built from class groups stored
        // for the intent's class id, with no paging.
        if (NetworkUtils.isConnected(MemberListActivity.this)) {
            fetchMemberInfo("https://portal.example/api/get_class_details", MemberListActivity.this, false);
        } else {
            List<ClassGroup> offlineMemberObjs = new DatabaseUtils().getStudentsByClass(getIntent().getStringExtra("class_id"));
            members = new ArrayList<>();
            if (offlineMemberObjs != null && offlineMemberObjs.size() > 0) {
                Log.e(logTag, "onCreate: offlineMemberObjs != null");
                Log.e(logTag, "onCreate: " + offlineMemberObjs.size());
                // Members from every stored group for this class are flattened into one list in
                // group order.
                for (int j = 0; j < offlineMemberObjs.size(); j++) {

                    if (offlineMemberObjs.get(j).getMembers().size() > 0) Log.e(logTag, "onCreate: " + offlineMemberObjs.get(j).getMembers().get(0).getName());
                    // The RealmList is raw, so each element is cast to MemberBean before copying.
                    RealmList offlineMemberBean = offlineMemberObjs.get(j).getMembers();
                    for (int i = 0; i < offlineMemberBean.size(); i++) {
                        Member member = new Member();
                        MemberBean memberBean = (MemberBean) offlineMemberBean.get(i);

                        member.setName(memberBean.getName());
                        // Numeric ids and the role code are turned into strings by concatenation.
                        // The role code is stored both as the role text and as the numeric role
                        // code.
                        member.setUserId(memberBean.getUserId() + "");
                        member.setImage(memberBean.getImage());
                        member.setMobile(memberBean.getMobile());
                        member.setEmail(memberBean.getEmail());
                        member.setRole(memberBean.getRoleCode() + "");
                        member.setJoinDate(memberBean.getJoinDate());
                        member.setStatus(memberBean.getStatus());
                        member.setGender(memberBean.getGender());
                        member.setAbout(memberBean.getAbout());
                        member.setRoleCode(memberBean.getRoleCode());
                        member.setId(memberBean.getId() + "");

                        members.add(member);


                    }


                }

                // members was just created above, so this branch runs whenever groups exist. The
                // adapter's mobile-visibility and settings flags come from the first stored group
                // only.
                if (members != null) {
                    Log.e(logTag, "onCreate: mMemberList != null");
                    adapter = new MemberRecyclerAdapter(MemberListActivity.this, members, offlineMemberObjs.get(0).getViewMobile(), offlineMemberObjs.get(0).getIsSetting());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Log.e(logTag, "onCreate: mMemberList = null");
                }

            } else {
                // Without stored groups the list stays empty and only this toast explains why.
                Toast.makeText(MemberListActivity.this, R.string.msg_no_internet, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads one page of members from url. With isPaginationCall false it resets `members` and
     * requests offset 0; with true it keeps them and requests from members.size(). If UiUtils
     * reports no network, it replays the cached response for this class and user instead, as a
     * first page.
     */
    private void fetchMemberInfo(final String url, final Context context, final boolean isPaginationCall) {

        if (UiUtils.isNetworkAvailable(this)) {
            isLoading = true;
            // A blocking, non-cancelable dialog is shown for every call, including
            // scroll-triggered pages, and both listeners dismiss it.
            final ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage(getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();

            Log.i(logTag, "getMemberInfo: isPaginationCall >> " + isPaginationCall);

            // A first-page load starts a fresh list so the offset and the adapter contents start
            // from zero.
            if (!isPaginationCall) {
                members = new ArrayList<>();
            }

            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e(logTag, "onResponse: " + response);
                    dialog.dismiss();
                    isLoading = false;
                    // An empty response only dismisses the dialog and clears isLoading; the list
                    // and cache stay as they were.
                    if (NetworkUtils.isNotEmpty(response)) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The response goes into the database only when nothing is stored yet
                            // for this class, so later responses do not change the stored groups
                            // used offline.
                            List<ClassGroup> offlineMemberObjs = new DatabaseUtils().getStudentsByClass(getIntent().getStringExtra("class_id"));
                            if (offlineMemberObjs == null || offlineMemberObjs.size() <= 0) {
                                new DatabaseUtils().saveClassGroup(response);
                            }
                            //save member list in local
                            PrefsHelper.put("member_list" + classId + userId, response);

                            // Flushes the raw response written just above. The key holds whichever
                            // response arrived last, first page or later page, and that is what
                            // the offline branch replays.
                            PrefsHelper.commit();

                            //displaying list
                            fillMemberList(jsonObject, isPaginationCall);

                            // is_view_name 1 shows the list; any other value, including a missing
                            // key (optInt gives 0), hides it and shows the no-rights text.
                            if (jsonObject.optInt("is_view_name") == 1)
                            {
                                recyclerView.setVisibility(View.VISIBLE);
                                noRightsText.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                noRightsText.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Clearing isLoading lets a later scroll try again, although the OK button
                    // below closes the activity.
                    isLoading = false;

                    dialog.dismiss();
                    Log.e(logTag, "onErrorResponse: " + error.getMessage() + "\n" + error.getCause());

                    AlertDialog alertDialog = new AlertDialog.Builder(
                            context).create();

                    // Setting dialog title
                    alertDialog.setTitle(getString(R.string.class_room));

                    // Setting dialog message
                    alertDialog.setMessage(getString(R.string.error_from_server_));

                    // Setting OK Button
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        // Any fetch error, including a failed later page, ends the activity once
                        // the user taps OK.
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    // Showing Alert Message
                    alertDialog.show();

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls this when it builds the body, so the offset reflects
                    // members.size() at send time. For example, after two full pages of 30, the
                    // third request sends limit 30 and offset 60.
                    Map<String, String> params = new HashMap<>();
                    // the POST parameters:
                    params.put("user_id", userId);
                    params.put("class_id", getIntent().getStringExtra("class_id"));
                    if (isPaginationCall) {
                        params.put("limit", pageLimit + "");
                        params.put("offset", members.size() + "");
                    } else {
                        params.put("limit", pageLimit + "");
                        params.put("offset", 0 + "");
                    }

                    // Only member type 3 marks the request as a guest-class lookup; every other
                    // type sends 0.
                    if (memberType == 3) {
                        params.put("guest_class", "1");
                    } else {
                        params.put("guest_class", "0");
                    }
                    Log.e(logTag, "Url:" + url + " | Params:" + params);
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };
            // 20-second timeout, zero retries and a backoff multiplier of 1, so a slow server
            // fails once with no second attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
            MyApplication.getInstance().addToRequestQueue(request, "member_info");
        } else {
            //no internet connections
            if (PrefsHelper.contains("member_list" + classId + userId)) {
                // Offline path: the cached JSON is parsed and replayed as a non-paged load, which
                // builds a new adapter. A missing key leaves the screen unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(PrefsHelper.get("member_list" + classId + userId, ""));
                    fillMemberList(jsonObject, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses one class-details response. "info" supplies the cover image, "member" supplies the
     * rows, and is_setting and is_view_mobile become adapter flags. Any exception is caught and
     * printed, leaving the list as far as it got.
     */
    private void fillMemberList(JSONObject jsonObject, boolean isPaginationCall) {
        try {
            JSONArray jsonArray = jsonObject.optJSONArray("info");
            JSONArray memberArray = jsonObject.optJSONArray("member");

            // An empty page marks the end of paging and returns before the menu, image or adapter
            // are touched.
            if (memberArray.length() == 0) {
                hasMore = false;
                return;
            }

            // The settings flag goes both to the edit-menu update and to a newly built adapter.
            int isSetting = jsonObject.optInt("is_setting");

            if (isSetting == 1) {
                updateEditMenu(true);
            } else {
                updateEditMenu(false);
            }

            // Used only when a new adapter is built; a pagination page reuses the flag the
            // existing adapter already has.
            int viewMobile = jsonObject.optInt("is_view_mobile");
            for (int a = 0; a < jsonArray.length(); a++) {
                JSONObject job = jsonArray.getJSONObject(a);
                // Only a non-empty class_image is loaded, with cover_bg as placeholder and error
                // image. If several info entries have images, the last request targets the view.
                if (job != null && !job.getString("class_image").equalsIgnoreCase("")) {
                    com.squareup.picasso.Picasso.with(getApplicationContext()).load(job.optString("class_image"))
                            .error(R.drawable.cover_bg)
                            .placeholder(R.drawable.cover_bg)
                            .into(classImageView);
                }
            }

            if (memberArray != null && memberArray.length() > 0) {
                for (int i = 0; i < memberArray.length(); i++) {
                    JSONObject member = (JSONObject) memberArray.get(i);
                    // Each member JSON object is wrapped by the Member constructor and appended
                    // after the rows already held.
                    members.add(new Member(member));
                }
            }

            if (members != null) {
                Log.i(logTag, "fillMemberList: isPaginationCall >> " + isPaginationCall);
                // A later page hands the whole list to the existing adapter, while a first page
                // builds a new adapter with the current flags. In both cases sharedMembers ends up
                // equal to the full list.
                if (isPaginationCall) {
                    sharedMembers.clear();
                    sharedMembers.addAll(members);
                    adapter.setMembers(members);
                } else {
                    sharedMembers.clear();
                    sharedMembers.addAll(members);


                    adapter = new MemberRecyclerAdapter(MemberListActivity.this, members, viewMobile, isSetting);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Triggers paging when the last item comes into view. For example, with 10 visible children,
     * the first at position 20 and 30 items in total, 10 + 20 >= 30 calls loadMoreMembers.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = MemberListActivity.this.layoutManager;
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0) {
                    loadMoreMembers();

                }
                // Direction is only logged by comparing with the previous first-visible index,
                // which is then saved.
                if (firstVisibleItemPosition > firstVisiblePosition) {
                    Log.i("RecyclerView scrolled: ", "scroll up!");
                } else {
                    Log.i("RecyclerView scrolled: ", "scroll down!");
                }
                firstVisiblePosition = firstVisibleItemPosition;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Runs on every scroll event near the end, so the guards matter. An active search or running
     * load does nothing, a finished list does nothing, and no connection shows a long toast each
     * time.
     */
    private void loadMoreMembers() {
        Log.e(logTag, "onCreate: ClassId" + getIntent().getStringExtra("class_id"));
        if (searchQuery.isEmpty() && !isLoading) {
            if (NetworkUtils.isConnected(MemberListActivity.this)) {
                if (hasMore) {
                    fetchMemberInfo("https://portal.example/api/get_class_details", MemberListActivity.this, true);
                }
            } else {
                Toast.makeText(MemberListActivity.this, R.string.msg_no_internet, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts a member request for the given user and this class. The userId parameter shadows the
     * field, so the posted user is the one passed in. Status 0 reloads the first page and shows
     * msg; 1 and 101 only show msg; other statuses and request errors just close the dialog.
     */
    public void submitMemberRequest(final String userId, final Context context) {
        final String url = ApiUrls.getMemberRequestUri().toString();

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                if (NetworkUtils.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // optInt gives 0 when "status" is missing, which falls into the reload
                        // branch.
                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("msg");

                        // Reloading with isPaginationCall false resets the list to the first page
                        // so the changed member shows up.
                        if (status == 0) {
                            // Reload the member list
                            fetchMemberInfo("https://portal.example/api/get_class_details", context, false);
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

                        } else if (status == 1) {

                            //inform user
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        } else if (status == 101) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("user_id", userId);
                params.put("class_id", classId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Same single-attempt, 20-second policy as the member fetch.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        // This tag is also used by submitMemberStatus, so both requests are grouped under it in
        // the queue.
        MyApplication.getInstance().addToRequestQueue(request, "json_news_req");
    }

    /**
     * Same flow as submitMemberRequest, posting user_id and class_id to the member-status
     * endpoint. Status 0 reloads the first page, 1 and 101 only show msg, and errors just close
     * the dialog.
     */
    public void submitMemberStatus(final String userId, final Context context) {
        final String url = ApiUrls.getMemberStatusUri().toString();

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                if (NetworkUtils.isNotEmpty(response)) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("msg");

                        if (status == 0) {
                            // Reload the member list
                            fetchMemberInfo("https://portal.example/api/get_class_details", context, false);
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

                        } else if (status == 1) {

                            //inform user
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        } else if (status == 101) {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("user_id", userId);
                params.put("class_id", classId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(request, "json_news_req");
    }


    /**
     * The edit item is hidden as soon as the menu is built and kept in editMenuItem so
     * updateEditMenu can change it later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_memberlist, menu);
        editMenuItem = menu.findItem(R.id.action_edit);
        editMenuItem.setVisible(false);
        super.onCreateOptionsMenu(menu);

        return true;
    }

    private void updateEditMenu(boolean isSetting) {
        // A first page that arrives before the options menu is created has no item to update yet;
        // onCreateOptionsMenu hides it when it comes.
        if (editMenuItem == null) {
            return;
        }
        // Either value of isSetting leaves the edit item hidden.
        if (isSetting) {
            editMenuItem.setVisible(false);

        } else {
            editMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_search2:
                // The query listener is attached only when the search item is selected, so
                // filtering begins after that first tap. The action view must be a SearchView.
                final SearchView searchView = (SearchView) item.getActionView();

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Saving the text pauses paging in loadMoreMembers. Clearing it to empty
                        // lets scrolling load pages again.
                        searchQuery = newText;

                        if (adapter != null && adapter.getFilter() != null) {
                            // Filtering is done by the adapter on the members it already holds; no
                            // request is sent.
                            adapter.getFilter().filter(newText);
                        }

                        return true;
                    }
                });
                // The search case breaks out and still returns the superclass result, unlike home
                // and edit which consume the event.
                break;
            case android.R.id.home:
                finish();
                return true;
            // The edit item is consumed with no action.
            case R.id.action_edit:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uploads one image file as the "class_img" part, together with user_id and class_id form
     * fields, to the add_class_image.php endpoint under ApiConstants.BASE_URL. Success and failure
     * both toast the server's msg, and any request error shows the no-internet toast.
     */
    public void uploadClassImage(String imagePath) {
        File[] files = new File[1];
        files[0] = new File(imagePath);
        String strUrl = ApiConstants.BASE_URL + "add_class_image.php";

        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("user_id", userId);
        mapParam.put("class_id", classId);

        MultipartRequest multipartRequest = new MultipartRequest(strUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UiUtils.dismissProgress();
                try {
                    // getInt throws when "status" is missing. The catch below then skips the toast
                    // after the progress is dismissed.
                    if (response.getInt("status") == 0) {

                        // success

                        Toast.makeText(MemberListActivity.this, response.optString("msg"), Toast.LENGTH_LONG).show();
                    } else {

                        // error
                        Toast.makeText(MemberListActivity.this, response.optString("msg"), Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
                UiUtils.showNoInternetToast(MemberListActivity.this);
            }
        }, files, mapParam, "class_img");
        // Same single-attempt, 20-second policy, queued under the "doUpload" tag.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(multipartRequest, "doUpload");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful photo pick is handled. Other request codes and cancelled picks change
        // nothing.
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {
            try {
                // The new selection replaces selectedPhotos, so the picker pre-marks it next time.
                // Null data or an empty list throws and is caught below.
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The cover shows the local file right away, before the upload result is known, so
                // it stays changed even if the upload fails.
                classImageView.setImageURI(Uri.fromFile(new File(selectedPhotos.get(0))));
                uploadClassImage(selectedPhotos.get(0));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
