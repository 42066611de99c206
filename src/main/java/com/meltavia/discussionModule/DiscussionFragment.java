/*
 * Shows a class's discussion topics in a list, fetched from a server with Volley and cached in
 * preferences so the first page can be shown offline, and lets users add, edit, delete, like,
 * share, search and watchlist topics. onCreateView reads the class arguments and preference flags,
 * wires the views and starts the first fetch. Every request method passes this fragment as both
 * success and error listener, so each reply comes back through handleResponse, which dispatches on
 * the reply's API_key. The replaceList flag is shared by the broadcast receiver, the reply handler
 * and the adapter, and decides whether a list reply replaces the shown data and cache or is
 * appended. The inner DiscussionAdapter holds the JSON rows, interleaves empty ad slots and
 * filters by title or description.
 */
package com.meltavia.discussionModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.AudienceVisit;
import com.meltavia.classroom.adapters.ClassroomPagerAdapter;
import com.meltavia.classroom.model.DiscussionItem;
import com.meltavia.classroom.utill.AppConfig;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.UserProfile2;
import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.webserviceConstant.WakeLockHelper;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.melnykov.fab.FloatingActionButton;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley replies arrive through onResponse and onErrorResponse because each request is built with
 * this fragment as both listeners. Implementing QueryListener routes a search query typed outside
 * the fragment into the same adapter filter as the local search box.
 */
public class DiscussionFragment extends Fragment implements Response.Listener,
        Response.ErrorListener, ClassroomPagerAdapter.QueryListener {
    /**
     * Request code passed when AddDiscussion is launched, both for a new topic and for an edit;
     * onActivityResult tests for it to insert the upload placeholder and refresh.
     */
    private final int addRequestCode = 1;
    /**
     * Holds the same value, 1, as addRequestCode, so the two tests in onActivityResult accept
     * exactly the same results.
     */
    private final int refreshRequestCode = 1;
    /**
     * Registered in onCreateView for the action "cd_" plus the class id and unregistered in
     * onDestroy. Receiving that broadcast only sets replaceList, so the next list reply rebuilds
     * the list and refreshes the cache instead of appending to it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The wake lock is held only around the flag change and is released straight after,
            // whether or not the block throws.
            WakeLockHelper.acquireWakeLock(context);
            try {
                replaceList = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            WakeLockHelper.releaseWakeLock();
        }
    };
    /**
     * Anonymous listeners call startActivityForResult through this reference so that results come
     * back to this fragment's onActivityResult rather than only to the activity.
     */
    Fragment host = this;
    /**
     * The unpadded topic array handed to the adapter: loadDiscussions rebuilds it, an appending
     * list reply adds to it, and the reply handled under key 128 replaces it outright.
     */
    JSONArray discussions;
    /**
     * Its size plus one forms the numeric suffix of the preference key under which list replies
     * are cached and read back; while it is empty and the class id is "7", that key is
     * "discussion71".
     */
    public List<DiscussionItem> discussionItems = new ArrayList<>();
    public String classId;
    public String className;
    public String coverPhoto;
    public String classDesc;
    /**
     * Rendered into the keywords label as space-separated hashtags.
     */
    ArrayList<String> keywords;
    ProgressBar loadingMore;
    /**
     * Set from a reply's total_discussion and compared by getView with the adapter's source length
     * when the last row is drawn, to decide whether later replies should be appended.
     */
    int totalDiscussions;
    /**
     * These three flags are read from preferences in onCreateView and decide which join or premium
     * banners are shown.
     */
    boolean isMember;
    EditText searchEditText;
    boolean isAdmin;
    private Context context;
    public String logTag = "DiscussionCRFragment";
    /**
     * Placeholder row for a topic whose upload is still running. It is stored under
     * "jsonObjectTemp" plus the class id and is put at the top of the list while the
     * "discussion_upload" preference is true.
     */
    private JSONObject tempDiscussion;
    private FloatingActionButton addButton;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * True makes the next list reply replace the shown data and be cached; false makes it append
     * to discussions.
     */
    boolean replaceList = false;
    private TextView memberCountView;
    private ListView listView;
    private TextView messageView;
    private TextView classLabel;
    private DiscussionAdapter adapter;
    /**
     * Only the value "1", compared without case, leaves the add button visible; it is overwritten
     * from the arguments.
     */
    private String canCreateTopic = "";
    Button redeemButton;
    boolean isPremium;
    /**
     * Kept between calls so that a second tap on the same options icon closes the open popup
     * instead of opening another.
     */
    PopupWindow popupWindow = null;

    /**
     * The bundle is expected to carry class_id, class_name, class_coverphoto, class_desc,
     * class_keywords and canCreateTopic, which onCreateView reads.
     */
    public static DiscussionFragment newInstance(Bundle bundle) {
        DiscussionFragment discussionFragment = new DiscussionFragment();
        discussionFragment.setArguments(bundle);
        return discussionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        // Builds the screen, copies the class arguments into fields, registers the class broadcast
        // receiver and starts the first fetch; several banner visibility rules below run in order,
        // and later ones override earlier ones.
        View view = layoutInflater.inflate(R.layout.discussion_fragment, viewGroup, false);
        context = getActivity();
        CommonUtil.logAnalyticsEvent("Discussion page");
        // The member count label belongs to the host activity's toolbar, so loadDiscussions writes
        // the count into the activity's title bar, not into this fragment's layout.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.my_awesome_toolbar);
        memberCountView = (TextView) toolbar.findViewById(R.id.tvActionBarTitle1);
        loadingMore = (ProgressBar) view.findViewById(R.id.pbLoadingMoreData);
        // When no uploads are counted as running, the upload flag is cleared so that a leftover
        // flag does not block adding new topics or keep a placeholder on top.
        if (MyApplication.uploadCount == 0) {
            PrefsHelper.remove("discussion_upload");
        }
        isMember = PrefsHelper.getBoolean("is_member", false);
        isAdmin = PrefsHelper.getBoolean("is_admin", false);
        isPremium = PrefsHelper.getBoolean("is_premium", false);
        messageView = (TextView) view.findViewById(R.id.tvMessage1);
        classLabel = (TextView) view.findViewById(R.id.lblTemp);
        searchEditText = (EditText) view.findViewById(R.id.et_search);
        listView = (ListView) view.findViewById(R.id.lvDiscussion);
        addButton = (FloatingActionButton) view
                .findViewById(R.id.btnStartNewDiscussion);
        addButton.attachToListView(listView);
        // Each keystroke runs the adapter's filter; typing before the adapter exists is ignored.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence toxt, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Bundle arguments = getArguments();
        if (arguments != null) {
            classId = arguments.getString("class_id");
            className = arguments.getString("class_name");
            coverPhoto = arguments.getString("class_coverphoto");
            classDesc = arguments.getString("class_desc");
            keywords = arguments.getStringArrayList("class_keywords");
            canCreateTopic = arguments.getString("canCreateTopic");
            // Publishes the open class id globally; onDestroy sets it back to "0".
            AppConfig.classId = classId;
            // Per-class "Topic" and "Like" preference entries are removed each time this screen is
            // created.
            PrefsHelper.remove("Topic" + classId);
            PrefsHelper.remove("Like" + classId);
            // The action includes the class id, so only broadcasts for this class mark the list
            // for replacement.
            getActivity().registerReceiver(receiver,
                    new IntentFilter("cd_" + classId));
        }
        // The label text is built from the class name but the view is hidden immediately.
        classLabel.setText(getString(R.string.click_on) + " " + className + " " + getString(R.string.to_view_members));
        classLabel.setVisibility(View.GONE);
        final RelativeLayout joinLayout = (RelativeLayout) view.findViewById(R.id.rlJoinBtn);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.color_1), getResources().getColor(R.color.color_2));
        // A pull to refresh acts only for members who are online: it clears the item list, marks
        // the reply to replace the current rows and asks for the first 10 topics, then reapplies
        // the premium banner rules.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isMember && NetworkUtils.isOnline(context)) {
                    discussionItems.clear();
                    if (NetworkUtils.isOnline(context)) {
                        replaceList = true;
                        fetchDiscussions(10);
                    } else {
                        if (PrefsHelper.contains("discussion"
                                + classId + (discussionItems.size() + 1))) {
                            try {
                                loadDiscussions(new JSONObject(PrefsHelper.getString("discussion"
                                        + classId + (discussionItems.size() + 1), "")));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    if (isMember && !isPremium) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            redeemButton.setBackgroundResource(R.drawable.btn_redeem);
                        } else {
                            redeemButton.setBackground(getActivity().getDrawable(R.drawable.btn_redeem));
                        }
                        redeemButton.setText(R.string.become_premium_member);
                        // The join banner is shown unless the stored profile's premium option is
                        // "0".
                        if (new DatabaseUtils().getUserProfile().getPremiumOption().equalsIgnoreCase("0")) {
                            joinLayout.setVisibility(View.GONE);
                        } else {
                            joinLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // The class id "12345" and admins never see the join banner, whatever the
                    // rules above chose.
                    if (classId.equals("12345") || isAdmin) {
                        joinLayout.setVisibility(View.GONE);
                    }
                }
            }
        });


        // Any value other than "1" hides the add button for the rest of this view's life.
        if (!canCreateTopic.equalsIgnoreCase("1")) {
            addButton.setVisibility(View.GONE);
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one topic may be uploading at a time; while the upload flag is set, the
                // user gets a toast instead of the add screen.
                if (!PrefsHelper.getBoolean("discussion_upload", false)) {
                    Intent intent = new Intent(context,
                            AddDiscussion.class);
                    host.startActivityForResult(intent,
                            addRequestCode);
                } else {
                    Toast.makeText(getActivity(), R.string.please_wait_until_previous_dicussion_upload, Toast.LENGTH_SHORT).show();
                }
            }
        });
        final Button btnJoinNow = (Button) view.findViewById(R.id.btnJoinNow);
        btnJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ScrollView svClassDetail = (ScrollView) view.findViewById(R.id.svClassDetail);
        // Members get the list; the join banner, message and join button are hidden.
        if (isMember) {
            {

                joinLayout.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                btnJoinNow.setVisibility(View.GONE);
                if (NetworkUtils.isOnline(context)) {
                    replaceList = true;
                    discussions = new JSONArray();
                    // Creating an empty adapter before the fetch means loadDiscussions later takes
                    // its setItems branch instead of building a new adapter.
                    adapter = new DiscussionAdapter(getActivity(), discussions);
                    listView.setAdapter(adapter);
                    fetchDiscussions(10);
                } else {
                    // Offline, the first page cached by an earlier replacing reply is loaded
                    // instead; with no cache the list stays empty.
                    if (PrefsHelper.contains("discussion"
                            + classId + (discussionItems.size() + 1))) {
                        try {
                            loadDiscussions(new JSONObject(PrefsHelper.getString("discussion"
                                    + classId + (discussionItems.size() + 1), "")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Non-members still get the topic list, with a notice that they cannot take part and
            // the class detail panel shown.
            messageView.setText(getString(R.string.cant_participate_discussion));
            messageView.setVisibility(View.VISIBLE);
            fetchDiscussions(10);
            // Volley delivers replies later on the main thread, so setting the flag after queuing
            // the request still takes effect before the reply is handled.
            replaceList = true;
            btnJoinNow.setVisibility(View.GONE);
            svClassDetail.setVisibility(View.VISIBLE);
        }
        ImageView coverChangeImageView = (ImageView) view.findViewById(R.id.fragment_img_cover_change);
        String url = coverPhoto;
        // The cover photo shows cover_bg while loading and again if loading fails.
        Picasso.with(context).load(url).error(R.drawable.cover_bg).placeholder(R.drawable.cover_bg).into(coverChangeImageView);
        redeemButton = (Button) view.findViewById(R.id.fragment_btn_redeem_coupan);
        UserProfile2 userProfile = new DatabaseUtils().getUserProfile();
        // A premium option of "0" hides the join banner; the same test is repeated at the end of
        // this block so that it overrides the VISIBLE set just below for non-premium members.
        if (userProfile != null && userProfile.getPremiumOption().equalsIgnoreCase("0")) {
            joinLayout.setVisibility(View.GONE);
        }
        // Non-premium members get the redeem button styled and labelled as the premium offer; the
        // drawable is loaded through the older call below Lollipop.
        if (isMember && !isPremium) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                redeemButton.setBackgroundResource(R.drawable.btn_redeem);
            } else {
                redeemButton.setBackground(getActivity().getDrawable(R.drawable.btn_redeem));
            }
            redeemButton.setText(getString(R.string.become_premium_member));
            joinLayout.setVisibility(View.VISIBLE);
        }
        if (userProfile != null) {
            if (userProfile.getPremiumOption().equalsIgnoreCase("0")) {
                joinLayout.setVisibility(View.GONE);
            }
        }
        // The redeem button acts by its current label: the premium label gives a coming-soon
        // toast, and any other label opens the join dialog.
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (redeemButton.getText().toString().equals(getString(R.string.become_premium_member))) {
                    Toast.makeText(getActivity(), getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog's Join button queues joinClass and closes the dialog; its premium
                    // button only shows a toast.
                    final Dialog dialog = new Dialog(context);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_join_classroom);
                    Button btnJoin = (Button) dialog.findViewById(R.id.btnJoin);
                    btnJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            joinClass();
                            dialog.dismiss();
                        }
                    });
                    Button btnPremium = (Button) dialog.findViewById(R.id.btnPremium);
                    btnPremium.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(getActivity(), getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Closing hides the join banner only for this view; it is not remembered.
        final ImageView close = (ImageView) view.findViewById(R.id.ivClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinLayout.setVisibility(View.GONE);
            }
        });

        TextView desc = (TextView) view.findViewById(R.id.tvAboutMe);
        desc.setText(classDesc);

        TextView tvKeywords = (TextView) view.findViewById(R.id.tvKeywords);
        // Builds the hashtag line: for keywords "math" and "art" the loop gives "#math #art " and
        // the trailing space is then cut to "#math #art"; an empty list leaves the label empty.
        String keyword = "";
        if (keywords != null) {
            for (int i = 0; i < keywords.size(); i++) {
                keyword = keyword + "#" + keywords.get(i).toString() + " ";
            }
            if (!keyword.equals("")) {
                keyword = keyword.substring(0, keyword.length() - 1);
            }
        }

        tvKeywords.setText(keyword);

        // The && binds before ||, so admins lose the banner even when the class id is null, and
        // the null check protects only the id comparison.
        if (classId != null && classId.equals("12345") || isAdmin) {
            joinLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Rebuilds discussions from a list reply: the upload placeholder first when an upload is
     * running and stored, then every element of the reply's "data". An object without "data", such
     * as the placeholder passed from onActivityResult, only resets the array and re-adds the
     * placeholder, and the adapter is not updated.
     */
    public void loadDiscussions(JSONObject object) {
        try {
            discussions = new JSONArray();
            if (PrefsHelper.getBoolean("discussion_upload", false) && PrefsHelper.contains("jsonObjectTemp" + classId)) {
                tempDiscussion = new JSONObject(PrefsHelper.getString("jsonObjectTemp" + classId, ""));
                discussions.put(tempDiscussion);
            }
            if (object.has("data")) {
                for (int i = 0; i < object.optJSONArray("data").length(); i++) {
                    discussions.put(object.optJSONArray("data").optJSONObject(i));
                }
                if (object.has("total_discussion")) {
                    // The member label is singular only for exactly one: 1 gives "1 member", 3
                    // gives "3 members", and a missing key reads as 0 and gives "0 members".
                    totalDiscussions = object.optInt("total_discussion");
                }
                if (object.optInt("members") == 1) {
                    memberCountView.setText(object.optInt("members") + " member");
                } else {
                    memberCountView.setText(object.optInt("members") + " members");
                }
                if (discussions != null && discussions.length() > 0) {
                    messageView.setVisibility(View.GONE);
                    View headerView = getActivity().getLayoutInflater().inflate(R.layout.view_listitem_header, null);

                    LinearLayout linearLayout = (LinearLayout) headerView.findViewById(R.id.llClassDetail);
                    if ((isMember && !isPremium) || isPremium) {
                        linearLayout.setVisibility(View.GONE);
                    }

                    TextView desc = (TextView) headerView.findViewById(R.id.tvAboutMe);
                    desc.setText(R.string.short_description);

                    TextView tvKeywords = (TextView) headerView.findViewById(R.id.tvKeywords);
                    tvKeywords.setText(R.string.class_keywords);

                    // The list's own adapter is used rather than the field, because publishResults
                    // installs a new adapter on the list after filtering and the field keeps
                    // pointing at the older one.
                    if (adapter != null) {
                        ((DiscussionAdapter) listView.getAdapter()).setItems(discussions);
                    } else {
                        adapter = new DiscussionAdapter(getActivity(), discussions);
                        listView.setAdapter(adapter);
                    }
                } else if (adapter == null) {
                    messageView.setText(R.string.there_is_no_discussion_this_class_yet_click);
                    messageView.setVisibility(View.VISIBLE);
                } else {
                    if (adapter.getCount() <= 0) {
                        messageView.setText(R.string.there_is_no_discussion_this_class_yet_click);
                        messageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtil.dismissProgressDialog();

        if (getActivity() != null) {
            UiUtils.showNoInternetToast(getActivity());
        }
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    /**
     * Common exit for every reply: stops progress indicators first, then acts only on replies
     * whose code is 0, dispatching by API_key, plus the code 1 reply for key 124.
     */
    public void handleResponse(JSONObject object) {
        CommonUtil.dismissProgressDialog();
        swipeRefresh.setRefreshing(false);
        if (loadingMore.getVisibility() == View.VISIBLE) {
            loadingMore.setVisibility(View.GONE);
        }
        if (object.optInt("code") == 0) {
            switch (object.optInt("API_key")) {
                case 124:
                    // A replacing reply is cached whole under the key built from discussionItems,
                    // together with its total, then rendered; an appending reply adds each "data"
                    // element to discussions and pushes the result through the list's current
                    // adapter.
                    if (replaceList) {
                        PrefsHelper.putString("responseArrayListLength", object.optString("total_discussion"));
                        PrefsHelper.putString("discussion" + classId + (discussionItems.size() + 1), object.toString());
                        PrefsHelper.commit();
                        loadDiscussions(object);
                    } else {
                        for (int i = 0; i < object.optJSONArray("data").length(); i++) {
                            discussions.put(object.optJSONArray("data").optJSONObject(i));
                        }
                        ((DiscussionAdapter) listView.getAdapter()).setItems(discussions);
                    }
                    break;
                // After the reply tagged 125, the list is fetched again with the adapter's current
                // count as the limit. That count includes empty ad slots, so 3 topics shown as 4
                // slots request 4.
                case 125:
                    if (adapter != null) {
                        fetchDiscussions(adapter.getCount());
                        Toast.makeText(getActivity(), object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                    Log.e(logTag, "onResponse: " + object.optString("message"));
                    break;
                // Only logged; the delete dialog already removed the row from the adapter before
                // this reply could arrive.
                case 127:
                    Log.e(logTag, "onResponse: " + object.optString("msg"));
                    break;
                case 128:
                    // Replaces the source array with the reply's data and relies on the adapter
                    // field being set.
                    discussions = object.optJSONArray("data");
                    adapter.setItems(discussions);
                    break;
            }
        } else if (object.optInt("API_key") == 124 && object.optInt("code") == 1) {
            // A code 1 list reply still goes through loadDiscussions, and the message text is then
            // set to the empty-class notice, whose visibility loadDiscussions decides.
            loadDiscussions(object);
            messageView.setText(R.string.there_is_no_discussion_this_class_yet_click);
        }
    }

    /**
     * Sends the topic id with the user id taken from preferences, falling back to the session's
     * user id. The row was already updated locally by updateLikeStatus, and the request gets a 20
     * second timeout with no retries.
     */
    public void likeDiscussion(String discussion_Id) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(getActivity()).getUserId()));
        parameter.put("did", discussion_Id);
        parameter.put("api_key", "123");
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/discussion_like_unlike", parameter, this, this);
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(jsonObjRequest, "Like and Unlike");
    }

    /**
     * Always asks from offset 0, so loading more or refreshing means asking for a larger first
     * page; the limit is the given count sent as text, and the request gets a 30 second timeout
     * with no retries.
     */
    public void fetchDiscussions(int length) {
        Map parameter = new HashMap();
        parameter.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(getActivity()).getUserId()));
        parameter.put("api_key", "128");
        parameter.put("institute_id", PrefsHelper.getString("institute_id", ""));
        parameter.put("rquest", "getDiscussion");
        parameter.put("class_id", classId);
        parameter.put("limit", "" + length);
        parameter.put("offset", "0");
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/get_discussion", parameter, this, this);
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(jsonObjRequest, "Discussion List");
    }

    /**
     * Used both to add and to remove, with the same parameters; the request carries only the topic
     * id and user id.
     */
    public void addToWatchlist(String discussion_id) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(getActivity()).getUserId()));
        parameter.put("api_key", "125");
        parameter.put("rquest", "addToWatchlist");
        parameter.put("discussion_id", discussion_id);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/add_remove_to_watchlist", parameter, this, this);
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(jsonObjRequest, "Discussion to WatchList");
    }

    /**
     * Unlike the other requests, this one builds its address from AppConfig.baseUrl and sends the
     * "user_id" preference rather than the institute user id.
     */
    public void joinClass() {
        String join_class_url = AppConfig.baseUrl + "join_class.php";
        Map<String, String> params = new HashMap<>();
        params.put("api_key", "126");
        params.put("user_id", PrefsHelper.getString("user_id", new UserSession(getActivity()).getUserId()));
        params.put("class_id", classId);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, join_class_url, params, this, this);
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1f));
        MyApplication.getInstance().addToRequestQueue(jsonObjRequest, "Discussion Join As Premiuum");
    }

    /**
     * Sends is_active "0" for the topic in this class. The caller removes the row locally right
     * after queuing, without waiting for the reply.
     */
    public void deleteDiscussion(String discussionId) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("api_key", "127");
        parameter.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(getActivity()).getUserId()));
        parameter.put("class_id", classId);
        parameter.put("did", discussionId);
        parameter.put("is_active", "0");

        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/edit_discussion", parameter, this, this);
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(jsonObjRequest, "Discussion Edit Delete");
    }

    // Show popup for Edit, Watchlist and Delete option.
    public void showEditPopup(final JSONObject discussion, final int position, final ImageView anchor, final String discussionId,
                              final String title, final String description, final String attachments) {
        // Inflates a new menu view on every call. If the popup is already showing, the call only
        // dismisses it; otherwise a new popup drops down from the anchor.
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = layoutInflater.inflate(R.layout.element_discussion_list_edit, null, false);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), ""));
            // Focusable and outside-touchable together let a tap outside the popup close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(anchor);
        }
        TextView edit = (TextView) popUpView.findViewById(R.id.tvElementDiscussionListEdit);
        TextView delete = (TextView) popUpView.findViewById(R.id.tvElementDiscussionListDelete);
        TextView watchlist = (TextView) popUpView.findViewById(R.id.tvElementDiscussionWatchList);

        // Edit and delete appear only when the topic's can_edit is 1.
        int isEdit = discussion.optInt("can_edit");
        if (isEdit == 1) {
            edit.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        // The watchlist entry's label follows the topic's watchlist_status, so the same item reads
        // as add or remove.
        boolean wl = discussion.optBoolean("watchlist_status");
        if (wl) {
            watchlist.setText(R.string.remove_from_watchlist);
        } else {
            watchlist.setText(R.string.add_watchlist);
        }
        // Editing opens AddDiscussion with the topic's id, title, description, comment flag and
        // attachments, under the same request code as a new topic, and is refused while an upload
        // is running.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (!PrefsHelper.getBoolean("discussion_upload", false)) {
                    startActivityForResult(new Intent(getActivity(), AddDiscussion.class).putExtra("class_id", classId).putExtra("did", discussionId)
                            .putExtra("c_title", title).putExtra("is_comment", discussion.optString("is_comment")).putExtra("attachments", attachments).
                            putExtra("c_dec", description), addRequestCode);
                } else {
                    Toast.makeText(getActivity(), R.string.please_wait_until_previous_dicussion_upload, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Both branches confirm first and then call addToWatchlist with the topic's did; the
        // outcome on the server is not reflected in the row until the list is fetched again.
        watchlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (!discussion.optBoolean("watchlist_status")) {
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.add_to_watchlist_title)
                            .setMessage(R.string.watchlist_msg)
                            .setPositiveButton(R.string.add_to_watchlist, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    CommonUtil.logAnalyticsEvent("Add to watchlist activity in discussion");
                                    addToWatchlist(discussion.optString("did"));
                                }
                            })
                            .setNegativeButton(getString(R.string.btn_remove_from_watchlist_dialog_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .show();
                } else {
                    new AlertDialog.Builder(context)
                            .setTitle(getString(R.string.msg_remove_from_watchlist_dialog_title))
                            .setMessage(getString(R.string.msg_remove_from_watchlist_dialog_message))
                            .setPositiveButton(getString(R.string.btn_remove_from_watchlist_dialog_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    addToWatchlist(discussion.optString("did"));
                                }
                            })
                            .setNegativeButton(getString(R.string.btn_remove_from_watchlist_dialog_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .show();
                }
            }
        });

        // On confirmation the delete is queued, logged, and the row at this position is removed
        // from the adapter at once. The position indexes the padded array, which is also the one
        // removeItem edits.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                new AlertDialog.Builder(context).setTitle(R.string.delete_topic_).setMessage(R.string.are_you_sure_want_delete_topic).setPositiveButton
                        (R.string.delete_upper, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteDiscussion(discussionId);
                                CommonUtil.logAnalyticsEvent("delete post");
                                adapter.removeItem(position);
                            }
                        }).setNegativeButton(getString(R.string.btn_remove_from_watchlist_dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from AddDiscussion first shows the uploading topic as a placeholder,
        // then refreshes the list unless the result carries check set to true.
        if ((requestCode == addRequestCode || requestCode == refreshRequestCode)
                && resultCode == Activity.RESULT_OK) {
            try {
                if (PrefsHelper.getBoolean("discussion_upload", false)) {
                    try {
                        // The placeholder uses the returned title and description, today's date
                        // already formatted as month and day, and the user's stored name and
                        // picture, so getView can show it without parsing.
                        tempDiscussion = new JSONObject();
                        tempDiscussion.put("c_title", data.getStringExtra("title"));
                        tempDiscussion.put("c_desc", data.getStringExtra("desc"));
                        SimpleDateFormat format = new SimpleDateFormat("MMM dd");
                        String date = format.format(System.currentTimeMillis());
                        tempDiscussion.put("created_at", date);
                        tempDiscussion.put("user_name", PrefsHelper.getString("user_name", ""));
                        tempDiscussion.put("user_pic", PrefsHelper.getString("pic111", ""));
                        // Stored per class so that loadDiscussions puts the placeholder back on
                        // top whenever the list is rebuilt during the upload.
                        PrefsHelper.putString("jsonObjectTemp" + classId, tempDiscussion.toString());
                        PrefsHelper.commit();
                        // Without an adapter, loadDiscussions only resets the array with the
                        // placeholder in it; with one, the placeholder is put before the current
                        // rows.
                        if (adapter == null) {
                            loadDiscussions(tempDiscussion);
                        } else {
                            adapter.prependItem(0, tempDiscussion);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Online, the first 10 topics are fetched to replace the list; offline, the cached
                // first page is loaded if present.
                if (!data.getBooleanExtra("check", false)) {
                    if (NetworkUtils.isOnline(context)) {
                        discussionItems.clear();
                        replaceList = true;
                        fetchDiscussions(10);
                    } else {
                        if (PrefsHelper.contains("discussion"
                                + classId + (discussionItems.size() + 1))) {
                            try {
                                loadDiscussions(new JSONObject(PrefsHelper.getString("discussion"
                                        + classId + (discussionItems.size() + 1), "")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ((resultCode == Activity.RESULT_OK || requestCode == 0) &&
                NetworkUtils.isOnline(context)) {
            discussionItems.clear();
            replaceList = true;
            if (adapter != null) {
                fetchDiscussions(adapter.getCount());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unregistering throws when the receiver was never registered, which happens when the
        // fragment had no arguments; the catch keeps onDestroy going.
        try {
            getActivity().unregisterReceiver(receiver);
            AppConfig.classId = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same filter path as the local search box; queries arriving before the adapter exists are
     * dropped.
     */
    @Override
    public void onSearchQuery(String query) {
        if (adapter != null) {
            adapter.getFilter().filter(query);
        }
    }

    /**
     * Backs the topic list with a JSON array. Null entries are ad slots, and originalItems keeps
     * the array before padding, which prepending and filtering start from.
     */
    public class DiscussionAdapter extends BaseAdapter implements Filterable {
        /**
         * Inflates with the application context, so row views do not take the activity's theme.
         */
        private LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext());
        JSONArray items;
        Activity activity;
        JSONArray originalItems;
        private DiscussionFilter filter;
        private AlphaAnimation animation;

        /**
         * Ad slots are added only when a profile exists, its ad-free value is "0" and the network
         * is reachable at construction; otherwise the rows are used unchanged.
         */
        public DiscussionAdapter(Activity activity, JSONArray items) {
            this.filter = new DiscussionFilter();
            UserProfile2 userProfile = new DatabaseUtils().getUserProfile();

            // Insert empty ad slots between discussion items when ads are enabled
            if (userProfile != null &&
                    userProfile.getAdFree().equalsIgnoreCase("0") &&
                    UiUtils.isNetworkAvailable(activity)) {
                this.items = addAdSpacers(items);
            } else {
                this.items = items;
            }
            // Keeps the unpadded input so that filtering and prepending start from real topics
            // only.
            this.originalItems = items;
            this.activity = activity;
        }

        /**
         * Removes the slot at the padded position, then points originalItems at that same padded
         * array, so later filtering and prepending work on an array that may contain ad slots.
         */
        public void removeItem(int position) {
            this.items = NetworkUtils.removeFromJsonArray(position, this.items);
            this.originalItems = this.items;
            notifyDataSetChanged();
        }

        /**
         * Same padding rule as the constructor, applied to each new array; the profile is read
         * again every call.
         */
        public void setItems(JSONArray items) {
            // Insert empty ad slots between discussion items when ads are enabled
            if (new DatabaseUtils().getUserProfile().getAdFree().equalsIgnoreCase("0") && UiUtils.isNetworkAvailable(activity)) {
                this.items = addAdSpacers(items);
            } else {
                this.items = items;
            }
            this.originalItems = items;
            notifyDataSetChanged();
        }

        /**
         * Builds a new array with the object first and then every row of originalItems, padding it
         * when ads are on; originalItems itself does not gain the new row. For originalItems A and
         * B this gives P, A, B, and then P, A, B and one empty slot.
         */
        public void prependItem(int position, JSONObject jsonObject) {
            this.items = new JSONArray();
            this.items.put(jsonObject);
            for (int i = 0; i < this.originalItems.length(); i++) {
                this.items.put(this.originalItems.optJSONObject(i));
            }
            // Insert empty ad slots between discussion items when ads are enabled
            UserProfile2 userProfile = new DatabaseUtils().getUserProfile();
            if (userProfile != null &&
                    userProfile.getAdFree().equalsIgnoreCase("0") &&
                    UiUtils.isNetworkAvailable(activity)) {
                this.items = addAdSpacers(this.items);
            }
            notifyDataSetChanged();
        }

        /**
         * Updates the row at once without waiting for the server. A like adds one and an unlike
         * subtracts one but never goes below zero, so 4 becomes 5 on like, and 0 stays 0 on
         * unlike. The object is shared with originalItems, so the change is kept when filtering.
         */
        public void updateLikeStatus(int position, boolean likeStatus) {
            JSONObject jsonObject = this.items.optJSONObject(position);
            int prevLikes = jsonObject.optInt("likes");
            jsonObject.remove("likes");
            jsonObject.remove("user_like");
            try {
                jsonObject.put("user_like", likeStatus ? 1 : 0);
                if (likeStatus)
                    prevLikes = prevLikes + 1;
                else if (prevLikes != 0)
                    prevLikes = prevLikes - 1;
                jsonObject.put("likes", prevLikes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts ad slots as well as topics.
            return items.length();
        }

        @Override
        public Object getItem(int position) {
            return this.items.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.element_discussion_list_item,
                    null);
            RelativeLayout lvAdvertise_Layout = (RelativeLayout) convertView.findViewById(R.id.rl_advertise_layout);
            RelativeLayout layout_content = (RelativeLayout) convertView.findViewById(R.id.rl_content_layout);
            final RelativeLayout lvAdvertiseContainer = (RelativeLayout) convertView.findViewById(R.id.rl_advertise_container_ayout);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pbCommentss);
            TextView tvTopicBy = (TextView) convertView.findViewById(R.id.tvTopicBy);
            final ImageView userImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
            TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            ImageView ivShare = (ImageView) convertView.findViewById(R.id.ivShare);
            ivShare.setVisibility(View.VISIBLE);
            RatingBar rbAvgRating = (RatingBar) convertView.findViewById(R.id.rbAvgRating);
            TextView tvCommentCounts = (TextView) convertView.findViewById(R.id.tvCommentCounts);

            final ImageView ivLIke = (ImageView) convertView.findViewById(R.id.ivElementDiscussionListItemLike);
            final TextView tvLIke = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemLikeCount);
            ImageView ivAttachmentPicture = (ImageView) convertView.findViewById(R.id.ivElementAttachmentListItemPicture);
            ImageView ivMoreOption = (ImageView) convertView.findViewById(R.id.ivElementDiscussionListItemDots);
            ImageView ivAttachmentThumbnail = (ImageView) convertView.findViewById(R.id.ivElementAttachmentListItemThumbnail);
            TextView tvAttachmentName = (TextView) convertView.findViewById(R.id.tvElementAttachmentListItemName);
            TextView tvMore = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemMoreCount);
            TextView tv_like = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemLike);
            TextView tvCommentcount = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemCommentcount);
            TextView _View = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemView);
            TextView tvViewcount = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemViewcount);
            LinearLayout llLike = (LinearLayout) convertView.findViewById(R.id.lnElementDiscussionListItemLikeLinear);
            LinearLayout llAttachmentThumbnail = (LinearLayout) convertView.findViewById(R.id.llElementDiscussionListItemPictureName);
            LinearLayout listView = (LinearLayout) convertView.findViewById(R.id.lvCardView);
            LinearLayout linearLayoutAttachment = (LinearLayout) convertView.findViewById(R.id.llElementAttachmentListItemAttachment);

            if (items.optJSONObject(position) != null) {
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The shared text holds the topic title and description, the app name
                            // and a download link: the profile's share URL when a profile is
                            // stored, otherwise the store listing for this package. The app icon
                            // image is attached.
                            String shareAllURL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

                            String shareURL = shareAllURL;
                            UserProfile2 userProfile = new DatabaseUtils().getUserProfile();
                            if (userProfile != null) {
                                shareURL = userProfile.getShareUrl();
                                userProfile.getAlternateShareUrl();
                            }
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.title_) + " " + items.optJSONObject(position).optString("c_title") +
                                    "\n\n" + getString(R.string.description_) + " " + items.optJSONObject(position).optString("c_desc") +
                                    "\n\n" + getString(R.string.source_from) + " " + getString(R.string.app_name) + " " + getString(R.string.app) +
                                    "\n\n" + getString(R.string.download_app_) + " \n" + getString(R.string.android_) + " " + shareURL);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, getShareImageUri());
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sendIntent.setType("image/*");
                            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                layout_content.setVisibility(View.VISIBLE);
                lvAdvertise_Layout.setVisibility(View.GONE);

                // Only when can_see_viewer is "1" is the views label underlined and made to open
                // the audience list for this topic.
                if (items.optJSONObject(position).optString("can_see_viewer").equalsIgnoreCase("1")) {
                    _View.setPaintFlags(_View.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    _View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), AudienceVisit.class).putExtra("eventId", items.optJSONObject(position).optString("did")).putExtra("check", true).putExtra("OpenForComment", true).putExtra("comment", true));
                        }
                    });
                }

                final JSONObject discussion = items.optJSONObject(position);

                // Row 0 is the upload placeholder only while an upload is running and its copy is
                // stored. It shows a progress bar, a date already formatted, and no click or like
                // handlers.
                if (position == 0 && PrefsHelper.getBoolean("discussion_upload", false) && PrefsHelper.contains("jsonObjectTemp" + classId)) {
                    tvTopicBy.setText(discussion.optString("user_name"));
                    progressBar.setVisibility(View.VISIBLE);
                    tvTitle.setText(discussion.optString("c_title"));
                    tvDesc.setText(DiscussionFormatter.format(discussion.optString("c_desc")));
                    tvDate.setText(discussion.optString("created_at"));
                    if (!discussion.optString("user_pic").equalsIgnoreCase("")) {
                        Picasso.with(context).load(discussion.optString("user_pic")).fit().placeholder(R.drawable.user).into(userImage);
                    }
                } else {
                    // Tapping a card fades it in and opens the details screen with request code 0,
                    // which onActivityResult treats as a reason to refetch.
                    listView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            animation = new AlphaAnimation(0.5f, 1.2f);
                            animation.setDuration(2500);
                            view.startAnimation(animation);
                            host.startActivityForResult(new Intent(context, DiscussionDetails.class).putExtra("discussionId", discussion.optString("did")).putExtra("is_comment", discussion.optString("is_comment")), 0);
                        }
                    });

                    if (NetworkUtils.isNullOrEmpty(discussion.optString("user_name"))) {
                        tvTopicBy.setText("No Name");
                    } else {
                        tvTopicBy.setText(discussion.optString("user_name"));
                    }
                    tvTitle.setText(discussion.optString("c_title"));
                    tvDesc.setText(DiscussionFormatter.format(discussion.optString("c_desc")));
                    tvCommentCounts.setText(discussion.optString("comment_count"));
                    SimpleDateFormat sdf = null;
                    SimpleDateFormat simpledateformat = null;
                    try {
                        // The server time, year-month-day hours:minutes:seconds, is shown as a
                        // short month name and day; an unparseable value leaves the layout's
                        // default date.
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = sdf.parse(discussion.optString("created_at"));
                        simpledateformat = new SimpleDateFormat("MMM dd");
                        String s = simpledateformat.format(d);
                        tvDate.setText(s);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    ivMoreOption.setVisibility(View.VISIBLE);
                    // Only the first attachment is drawn; with 3 attachments the extra label reads
                    // "+2 more", and with exactly 1 it is hidden.
                    JSONArray attachements = discussion.optJSONArray("attachements");
                    if (TextUtils.isEmpty(attachements.toString())) {
                        linearLayoutAttachment.setVisibility(View.GONE);
                    } else if (attachements.length() > 0) {
                        if (attachements.length() >= 2) {
                            tvMore.setVisibility(View.VISIBLE);
                            tvMore.setText("+" + (attachements.length() - 1) + " " + getString(R.string.more));
                        } else {
                            tvMore.setVisibility(View.GONE);
                        }
                        final JSONObject firstAttachment = attachements.optJSONObject(0);
                        // Bind after layout so the attachment container has its measured width
                        final Runnable myRunnable = new Runnable() {
                            public void run() {
                                // Width read inside the posted runnable, where the container has
                                // been measured, and used to scale the picture to the card.
                                int attachementWidth = linearLayoutAttachment.getWidth();
                                bindAttachment(tvAttachmentName, firstAttachment, ivAttachmentPicture, ivAttachmentThumbnail, attachementWidth, llAttachmentThumbnail, discussion.optString("user_name"));
                            }
                        };
                        listView.post(myRunnable);
                    } else {
                        tvMore.setVisibility(View.GONE);
                    }

                    tvViewcount.setText(discussion.optString("views"));
                    // Count shown in brackets, for example "(5)".
                    tvLIke.setText("(" + discussion.optInt("likes") + ")");
                    tvCommentcount.setText(discussion.optString("comment_count"));

                    int likes = discussion.optInt("likes");
                    if (discussion.optInt("user_like") == 1) {
                        ivLIke.setImageResource(R.drawable.ic_like_blue);
                        ivLIke.setTag(R.drawable.ic_like_blue);
                        tv_like.setTypeface(null, Typeface.BOLD);
                        tvLIke.setTypeface(null, Typeface.BOLD);
                        tv_like.setTextColor(ContextCompat.getColor(activity, R.color.text_que_selected_bg));
                        tvLIke.setTextColor(ContextCompat.getColor(activity, R.color.text_que_selected_bg));
                    } else {
                        ivLIke.setImageResource(R.drawable.ic_like_gray);
                        ivLIke.setTag(R.drawable.ic_like_gray);
                        tv_like.setTypeface(null, Typeface.NORMAL);
                        tvLIke.setTypeface(null, Typeface.NORMAL);
                        tvLIke.setTextColor(ContextCompat.getColor(activity, R.color.textColor));
                        tv_like.setTextColor(ContextCompat.getColor(activity, R.color.textColor));
                    }
                    // The like-count tag marks the "liked" state for comparison with the icon tag
                    tvLIke.setTag(R.drawable.ic_like_blue);

                    // The like handler is attached only when the network is reachable at bind
                    // time; otherwise tapping does nothing until the row is drawn again.
                    if (UiUtils.isNetworkAvailable(getActivity())) {
                        llLike.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The count label's tag always holds the blue icon, so equal tags
                                // mean the icon is blue and the topic is currently liked, and the
                                // tap unlikes it. Both branches update the row before sending the
                                // toggle request.
                                if (ivLIke.getTag().equals(tvLIke.getTag())) {
                                    updateLikeStatus(position, false);
                                    playLikeSound(getActivity(), true);
                                } else {
                                    updateLikeStatus(position, true);
                                    playLikeSound(getActivity(), true);
                                }
                                likeDiscussion(discussion.optString("did"));
                            }
                        });
                    }
                    // Both like labels open the audience list for this topic, apart from the like
                    // button itself.
                    tv_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            startActivity(new Intent(getActivity(), AudienceVisit.class).putExtra("eventId", discussion.optString("did")).putExtra("check", true).putExtra("comment", true));
                        }
                    });

                    tvLIke.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), AudienceVisit.class).putExtra("eventId", discussion.optString("did")).putExtra("check", true).putExtra("comment", true));
                        }
                    });

                    // The options icon opens the edit popup, passing the attachments as JSON text
                    // for AddDiscussion.
                    ivMoreOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e(logTag, "onClick: " + discussion.optJSONArray("attachements").toString());
                            showEditPopup(discussion, position, ivMoreOption, discussion.optString("did"), discussion.optString("c_title"), discussion.optString("c_desc"),
                                    discussion.optJSONArray("attachements").toString());
                        }
                    });

                    if (!discussion.optString("user_pic").equalsIgnoreCase("")) {
                        Picasso.with(context).load(discussion.optString("user_pic")).fit().placeholder(R.drawable.user).into(userImage);
                    }
                }
            } else {
                // Ad slot: topic content is hidden and a native ad is loaded into the slot's
                // container.
                layout_content.setVisibility(View.GONE);
                lvAdvertise_Layout.setVisibility(View.VISIBLE);
                CommonUtil.loadNativeAd(lvAdvertiseContainer, activity, null, getString(R.string.discussion_detail_card_placement_id));
            }
            // When the last slot is drawn and the stored total differs from the source length,
            // replaceList is cleared and the total is set to that length. With a reply total of 25
            // and 10 loaded topics, drawing the last row sets the total to 10 and makes the next
            // list reply append.
            if (position + 1 == items.length()) {
                if (totalDiscussions != originalItems.length()) {
                    replaceList = false;
                    totalDiscussions = originalItems.length();
                }
            }
            return convertView;
        }
        /**
         * Writes the app share icon as a JPEG at quality 100 into the public DCIM folder,
         * replacing any earlier copy, and returns a file URI for it; the URI is returned even if
         * writing failed.
         */
        private Uri getShareImageUri() {
            String filePath;
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
            String fileName = "Share App.JPEG";
            File file = new File(filePath, fileName);
            if (file.exists()) file.delete();
            try {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app_share);
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Uri.fromFile(file);
        }

        // Add empty spacers in jsonarray for Advertisement
        private JSONArray addAdSpacers(JSONArray items) {
            // Null input gives null. Fewer than 5 rows gain one empty slot at the end, so 3 rows
            // become 4 slots. From 5 rows up, the length comes from CommonUtil.computePaddedSize,
            // every index that is a multiple of 5 except 0 is left empty, and the other indexes
            // take the next row in order. Indexes 0 to 4 hold rows 1 to 5, index 5 is empty and
            // index 6 holds row 6; indexes after the last row are empty.
            JSONArray tempItems = null;
            if (items != null) {
                int n = items.length();
                if (n < 5) {
                    tempItems = new JSONArray();
                    for (int i = 0; i < n + 1; i++) {
                        try {
                            int arrLength = items.length();
                            if (i < arrLength) {
                                tempItems.put(i, items.optJSONObject(i));
                            } else {
                                tempItems.put(i, null);
                            }
                        } catch (JSONException e) {
                        }
                    }
                } else {
                    int paddedSize = CommonUtil.computePaddedSize(items.length(), 5);
                    tempItems = new JSONArray();
                    int j = 0;
                    for (int i = 0; i < paddedSize; i++) {
                        if (i % 5 == 0 && i != 0) {
                            try {
                                tempItems.put(i, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (j < items.length()) {
                                try {
                                    tempItems.put(i, items.optJSONObject(j));
                                    j++;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                tempItems.put(null);
                            }
                        }
                    }
                }
            }
            return tempItems;
        }

        /**
         * Looks for a downloaded copy under the discussion folder, in a folder named after the
         * poster and a file named by file_name_display. Images use that file scaled to the card
         * width, or the server thumbnail when it is absent; videos use a thumbnail made from the
         * file, or a placeholder picture. Files and audio show the small icon strip, with audio
         * also given a fixed label; any other type leaves the row untouched.
         */
        public void bindAttachment(TextView tvAttachmentName, final JSONObject attachment, ImageView ivAttachmentPicture, ImageView ivAttachmentThumbnail, int attachementWidth, LinearLayout llAttachmentThumbnail, String userName) {
            tvAttachmentName.setText(attachment.optString("file_name_display"));

            String root_sd = CommonUtil.getDiscussionPath() + userName + "/";
            File fileInternal = new File(root_sd);
            File file = new File(fileInternal, tvAttachmentName.getText().toString());
            if (!TextUtils.isEmpty(attachment.optString("attachment_type").trim()) && attachment.optString("attachment_type").trim().equalsIgnoreCase("images")) {
                llAttachmentThumbnail.setVisibility(View.GONE);
                ivAttachmentPicture.setVisibility(View.VISIBLE);
                ivAttachmentThumbnail.setImageResource(R.drawable.ic_image_photo_album);

                if (file.exists()) {
                    Bitmap myBitmap = CommonUtil.loadBitmapFromFile(file);
                    Bitmap bitmap = CommonUtil.fitImageToView(ivAttachmentPicture, attachementWidth, myBitmap);
                    ivAttachmentPicture.setImageBitmap(bitmap);
                } else {
                    Picasso.with(getActivity()).load(attachment.optString("thumb_url")).placeholder(R.drawable.progress_animation).into(ivAttachmentPicture);
                }
            } else if (!TextUtils.isEmpty(attachment.optString("attachment_type").trim()) && attachment.optString("attachment_type").trim().equalsIgnoreCase("video")) {
                ivAttachmentThumbnail.setImageResource(R.drawable.ic_video);
                if (file.exists()) {
                    ivAttachmentPicture.setVisibility(View.VISIBLE);
                    llAttachmentThumbnail.setVisibility(View.GONE);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.toString(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    ivAttachmentPicture.setImageBitmap(thumb);
                } else {
                    ivAttachmentPicture.setVisibility(View.VISIBLE);
                    ivAttachmentPicture.setImageResource(R.drawable.video_place);
                    llAttachmentThumbnail.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(attachment.optString("attachment_type").trim()) && attachment.optString("attachment_type").trim().equalsIgnoreCase("file")) {
                llAttachmentThumbnail.setVisibility(View.VISIBLE);
                ivAttachmentThumbnail.setImageResource(R.drawable.ic_post_file);
            } else if (!TextUtils.isEmpty(attachment.optString("attachment_type").trim()) && attachment.optString("attachment_type").trim().equalsIgnoreCase("audio")) {
                ivAttachmentThumbnail.setImageResource(R.drawable.ic_audio_new_small);
                llAttachmentThumbnail.setVisibility(View.VISIBLE);
                tvAttachmentName.setText(getString(R.string.audio_file_upper));
            }
        }

        @Override
        public Filter getFilter() {
            return this.filter;
        }

        private class DiscussionFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matches without case against the title and then the description of each source
                // row, so "mat" keeps a topic titled "Maths quiz". An empty or null query returns
                // the whole source array.
                FilterResults filterResults = new FilterResults();
                final JSONArray sourceItems = originalItems;
                if (charSequence != null && charSequence.length() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    int count = sourceItems.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject jsonObject = sourceItems.optJSONObject(i);
                        if (sourceItems.optJSONObject(i).optString("c_title").toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            jsonArray.put(jsonObject);
                        } else if (sourceItems.optJSONObject(i).optString("c_desc").toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            jsonArray.put(jsonObject);
                        }
                    }
                    filterResults.values = jsonArray;
                    filterResults.count = jsonArray.length();
                } else {
                    filterResults.values = sourceItems;
                    filterResults.count = sourceItems.length();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                // After refreshing this adapter, a new adapter built on the filtered rows is put
                // on the list. That adapter pads the rows again and keeps them as its own source,
                // so the next search looks only through these rows.
                items = (JSONArray) filterResults.values;
                notifyDataSetChanged();
                if (items != null) {
                    listView.setAdapter(new DiscussionAdapter(getActivity(), items));
                }
            }
        }
    }

    /**
     * One player is shared by all calls; each like replaces the reference with a new player.
     */
    static MediaPlayer mediaPlayer;

    /**
     * True plays like_comment and false plays like_main; each call creates and starts a new
     * player.
     */
    public static void playLikeSound(Context context, Boolean isLike) {
        if (isLike) {
            mediaPlayer = MediaPlayer.create(context, R.raw.like_comment);
        } else {
            mediaPlayer = MediaPlayer.create(context, R.raw.like_main);
        }
        mediaPlayer.start(); // no need to call prepare(); create() does that for you
    }
}
