/*
 * Shows the full details of one announcement handed over in the launching intent: it colours the
 * card, lists the roles and institutes, and lets the user like the announcement or page through
 * who liked or viewed it. initViews binds the views and builds the read-more helper and the action
 * bar. Only when the intent carries the details does it fill the screen and wire up the like
 * button. A tap on the like button posts the new state to the server and updates the like count
 * from the reply, and a network failure flips the button back. A tap on the likes or views count
 * resets paging and loads the first page of users, which opens a dialog whose load-more callback
 * fetches further pages into the same shared list.
 */
package com.meltavia.announcement;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.announcement.Utils.ExpandableTextHelper;
import com.meltavia.announcement.Utils.LikeUsersDialog;
import com.meltavia.announcement.UtilsLikeAnimation.LikeAnimationListener;
import com.meltavia.announcement.UtilsLikeAnimation.LikeButton;
import com.meltavia.announcement.adapters.AdapterAnnouncementList;
import com.meltavia.announcement.adapters.AdapterAnnouncementViewDetailsInstitutes;
import com.meltavia.announcement.adapters.RoleNameAdapter;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.model.AnnouncementLikeViewModel;
import com.meltavia.model.AnnouncementListModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AnnouncementViewDetailsActivity extends BaseActivity {
    /**
     * The announcement shown on this screen, read from the intent's "VIEW_DETAILS" parcelable; it
     * stays null when that extra is absent, and then nothing that reads it is set up.
     */
    AnnouncementListModel.DataBean.InstituteDetailsBean instituteDetails;
    /**
     * One dialog serves both the likes list and the views list; loadLikeUsers fills it and shows
     * it only on a first-page response.
     */
    LikeUsersDialog likeUsersDialog = new LikeUsersDialog();
    /**
     * Starts empty; bindDetails replaces it with the role names of the first institute before
     * setUpRolesList hands it to the adapter.
     */
    List<String> roleNames = new ArrayList<>();
    /**
     * Users gathered across pages for the dialog; a first-page response clears it and load-more
     * pages append to it, and the dialog is given this same list object.
     */
    List<AnnouncementLikeViewModel.DataBean.UsersListBean> likeUsers = new ArrayList<>();
    /**
     * The last parsed response from the like/view users request, overwritten on each page.
     */
    AnnouncementLikeViewModel likeViewModel;
    @BindView(R.id.imgActionInfo)
    ImageView imgActionInfo;
    @BindView(R.id.txtMessageNew)
    TextView txtMessageNew;
    @BindView(R.id.txtUserSelected)
    TextView txtUserSelected;
    @BindView(R.id.txtSMSStatus)
    TextView txtSMSStatus;
    @BindView(R.id.dummyLine)
    LinearLayout dummyLine;
    @BindView(R.id.thumb_button)
    LikeButton thumbButton;
    @BindView(R.id.txtCountLikes)
    TextView txtCountLikes;
    @BindView(R.id.txtWatchListViews)
    TextView txtWatchListViews;
    @BindView(R.id.card_bg)
    LinearLayout cardBg;
    @BindView(R.id.likeViewContainer)
    LinearLayout likeViewContainer;
    @BindView(R.id.cardContainer)
    CardView cardContainer;
    @BindView(R.id.txtAddAllAttechment)
    TextView txtAddAllAttechment;
    @BindView(R.id.txtRoles)
    TextView txtRoles;
    @BindView(R.id.rvRoles)
    RecyclerView rvRoles;
    @BindView(R.id.cardRoleContainer)
    CardView cardRoleContainer;
    @BindView(R.id.rvInstitute)
    RecyclerView rvInstitute;
    @BindView(R.id.txtEditedBy)
    TextView txtEditedBy;
    @BindView(R.id.txtEditedAt)
    TextView txtEditedAt;
    @BindView(R.id.editByContainer)
    LinearLayout editByContainer;
    /**
     * Built once in initViews with the same label colour and size for read more and read less,
     * then attached to the message text in bindDetails.
     */
    private ExpandableTextHelper readMoreText;
    /**
     * 1 after a like and 0 after an unlike; it is the value last sent to the server.
     */
    private int likeAction = 0;
    /**
     * Position of the announcement in the list it came from; here it is used only to pick the card
     * tint.
     */
    private int itemPosition = 0;
    private boolean liked = false;
    /**
     * 1 once a load-more page has been requested and 0 for a fresh load started from the counts;
     * it decides whether a response clears the list and whether an empty result raises a toast.
     */
    private int loadingMore = 0;
    /**
     * Offset of the next users page: 0 for the first page, raised by 10 for each load-more to
     * match the limit of 10 sent with every request.
     */
    private int listOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_view_details);
        initViews();
    }

    /**
     * ButterKnife.bind must run first because every later step writes to the bound view fields.
     */
    private void initViews() {
        ButterKnife.bind(this);

        readMoreText = new ExpandableTextHelper.ExpandableTextHelperBuilder(context)
                .readMoreLabel(context.getResources().getString(R.string.read_more))
                .readLessLabel(context.getResources().getString(R.string.read_less))
                .readMoreColor(context.getResources().getColor(R.color.deep_blue_new))
                .readLessColor(context.getResources().getColor(R.color.deep_blue_new))
                .labelUnderline(false)
                .readMoreTextSize(40.0F)
                .readLessTextSize(40.0F).build();

        setUpActionBar();

        // Without the extra the screen shows only the action bar and a toast, and the like button
        // gets no listener.
        if (getIntent().hasExtra("VIEW_DETAILS")) {
            instituteDetails = getIntent().getExtras().getParcelable("VIEW_DETAILS");
            liked = getIntent().getBooleanExtra("LIKED_STATUS", false);
            itemPosition = getIntent().getIntExtra("ITEM_POSITION", 0);
            // bindDetails must run before setUpRolesList because it replaces roleNames with a new
            // list; an adapter built earlier would keep the old empty list.
            bindDetails();
            setUpRolesList();
            setUpInstituteList();
            // Starts the button in the liked state passed by the caller.
            thumbButton.setLiked(liked);
            thumbButton.setSoundEffectsEnabled(false);
            thumbButton.setOnLikeListener(new LikeAnimationListener() {
                @Override
                public void onLiked(LikeButton likeButton) {
                    // A new player is created for each like and releases itself when the sound
                    // finishes.
                    final MediaPlayer mp = MediaPlayer.create(context, R.raw.like_main);
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });
                    mp.start();
                    likeAction = 1;
                    sendLikeStatus(instituteDetails.getAnnouncement_id(), likeAction);
                }

                @Override
                public void onUnliked(LikeButton likeButton) {
                    likeAction = 0;
                    sendLikeStatus(instituteDetails.getAnnouncement_id(), likeAction);
                }
            });

            // Likes are blocked for announcements whose delete flag is 1, while the button still
            // shows the incoming state.
            if (instituteDetails.getDel_flag() == 1) {
                thumbButton.setEnabled(false);
            }

            instituteDetails.getViews();
            instituteDetails.getLikes();

            // The edit line appears only when both edited-by and edited-at hold text; the label is
            // bolded through the HTML b tag, giving "label name at time".
            if (!instituteDetails.getEdited_by().equalsIgnoreCase("") && !instituteDetails.getEdited_at().equalsIgnoreCase("")) {
                editByContainer.setVisibility(View.VISIBLE);
                String editedBy = "<b>" + getResources().getString(R.string.edited_by) + "</b> " +
                        instituteDetails.getEdited_by() + " at " +
                        instituteDetails.getEdited_at();
                txtEditedBy.setText(Html.fromHtml(editedBy));
            } else {
                editByContainer.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong_), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getSupportActionBar is dereferenced directly, so the activity theme must provide an action
     * bar.
     */
    private void setUpActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.announcement_status));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like the back button and finishes this screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindDetails() {
        readMoreText.attachTo(txtMessageNew, instituteDetails.getDescription());
        // Each count is joined to its localized label with a space; a user count of 25, for
        // example, shows as the user-selected label followed by 25.
        txtUserSelected.setText(getResources().getString(R.string.user_selected) + " " + instituteDetails.getUser_count());
        // The SMS line is shown only when send_sms is 1, reading the sms-status label, the
        // sms_count and the sent label.
        if (instituteDetails.getSend_sms() == 1) {
            txtSMSStatus.setVisibility(View.VISIBLE);
            txtSMSStatus.setText(getResources().getString(R.string.sms_status) + " " + instituteDetails.getSms_count() + " " + getResources().getString(R.string.sent));
        } else {
            txtSMSStatus.setVisibility(View.GONE);
        }

        txtCountLikes.setText(instituteDetails.getLikes() + "  " + getResources().getString(R.string.likes));
        txtWatchListViews.setText(instituteDetails.getViews() + "  " + getResources().getString(R.string.views));

        List<String> roles = new ArrayList<>();

        // Role names come only from the first institute, so the list must hold at least one
        // institute or get(0) throws.
        for (AnnouncementListModel.DataBean.InstituteDetailsBean.InstituteListBean.RolesBean role : instituteDetails.getInstitute_list().get(0).getRoles()) {
            roles.add(role.getName());
        }

        // Uses the collected role names as the list entries
        roleNames = roles;

        // The card tint depends on the list position, and each of the five text colours is chosen
        // from that tint by AdapterAnnouncementList.textColorOn.
        int tint = AppUtils.getCardColor(context, itemPosition, false);
        cardContainer.setBackgroundColor(tint);
        for (TextView text : new TextView[]{txtMessageNew, txtUserSelected, txtSMSStatus, txtCountLikes, txtWatchListViews}) {
            text.setTextColor(AdapterAnnouncementList.textColorOn(context, tint));
        }

        // Both count labels start a fresh load: they reset the offset and the load-more flag so
        // that the response clears earlier users and reopens the dialog with the new title.
        txtCountLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listOffset = 0;
                loadingMore = 0;
                loadLikeUsers(instituteDetails.getAnnouncement_id(), "like", "Likes");
            }
        });

        txtWatchListViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listOffset = 0;
                loadingMore = 0;
                loadLikeUsers(instituteDetails.getAnnouncement_id(), "view", "Views");
            }
        });
    }

    private void setUpRolesList() {
        FlexboxLayoutManager flexLayoutManager = new FlexboxLayoutManager(context);
        flexLayoutManager.setFlexDirection(0);
        flexLayoutManager.setJustifyContent(0);
        rvRoles.setLayoutManager(flexLayoutManager);
        RoleNameAdapter adapter = new RoleNameAdapter(context, roleNames);
        rvRoles.setAdapter(adapter);
    }

    private void setUpInstituteList() {
        rvInstitute.setLayoutManager(new LinearLayoutManager(context));
        AdapterAnnouncementViewDetailsInstitutes adapter = new AdapterAnnouncementViewDetailsInstitutes(context, instituteDetails.getInstitute_list());
        rvInstitute.setAdapter(adapter);
    }

    /**
     * Posts the like state for this announcement together with the session's institute and user
     * ids. On status 0 the server's like count replaces the label, and any other status shows the
     * server's message. On a network error the button returns to its state before the tap.
     */
    private void sendLikeStatus(int id, final int likeAction) {
        Map<String, String> params = new HashMap<>();
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
        params.put("announcement_id", String.valueOf(id));
        params.put("like", String.valueOf(likeAction));

        AppUtils.logRequest("callWebserviceAnnouncemetnLiked", "https://portal.example/api/announcement/like_announcement", params);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/announcement/like_announcement", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("AnnouncementViewDetails", "callWebserviceAnnouncemetnList : onResponse: >> " + response.toString());
                        hideProgress();
                        if (response.optInt("status") == 0) {
                            txtCountLikes.setText(String.valueOf(response.optInt("likes")) + " " + context.getResources().getString(R.string.likes));
                        } else {
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                // likeAction is the value just sent, so setting liked to its opposite undoes the
                // tap: a failed like shows unliked and a failed unlike shows liked.
                thumbButton.setLiked(likeAction != 1);
                Toast.makeText(context, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });
        // Volley retry settings: a 300000 ms timeout (20000 × 15), up to 2 retries, and a backoff
        // multiplier of 1.0, so each retry keeps the same timeout.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000 * 15,
                2,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebserviceAnnouncemetnLiked");
    }

    /**
     * Fetches one page of users who liked or viewed the announcement; type is "like" or "view" and
     * title is the dialog heading. Paging runs through the shared listOffset and loadingMore
     * fields, so callers set both before calling. The count labels set both to 0, and the
     * load-more callback sets loadingMore to 1 and adds 10 to the offset.
     */
    private void loadLikeUsers(final int announcementId, final String type, final String title) {
        Map<String, String> params = new HashMap<>();
        params.put("announcement_id", String.valueOf(announcementId));
        params.put("type", type);
        params.put("offset", String.valueOf(listOffset));
        params.put("limit", String.valueOf(10));

        showProgress();

        AppUtils.logRequest("callWebserviceAnnouncemetnLikeView", "https://portal.example/api/announcement/get_like_users", params);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/announcement/get_like_users", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("AnnouncementViewDetails", "callWebserviceAnnouncemetnLikeView : onResponse: >> " + response.toString());
                        hideProgress();
                        if (response.optInt("status") == 0) {
                            Gson gsonparser = new Gson();
                            likeViewModel = gsonparser.fromJson(response.toString(), AnnouncementLikeViewModel.class);

                            // A missing data block ends the load; the toast appears only on a
                            // first page, so running past the last page stays silent.
                            if (likeViewModel.getData() == null) {
                                if (loadingMore != 1)
                                    Toast.makeText(context, getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Example: the first tap loads users 0–9 into a cleared list, then
                            // load-more asks for offset 10 and appends up to 10 more, giving up to
                            // 20 rows.
                            if (loadingMore != 1)
                                likeUsers.clear();
                            likeUsers.addAll(likeViewModel.getData().getUsers_list());
                            likeUsersDialog.getAdapter().notifyDataSetChanged();

                            if (likeUsers.size() == 0) {
                                if (loadingMore != 1)
                                    Toast.makeText(context, getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // The dialog is shown only for the first page; later pages reach
                                // it through the shared likeUsers list and the notify call above.
                                if (listOffset == 0) {
                                    likeUsersDialog.setUsers(likeUsers);
                                    likeUsersDialog.setTitle(title);
                                    likeUsersDialog.getAdapter().notifyDataSetChanged();
                                    likeUsersDialog.show(getSupportFragmentManager(), "dialog");
                                }
                                // The listener is set again after every non-empty page; it
                                // captures this announcement, type and title, so each further page
                                // repeats the same query.
                                likeUsersDialog.setLoadMoreListener(new LikeUsersDialog.LoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        loadingMore = 1;
                                        listOffset += 10;
                                        loadLikeUsers(announcementId, type, title);
                                    }
                                });
                            }
                        } else {
                            hideProgress();
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                hideProgress();
                error.printStackTrace();
            }
        });
        // Same timeout and retry settings as the like request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000 * 15,
                2,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebserviceAnnouncemetnLikeView");
    }
}
