/*
 * Shows one classroom's details to the signed-in user and runs the classroom actions on it:
 * redeeming a coupon, requesting premium access, leaving, handing ownership to another member,
 * changing the cover picture, and removing or updating members. onCreate wires the views and
 * decides what to show from stored preference flags and the current institute profile, then calls
 * loadClassDetails, whose reply fills the counters, cover, ownerId and the shared members list.
 * Every server call sends class_id, most as form-encoded Volley POSTs with their own
 * non-cancelable progress dialog, and all use a 20 second timeout with no retries. Exiting
 * branches on ownerId: the owner picks a successor from loadOwnerCandidates before
 * transferOwnership runs, while anyone else goes through leaveClassroom.
 */
package com.meltavia.classroom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.classroom.model.ClassCategory;
import com.meltavia.classroom.model.ContactItem;
import com.meltavia.classroom.model.Member;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.UserProfile2;
import com.meltavia.webserviceConstant.ApiConstants;
import com.meltavia.webserviceConstant.ApiUrls;
import com.meltavia.webserviceConstant.MyApplication;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

/**
 * The activity is its own click and scroll listener: onClick tells the tapped view apart by
 * comparing it against the stored view fields, and onScroll drives both the exit button and the
 * header parallax of the member list.
 */
public class MemberDetailActivity extends BaseActivity
        implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Log tag used by onCreate, loadClassDetails and loadOwnerCandidates, all of which log at
     * error level.
     */
    private static final String TAG = MemberDetailActivity.class.getSimpleName();

    private ImageView coverImage, premiumRequestView;
    private Button redeemButton, exitButton;
    private EditText couponEditText;
    private TextView classNameView, membersCountView, freeMaterialsView, paidMaterialsView, pointsView;
    private ListView memberListView, ownerListView;
    /**
     * userId comes from UserSession in onCreate and classId ends up as the stored class_id
     * preference. Every request below sends these two values, and serverClassName and city are
     * filled from the class-details reply.
     */
    private String classId, userId, serverClassName, classCatId, city;
    /**
     * Read once in onCreate from the is_member preference. It decides the visibility rules in
     * onCreate and is checked again on every onScroll before the exit button is shown.
     */
    boolean isMember;
    private ProgressDialog progressDialog2;
    /**
     * Holds the activity itself and is assigned first in onCreate. Dialogs, toasts, requests and
     * Picasso all use it, so nothing that reads it may run before that assignment.
     */
    private Context context14;
    /**
     * The class fields are copied from the launching intent and forwarded unchanged to
     * EditClassRoomActivity. ownerId is not an intent value: it comes from the info block of the
     * class-details reply and stays null until that reply has been parsed.
     */
    private String className, classCat, classCity, classKeywords, classDesc, classType, classAmount, classCountryId, classCityId, ownerId;
    private ArrayList<String> keywords;
    /**
     * Id of the candidate chosen in the change-owner dialog, and the value transferOwnership sends
     * as new_owner. As a field it keeps its value after the dialog closes, so a later opening
     * starts with the earlier choice still set.
     */
    private String selectedOwnerId;
    /**
     * Looked up in onCreateOptionsMenu and hidden there straight away.
     */
    MenuItem requestPermissionItem;
    private UserProfile2 userInfo;
    /**
     * Adapter for the change-owner dialog list. loadOwnerCandidates builds it over ownerCandidates
     * when it finds an eligible member.
     */
    private MemberAdapter ownerAdapter;
    /**
     * Adapter from the adapters package for the main member list, not the inner MemberAdapter
     * below. loadClassDetails builds it over the shared members list.
     */
    private com.meltavia.classroom.adapters.MemberAdapter memberListAdapter;
    /**
     * Read by the request code 2 branch of onActivityResult, both for the file path to decode and
     * for the file name.
     */
    private Uri imageUri;
    private List<ClassCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate:");
        setContentView(R.layout.fragment_profile_edit);

        context14 = this;
        memberListView = findViewById(R.id.fragment_profile_lst_member_type);
        // The header is marked not selectable, so taps on it raise no item click. Once it is
        // attached, the list's item counts include this extra row, which onScroll relies on when
        // it compares against totalItemCount.
        memberListView.addHeaderView(getLayoutInflater().inflate(R.layout.member_list_header, memberListView, false), null, false);
        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        // This lookup can yield null, and every later use of userInfo checks for that first.
        userInfo = new DatabaseUtils().getCurrentInstitute();

        // Fallback title only. When an intent is present it is replaced by the class_name extra,
        // even when that extra is absent and so null.
        className = getString(R.string.class_room);

        if (getIntent() != null) {
            className = getIntent().getStringExtra("class_name");
            classId = getIntent().getStringExtra("class_id");
            classCatId = getIntent().getStringExtra("class_catid");
            classCat = getIntent().getStringExtra("class_cat");
            classCity = getIntent().getStringExtra("class_city");
            classKeywords = getIntent().getStringExtra("class_keywords");
            classDesc = getIntent().getStringExtra("class_desc");
            classType = getIntent().getStringExtra("class_type");
            classAmount = getIntent().getStringExtra("class_amount");
            classCountryId = getIntent().getStringExtra("class_countryid");
            classCityId = getIntent().getStringExtra("class_cityid");

        }

        if (ab != null) {
            ab.setTitle(className);
            ab.setDefaultDisplayHomeAsUpEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

        // Stored flags decide what this screen offers: membership and premium status here, and the
        // admin and default-class flags further down.
        isMember = PrefsHelper.get("is_member", false);
        boolean isPremiumUser = PrefsHelper.get("is_premium", false);

        progressDialog2 = new ProgressDialog(context14);

        coverImage = findViewById(R.id.fragment_img_cover_change);
        ImageView button = findViewById(R.id.fragment_btn_edit_profile);
        CardView linearLayout = findViewById(R.id.linearLayout);

        // Picking a cover is off by default and is only turned on further down for admins.
        coverImage.setEnabled(false);

        UserSession userSession = new UserSession(context14);
        userId = userSession.getUserId();
        // This preference value replaces the class_id extra read above, with "1" as the default
        // when nothing is stored. It is the class id that every request sends and that the edit
        // screen receives.
        classId = PrefsHelper.get("class_id", "1");


        // A show-class-card flag of 0 in the institute profile hides the class card. The same flag
        // also hides the add-members link further down.
        if (userInfo != null && userInfo.getShowClassCard().equalsIgnoreCase("0")) {
            linearLayout.setVisibility(View.GONE);
        }

        // Opens the edit screen with each class extra that is non-null, so the editor receives
        // exactly the fields this screen holds, with classId being the preference value.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberDetailActivity.this, EditClassRoomActivity.class);
                if (className != null) {
                    intent.putExtra("class_name", className);
                }
                if (classId != null) {
                    intent.putExtra("class_id", classId);
                }
                if (classCatId != null) {
                    intent.putExtra("class_catid", classCatId);
                }
                if (classCat != null) {
                    intent.putExtra("class_cat", classCat);
                }
                if (classCity != null) {
                    intent.putExtra("class_city", classCity);
                }
                if (classKeywords != null) {
                    intent.putExtra("class_keywords", classKeywords);
                }
                if (classDesc != null) {
                    intent.putExtra("class_desc", classDesc);
                }
                if (classType != null) {
                    intent.putExtra("class_type", classType);
                }
                if (classAmount != null) {
                    intent.putExtra("class_amount", classAmount);
                }
                if (classCountryId != null) {
                    intent.putExtra("class_countryid", classCountryId);
                }
                if (classCityId != null) {
                    intent.putExtra("class_cityid", classCityId);
                }
                // Request code 555 is matched in onActivityResult and ignored there, so coming
                // back from the editor does not reload the details.
                startActivityForResult(intent, 555);
            }
        });

        couponEditText = findViewById(R.id.fragment_redeem_coupan);
        redeemButton = findViewById(R.id.fragment_btn_redeem_coupan);
        // Redeem, premium request, exit and cover clicks all go to onClick, which compares the
        // tapped view against these fields.
        redeemButton.setOnClickListener(this);

        premiumRequestView = findViewById(R.id.fragment_btn_request_permission);
        premiumRequestView.setOnClickListener(this);

        exitButton = findViewById(R.id.fragment_btn_exit_classroom);
        exitButton.setOnClickListener(this);

        classNameView = findViewById(R.id.fragment_txt_class_name);
        freeMaterialsView = findViewById(R.id.fragment_profile_edit_txt_freematerial_count);
        paidMaterialsView = findViewById(R.id.fragment_profile_edit_txt_paidmaterial_count);
        membersCountView = findViewById(R.id.fragment_profile_edit_members_count);
        pointsView = findViewById(R.id.fragment_profile_edit_txt_points_count);
        final View llRedeemCoupon = findViewById(R.id.llRedeemCoupon);
        final TextView tvAddMembers = findViewById(R.id.tvAddMembers);

        if (userInfo != null && userInfo.getShowClassCard().equalsIgnoreCase("0")) {
            tvAddMembers.setVisibility(View.GONE);
        }

        // Only admins can trigger this, because the cover stays disabled for everyone else.
        coverImage.setOnClickListener(this);

        // Non-members get neither the exit button nor the premium request, but they keep the
        // coupon box. Members lose the coupon box and, unless they are already premium, see the
        // premium request button. The exit button starts hidden in both cases and only onScroll
        // ever reveals it.
        if (!isMember) {
            exitButton.setVisibility(View.GONE);
            premiumRequestView.setVisibility(View.GONE);
        } else {
            if (!isPremiumUser) {
                premiumRequestView.setVisibility(View.VISIBLE);
            } else {
                premiumRequestView.setVisibility(View.GONE);
                llRedeemCoupon.setVisibility(View.GONE);
            }
            exitButton.setVisibility(View.GONE);
            llRedeemCoupon.setVisibility(View.GONE);
            tvAddMembers.setVisibility(View.VISIBLE);
            DatabaseUtils databaseUtils = new DatabaseUtils();
            UserProfile2 user = databaseUtils.getCurrentInstitute();
            // This is a fresh institute lookup. A show-add-members flag of 0 hides the share link
            // even for members.
            if (user != null && user.getShowAddMembers().equalsIgnoreCase("0"))
                tvAddMembers.setVisibility(View.GONE);
            tvAddMembers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares a plain-text invitation through the system chooser, built as the
                    // first share string, then the class name, then the second share string, with
                    // spaces between them.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT,
                            MemberDetailActivity.this.getString(R.string.share_msg1) + " "
                                    + className + " " + getString(R.string.share_msg2));
                    MemberDetailActivity.this.startActivity(Intent.createChooser(share, MemberDetailActivity.this.getString(R.string.share_via)));
                }
            });
        }

        // Admins get the edit button and a tappable cover.
        if (PrefsHelper.get("is_admin", false)) {
            button.setVisibility(View.VISIBLE);
            coverImage.setEnabled(true);
        }

        // Runs after the admin check, so for a default class the edit button turns invisible even
        // for admins. The cover that the admin check enabled stays enabled.
        if (PrefsHelper.get("is_default", "").equalsIgnoreCase("1")) {
            button.setVisibility(View.INVISIBLE);
        }
        final TextView tvPremiumMember = findViewById(R.id.tvPremiumMember);
        // Hidden when the profile's show-premium-member flag is 0. When it is shown, a tap only
        // brings up a coming-soon toast.
        if (userInfo != null && userInfo.getShowPremiumMember().equalsIgnoreCase("0"))
            tvPremiumMember.setVisibility(View.GONE);
        tvPremiumMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MemberDetailActivity.this, R.string.coming_soon, Toast.LENGTH_SHORT).show();
            }
        });

        // Loads the counters, cover, ownerId and members. If this request fails, its error handler
        // closes the screen once the user taps OK.
        loadClassDetails("https://backend.example/api/get_class_details");
        memberListView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The id check makes the exit logic apply only to the member list.
        if (view.getId() == R.id.fragment_profile_lst_member_type) {
            // A member sees the exit button once the last row is on screen; otherwise it is
            // hidden.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // The header counts toward totalItemCount. For example, 1 header plus 10 members
                // gives a total of 11; with row 4 first and 7 rows visible, 4 + 7 = 11, so a
                // member sees the button. A non-member on the last row is left with the button
                // hidden from onCreate.
                if (isMember)
                    exitButton.setVisibility(View.VISIBLE);
            } else {
                exitButton.setVisibility(View.GONE);
            }
        }

        // parallax effect for the list header
        View v = view.findViewById(R.id.frameLayout);
        // If no frameLayout view is found under the list, nothing is translated.
        if (v == null)
            return;
        // The header's top goes negative as the list scrolls up, so y is how far it has scrolled
        // past the top of the list.
        float y = -v.getTop();
        // Once the scroll passes the header's full height, the last translation is left in place.
        if (y > v.getHeight())
            return;

        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.llMain);
        // Moving the inner layout by half the scroll distance makes it lag behind the header. For
        // a top of -200 on a 400-high header, y is 200 and the layout shifts down by 100.
        linearLayout.setTranslationY((y / 2));

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields, so a view not listed here is
        // ignored.
        if (v == coverImage) {
            openImagePicker();

        } else if (v == redeemButton) {
            // The code is trimmed first, so a field holding only spaces counts as empty. An empty
            // code shows a prompt and clears the field instead of calling the server.
            if (!TextUtils.isEmpty(couponEditText.getText().toString().trim())) {
                redeemCoupon(ApiUrls.getRedeemCouponUri().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                alertDialog.setTitle("" + getString(R.string.class_room));
                alertDialog.setMessage(getString(R.string.enter_redeem_coupon_code));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                couponEditText.setText("");
            }

        } else if (v == exitButton) {
            // Before the class details load, ownerId is null and equalsIgnoreCase returns false,
            // so the user goes down the leave path. Only the owner found in the details reply gets
            // the change-owner dialog.
            if (userId.equalsIgnoreCase(ownerId)) {
                final Dialog dialog = new Dialog(context14);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.change_owner_classroom_listview);
                ownerListView = dialog.findViewById(R.id.change_owner_listview);
                final Button btnMakeOwner = dialog.findViewById(R.id.btnMakeOwner);

                // Fetches the class details again to fill the dialog with eligible candidates.
                // ownerListView must be assigned before this call, because the reply handler sets
                // the adapter on it.
                loadOwnerCandidates("https://backend.example/api/get_class_details");

                ownerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions map straight onto ownerCandidates, because the dialog list has
                        // no header row.
                        selectedOwnerId = ownerCandidates.get(position).getId();
                        String selectedOwnerName = ownerCandidates.get(position).getName();
                        Toast.makeText(context14, getString(R.string.you_select) + " "
                                + selectedOwnerName + " " + getString(R.string.for_owner_of_classroom), Toast.LENGTH_SHORT).show();
                        // Finds this row's radio through the position tag that getView put on it.
                        RadioButton radiobutton = (RadioButton) view.findViewWithTag(position);
                        if (ownerCandidates.get(position).isSelected()) {
                            radiobutton.setChecked(false);
                            ownerCandidates.get(position).setSelected(false);
                        } else {
                            radiobutton.setChecked(true);
                            ownerCandidates.get(position).setSelected(true);
                        }
                        // Whatever the toggle above did, this loop leaves the tapped candidate as
                        // the only selected one. The notify below then redraws every radio from
                        // those flags.
                        for (int i = 0; i < ownerCandidates.size(); i++) {
                            if (i != position)
                                ownerCandidates.get(i).setSelected(false);
                            else
                                ownerCandidates.get(i).setSelected(true);
                        }
                        MemberAdapter adapterTemp = (MemberAdapter) ownerListView.getAdapter();
                        adapterTemp.notifyDataSetChanged();

                    }
                });

                btnMakeOwner.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A candidate must have been chosen first. The dialog closes as soon as
                        // the transfer request is queued, not when its reply arrives.
                        if (NetworkUtils.isNotEmpty(selectedOwnerId)) {
                            String url = ApiUrls.getChangeOwnerUri().toString();
                            transferOwnership(url, selectedOwnerId);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context14, R.string.please_select_owner_first, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            } else {
                // Anyone who is not the owner must confirm first. Only Yes calls leaveClassroom;
                // No just closes the dialog.
                String message = getString(R.string.you_leave_class_room);
                new AlertDialog.Builder(context14)
                        .setTitle(R.string.leave_classroom_title)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String url = ApiUrls.getLeaveClassUri().toString();
                                leaveClassroom(url);
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }

        } else if (v == premiumRequestView) {
            // Same confirmation as the menu action. Send queues the request and closes this dialog
            // at once.
            String message = getString(R.string.want_to_send_for_premium_access);
            new AlertDialog.Builder(context14)
                    .setTitle(getString(R.string.request_for_premium_access))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.send), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = ApiUrls.getPremiumRequestUri().toString();
                            requestPremiumAccess(url);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();
        }
    }

    /**
     * Posts the trimmed coupon code with the user and class ids. Volley calls getParams when it
     * builds the body after queueing, so the field must still hold the code at that point; the
     * reply handler clears it only afterwards.
     */
    private void redeemCoupon(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(context14);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                if (NetworkUtils.isNotEmpty(response)) {
                    progressDialog.dismiss();
                    try {

                        JSONObject jsonObject_replies = new JSONObject(response);

                        // optInt gives 0 when status is missing or not a number, so a reply like
                        // that takes the status 0 branch.
                        int status = jsonObject_replies.optInt("status");
                        String msg = jsonObject_replies.optString("msg");


                        // Status 0 is the only branch that reloads the class details, and it does
                        // so only after OK is tapped. Statuses 1, 101, 102, 123 and 103 just show
                        // the server message, and any other status shows nothing.
                        if (status == 0) {
                            // Hides the soft keyboard from whichever view has focus, usually the
                            // coupon field, before the dialog appears.
                            View view = getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context14.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            couponEditText.setText("");
                            AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                            alertDialog.setTitle(getString(R.string.class_room));
                            alertDialog.setMessage(msg + "");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    loadClassDetails("https://backend.example/api/get_class_details");
                                }
                            });
                            alertDialog.show();

                        } else if (status == 1) {
                            View view = getCurrentFocus();
                            couponEditText.setText("");
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context14.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                            alertDialog.setTitle(getString(R.string.class_room));
                            alertDialog.setMessage(msg + "");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        } else if (status == 101) {
                            View view = getCurrentFocus();
                            couponEditText.setText("");
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context14.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                            alertDialog.setTitle(getString(R.string.class_room));
                            alertDialog.setMessage(msg + "");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        } else if (status == 102) {
                            View view = getCurrentFocus();
                            couponEditText.setText("");
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context14.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                            alertDialog.setTitle(getString(R.string.class_room));
                            alertDialog.setMessage(msg + "");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        } else if (status == 123) {
                            View view = getCurrentFocus();
                            couponEditText.setText("");
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context14.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                            alertDialog.setTitle(getString(R.string.class_room));
                            alertDialog.setMessage(msg + "");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        } else if (status == 103) {
                            View view = getCurrentFocus();
                            couponEditText.setText("");
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context14.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                            alertDialog.setTitle(getString(R.string.class_room));
                            alertDialog.setMessage(msg + "");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }


                    } catch (JSONException e) {
                        // A body that cannot be parsed as JSON is only logged; the progress dialog
                        // has already been dismissed by then.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the progress dialog without showing the user any message.
                progressDialog.dismiss();


            }
        }) {


            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", userId);
                params.put("class_id", classId);
                params.put("couponcode", couponEditText.getText().toString().trim());

                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The body is sent as the form fields returned by getParams.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };


        // A 20 second timeout, zero retries and a backoff multiplier of 1 mean a slow server fails
        // once and the redemption is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                1.0F));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest, "json_news_req");
    }

    // start of upload image capturing and picking

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the capture started by openImagePicker. Its bitmap comes from the data
        // extra and is saved through CommonUtil to a Uri, so that a file path can be uploaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {

                Bundle extras = data.getExtras();
                Bitmap imageBitmap = (Bitmap) extras.get("data");

                Uri tempUri = CommonUtil.bitmapToUri(getApplicationContext(), imageBitmap);
                String picturePath = CommonUtil.getPathFromUri(tempUri, this);

                // The preview is set before the upload starts and stays in place whatever the
                // upload's outcome.
                coverImage.setImageBitmap(imageBitmap);

                uploadClassImage(picturePath);


            } catch (Exception e) {
                // A failure before uploadClassImage, such as a missing extra or a path that cannot
                // be resolved, is only logged, and nothing is uploaded.
                e.printStackTrace();
            }
        } else if (requestCode == 555) {

            // do nothing
        } else if (requestCode == 2) {

            // This branch reads the picked file through imageUri and records pictureSource,
            // imageName and uploadKind before uploading the same path.
            String selectedImagePath = imageUri.getPath();
            pictureSource = "1";

            try {
                Bitmap thumbnail = BitmapFactory.decodeFile(selectedImagePath);
                coverImage.setImageBitmap(thumbnail);

                imageName = getFileName(imageUri);
                uploadKind = "image";
                uploadClassImage(selectedImagePath);

            } catch (Exception e) {

                // A decode or upload error shows a short toast instead of ending the activity.
                Toast.makeText(context14.getApplicationContext(), "invalid pic", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == 3) {
            // Request code 3 reloads the class details only when the launched screen reports
            // RESULT_OK.
            if (resultCode == RESULT_OK) {

                loadClassDetails("https://backend.example/api/get_class_details");
            }
        }
    }

    /**
     * Returns the display name for a content Uri and otherwise the last path segment. For example,
     * a path of /pics/cover.jpg gives cover.jpg, while a path with no slash comes back whole.
     */
    public String getFileName(Uri uri) {
        String result = null;
        // Only content Uris are queried; other schemes go straight to the path fallback.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context14.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                }
            } catch (Exception e) {

            } finally {
                // Closing is wrapped so that a null cursor or a failing close does not escape the
                // method.
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        // Reached when the query found no row or threw, and also for Uris that are not content
        // Uris.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }


    private void openImagePicker() {

        // Request code 1 is the one onActivityResult matches to the camera branch.
        CommonUtil.captureImage(this, 1);
    }

    // end of upload image

    private void leaveClassroom(String url) {
        // Posts a leave request for the current user and class.
        final ProgressDialog progressDialog = new ProgressDialog(context14);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                if (NetworkUtils.isNotEmpty(response)) {
                    progressDialog.dismiss();
                    try {

                        JSONObject jsonObject_replies = new JSONObject(response);

                        int status = jsonObject_replies.optInt("status");
                        String msg = jsonObject_replies.optString("msg");


                        // On status 0 the screen closes only after OK, and it returns RESULT_OK to
                        // the caller first. Statuses 1, 101 and 102 just show the message, and
                        // other statuses show nothing.
                        if (status == 0) {
                            View view = getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context14.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                            alertDialog.setTitle(getString(R.string.class_room));
                            alertDialog.setMessage(msg + "");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            alertDialog.show();
                        } else if (status == 1) {
                            View view = getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context14.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                            alertDialog.setTitle(getString(R.string.class_room));
                            alertDialog.setMessage(msg + "");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else if (status == 101) {
                            View view = getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context14.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                            alertDialog.setTitle(getString(R.string.class_room));
                            alertDialog.setMessage(msg + "");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else if (status == 102) {
                            View view = getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) context14.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                            alertDialog.setTitle(getString(R.string.class_room));
                            alertDialog.setMessage(msg + "");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors dismiss the progress dialog silently and leave the user on this screen.
                progressDialog.dismiss();


            }
        }) {


            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", userId);
                params.put("class_id", classId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                1.0F));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest, "json_news_req");
    }

    /**
     * Called from onCreate and again after a redeemed coupon, a removed or updated member, or a
     * RESULT_OK from request code 3. Each reply that reaches the members step clears the shared
     * list and rebuilds it.
     */
    private void loadClassDetails(String url) {
        Log.e(TAG, "url: " + url);
        final ProgressDialog progressDialog = new ProgressDialog(context14);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {

                Log.e(TAG, "onResponse: " + response);
                // Here the progress dialog closes before the body is checked, so even an empty
                // reply removes it.
                progressDialog.dismiss();
                if (NetworkUtils.isNotEmpty(response)) {

                    try {

                        JSONObject jsonObject_gfg = new JSONObject(response);

                        // optJSONArray yields null for a missing array, and both loops below guard
                        // against that.
                        JSONArray info = jsonObject_gfg.optJSONArray("info");

                        JSONArray member_details = jsonObject_gfg.optJSONArray("member");

                        // Each info entry overwrites the same views and fields, so with several
                        // entries the last one wins. A getString on a missing key throws and ends
                        // all parsing: fields set so far stay, and the members list is left
                        // untouched.
                        for (int i = 0; info != null && i < info.length(); i++) {
                            JSONObject jsonObject_info = info.getJSONObject(i);
                            if (jsonObject_info != null) {
                                // ownerId decides, when exit is tapped, whether onClick opens the
                                // change-owner dialog or the leave confirmation.
                                ownerId = jsonObject_info.getString("user_id");
                                String free_materials = jsonObject_info.getString("free_materials");
                                freeMaterialsView.setText(free_materials);

                                String paid_materials = jsonObject_info.getString("paid_materials");
                                paidMaterialsView.setText(paid_materials);

                                serverClassName = jsonObject_info.getString("class_name");
                                classNameView.setText(serverClassName);

                                String members = jsonObject_info.getString("members");
                                membersCountView.setText(members);

                                // getInt also accepts a numeric string, so class_points may arrive
                                // quoted.
                                int class_points = jsonObject_info.getInt("class_points");
                                pointsView.setText(String.valueOf(class_points));

                                city = jsonObject_info.getString("city");

                                String class_image = jsonObject_info.getString("class_image");

                                // set class image
                                if (!class_image.equalsIgnoreCase("")) {
                                    // An empty class_image keeps whatever the cover already shows.
                                    // Otherwise Picasso shows cover_bg while loading and keeps it
                                    // if the load fails.
                                    Picasso.with(getApplicationContext())
                                            .load(jsonObject_info.optString("class_image"))
                                            .error(R.drawable.cover_bg)
                                            .placeholder(R.drawable.cover_bg)
                                            .into(coverImage);
                                }

                                JSONArray jsonObject_keywords = jsonObject_info.getJSONArray("keywords");

                                // keywords is rebuilt from scratch for each info entry, and each
                                // element is kept in its string form.
                                keywords = new ArrayList<>();

                                if (jsonObject_keywords != null)
                                    if (jsonObject_keywords.length() > 0) {
                                        for (int j = 0; j < jsonObject_keywords.length(); j++) {
                                            keywords.add(jsonObject_keywords.get(j).toString());
                                        }
                                    }

                            }

                        }
                        // Clearing first stops repeated loads from stacking duplicates in the
                        // shared members list.
                        members.clear();
                        JSONObject jsonObject_member;
                        if (member_details != null) {
                            for (int i = 0; i < member_details.length(); i++) {
                                jsonObject_member = member_details.getJSONObject(i);
                                // Each member object is parsed by the Member constructor, and the
                                // main list's adapter is then set over this same shared list.
                                members.add(new Member(jsonObject_member));
                                memberListAdapter = new com.meltavia.classroom.adapters.MemberAdapter(context14, members);
                                memberListView.setAdapter(memberListAdapter);
                            }
                        }
                        // For each member, idList receives name, email and mobile in that order,
                        // three entries per member. It is not cleared here, so each reload appends
                        // to what is already there.
                        if (members.size() > 0) {
                            for (int i = 0; i < members.size(); i++) {

                                idList.add(members.get(i).getName());
                                idList.add(members.get(i).getEmail());
                                idList.add(members.get(i).getMobile());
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
                // A failed load shows an error dialog and finishes the activity once OK is tapped.
                progressDialog.dismiss();
                AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                alertDialog.setTitle(getString(R.string.class_room));
                alertDialog.setMessage(getString(R.string.error_from_server_here));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alertDialog.show();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", userId);
                params.put("class_id", classId);
                // The outgoing params are logged at error level each time the body is built.
                Log.e(TAG, "getParams: " + params);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                1.0F));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest, "member_info");
    }

    /**
     * Asks the server for premium access for this user in this class. Status 0 shows an
     * approval-pending dialog with the message, 101 shows only the message, and status 1 or any
     * other value shows nothing.
     */
    private void requestPremiumAccess(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(context14);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                if (NetworkUtils.isNotEmpty(response)) {
                    progressDialog.dismiss();
                    try {

                        JSONObject jsonObject_replies = new JSONObject(response);

                        int status = jsonObject_replies.optInt("status");
                        String msg = jsonObject_replies.optString("msg");


                        if (status == 0) {
                            new AlertDialog.Builder(context14)
                                    .setTitle(getString(R.string.request_sent_for_approval))
                                    .setMessage(msg)
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .show();

                        } else if (status == 1) {
                        } else if (status == 101) {
                            new AlertDialog.Builder(context14)
                                    .setMessage(msg)
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only remove the progress dialog.
                progressDialog.dismiss();


            }
        }) {


            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", userId);
                params.put("class_id", classId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                1.0F));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest, "json_news_req");
    }

    ArrayAdapter<String> stringAdapter = null;
    private boolean isLoading = false;



    /**
     * Shared list behind the main member list. loadClassDetails clears and refills it, and the
     * list's adapter is built over it.
     */
    private ArrayList<Member> members = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private List<String> contactList = new ArrayList<>();
    private ArrayList<ContactItem> summaries = new ArrayList<>();

    // uploader
    private String pictureSource = "", imageName = "";
    /**
     * Set together with pictureSource and imageName in the request code 2 branch of
     * onActivityResult.
     */
    private String uploadKind = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_member_detail, menu);
        // The premium-request item is hidden as soon as the menu is built; the on-screen premium
        // button offers the same request.
        requestPermissionItem = menu.findItem(R.id.action_request_permission);
        requestPermissionItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Shows the same confirmation as the premium button. break falls through to the
            // superclass call, while home returns true directly.
            case R.id.action_request_permission:

                String message = getString(R.string.want_to_send_for_premium_access);
                new AlertDialog.Builder(context14)
                        .setTitle(getString(R.string.request_for_premium_access))
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.send), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String url = ApiUrls.getPremiumRequestUri().toString();
                                requestPremiumAccess(url);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();

                break;

            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key.
                onBackPressed();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Backs the change-owner dialog list. Each row shows an avatar, a name and a radio whose
     * checked state follows Member.isSelected, so onItemClick changes the flags and a notify
     * redraws the radios.
     */
    public class MemberAdapter extends BaseAdapter {

        public Context context;
        /**
         * The passed list is held by reference, so changes to ownerCandidates appear after
         * notifyDataSetChanged.
         */
        public ArrayList<Member> members;

        public MemberAdapter(Context context, ArrayList<Member> members) {
            this.context = context;
            this.members = members;
        }

        @Override
        public int getCount() {
            // The count follows the held list at every call.
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the row id.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            MemberViewHolder memberViewHolder;

            // A row is inflated only when no recycled view is offered. Its children are then
            // cached in a holder stored as the view's tag.
            if (convertView == null) {

                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated with a null parent, so the layout parameters on the row's root in the
                // XML are not applied.
                convertView = layoutInflater.inflate(R.layout.change_owner_list, null);
                memberViewHolder = new MemberViewHolder();

                memberViewHolder.avatarView = convertView.findViewById(R.id.change_user_image);
                memberViewHolder.statusView = convertView.findViewById(R.id.change_User_Status);
                memberViewHolder.nameView = convertView.findViewById(R.id.change_User_Name);
                memberViewHolder.radioButton = convertView.findViewById(R.id.radioOwner);
                convertView.setTag(memberViewHolder);

            } else {
                memberViewHolder = (MemberViewHolder) convertView.getTag();

            }

            // The radio is tagged with its current position on every bind, so recycled rows can
            // still be found with findViewWithTag in onItemClick.
            memberViewHolder.radioButton.setTag(position);
            memberViewHolder.radioButton.setChecked(members.get(position).isSelected());
            memberViewHolder.nameView.setText(members.get(position).getName());

            String avatarUrl = members.get(position).getAvatarUrl();

            // fit sizes the image to the view, and the user placeholder shows while loading; a
            // null URL shows only the placeholder.
            Picasso.with(context14).load(avatarUrl).fit()
                    .placeholder(context14.getResources().getDrawable(R.drawable.ic_user_class))
                    .into(memberViewHolder.avatarView);

            return convertView;
        }


        /**
         * Caches a row's child views so that rebinding skips the findViewById lookups.
         */
        class MemberViewHolder {
            CircleImageView avatarView;
            TextView statusView;
            TextView nameView;
            RadioButton radioButton;
        }
    }

    /**
     * Filled by loadOwnerCandidates; its indices match the rows of the change-owner list.
     */
    private ArrayList<Member> ownerCandidates = new ArrayList<>();

    /**
     * Fetches the class details and keeps only members who may take over, then sets the adapter on
     * the change-owner list. It relies on ownerListView already pointing at the open dialog's
     * list.
     */
    private void loadOwnerCandidates(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(context14);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {

                Log.e(TAG, "onResponse: " + response);
                progressDialog.dismiss();
                if (NetworkUtils.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject_gfg = new JSONObject(response);

                        JSONArray info = jsonObject_gfg.optJSONArray("info");
                        // The owner is the user_id of the last info entry, read as an int so it
                        // can be compared with member IDs. It stays 0 when there are no entries.
                        int owner_id = 0;
                        for (int i = 0; i < info.length(); i++) {
                            JSONObject jsonObject_info = info.getJSONObject(i);
                            owner_id = jsonObject_info.getInt("user_id");
                        }

                        JSONArray member_details = jsonObject_gfg.optJSONArray("member");
                        // Cleared each time the dialog opens, so candidates from an earlier
                        // opening do not repeat.
                        ownerCandidates.clear();
                        if (member_details != null) {
                            for (int i = 0; i < member_details.length(); i++) {

                                // getInt throws on a missing key; that lands in the catch and
                                // skips the setAdapter call below.
                                int member_id = member_details.getJSONObject(i).getInt("ID");

                                int premium_user = member_details.getJSONObject(i).getInt("Premium User");

                                int is_admin = member_details.getJSONObject(i).getInt("Admin");

                                // only premium members or admins other than the owner can take over
                                if (member_id != owner_id)
                                    if (premium_user == 1 || is_admin == 1) {
                                        // With owner 7, a member with ID 9, Premium User 0 and
                                        // Admin 1 is added, while ID 7 is skipped even if premium.
                                        ownerCandidates.add(new Member(member_details.optJSONObject(i)));
                                        ownerAdapter = new MemberAdapter(context14, ownerCandidates);
                                    }

                            }

                        } else {
                            // A reply without a member array only shows a toast; the list below
                            // still gets whatever adapter was built last.
                            Toast.makeText(context14, R.string.no_member, Toast.LENGTH_SHORT).show();
                        }

                        ownerListView.setAdapter(ownerAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure here closes the whole screen once OK is tapped, not just the dialog.
                progressDialog.dismiss();
                AlertDialog alertDialog = new AlertDialog.Builder(context14).create();
                alertDialog.setTitle(getString(R.string.class_room));
                alertDialog.setMessage(getString(R.string.error_from_server));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alertDialog.show();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", userId);
                params.put("class_id", classId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                1.0F));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest, "member_info");
    }

    /**
     * Sends the current user as owner_id and the chosen member as new_owner. On status 0 it opens
     * ClassroomActivity and finishes this screen; any other status, and any error, leaves the
     * screen as it is.
     */
    private void transferOwnership(String url, String selectedOwnerId) {
        final ProgressDialog dialog = new ProgressDialog(context14);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                if (NetworkUtils.isNotEmpty(response)) {
                    dialog.dismiss();
                    try {

                        JSONObject jsonObject_replies = new JSONObject(response);

                        int status = jsonObject_replies.optInt("status");
                        String msg = jsonObject_replies.optString("msg");

                        if (status == 0) {
                            Intent intent = new Intent(context14, ClassroomActivity.class);
                            startActivity(intent);
                            finish();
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
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("owner_id", userId);
                params.put("class_id", classId);
                // The request reads the method parameter, which shadows the field of the same
                // name.
                params.put("new_owner", selectedOwnerId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                1.0F));
        MyApplication.getInstance().addToRequestQueue(stringRequest, "json_news_req");
    }

    private Random random = new Random();

    /**
     * Removes the member given by user_id, not the current user, from this class. Status 0 reloads
     * the class details and toasts the server message; statuses 1 and 101 only toast it.
     */
    public void removeMember(final String user_id) {


        String url = ApiUrls.getRemoveMemberUri().toString();
        final ProgressDialog dialog = new ProgressDialog(context14);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                if (NetworkUtils.isNotEmpty(response)) {
                    dialog.dismiss();
                    try {

                        JSONObject jsonObject_replies = new JSONObject(response);

                        int status = jsonObject_replies.optInt("status");
                        String msg = jsonObject_replies.optString("msg");

                        if (status == 0) {
                            // Reloading rebuilds the shared members list, so the removed row drops
                            // out of the main list.
                            loadClassDetails("https://backend.example/api/get_class_details");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

                        } else if (status == 1) {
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
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", user_id);
                params.put("class_id", classId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                1.0F));
        MyApplication.getInstance().addToRequestQueue(stringRequest, "json_news_req");
    }

    /**
     * Same flow as removeMember but against the status-update endpoint: the target member's id and
     * the class id are sent, and status 0 reloads the list.
     */
    public void updateMemberStatus(final String user_id) {

        String url = ApiUrls.getUpdateMemberStatusUri().toString();
        final ProgressDialog dialog = new ProgressDialog(context14);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                if (NetworkUtils.isNotEmpty(response)) {
                    dialog.dismiss();
                    try {

                        JSONObject jsonObject_replies = new JSONObject(response);

                        int status = jsonObject_replies.optInt("status");
                        String msg = jsonObject_replies.optString("msg");

                        // Only status 0 reloads; statuses 1 and 101 show the message and leave the
                        // list as it is.
                        if (status == 0) {
                            loadClassDetails("https://backend.example/api/get_class_details");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();


                        } else if (status == 1) {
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
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("user_id", user_id);
                params.put("class_id", classId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                1.0F));
        MyApplication.getInstance().addToRequestQueue(stringRequest, "json_news_req");
    }

    /**
     * Uploads a single file as a multipart request to the add_class_image endpoint under
     * ApiConstants.BASE_URL. user_id and class_id go as fields, with class_img handed to
     * MultipartRequest along with the file, and both reply branches toast the server's msg.
     */
    public void uploadClassImage(String picturePath) {

        File[] files = new File[1];
        files[0] = new File(picturePath);
        String url = ApiConstants.BASE_URL + "add_class_image.php";

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("class_id", classId);

        MultipartRequest multipartRequest = new MultipartRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                // Both outcomes call UiUtils.dismissProgress before reporting.
                UiUtils.dismissProgress();
                try {
                    // getInt throws when status is missing; the catch below logs it and no toast
                    // appears.
                    int status = response.getInt("status");
                    if (status == 0) {
                        Toast.makeText(MemberDetailActivity.this, response.optString("msg"), Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(MemberDetailActivity.this, response.optString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
                // Any Volley error, not only a lost connection, shows the no-internet toast.
                UiUtils.showNoInternetToast(MemberDetailActivity.this);
            }
        }, files, params, "class_img");

        // The same 20 second timeout with no retries as the other requests, so a slow upload is
        // not sent twice.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                0,
                1.0F));

        MyApplication.getInstance().addToRequestQueue(multipartRequest, "doUpload");
    }
}
