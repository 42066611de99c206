/*
 * Shows the watch-list discussions of the signed-in institute user as a scrolling list of cards,
 * loaded by a form-encoded POST and cached in preferences under a per-user key so the list can be
 * rebuilt offline. onCreateView, a swipe refresh and a successful return from the detail screen
 * all take the same route: fetch when the network is up, otherwise replay the cached body.
 * fetchDiscussions stores each response body and passes it to displayDiscussions, which parses it,
 * installs a DiscussionAdapter over the JSON array and mirrors each row's did into the discussions
 * list. The adapter draws cards straight from the JSON objects, and its like handler edits those
 * objects before toggleLike tells the server.
 */
package com.meltavia.classroom.discussion2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.calenderModule.AudienceVisit;
import com.meltavia.classroom.ClassDiscussionDetailActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.discussionModule.DiscussionDetails;
import com.meltavia.discussionModule.DiscussionFormatter;
import com.meltavia.webserviceConstant.MyApplication;
import com.squareup.picasso.Picasso;
import com.melnykov.fab.FloatingActionButton;
import com.myclasscampus.meltavia.R;

import java.io.File;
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
import com.storage.prefs.PrefsHelper;

public class DiscussionFragment extends Fragment {
    private static final String TAG = "a";
    private ListView discussionList;
    private ProgressBar loadingBar;
    private TextView messageView;
    /**
     * Set from the "class_id" argument in onCreateView and forwarded to the detail activity on an
     * item click; stays null when no arguments are given.
     */
    public String classId;
    /**
     * Resolved once in onCreateView; it is both the POST parameter and the suffix of the cache key
     * "watchlist1" + userId, so each user reads and writes a separate cached response.
     */
    private String userId;
    private boolean isFirstLoad = false;
    private boolean isActive = true;
    private Context context;
    private FloatingActionButton startButton;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar moreLoadingBar;
    /**
     * Index-aligned with the adapter's rows: entry i holds the did of data[i]. It is cleared
     * before each reload, so until new data arrives it can be shorter than the visible list.
     */
    public List<com.meltavia.classroom.model.DiscussionItem> discussions = new ArrayList<com.meltavia.classroom.model.DiscussionItem>();
    /**
     * True while a swipe-triggered load is running; it keeps fetchDiscussions from also showing
     * the centre loading bar, since the swipe spinner is already visible. The display and error
     * paths reset it.
     */
    private boolean isRefreshing = false;
    /**
     * Set when a request is queued and cleared on both the display and the error path.
     */
    private boolean isLoading = false;
    /**
     * Set when the server reports the empty case (code 1) in displayDiscussions.
     */
    private boolean isEmpty = false;

    public DiscussionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View root = inflater.inflate(R.layout.discussion_fragment, container,
                false);
        // The host activity is kept as the context for network checks, intents and image loading
        // in the callbacks below.
        context = getActivity();
        RelativeLayout join = (RelativeLayout) root.findViewById(R.id.rlJoinBtn);
        join.setVisibility(View.GONE);
        messageView = (TextView) root.findViewById(R.id.tvMessage1);
        // The session's id is only a fallback; a value stored in preferences under
        // "institute_user_id" takes precedence.
        String defaultUserId = new UserSession(getActivity())
                .getInstituteUserId();
        userId = PrefsHelper.get("institute_user_id", defaultUserId);

        loadingBar = (ProgressBar) root.findViewById(R.id.pbLoading);
        moreLoadingBar = (ProgressBar) root
                .findViewById(R.id.pbLoadingMoreData);
        discussionList = (ListView) root.findViewById(R.id.lvDiscussion);
        discussionList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Taps beyond the mirrored ids are ignored. For example, right after a
                        // swipe clears discussions the old rows are still shown, so tapping row 2
                        // gives 2 >= 0 and returns instead of throwing.
                        if (position >= discussions.size()) {
                            return;
                        }
                        // Sends the mirrored did, the class id and the row position to the detail
                        // screen.
                        Intent intent = new Intent(context,
                                ClassDiscussionDetailActivity.class);
                        intent.putExtra("ID", discussions.get(position).getId());
                        intent.putExtra("class_id", classId);
                        intent.putExtra("position", position);
                        startActivity(intent);

                    }
                });

        // Read before any load starts, so classId is already set by the time a row can be tapped.
        Bundle arguments = getArguments();
        if (arguments != null) {
            classId = arguments.getString("class_id");
        }

        refreshLayout = (SwipeRefreshLayout) root
                .findViewById(R.id.activity_main_swipe_refresh_layout);

        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.color_1), getActivity().getResources().getColor(R.color.color_2));
        // A swipe takes the same online/cached route as the first load; when offline with no
        // cached body, nothing is loaded.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
                isRefreshing = true;
                // Cleared before the reload so the click guard rejects taps on stale rows until
                // the new ids are mirrored in.
                discussions.clear();

                if (NetworkUtils.isNetworkAvailable(context)) {
                    fetchDiscussions("https://portal.example/api/get_watchlist_discussion", "5", "0");
                } else if (PrefsHelper.contains("watchlist1" + userId)) {
                    try {
                        displayDiscussions(PrefsHelper.get("watchlist1" + userId, ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The start-discussion button and the join row are both hidden, so this screen only lists
        // discussions.
        startButton = (FloatingActionButton) root.findViewById(R.id.btnStartNewDiscussion);
        startButton.setVisibility(View.GONE);

        // Initial load: online fetches from the server; offline with a cached body redraws from
        // preferences; offline without a cache leaves the list empty.
        if (NetworkUtils.isNetworkAvailable(context)) {
            fetchDiscussions("https://portal.example/api/get_watchlist_discussion", "5", "0");
        } else if (PrefsHelper.contains("watchlist1" + userId)) {
            try {

                displayDiscussions(PrefsHelper.get("watchlist1" + userId, ""));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return root;
    }

    /**
     * Queues one POST and returns at once; the listeners run later on the main thread. The limit
     * and offset arguments are not placed in the request, so each call asks for the user's full
     * watch list.
     */
    private void fetchDiscussions(String url, final String limit,
                                  final String offset) {
        isLoading = true;

        if (!isRefreshing) {
            // The fragment may already be detached, in which case its views are left alone.
            if (isAdded() && !isRemoving()) {
                loadingBar.setVisibility(View.VISIBLE);
            }
        }

        StringRequest jsObjRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String resp = (String) response;
                saveAndDisplay(resp);

            }

            // Caches the raw response so the list can be shown offline
            private void saveAndDisplay(String resp) {
                // The body is committed before it is displayed, so the cache holds the latest raw
                // response, including one whose code means empty, and the offline path can replay
                // it.
                PrefsHelper.put("watchlist1" + userId,
                        resp);
                PrefsHelper.commit();
                displayDiscussions(resp);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the progress indicators are stopped and the flags reset. The current
                // list is left as it is, and a message asks the user to swipe again; the cached
                // body is not used here.
                if (moreLoadingBar.getVisibility() == View.VISIBLE) {
                    moreLoadingBar.setVisibility(View.GONE);
                }
                isLoading = false;
                if (isAdded() && !isRemoving()) {
                    refreshLayout.setRefreshing(false);
                    if (isRefreshing) {
                        isRefreshing = false;
                    }
                    loadingBar.setVisibility(View.GONE);
                    messageView.setText("Something is not right, please swipe down to load discussions again.");
                    messageView.setVisibility(View.VISIBLE);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Only the user id is sent, as a form field to match the urlencoded Content-Type
                // header below.
                Map<String, String> params = new HashMap<String, String>();
                params.put("institute_user_id", userId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // Adding request to request queue
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // With the policy above (a 20 s timeout, zero retries, a backoff multiplier of 1.0), one
        // timeout goes straight to the error listener. The string is the tag the request is queued
        // under.
        MyApplication.getInstance().addToRequestQueue(jsObjRequest,
                "json_news_req");

    }

    /**
     * Shared by the network success path and the offline cache path. It first stops every progress
     * indicator and hides the message, then, while the fragment is attached and the body is
     * non-empty, expects a JSON object whose "code" chooses the outcome: 0 installs the rows, 1
     * shows the empty message, and any other code changes nothing more.
     */
    public void displayDiscussions(String resp) {
        if (moreLoadingBar.getVisibility() == View.VISIBLE) {
            moreLoadingBar.setVisibility(View.GONE);
        }
        messageView.setVisibility(View.GONE);
        isLoading = false;
        // The offline path and late network callbacks can both reach here, so views are only
        // touched while the fragment is attached.
        if (isAdded() && !isRemoving()) {
            loadingBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            if (isRefreshing) {
                isRefreshing = false;
            }

            if (NetworkUtils.isNotEmpty(resp)) {
                try {
                    JSONObject obj = new JSONObject(resp);
                    // optInt yields 0 when "code" is absent or not a number, so a body without a
                    // code is treated like a success.
                    int code = obj.optInt("code");
                    if (code == 0) {

                        try {
                            JSONArray data = obj.optJSONArray("data");

                            if (data != null) {
                                // A fresh adapter replaces the old one on each load, and
                                // discussions is rebuilt in array order so row i and id i match.
                                // For example, data [{did:"7"},{did:"9"}] mirrors "7","9", and
                                // tapping row 1 sends ID "9".
                                DiscussionAdapter adapter = new DiscussionAdapter(getActivity(), data);
                                discussionList.setAdapter(adapter);
                                discussions.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    discussions.add(new com.meltavia.classroom.model.DiscussionItem(data.optJSONObject(i).optString("did")));
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (code == 1) {

                        // The empty case detaches the adapter so no stale rows stay visible,
                        // clears the ids and shows the prompt text.
                        discussionList.setAdapter(null);
                        discussions.clear();
                        isEmpty = true;

                        messageView.setVisibility(View.VISIBLE);
                        messageView
                                .setText("There is no discussion in this class room yet, click the \"+\" button and be the first to start!");

                    }

                } catch (JSONException e) {
                    // A body that is not JSON is only logged; the spinners were already stopped
                    // above, so the screen does not hang in a loading state.
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one a card click uses when it opens DiscussionDetails. Only an OK
        // result reloads the list, through the same online/cached choice; other results are
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            discussions.clear();

            if (NetworkUtils.isNetworkAvailable(context)) {
                fetchDiscussions("https://portal.example/api/get_watchlist_discussion", "5", "0");
            } else if (PrefsHelper.contains("watchlist1" + userId)) {
                try {
                    displayDiscussions(PrefsHelper.get("watchlist1" + userId, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // The superclass call is still made for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter backed directly by the response's JSONArray. Each row is a JSONObject read on every
     * bind, and like changes are written back into those same objects, so a redraw shows them.
     */
    private class DiscussionAdapter extends BaseAdapter {
        Activity activity;

        JSONArray items;

        private LayoutInflater inflater = null;

        public DiscussionAdapter(Activity activity, JSONArray items) {
            this.activity = activity;
            this.items = items;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // One row per array element. getItemId returns the position, so ids are not stable
            // across reloads.
            return items.length();
        }

        @Override
        public Object getItem(int position) {
            return items.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Changes the row's like state locally before the server answers: user_like becomes 1 or 0
         * and likes moves by one. For example, likes 4 liked gives 5 with user_like 1, and 5
         * unliked gives 4 with user_like 0. A missing likes key reads as 0.
         */
        public void updateLikeState(int position, boolean isLike) {
            JSONObject item = items.optJSONObject(position);

            int likes = item.optInt("likes");
            item.remove("likes");
            item.remove("user_like");
            try {
                item.put("user_like", isLike ? 1 : 0);
                item.put("likes", isLike ? ++likes : --likes);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally so the list redraws, and the icon changes, even if a put throws.
                this.notifyDataSetChanged();
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // View-holder recycling: the row is inflated and its children looked up once, then
            // reused through the tag on later binds.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.element_discussion_list_item, parent, false);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.descView = (TextView) convertView.findViewById(R.id.tvDesc);
                holder.topicByView = (TextView) convertView.findViewById(R.id.tvTopicBy);
                holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
                holder.commentCountView = (TextView) convertView.findViewById(R.id.tvCommentCounts);
                holder.userImageView = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.likeIconView = (ImageView) convertView.findViewById(R.id.ivElementDiscussionListItemLike);
                holder.likeCountView = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemLikeCount);
                holder.pictureView = (ImageView) convertView.findViewById(R.id.ivElementAttachmentListItemPicture);
                holder.thumbnailView = (ImageView) convertView.findViewById(R.id.ivElementAttachmentListItemThumbnail);
                holder.attachmentNameView = (TextView) convertView.findViewById(R.id.tvElementAttachmentListItemName);
                holder.moreCountView = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemMoreCount);
                holder.likeLabelView = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemLike);
                holder.commentLabelView = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemCommentcount);
                holder.viewCountView = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemViewcount);
                holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.lnElementDiscussionListItemLikeLinear);
                holder.pictureNameLayout = (LinearLayout) convertView.findViewById(R.id.llElementDiscussionListItemPictureName);
                holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.lvCardView);
                holder.attachmentLayout = (LinearLayout) convertView.findViewById(R.id.llElementAttachmentListItemAttachment);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (items.length() > 0) {
                final JSONObject item = items.optJSONObject(position);

                // Opens DiscussionDetails for a result with request code 1, which makes
                // onActivityResult reload the list when the result is OK.
                holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(context,
                                DiscussionDetails.class).putExtra(
                                "discussionId", item.optString("did")), 1);
                    }
                });

                // An empty or missing user_name shows "No Name"; optString gives "" for a missing
                // key.
                if (NetworkUtils.isEmpty(item.optString("user_name"))) {
                    holder.topicByView.setText("No Name");
                } else {
                    holder.topicByView.setText(item.optString("user_name"));
                }
                holder.titleView.setText(item.optString("c_title"));
                holder.descView.setText(DiscussionFormatter.format(item
                        .optString("c_desc")));
                holder.commentCountView.setText(item.optString("comment_count"));

                // Converts "created_at" from the server pattern yyyy-MM-dd HH:mm:ss to a short
                // month name and two-digit day in the default locale. A value that fails to parse
                // is logged and the date text is not set in this bind.
                SimpleDateFormat output = new SimpleDateFormat("MMM dd");
                Date formatted = null;
                try {
                    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formatted = input.parse(item.optString("created_at"));
                    holder.dateView.setText(output.format(formatted));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                JSONArray atts = item.optJSONArray("attachements");

                // A null array hides the attachment block. A non-empty one shows it with a preview
                // of the first item only. An empty one only hides the more-count.
                if (atts == null || TextUtils.isEmpty(atts.toString())) {
                    holder.attachmentLayout.setVisibility(View.GONE);
                } else if (atts.length() > 0) {
                    holder.attachmentLayout.setVisibility(View.VISIBLE);
                    // The extra count excludes the previewed item: three attachments show "+2
                    // More", and one attachment hides the label.
                    if (atts.length() >= 2) {
                        holder.moreCountView.setVisibility(View.VISIBLE);
                        holder.moreCountView.setText("+" + (atts.length() - 1)
                                + "  More");
                    } else {
                        holder.moreCountView.setVisibility(View.GONE);
                    }
                    final JSONObject data = atts.optJSONObject(0);
                    final ViewHolder finalHolder = holder;
                    // Posted to the card so it runs after layout; by then
                    // attachmentLayout.getWidth() is the measured width rather than 0 on a row's
                    // first bind, and showAttachment scales images to it.
                    holder.cardLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            showAttachment(finalHolder.attachmentNameView, data,
                                    finalHolder.pictureView, finalHolder.thumbnailView,
                                    finalHolder.attachmentLayout.getWidth(),
                                    finalHolder.pictureNameLayout,
                                    item.optString("user_name"));
                        }
                    });

                } else {
                    holder.moreCountView.setVisibility(View.GONE);
                }

                holder.viewCountView.setText(item.optString("views"));
                // The count is wrapped in parentheses, so likes 4 shows "(4)"; a missing key shows
                // "(0)".
                holder.likeCountView.setText("(" + item.optInt("likes") + ")");
                holder.commentLabelView.setText(item.optString("comment_count"));

                // user_like 1 draws a blue, bold, highlighted like; anything else draws the gray,
                // normal style. The like click handler later reads this icon back to decide which
                // way to toggle.
                if (item.optInt("user_like") == 1) {
                    holder.likeIconView
                            .setImageResource(R.drawable.ic_like_blue);
                    holder.likeLabelView.setTypeface(null, Typeface.BOLD);
                    holder.likeCountView.setTypeface(null, Typeface.BOLD);
                    holder.likeLabelView
                            .setTextColor(android.support.v4.content.ContextCompat.getColor(activity,
                                    R.color.text_que_selected_bg));
                    holder.likeCountView
                            .setTextColor(android.support.v4.content.ContextCompat.getColor(activity,
                                    R.color.text_que_selected_bg));
                } else {
                    holder.likeIconView
                            .setImageResource(R.drawable.ic_like_gray);
                    holder.likeLabelView.setTypeface(null, Typeface.NORMAL);
                    holder.likeCountView.setTypeface(null, Typeface.NORMAL);
                    holder.likeCountView
                            .setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.textColor));
                    holder.likeLabelView
                            .setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.textColor));
                }


                // The like click listener is only set when UiUtils.isLikeEnabled returns true for
                // the host activity.
                if (UiUtils
                        .isLikeEnabled((Context) getActivity())) {
                    final ViewHolder likeHolder = holder;
                    holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A blue icon means the discussion is already liked, so this click unlikes it
                            if (likeHolder.likeIconView.getDrawable().getConstantState().equals(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_like_blue).getConstantState())) {
                                updateLikeState(position, false);

                            } else {
                                updateLikeState(position, true);
                            }

                            // After the local toggle, the server call sends only the did, with no
                            // direction, and its outcome does not change the row again.
                            toggleLike(item.optString("did"));

                        }
                    });
                }
                // Tapping the like label opens AudienceVisit with the did as eventId and both the
                // check and comment flags set.
                holder.likeLabelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),
                                AudienceVisit.class).putExtra(
                                "eventId", item.optString("did")).putExtra(
                                "check", true).putExtra("comment", true));
                    }
                });
                // The like count opens the same screen with the same extras as the label.
                holder.likeCountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),
                                AudienceVisit.class).putExtra(
                                "eventId", item.optString("did")).putExtra(
                                "check", true).putExtra("comment", true));
                    }
                });

                // Loads the avatar only for a non-empty URL. fit() scales it to the view, and the
                // placeholder shows while it loads.
                if (!item.optString("user_pic").equalsIgnoreCase("")) {

                    Picasso.with(context)
                            .load(item.optString("user_pic")).fit()
                            .placeholder(R.drawable.user)
                            .into(holder.userImageView);
                }

            }
            return convertView;
        }

        /**
         * Caches the row's child views so getView does not repeat findViewById on recycled rows.
         */
        class ViewHolder {
            TextView titleView, descView, topicByView, dateView,
                    commentCountView, attachmentNameView;
            ImageView userImageView, likeIconView, pictureView, thumbnailView;
            TextView likeCountView;

            TextView moreCountView, likeLabelView, commentLabelView,
                    viewCountView;
            LinearLayout likeLayout, pictureNameLayout, cardLayout,
                    attachmentLayout;
        }

    }

    /**
     * Fills one attachment preview. The file name goes into the name view, then a local copy is
     * looked for at the discussion path plus user_name, a slash, and that name. The trimmed
     * attachment_type, compared without case, picks the branch: images and video fill the picture
     * view and hide the name row, while file and audio show the name row with a type icon. Any
     * other type only sets the name.
     */
    public void showAttachment(TextView name, JSONObject att, ImageView imgview, ImageView imgThum, final int width, LinearLayout attname, String user_name) {

        name.setText(att.optString("attachment_file"));
        String folderPath = CommonUtil.getDiscussionPath() + user_name
                + "/";
        File file = new File(folderPath);
        // The path is built from the text just set. For example, user_name "u" and attachment_file
        // "a.jpg" give u/a.jpg under the discussion path.
        File av = new File(file, name.getText().toString());
        if (!TextUtils.isEmpty(att.optString("attachment_type").trim())
                && att.optString("attachment_type").trim()
                .equalsIgnoreCase("images")) {
            attname.setVisibility(View.GONE);
            imgview.setVisibility(View.VISIBLE);
            imgThum.setImageResource(R.drawable.ic_image_photo_album);
            // A local copy is decoded and fitted to the measured width; otherwise the server
            // thumbnail at thumb_url is loaded with Picasso.
            if (av.exists()) {
                Bitmap imageBitmap = CommonUtil.loadBitmapFromFile(av);
                Bitmap bitmapresize = CommonUtil.fitImageToView(
                        imgview, width, imageBitmap);
                imgview.setImageBitmap(bitmapresize);

            } else {
                Picasso.with(getActivity()).load(att.optString("thumb_url")).into(imgview);
            }
        } else if (!TextUtils.isEmpty(att.optString("attachment_type")
                .trim()) && att.optString("attachment_type").trim().equalsIgnoreCase("video")) {
            imgThum.setImageResource(R.drawable.ic_video);

            // A local video gets a frame thumbnail decoded from the file; this runs on the main
            // thread inside the posted runnable. Without a local file, a fixed video placeholder
            // is shown.
            if (av.exists()) {
                Bitmap bmThumbnail;
                imgview.setVisibility(View.VISIBLE);
                attname.setVisibility(View.GONE);
                bmThumbnail = ThumbnailUtils.createVideoThumbnail(av.toString(),
                        MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                imgview.setImageBitmap(bmThumbnail);

            } else {
                imgview.setVisibility(View.VISIBLE);
                imgview.setImageResource(R.drawable.video_place);
                attname.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(att.optString("attachment_type")
                .trim()) && att.optString("attachment_type").trim().equalsIgnoreCase("file")) {
            attname.setVisibility(View.VISIBLE);
            imgThum.setImageResource(R.drawable.ic_post_file);
        } else if (!TextUtils.isEmpty(att.optString("attachment_type")
                .trim()) && att.optString("attachment_type").trim().equalsIgnoreCase("audio")) {

            imgThum.setImageResource(R.drawable.ic_audio_new_small);
            attname.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Reports a like toggle for one discussion. It resolves the user id with the same
     * preference-over-session rule as onCreateView and posts the user id, the did and an api key
     * through the app's JsonObjectRequest. The reply is only logged, and errors produce no UI
     * change, so the locally updated row stays as drawn.
     */
    public void toggleLike(String did) {

        Map<String, String> params = new HashMap<String, String>();
        String defaultUserId = new UserSession(getActivity()).getInstituteUserId();

        String user_id = PrefsHelper.get("institute_user_id", defaultUserId);
        params.put("institute_user_id", user_id);
        params.put("did", did);
        params.put("api_key", "API_KEY_PLACEHOLDER");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/discussion_like_unlike", params,
                new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {
                        JSONObject resp = (JSONObject) response;
                        logResponse(resp);
                    }

                    private void logResponse(JSONObject resp) {
                        String data = resp.toString();
                        Log.i(TAG, "onResponse: response >> " + data);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // Same single-attempt, 20 s timeout policy as the list request, queued under its own tag.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq,
                "Like and Unlike");

    }

}
