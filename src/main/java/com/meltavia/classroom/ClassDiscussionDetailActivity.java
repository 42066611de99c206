/*
 * Shows one class discussion with its comments and lets the signed-in user rate the discussion or
 * a comment, add a comment, and add the discussion to or remove it from a watchlist. onCreate
 * reads the discussion id from the launching intent and sets up the views. It then either posts to
 * the details endpoint or, when offline, replays the last cached reply stored in preferences under
 * "discussion_detail" plus the id. Each details reply with status 0 is cached and handed to
 * showDiscussion, which fills the header and rebuilds the comment list through createCommentView.
 * A successful rating and a returning add-comment screen both trigger the same fetch-or-cache
 * reload, so the averages and comments shown come from the server rather than from local edits.
 * Watchlist state lives in the inWatchlist field: showDiscussion sets it, and updateWatchlist
 * flips it only after the server accepts the change.
 */
package com.meltavia.classroom;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.model.DiscussionComment;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.webserviceConstant.ApiUrls;
import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.webserviceConstant.WakeLockHelper;
import com.facebook.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class ClassDiscussionDetailActivity extends BaseActivity {
    private static final String TAG = "ClassDiscussionDetailActivity";
    public TextView titleView;
    public TextView descriptionView;
    public TextView postedByView;
    public TextView dateView;
    public TextView avgRatingView;
    public LinearLayout commentsLayout;
    public View contentView;
    public RatingBar userRatingBar;

    ScrollView scrollView;
    AdView adView;

    /**
     * Starts as "0", but onCreate overwrites it with the "ID" extra whenever an intent is present.
     * It forms the cache key and the receiver's action filter, and it is the id sent in the
     * details, watchlist and discussion-rating requests.
     */
    private String discussionId = "0";
    private String userId;
    /**
     * Mirrors the server's watchlist_status. The icon click reads it to choose between the add and
     * remove dialogs, and updateWatchlist flips it on success.
     */
    private boolean inWatchlist;
    private Context appContext;
    private ImageView watchlistIcon;
    private ProgressBar loadingBar;
    private int position;
    /**
     * Parsed comments in server order. Row p of commentsLayout shows comments.get(p - 1), because
     * row 0 is a header.
     */
    private List<DiscussionComment> comments = new ArrayList<>();
    /**
     * The user's own discussion rating as last loaded. The rating bar listener snaps the bar back
     * to this value, so a tap never changes the shown rating before the server confirms it.
     */
    private float ratingValue = 0;

    /**
     * Registered in onCreate with the discussion id as its action, so only broadcasts whose action
     * equals that id reach it. It takes a wake lock and releases it straight away, with no other
     * work.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WakeLockHelper.acquireWakeLock(context);
            WakeLockHelper.releaseWakeLock();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_discussion_details);

        appContext = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        scrollView= (ScrollView) findViewById(R.id.svClassDiscussion);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.discussion_details);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleView = (TextView) findViewById(R.id.tvTitle);
        descriptionView = (TextView) findViewById(R.id.tvDesc);
        postedByView = (TextView) findViewById(R.id.tvTopicBy);
        dateView = (TextView) findViewById(R.id.tvDate);
        avgRatingView = (TextView) findViewById(R.id.tvAvgRating);
        userRatingBar = (RatingBar) findViewById(R.id.rbUserRating);

        // Only user touches open the dialog. Resetting the bar to ratingValue fires this listener
        // again with fromUser false, so the reset does not reopen the dialog.
        userRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    userRatingBar.setRating(ratingValue);
                    showRatingDialog(getString(R.string.discussion), discussionId);
                }
            }
        });

        Button btnAddComment = (Button) findViewById(R.id.btnAddComment);
        btnAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Calling a new Intent to add a new comment
                Intent i = new Intent(appContext, ClassAddCommentActivity.class);
                i.putExtra("ID", discussionId);
                // Request code 1 is what onActivityResult checks before it reloads the discussion.
                startActivityForResult(i, 1);
            }
        });

        loadingBar = (ProgressBar) findViewById(R.id.pbLoading);
        commentsLayout = (LinearLayout) findViewById(R.id.llComments);
        contentView = findViewById(R.id.llContent);
        Intent intent = getIntent();
        if (intent != null) {
            // The receiver is registered only when a launching intent exists; onDestroy wraps
            // unregisterReceiver in a try so that the unregistered case does not stop teardown.
            discussionId = intent.getStringExtra("ID");
            registerReceiver(refreshReceiver, new IntentFilter(discussionId));
            position = intent.getIntExtra("position", 0);
        }

        // userId goes into every request and decides which comments are drawn as the user's own.
        userId = new UserSession(appContext).getUserId();

        watchlistIcon = (ImageView) findViewById(R.id.ivAddToWatchlist);
        watchlistIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One endpoint serves both adding and removing. The request carries only the
                // discussion and user ids, with no add or remove flag.
                final String url = ApiUrls.addToWatchlistUri().toString();
                // Both dialogs end in the same updateWatchlist call. inWatchlist is read when the
                // button is pressed and passed along, so the response handler knows which way the
                // change went.
                if (!inWatchlist) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(appContext);
                    alertDialog
                            .setTitle(R.string.add_to_watchlist_title)
                            .setMessage(R.string.watchlist_msg)
                            .setPositiveButton(R.string.add_to_watchlist, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Offline, nothing is sent and only a failure toast appears;
                                    // the icon and inWatchlist stay as they were.
                                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                                        updateWatchlist(url, discussionId, inWatchlist, watchlistIcon);
                                    } else {
                                        Toast.makeText(appContext, getString(R.string.msg_add_to_watchlist_failed), Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel_upper), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                } else {
                    new AlertDialog.Builder(appContext)
                            .setTitle(getString(R.string.msg_remove_from_watchlist_dialog_title))
                            .setMessage(getString(R.string.msg_remove_from_watchlist_dialog_message))
                            .setPositiveButton(getString(R.string.btn_remove_from_watchlist_dialog_yes),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (NetworkUtils.isNetworkAvailable(appContext)) {
                                                updateWatchlist(url, discussionId, inWatchlist, watchlistIcon);
                                            } else {
                                                Toast.makeText(appContext, getString(R.string.msg_add_to_watchlist_failed), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    })
                            .setNegativeButton(getString(R.string.btn_remove_from_watchlist_dialog_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                            .show();
                }
            }
        });

        // Online, fetch fresh details. Offline, show the cached copy if one exists; otherwise
        // nothing is loaded.
        String url = ApiUrls.getDiscussionDetailsUri().toString();
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            fetchDiscussion(url);
        } else if (PrefsHelper.contains("discussion_detail" + discussionId)) {
            showDiscussion(PrefsHelper.get("discussion_detail" + discussionId,  ""));
        }

    }

    /**
     * Posts discussion_id and user_id as a form body. On a reply with status 0 it caches the raw
     * reply and renders it. The loading bar is hidden on every outcome (success, non-zero status,
     * bad JSON or network error), but only a status 0 reply changes the content shown.
     */
    private void fetchDiscussion(String url) {
        loadingBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                loadingBar.setVisibility(View.GONE);
                if (NetworkUtils.isNotEmpty(response)) {
                    // contentView becomes visible for any non-empty reply, even one whose status
                    // is not 0.
                    contentView.setVisibility(View.VISIBLE);
                    try {
                        JSONObject object = new JSONObject(response);
                        int status = object.optInt("status");
                        if (status == 0) {
                            // Stored before rendering, so the offline paths in onCreate,
                            // onActivityResult and submitRating can replay exactly this reply
                            // later.
                            PrefsHelper.put("discussion_detail" + discussionId, response);
                            PrefsHelper.commit();
                            showDiscussion(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("discussion_id", discussionId);
                map.put("user_id", userId);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // A 20000 ms timeout with zero retries: a slow request fails once after 20 seconds instead
        // of being posted again. The backoff multiplier of 1.0 has no effect when there are no
        // retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(strReq, "json_news_req");
    }

    /**
     * Renders a details reply whose fields sit under "data". It is used for both fresh and cached
     * replies, so it relies only on the reply text and the current fields. Any exception is caught
     * at the end, whether from a missing "data" object, a failed date parse or a bad comment.
     * Views that were already filled keep their new values and later ones keep their old values.
     */
    @SuppressWarnings("deprecation")
    public void showDiscussion(String response) {
        loadingBar.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("n_desc");
            String postedBy = jsonObject.optString("posted_by");
            String createdAt = jsonObject.optString("created_at");
            String userRatingValue = jsonObject.optString("user_rating");
            String avgRatingVal = jsonObject.optString("avg_rating");
            inWatchlist = jsonObject.optBoolean("watchlist_status");
            // A discussion not yet watched shows ic_content_added; one already watched shows
            // ic_content_remove.
            if (!inWatchlist) {
                watchlistIcon.setImageResource(R.drawable.ic_content_added);
            } else {
                watchlistIcon.setImageResource(R.drawable.ic_content_remove);
            }
            // An empty user_rating leaves ratingValue and the bar at their previous values.
            // Otherwise the bar animates from its current rating to the new one over 600 ms, for
            // example from 0 to 3.5.
            if(NetworkUtils.isNotEmpty(userRatingValue)){
                ratingValue = Float.parseFloat(userRatingValue);
                ObjectAnimator animation = ObjectAnimator.ofFloat(userRatingBar, "rating", ratingValue);
                animation.setDuration(600);
                animation.start();
            }

            Date date = NetworkUtils.parseDate(createdAt);
            // Shown as a relative span from now, without a preposition and with a leading space.
            dateView.setText(" " + DateUtils.getRelativeTimeSpanString(appContext, date.getTime(), false).toString());
            // A missing average shows as "0.0" rather than a blank label.
            if (NetworkUtils.isNotEmpty(avgRatingVal)) {
                avgRatingView.setText(avgRatingVal);
            } else {
                avgRatingView.setText("0.0");
            }

            // An empty author name is replaced with the no_name string.
            if (NetworkUtils.isEmpty(postedBy)) {
                postedBy = getString(R.string.no_name);
            }
            postedByView.setText(postedBy);
            titleView.setText(title);
            descriptionView.setText(desc);
            // Clearing both the list and the layout first keeps repeated reloads from duplicating
            // comment rows.
            comments.clear();
            commentsLayout.removeAllViews();
            JSONArray commentsArray = jsonObject.optJSONArray("comments");
            if (commentsArray != null && commentsArray.length() > 0) {
                for (int i = 0; i < commentsArray.length(); i++) {
                    comments.add(new DiscussionComment(commentsArray.getJSONObject(i)));
                }
                if (comments.size() > 0) {
                    commentsLayout.setVisibility(View.VISIBLE);
                    // The loop runs size + 1 times because index 0 is a header row. With 3
                    // comments it adds views 0 to 3, and view j shows comments.get(j - 1).
                    for (int j = 0; j < comments.size() + 1; j++) {
                        commentsLayout.addView(createCommentView(j));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 inflates the header row. Any other position builds a row for
     * comments.get(position - 1). Rows are inflated without a parent, so their layout parameters
     * are resolved when commentsLayout adds them.
     */
    private View createCommentView(int position) {
        View child = null;
        if (position == 0) {
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            child = inflater.inflate(R.layout.custom_comment_row, null);
        } else {
            final int index = position - 1;
            Animation animation;
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Comments by the current user use the reverse layout and slide in from the right.
            // Everyone else's use the normal layout and slide in from the left.
            if (!comments.get(index).getUserId().equals(userId)) {
                child = inflater.inflate(R.layout.custom_discussion_comment_layout, null);
                animation = AnimationUtils.loadAnimation(appContext, R.anim.slide_in_left);
            } else {
                child = inflater.inflate(R.layout.custom_discussion_comment_layout_reverse, null);
                animation = AnimationUtils.loadAnimation(appContext, R.anim.slide_in_right);
            }
            // Staggers the entrance: comment index 0 starts at once, index 2 after 200 ms, and
            // index 10 after one second.
            animation.setStartOffset(index * 100);
            child.startAnimation(animation);


            TextView commentDesc = (TextView) child.findViewById(R.id.tvCommentDesc);
            commentDesc.setText(comments.get(index).getDescription());

            TextView commentBy = (TextView) child.findViewById(R.id.tvCommentBy);
            // The author name is wrapped in bold tags and parsed as HTML, so any markup inside the
            // name is rendered too.
            commentBy.setText(Html.fromHtml("<b>" + comments.get(index).getUserName() + "</b>"));


            TextView commentDate = (TextView) child.findViewById(R.id.tvCommentDate);
            Date dat = NetworkUtils.parseDate(comments.get(index).getCreatedAt());
            commentDate.setText(Html.fromHtml(DateUtils.getRelativeTimeSpanString(appContext, dat.getTime(), false).toString()));

            RatingBar commentByRating = (RatingBar) child.findViewById(R.id.rbCommentRatings);
            // The rating text is parsed as a float. A value that does not parse throws, which ends
            // the remaining rows in showDiscussion's catch.
            commentByRating.setRating(Float.parseFloat(comments.get(index).getRating()));
            commentByRating.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Opening the dialog on ACTION_UP fires once per tap. Returning false lets the
                    // RatingBar still handle the touch itself.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Uses the captured index, so the dialog targets the comment this row was
                        // built for.
                        showRatingDialog(getString(R.string.comment), comments.get(index).getId());
                    }
                    return false;
                }
            });

            TextView locationView = (TextView) child.findViewById(R.id.tvLocation);
            locationView.setText(Html.fromHtml("<b>" + comments.get(index).getLocation() + "</b>"));

            TextView ratingBy = (TextView) child.findViewById(R.id.tvRatingBy);

            // The count is shown in brackets for any positive value, for example "(4)"; zero or a
            // negative count shows "(0)". A non-numeric count throws NumberFormatException, which
            // the caller's catch absorbs.
            if (Integer.parseInt(comments.get(index).getRatingCount()) == 1) {
                ratingBy.setText("(" + comments.get(index).getRatingCount() + ")");

            } else if (Integer.parseInt(comments.get(index).getRatingCount()) > 0) {
                ratingBy.setText("(" + comments.get(index).getRatingCount() + ")");
            } else {
                ratingBy.setText("(0)");
            }
            final ImageView commentByUserImage = (ImageView) child.findViewById(R.id.ivUserImage);
            String userImage = comments.get(index).getUserImage();
            // With no image URL the ImageView keeps whatever its layout defines. With one, the
            // user drawable shows while loading and is restored if loading fails.
            if (NetworkUtils.isNotEmpty(userImage)) {
                Picasso.with(appContext).load(userImage).fit().placeholder(R.drawable.user).into(commentByUserImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        commentByUserImage.setImageResource(R.drawable.user);
                    }
                });
            }
        }

        return child;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the add-comment launch above. A cancelled add does not reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The same fetch-or-cache sequence as onCreate, so a newly added comment appears once
            // the server reply arrives.
            String url = ApiUrls.getDiscussionDetailsUri().toString();
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                fetchDiscussion(url);
            } else if (PrefsHelper.contains("discussion_detail" + discussionId)) {
                showDiscussion(PrefsHelper.get("discussion_detail" + discussionId,  ""));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens a custom dialog for rating either the discussion or a comment. type decides which id
     * submitRating sends, and targetId is the comment id for comment ratings. The dialog is shown
     * before its views are looked up, and each button closes it on its own path.
     */
    private void showRatingDialog(final String type, final String targetId) {
        final Dialog ratingDialog = new Dialog(appContext);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.rating_dialog);
        ratingDialog.show();


        // set the custom dialog components - text, rating bar and buttons
        TextView tvRtngTitle = (TextView) ratingDialog.findViewById(R.id.tvRtngTitle);
        tvRtngTitle.setText(getString(R.string.hi)+" "+getString(R.string.thanks_rating));
        final RatingBar ratingBar = (RatingBar) ratingDialog.findViewById(R.id.rbRating);
        Button btnSubmitRating = (Button) ratingDialog.findViewById(R.id.btnSubmitRating);

        // if Submit button is clicked with a rating, submit it and close the custom dialog
        btnSubmitRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero rating is rejected with a toast, and the dialog stays open for another
                // try.
                if (ratingBar.getRating() == 0) {
                    Toast.makeText(appContext, getString(R.string.msg_no_rating), Toast.LENGTH_SHORT).show();
                } else {
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        String url = ApiUrls.addRatingUri().toString();
                        // The float rating is sent as text; for example 4.0f becomes "4.0".
                        submitRating(url, type, targetId, "" + ratingBar.getRating());
                    } else {
                        Toast.makeText(appContext, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
                    }
                    // Dismissed after any non-zero submit, including when offline and nothing was
                    // sent.
                    ratingDialog.dismiss();
                }
            }
        });

        Button btnCancelRating = (Button) ratingDialog.findViewById(R.id.btnCancelRating);
        btnCancelRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
            }
        });
    }

    /**
     * Posts user_id, rating and either discussion_id or comment_id. On status 0 it reloads the
     * discussion through fetchDiscussion or the cache, so the new averages and counts appear. On
     * success and on error, the progress dialog is dismissed if it is still showing.
     */
    private void submitRating(String url, final String type, final String targetId,
                              final String rating) {
        final ProgressDialog dialog = new ProgressDialog(appContext);
        dialog.setMessage(getString(R.string.please_wait));
        // Touching outside closes the progress dialog without cancelling the request; the response
        // handlers check isShowing before dismissing.
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown while the activity is finishing, but the request is still
        // queued.
        if (!isFinishing()) {
            dialog.show();
        }
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (NetworkUtils.isNotEmpty(response)) {
                    // Any non-empty rating reply makes contentView visible, whatever its status.
                    contentView.setVisibility(View.VISIBLE);
                    try {
                        JSONObject object = new JSONObject(response);
                        int status = object.optInt("status");
                        if (status == 0) {
                            String url = ApiUrls.getDiscussionDetailsUri().toString();
                            if (NetworkUtils.isNetworkAvailable(appContext)) {
                                fetchDiscussion(url);
                            } else if (PrefsHelper.contains("discussion_detail" + discussionId)) {
                                showDiscussion(PrefsHelper.get("discussion_detail" + discussionId,  ""));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // type is compared with "discussion" ignoring case. A match sends the field
                // discussionId and ignores targetId. Any other value sends comment_id with
                // targetId and no discussion_id.
                if (type.equalsIgnoreCase("discussion")) {
                    map.put("discussion_id", discussionId);
                } else {
                    map.put("comment_id", targetId);
                }
                map.put("user_id", userId);
                map.put("rating", rating);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(strReq, "json_news_req");
    }

    /**
     * Posts discussion_id and user_id. Only on a status 0 reply does it show a toast, swap the
     * icon and set inWatchlist according to wasInWatchlist. On an error, a non-zero status or bad
     * JSON, only the loading bar is hidden and the previous state stays. The discussionId
     * parameter hides the field of the same name inside this method.
     */
    private void updateWatchlist(String url, final String discussionId,
                                 final boolean wasInWatchlist, final ImageView icon) {
        loadingBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                loadingBar.setVisibility(View.GONE);
                if (NetworkUtils.isNotEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        int status = object.optInt("status");
                        if (status == 0) {
                            // wasInWatchlist is the value captured when the dialog button was
                            // pressed. False means this call added the discussion, so the icon
                            // switches to the remove image and inWatchlist becomes true.
                            if (!wasInWatchlist) {
                                Toast.makeText(appContext, R.string.discuss_added_watchlist, Toast.LENGTH_SHORT).show();
                                icon.setImageResource(R.drawable.ic_content_remove);
                                inWatchlist = true;
                            } else {
                                Toast.makeText(appContext, R.string.discussion_removed_watchlist, Toast.LENGTH_SHORT).show();
                                icon.setImageResource(R.drawable.ic_content_added);
                                inWatchlist = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("discussion_id", discussionId);
                map.put("user_id", userId);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(strReq, "json_news_req");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        try {
            // Throws if the receiver was never registered, as when the intent was missing; the
            // catch lets teardown continue.
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ad view is released only when set, before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
