/*
 * Shows one calendar entry (an event, note, homework, exam, advertisement or target) fetched by
 * id. It lets the viewer RSVP, edit, delete, share, open its web link or map, and mark target
 * status. onCreate binds views, picks the visible sections from the "compare" intent extra and
 * calls loadEventDetails. That method posts to the server, or reads the prefs cache when offline,
 * and hands the JSON to populateDetails. The JSON is kept in eventJson, which the edit, web-link
 * and mark-status clicks read, so those need a finished load. RSVP success, a returning
 * mark-status screen and the upload broadcast all reload the same way, and a dialog may first
 * offer to switch institute.
 */
package com.meltavia.calenderModule;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.Utils.InstituteChangeHelper;
import com.meltavia.activity.BaseActivity;
import com.meltavia.model.UserProfile2;
import com.meltavia.calenderModule.Event.AddEvent;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.calenderModule.adapter.UploadDataAdapter;
import com.meltavia.calenderModule.target.TargetAudienceActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.UserSession;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.webserviceConstant.WakeLockHelper;
import com.storage.prefs.PrefsHelper;
import com.facebook.ads.AdView;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so a single onClick switch on view ids serves the status button, web
 * link, going list, the three RSVP radios, edit icon and report icon.
 */
public class EventDetails extends BaseActivity implements OnClickListener {
    private ListView attachmentList;
    private ScrollView scrollView;
    /**
     * Holds the last successful server response or cached copy, and stays null until the first
     * load succeeds. populateDetails reads its target section from here rather than from its
     * argument, so it must be assigned before populateDetails runs.
     */
    public JSONObject eventJson;
    private AdView adView;
    private TextView partialCompletedView, dueDateView,pendingView;
    private TextView dueTimeView;
    /**
     * Assigned in onCreateOptionsMenu. populateDetails null-checks it because the response can
     * arrive before the menu exists.
     */
    MenuItem deleteMenuItem;
    private TextView notCompletedView;
    private TextView completedView;
    private Dialog instituteDialog;
    private Random random = new Random();
    /**
     * Type codes compared with the "compare" intent extra. When the extra is absent, getIntExtra
     * returns typeEvent, so a bare launch shows the event layout.
     */
    int typeEvent = 1;
    int typeNote = 2;
    int typeExam = 3;
    int typeHomework = 4;
    int typeAdvertise = 5;
    int typeTarget=21;
    /**
     * Set in onCreate to note, advertise, target, exam, homework or event, and passed unchanged to
     * the delivery report screen.
     */
    private String eventType;
    private TextView facultyView;
    private LinearLayout dueDateLayout,targetStatusLayout, publishLayout, attachmentLayout, facultyLayout, addImageLayout, headerLayout, timingLayout, webUrlLayout;
    private TextView dialogMessageView, descView;
    private LinearLayout goingLayout,smsStatusLayout,smsTextLayout;
    private LinearLayout peopleGoingLayout;
    private ImageView editIcon,mapView,reportIcon;
    private RatingBar ratingBar;
    private TextView studentStatusView;

    private RadioButton maybeRadio, yesRadio, noRadio;
    private CheckBox sendToStudentCheck,sendToParentCheck,sendToNonAppCheck;
    private Toolbar toolbar;
    private TextView statusMarkView, addressView;
    private TextView timeTextView, startTimeView, dateView, goingCountView, titleView, descriptionView, creatorView;
    private Button changeInstituteButton, cancelButton,webUrlButton,markStatusButton;
    private TextView studentNameView;
    private RadioGroup rsvpGroup;
    private LinearLayout studentNameLayout,targetAdminLayout,targetDetailLayout;

    /**
     * Filled from class_list on every populate. Its toString, for example "[12, 15]", is what the
     * report screen receives as classId.
     */
    private List classIds = new ArrayList();
    /**
     * Joined by toString and stripped of brackets to build the "classes - by creator" line.
     */
    private List<String> classNames = new ArrayList<String>();
    private RelativeLayout adContainer;
    private TextView smsDeductionView;
    private LinearLayout ratingLayout;
    private TextView publishTimeView;
    private TextView publishDateView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);

        // find ids of views
        ratingLayout=(LinearLayout)findViewById(R.id.llRating);
        // Although it is an ImageView, its id is the one matched in onClick to open the edit
        // screen.
        editIcon = (ImageView) findViewById(R.id.cvEventDetails);
        scrollView = (ScrollView) findViewById(R.id.svEventDetails);
        adContainer = (RelativeLayout) findViewById(R.id.ad_view_container);
        markStatusButton=(Button)findViewById(R.id.btnMarkStatus);
        markStatusButton.setOnClickListener(this);
        dueTimeView=(TextView)findViewById(R.id.tvTargetDueTime);
        dueDateView=(TextView)findViewById(R.id.tvTargetDueDate);
        facultyView=(TextView)findViewById(R.id.tvTargetAssingFaculty);
        completedView=(TextView)findViewById(R.id.tvTargetCompleteCount);
        notCompletedView=(TextView)findViewById(R.id.tvTargetNotCompleteCount);
        statusMarkView=(TextView)findViewById(R.id.tvTargetStatusMark);
        ratingBar=(RatingBar)findViewById(R.id.rbTargetRating);
        studentStatusView=(TextView)findViewById(R.id.tvStudentName1);
        studentNameLayout=(LinearLayout)findViewById(R.id.llStudentName);
        studentNameView=(TextView)findViewById(R.id.tvStudentName);
        partialCompletedView=(TextView)findViewById(R.id.tvTargetPartialCompleteCount);
        pendingView=(TextView)findViewById(R.id.tvTargetPendingCount);
        UserProfile2 profile ;
        // May be null when no current institute is stored. The banner loads only for a non-null
        // profile whose ad-free flag is "0".
        profile = new DatabaseUtils().getCurrentInstitute();
        // add ads in event page
        if (profile!=null && profile.getAdFreeFlag().equalsIgnoreCase("0")) {

            // Stays null when no banner is shown. onDestroy passes it to destroyAdView either way.
            adView = CommonUtil.loadFacebookBanner(adContainer, this, getString(R.string.event_detail_page_bottom_id));

        }

        targetAdminLayout=(LinearLayout)findViewById(R.id.llTargetDetailaAdmin);
        targetDetailLayout=(LinearLayout)findViewById(R.id.llTargetDetail);
        publishLayout = (LinearLayout) findViewById(R.id.llPublishLayout);
        // Hidden until populateDetails finds an unpublished entry in the SMS block.
        publishLayout.setVisibility(View.GONE);
        publishTimeView = (TextView) findViewById(R.id.tvEventPublishTime);
        publishDateView = (TextView) findViewById(R.id.tvPublishEventDetailsDate);
        // With FOCUS_BEFORE_DESCENDANTS and touch-mode focus, the ScrollView claims focus itself
        // ahead of children such as the attachment list.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        descriptionView = (TextView) findViewById(R.id.tvEventDetailsDescriptions);
        startTimeView = (TextView) findViewById(R.id.tvEventDetailsStartTime);
        dueDateLayout = (LinearLayout) findViewById(R.id.llDueDateLayout);
        facultyLayout = (LinearLayout) findViewById(R.id.llAssignedFaculty);
        targetStatusLayout = (LinearLayout) findViewById(R.id.llTargetStatus);
        addressView = (TextView) findViewById(R.id.tvEventDetailsAddress);
        descView = (TextView) findViewById(R.id.tvEventDetailsDes);
        dateView = (TextView) findViewById(R.id.tvEventDetailsDate);
        titleView = (TextView) findViewById(R.id.tvEventDetailsTitle);
        creatorView = (TextView) findViewById(R.id.tvEventDetailsBy);
        timeTextView = (TextView) findViewById(R.id.tvTimeText);
        timingLayout = (LinearLayout) findViewById(R.id.llTimingLayout);
        attachmentList = (ListView) findViewById(R.id.lvEventDetails);
        goingCountView = (TextView) findViewById(R.id.tvEventDetailsCount);
        yesRadio = (RadioButton) findViewById(R.id.rbEventDetailsYes);
        noRadio = (RadioButton) findViewById(R.id.rbEventDetailsNo);
        rsvpGroup = (RadioGroup) findViewById(R.id.rgEventDetailsGroup);
        maybeRadio = (RadioButton) findViewById(R.id.rbEventDetailsMaybe);
        mapView=(ImageView)findViewById(R.id.tvEventDetailsMap);
        webUrlLayout=(LinearLayout)findViewById(R.id.llWebUrlLayout);
        webUrlButton=(Button)findViewById(R.id.btnWebUrl);
        webUrlButton.setOnClickListener(this);
        peopleGoingLayout = (LinearLayout) findViewById(R.id.llEventDetailsPeopleGoing);
        headerLayout = (LinearLayout) findViewById(R.id.header);
        toolbar = (Toolbar) findViewById(R.id.tbcEventDetails);
        goingLayout = (LinearLayout) findViewById(R.id.llEventDetailsGoing);
        attachmentLayout = (LinearLayout) findViewById(R.id.llEventDetailsAttachment);
        addImageLayout = (LinearLayout) findViewById(R.id.llEventDetailsAddImage);
        smsStatusLayout=(LinearLayout)findViewById(R.id.llEvetntDetailSmsStatus);
        smsTextLayout=(LinearLayout)findViewById(R.id.llEventDetailSMSText);
        // SMS status and text rows and the three SMS checkboxes start hidden. Only the checkboxes
        // are revealed later, per flag, in populateDetails.
        smsStatusLayout.setVisibility(View.GONE);
        reportIcon=(ImageView)findViewById(R.id.iv_event_report);
        reportIcon.setOnClickListener(this);
        reportIcon.setVisibility(View.GONE);
        smsTextLayout.setVisibility(View.GONE);
        smsDeductionView=(TextView)findViewById(R.id.tvSMSDeduction);
        sendToStudentCheck=(CheckBox)findViewById(R.id.cbSMStoStud);
        sendToStudentCheck.setVisibility(View.GONE);
        sendToParentCheck=(CheckBox)findViewById(R.id.cbSMSParants);
        sendToParentCheck.setVisibility(View.GONE);
        sendToNonAppCheck=(CheckBox)findViewById(R.id.cbSMSnonApp);
        sendToNonAppCheck.setVisibility(View.GONE);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is left blank because titleView in the layout shows the entry's title.
        getSupportActionBar().setTitle("");

        //setup layout as per event, note or homework
        if (getIntent().getIntExtra("compare", typeEvent) == typeNote || getIntent().getIntExtra("compare", typeEvent) == typeHomework|| getIntent().getIntExtra("compare", typeEvent) == typeAdvertise|| getIntent().getIntExtra("compare", typeEvent) == typeTarget|| getIntent().getIntExtra("compare", typeEvent) == typeExam) {
            // Event-only parts (image adding, map, going bar) and the target parts are hidden
            // first. The branches below re-show what their type needs.
            addImageLayout.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
            goingLayout.setVisibility(View.GONE);
            facultyLayout.setVisibility(View.GONE);
            targetStatusLayout.setVisibility(View.GONE);
            dueDateLayout.setVisibility(View.GONE);
            if (getIntent().getIntExtra("compare", typeEvent) == typeNote) {
                descView.setText(R.string.note_description);
                headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryBlue));
                eventType="note";
                CommonUtil.logAnalyticsEvent("Note detail  page");

            } else if (getIntent().getIntExtra("compare", typeEvent) == typeAdvertise){
                descView.setText(R.string.advertise);
                headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryBlue));
                eventType="advertise";
                webUrlLayout.setVisibility(View.VISIBLE);
            }else if (getIntent().getIntExtra("compare",typeEvent) == typeTarget){
                descView.setText(R.string.target);
                headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryBlue));
                eventType="target";
                facultyLayout.setVisibility(View.VISIBLE);
                dueDateLayout.setVisibility(View.VISIBLE);
                webUrlLayout.setVisibility(View.GONE);
            }else if (getIntent().getIntExtra("compare", typeEvent) == typeExam) {
                descView.setText(R.string.exam_summery);
                headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryBlue));
                eventType="exam";
                facultyLayout.setVisibility(View.VISIBLE);
                dueDateLayout.setVisibility(View.VISIBLE);
                reportIcon.setVisibility(View.GONE);
                webUrlLayout.setVisibility(View.GONE);

            } else {
                headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryBlue));
                descView.setText(R.string.homework);
                eventType="homework";
                CommonUtil.logAnalyticsEvent("Homework detail");

            }
        } else {

            // Event layout: the timing row is shown and the target rows and going bar are hidden,
            // and eventType becomes "event" for the report screen.
            facultyLayout.setVisibility(View.GONE);
            dueDateLayout.setVisibility(View.GONE);
            timingLayout.setVisibility(View.VISIBLE);
            eventType="event";
            targetStatusLayout.setVisibility(View.GONE);
            goingLayout.setVisibility(View.GONE);
            headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryBlue));

            CommonUtil.logAnalyticsEvent("Event detail page");

        }
        // set clickListeners for going, not-going, maybe
        peopleGoingLayout.setOnClickListener(this);
        maybeRadio.setOnClickListener(this);
        yesRadio.setOnClickListener(this);
        noRadio.setOnClickListener(this);
        editIcon.setOnClickListener(this);

        // The cast relies on every branch above having called setBackgroundColor on the header.
        // The one header colour is then copied to the edit icon's shape background, the going bar
        // and the toolbar.
        int colorCode = ((ColorDrawable) headerLayout.getBackground()).getColor();
        GradientDrawable shapeDrawable = (GradientDrawable) editIcon.getBackground();
        shapeDrawable.setColor(colorCode);
        goingLayout.setBackgroundColor(colorCode);
        toolbar.setBackgroundColor(colorCode);
        editIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_editor_border_color));
        // Starts the first load right away. Views are populated when the response or cache
        // arrives.
        loadEventDetails(getIntent().getStringExtra("eventId"));    // load event details
        // Sets the platform's private sHasPermanentMenuKey flag to false through reflection, so
        // the action bar shows its overflow menu even on devices with a hardware menu key. Any
        // reflection failure, such as a missing field, is caught and only printed.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must stay paired with unregisterReceiver in onDestroy. Broadcasts with action
        // "evetnt_upload" trigger reloads of this entry.
        registerReceiver(eventReceiver, new IntentFilter("evetnt_upload"));

        // "I_id" is the institute the entry belongs to. A null value skips the dialog.
        showInstituteDialog(getIntent().getStringExtra("I_id"));

    }

    // asks to switch institute when the event belongs to another one

    public void showInstituteDialog(String Intitute_id) {

        // Shows only when the entry's institute id is non-null and differs, ignoring case, from
        // the stored institute_id, which defaults to "" when unset. The dialog cannot be
        // cancelled, so the user must choose change or cancel.
        if (Intitute_id != null && !Intitute_id.equalsIgnoreCase(PrefsHelper.get("institute_id", ""))) {
            instituteDialog = new Dialog(this);
            instituteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            instituteDialog.setContentView(R.layout.dialog_intitute_change);
            instituteDialog.setCancelable(false);
            // Widens the dialog window to the screen width, with height wrapping its content.
            instituteDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // instituteDialog must be assigned before this call, because buildInstituteDialog
            // finds its buttons and text inside it.
            buildInstituteDialog(Intitute_id);
            instituteDialog.show();
        }

    }


    /**
     * Wires the institute dialog: the message names both institutes, "change" runs the institute
     * switch, and "cancel" closes this screen.
     */
    private void buildInstituteDialog(final String Intitute_id) {
        // create current institute name with new institute name



        String instituteName = new DatabaseUtils().getInstituteNameById(Intitute_id);
        cancelButton = (Button) instituteDialog.findViewById(R.id.btnCancel);
        changeInstituteButton = (Button) instituteDialog.findViewById(R.id.btnInstituteChange);


        dialogMessageView = (TextView) instituteDialog.findViewById(R.id.txtMsg);
        // Builds "<logged into> <current name> <want change to><new name>?". The current name is
        // looked up from the stored institute_id, and no space is inserted before the new name.
        dialogMessageView.setText(getString(R.string.you_are_currently_logged_into) + " " +new DatabaseUtils().getInstituteNameById(PrefsHelper.get("institute_id", "")) + " " + getString(R.string.you_want_change_to) + instituteName + "?");

        //change button click  listners
        changeInstituteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An anonymous InstituteChangeHelper shows its own confirmation.
                // onInstituteSelected reports whether the switch succeeded, and nothing happens on
                // failure, so the dialog stays up.
                new InstituteChangeHelper() {
                    @Override
                    protected void onInstituteSelected(boolean isSuccess) {
                        if (isSuccess) {
                            // Reloads the now-current institute and copies its balance, user id,
                            // role, and the first academic year and that year's first department
                            // into prefs. An empty year or department list makes get(0) throw
                            // IndexOutOfBoundsException.
                            UserProfile2 userProfile =
                                    new DatabaseUtils().getCurrentInstitute();
                            PrefsHelper.put(
                                    "remainingBalance",
                                    userProfile.getRemainingBalance());
                            PrefsHelper.put("institute_user_id", userProfile.getInstituteUserId());
                            PrefsHelper.put("role", userProfile.getRole());
                            PrefsHelper.put("selected_year_id", userProfile.getAcademicYears().get(0).getId());
                            PrefsHelper.put("selected_year_name", userProfile.getAcademicYears().get(0).getName());
                            PrefsHelper.put("selected_dept_id", userProfile.getAcademicYears().get(0).getDepartments().get(0).getId());
                            PrefsHelper.put("selected_dept_name", userProfile.getAcademicYears().get(0).getDepartments().get(0).getName());
                            // Commit comes before starting the dashboard, so the dashboard reads
                            // the new selection.
                            PrefsHelper.commit();
                            instituteDialog.dismiss();
                            // Opens the dashboard with IsOfflineDataCalled 0 and then finishes,
                            // leaving no view of an entry from the old institute behind it.
                            startActivity(new Intent(EventDetails.this, DashboardActivity.class).putExtra("IsOfflineDataCalled", 0));

                            finish();
                        }

                    }
                }.showInstituteChangeDialog(EventDetails.this, instituteName, Intitute_id, null, null);


            }
        });

        // cancel button closes the screen
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes both the dialog and the screen, because the entry is not shown
                // under the current institute.
                instituteDialog.dismiss();
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate. A second unregister of the same receiver
        // would throw IllegalArgumentException.
        unregisterReceiver(eventReceiver);
        CommonUtil.destroyAdView(adView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnMarkStatus:

                // Needs a loaded eventJson that contains target_details, otherwise the tap does
                // nothing. The title and the raw target_details JSON string travel in a bundle,
                // and request code 342 is the one onActivityResult reloads on.
                if (eventJson!=null && eventJson.optJSONObject("target_details")!=null) {
                    Bundle bundle=new Bundle();
                    bundle.putString("targetTitle",eventJson.optString("title"));
                    String details=eventJson.optJSONObject("target_details").toString();
                    bundle.putString("targetDetail",details);
                    Intent intent=new Intent(this,TargetAudienceActivity.class);
                    intent.putExtra("bundle",bundle);
                    startActivityForResult(intent,342);
                }
                break;
            case R.id.btnWebUrl:

                try{
                    // Fades the button from alpha 0.5 over 2.5 seconds as tap feedback, while the
                    // browser intent starts.
                    Animation animation = new AlphaAnimation((float) 0.5, 1.2f);
                    animation.setDuration(2500);
                    v.startAnimation(animation);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    if (eventJson != null) {
                        String url = eventJson.optString("web_url");
                        if (!url.contains("http"))
                            url = "http://" + url;
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;



            case R.id.llEventDetailsPeopleGoing:
                // Opens the list of people going, keyed by the same eventId extra used for
                // loading.
                startActivity(new Intent(this, AudienceVisit.class).putExtra("eventId", getIntent().getStringExtra("eventId")));
                break;
            // RSVP codes sent to the server are 1 yes, 2 maybe and 3 no, the same values read back
            // as event_going_status. resetGoingStatusColors resets all labels to white before the tapped one
            // gets the header color.
            case R.id.rbEventDetailsMaybe:
                resetGoingStatusColors();
                sendGoingStatus("2");
                maybeRadio.setTextColor(((ColorDrawable) headerLayout.getBackground()).getColor());
                break;
            case R.id.rbEventDetailsNo:
                // sendGoingStatus only queues an async request, so calling it before the colour
                // reset here, unlike the other two cases, changes nothing.
                sendGoingStatus("3");
                resetGoingStatusColors();
                noRadio.setTextColor(((ColorDrawable) headerLayout.getBackground()).getColor());
                break;
            case R.id.rbEventDetailsYes:
                resetGoingStatusColors();
                sendGoingStatus("1");
                yesRadio.setTextColor(((ColorDrawable) headerLayout.getBackground()).getColor());
                break;
            case R.id.cvEventDetails:
                // Maps schedule_type to the extra AddEvent gets. "1" sends no schedule_type, "2"
                // sends 1, "5" sends 5, "21" sends 21 plus target_id from target_details, and
                // anything else, including the "0" default for a missing key, sends 2. Request
                // code 1 is not among those onActivityResult reloads on.
                if (eventJson.optString("schedule_type", "0").equalsIgnoreCase("1"))
                    startActivityForResult(new Intent(this, AddEvent.class).putExtra("json", eventJson.toString()).putExtra("check", true), 1);
                else if (eventJson.optString("schedule_type", "0").equalsIgnoreCase("2"))
                    startActivityForResult(new Intent(this, AddEvent.class).putExtra("json", eventJson.toString()).putExtra("check", true).putExtra("schedule_type", 1), 1);
                else if (eventJson.optString("schedule_type", "0").equalsIgnoreCase("5")) // advertise
                    startActivityForResult(new Intent(this, AddEvent.class).putExtra("json", eventJson.toString()).putExtra("check", true).putExtra("schedule_type", 5), 1);
                else if (eventJson.optString("schedule_type", "0").equalsIgnoreCase("21")) //target
                    startActivityForResult(new Intent(this, AddEvent.class).putExtra("json", eventJson.toString()).putExtra("check", true).putExtra("schedule_type",21).putExtra("targetId",eventJson.optJSONObject("target_details").optInt("target_id")), 1);
                else
                    startActivityForResult(new Intent(this, AddEvent.class).putExtra("json", eventJson.toString()).putExtra("check", true).putExtra("schedule_type", 2), 1);
                break;
            case R.id.iv_event_report:

                // The report screen gets the event id, the type string set in onCreate and the
                // class id list text, such as "[12, 15]".
                startActivity(new Intent(this, DeliveryReport.class).putExtra("event_id",getIntent().getStringExtra("eventId")).
                putExtra("EventType",eventType).
                        putExtra("classId",classIds.toString()));
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the mark-status request (342) triggers a reload here.
        if (resultCode==RESULT_OK) {
            // 342 matches the mark-status launch in onClick, so a saved status change reloads the
            // counts.
            if (requestCode == 342) {
                loadEventDetails(getIntent().getStringExtra("eventId"));
            }
        }
        // Runs after the reload check, so fragments and the base class still receive every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void resetGoingStatusColors() {
        yesRadio.setTextColor(ContextCompat.getColor(this, R.color.white));
        noRadio.setTextColor(ContextCompat.getColor(this, R.color.white));
        maybeRadio.setTextColor(ContextCompat.getColor(this, R.color.white));

    }

    /**
     * Online, it posts user_id and event_id, plus student_id for role 4 viewing a target, and on
     * success caches the response under "event_detail" plus the intent's eventId. Offline, it
     * reads that key for the given eventId. The two keys agree because every caller passes the
     * intent's eventId.
     */
    public void loadEventDetails(String eventId) {
        if (UiUtils.isNetworkAvailable(this)) {
            Map<String, String> map = new HashMap<String, String>();
            // The stored user_id wins, and the session's id is only the fallback when prefs have
            // none.
            map.put("user_id", PrefsHelper.get("user_id", new UserSession(this).getUserId()));
            map.put("event_id", eventId);
            if (PrefsHelper.get("role","0").equalsIgnoreCase("4") && getIntent().getIntExtra("compare",typeEvent)==typeTarget)
                map.put("student_id",PrefsHelper.get("student_i_id",""));
            // Shown here and dismissed in both the success and error listeners, so every finished
            // request clears it.
            UiUtils.showProgress(this, "get data...");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/calendar/event_detail", map, new Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtils.dismissProgress();
                        }
                    });
                    // A status of 0 means success: the response becomes eventJson, is cached for
                    // offline use, and populates the views. A null response or any other status
                    // only shows the no-data toast and keeps the previous content.
                    if (response != null && response.optInt("status") == 0) {
                        eventJson = response;
                        PrefsHelper.put("event_detail" + getIntent().getStringExtra("eventId"), response.toString());
                        PrefsHelper.commit();
                        populateDetails(response);
                    } else UiUtils.showNoDataToast(EventDetails.this);
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtils.dismissProgress();
                        }
                    });
                }
            });
            // 20 second timeout, zero retries and backoff multiplier 1 give a single attempt. The
            // RSVP and delete requests use the same policy.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "eventDetail");
        } else {
            // With no network and no cached copy, nothing is shown and no message appears. A
            // corrupt cached string is caught as a JSONException with the same result.
            if (PrefsHelper.contains("event_detail" + eventId)) {
                try {
                    JSONObject cachedEvent = new JSONObject(PrefsHelper.get("event_detail" + eventId, ""));
                    eventJson = cachedEvent;
                    populateDetails(cachedEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Posts the RSVP code (1 yes, 2 maybe, 3 no) for the intent's eventId. Unlike loading, it
     * sends without a network check and relies on the error listener for the no-internet toast.
     */
    public void sendGoingStatus(String going) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", PrefsHelper.get("user_id", new UserSession(this).getUserId()));
        map.put("api_key", "124");
        map.put("status", going);
        map.put("event_id", getIntent().getStringExtra("eventId"));
        UiUtils.showProgress(this, getString(R.string.get_data));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/calendar/event_going", map, new Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                UiUtils.dismissProgress();
                // On success it reloads the entry, so going_count and the checked radio reflect
                // what the server stored.
                if (response.optInt("status") == 0)
                    loadEventDetails(getIntent().getStringExtra("eventId"));
                else UiUtils.showNoDataToast(EventDetails.this);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                UiUtils.dismissProgress();
                UiUtils.showNoInternetToast(EventDetails.this);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "eventGoing");
    }

    public void deleteEvent() {
        Map<String, String> map = new HashMap<String, String>();
        // The server's event_id here is the numeric schedule_id from the loaded JSON, for example
        // 57 becomes "57", and a missing key sends "0". eventJson must already be loaded.
        map.put("event_id", "" + eventJson.optInt("schedule_id"));

        UiUtils.showProgress(this, getString(R.string.get_data));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/calendar/remove_event", map, new Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                UiUtils.dismissProgress();
                if (response.optInt("status") == 0) {
                    Toast.makeText(EventDetails.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the launching screen the entry was removed before this
                    // screen finishes.
                    setResult(RESULT_OK);

                    finish();
                } else UiUtils.showNoDataToast(EventDetails.this);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                UiUtils.dismissProgress();
                UiUtils.showNoInternetToast(EventDetails.this);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "eventDelete");
    }

    /**
     * populate the event details
     */
    private void populateDetails(JSONObject object) {
        // Logs the whole response at error level under the tag "Result" on every populate.
        Log.e("Result", "" + object);
        titleView.setText(object.optString("title"));
        descriptionView.setText(object.optString("description"));
        addressView.setText(object.optString("address"));
        // Measured width at populate time, used as the static map width. Before the first layout
        // pass it would be 0, giving "size=0x300".
        int width = mapView.getMeasuredWidth();
        // can_sms 1 shows the delivery report icon, and any other value hides it.
        if(object.optInt("can_sms")==1) {
            reportIcon.setVisibility(View.VISIBLE);
        }else
        {
            reportIcon.setVisibility(View.GONE);
        }
        // Exam entries hide delete and report. The can_delete block further down runs later and
        // sets the delete item's visibility again for roles other than 4.
        if(object.has("is_exam_event") && object.optInt("is_exam_event")==1){
            if(deleteMenuItem!=null)
             deleteMenuItem.setVisible(false);
            reportIcon.setVisibility(View.GONE);
        }

        if(getIntent().getIntExtra("compare",typeEvent)==typeTarget)
            targetStatusLayout.setVisibility(View.VISIBLE);



        //objects for sms statics
        if(object.optInt("can_sms")==1 && (!object.optString("send_sms").equalsIgnoreCase("") || !object.optString("send_sms_parent").equalsIgnoreCase("") || !object.optString("send_sms_none").equalsIgnoreCase(""))){
            smsTextLayout.setVisibility(View.GONE);
            smsDeductionView.setText(getString(R.string.sms_status_)+object.optString("sms_deducted"));
            smsStatusLayout.setVisibility(View.GONE);
            if (object.optString("send_sms").equalsIgnoreCase(""))
                sendToStudentCheck.setVisibility(View.GONE);
            else if(object.optString("send_sms").equalsIgnoreCase("1")){
                sendToStudentCheck.setChecked(true);
                sendToStudentCheck.setVisibility(View.VISIBLE);
            }else{
                sendToStudentCheck.setVisibility(View.VISIBLE);
                sendToStudentCheck.setChecked(false);
            }
            if (object.optString("send_sms_parent").equalsIgnoreCase(""))
                sendToParentCheck.setVisibility(View.GONE);
            else if(object.optString("send_sms_parent").equalsIgnoreCase("1")) {
                sendToParentCheck.setVisibility(View.VISIBLE);
                sendToParentCheck.setChecked(true);
            }else{
                sendToParentCheck.setVisibility(View.VISIBLE);
                sendToParentCheck.setChecked(false);
            }
            if (object.optString("send_sms_none").equalsIgnoreCase(""))
                sendToNonAppCheck.setVisibility(View.GONE);
            else if(object.optString("send_sms_none").equalsIgnoreCase("1")) {
                sendToNonAppCheck.setVisibility(View.VISIBLE);
                sendToNonAppCheck.setChecked(true);
            }else{
                sendToNonAppCheck.setVisibility(View.VISIBLE);
                sendToNonAppCheck.setChecked(false);
            }

            // An unpublished entry shows its scheduled publish moment, parsed from "yyyy-MM-dd
            // HH:mm:ss" and split into a time and a "dd MMMM, yyyy" date. A parse failure leaves
            // the layout visible with empty texts.
            if (object.optString("isPublished").trim().equalsIgnoreCase("0")) {
                String futurePublishedTime = object.optString("future_publish_time");
                publishLayout.setVisibility(View.VISIBLE);
                String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";


                SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);

                try {
                    Date d = sdf.parse(futurePublishedTime);

                    SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
                    publishTimeView.setText(time.format(d));

                    SimpleDateFormat date = new SimpleDateFormat("dd MMMM, yyyy");
                    publishDateView.setText(date.format(d));


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }


        // show list of classes for the event
        JSONArray classList = object.optJSONArray("class_list");
        // Both lists are cleared first, so repeated loads from RSVPs or broadcasts do not pile up
        // duplicate classes.
        classIds.clear();
        classNames.clear();
        if (classList != null && classList.length() > 0) {
            for (int index = 0; index < classList.length(); index++) {
                classIds.add(classList.optJSONObject(index).optString("class_id"));
                classNames.add(classList.optJSONObject(index).optString("class_name"));
            }
        }
        // List toString yields "[Math, Science]", and removing the brackets leaves "Math,
        // Science". A class name that itself contains "[" or "]" loses those characters too, and
        // an empty list leaves "".
        String str = classNames.toString();
        if (str.contains("[")) {
            str = str.replace("[", "");
        }
        if (str.contains("]")) {
            str = str.replace("]", "");
        }
        // Shows "<classes> - <by label><create_by>". With no classes the line starts with " - ".
        creatorView.setText(str+" - "+getString(R.string.by_)+object.optString("create_by"));
/*********************************code for target_details of target************************************************/
        dueDateView.setText(eventJson.optString("schedule_date"));
        dueTimeView.setText(eventJson.optString("start_time"));
        if (eventJson.optJSONObject("target_details")!=null){
            facultyView.setText(eventJson.optJSONObject("target_details").optString("assigned_faculty"));
            completedView.setText(""+eventJson.optJSONObject("target_details").optInt("completed"));
            notCompletedView.setText(""+eventJson.optJSONObject("target_details").optInt("not_completed"));
            partialCompletedView.setText(""+eventJson.optJSONObject("target_details").optInt("partial_completed"));
            pendingView.setText(""+eventJson.optJSONObject("target_details").optInt("pending_count"));
            //show mark status button if true
            if (eventJson.optJSONObject("target_details").optInt("show_mark_status")==1){
                markStatusButton.setVisibility(View.VISIBLE);
                targetAdminLayout.setVisibility(View.VISIBLE);
                targetDetailLayout.setVisibility(View.GONE);
                studentNameLayout.setVisibility(View.GONE);
            }
            else{
                markStatusButton.setVisibility(View.GONE);
                // is_audience 1 shows the viewer's own status and rating, and otherwise the whole
                // detail block hides.
                if (eventJson.optJSONObject("target_details").optInt("is_audience")==1) {
                    targetDetailLayout.setVisibility(View.VISIBLE);
                    targetAdminLayout.setVisibility(View.GONE);
                    String status=eventJson.optJSONObject("target_details").optString("status");
                    // Maps "0" to not updated, "1" to completed and "2" to partially completed.
                    // Every other value, including an empty string, reads as not completed.
                    String statusMark=status.equalsIgnoreCase("0")? getString(R.string.not_updated):(status.equalsIgnoreCase("1")?
                            getString(R.string.completed):(status.equalsIgnoreCase("2")?getString(R.string.partial_completed):getString(R.string.not_completed)));
                    statusMarkView.setText(getString(R.string.status_)+statusMark);
                    // optString returns "" for a missing key, so an absent rating hides the row. A
                    // present but non-numeric rating makes Float.valueOf throw
                    // NumberFormatException.
                    if (eventJson.optJSONObject("target_details").optString("ratings") != null && !eventJson.optJSONObject("target_details").optString("ratings").equalsIgnoreCase("")) {
                        ratingBar.setVisibility(View.VISIBLE);
                        ratingLayout.setVisibility(View.VISIBLE);
                        ratingBar.setRating(Float.valueOf(eventJson.optJSONObject("target_details").optString(("ratings"))));
                    }
                    else {
                        ratingLayout.setVisibility(View.GONE);
                        ratingBar.setVisibility(View.GONE);
                    }
                    // Runs after the rating row's visibility is set, because the label choice
                    // reads it: without a rating the label is s_status, with one it is
                    // s_status_rating.
                    if (PrefsHelper.get("role","0").equalsIgnoreCase("4") && getIntent().getIntExtra("compare",typeEvent)==typeTarget) {
                        studentNameLayout.setVisibility(View.VISIBLE);
                        studentNameView.setText(eventJson.optJSONObject("target_details").optString("student_name"));
                        if (ratingLayout.getVisibility()!=View.VISIBLE)
                            studentStatusView.setText(R.string.s_status);
                        else
                            studentStatusView.setText(R.string.s_status_rating);
                    }else
                        studentNameLayout.setVisibility(View.GONE);

                }
                else
                    targetDetailLayout.setVisibility(View.GONE);
            }
        }else {
            // Without target_details, the faculty and due-date rows are hidden even for targets
            // and exams that showed them in onCreate.
            dueDateLayout.setVisibility(View.GONE);
            facultyLayout.setVisibility(View.GONE);
        }

        /***********************************
         changes for showing edit and delete option view
         ****************************/
        if(!PrefsHelper.get("role","0").equalsIgnoreCase("4")) {
                if (object.optInt("can_delete") == 1) {
                    if(deleteMenuItem!=null) {
                        deleteMenuItem.setVisible(true);
                    }
                }else {
                    if (deleteMenuItem!=null) {
                        deleteMenuItem.setVisible(false);
                    }
                }


                if (object.optInt("can_edit") == 1)
                    editIcon.setVisibility(View.VISIBLE);
                else
                    editIcon.setVisibility(View.GONE);

        }


        // Builds a static map image request with the measured width, 300 pixels height, zoom 10
        // and a blue marker at e_lat,e_long. For example a width of 720 gives "size=720x300", and
        // missing coordinates give a marker of just ",".
        String uri = "https://maps.googleapis.com/maps/api/staticmap?size="+width+"x300&zoom=10&markers=color:blue|"+object.optString("e_lat")+","+object.optString("e_long")+"&key=YOUR_GOOGLE_MAPS_API_KEY";
        Picasso.with(getApplicationContext()).load(uri).error(R.drawable.ic_user_class).placeholder(R.drawable.ic_user_class).into(mapView);
        // The tag carries "lat,long" to the click handler below. It is always a String set here,
        // so the null check in the handler always passes.
        mapView.setTag(object.optString("e_lat")+","+object.optString("e_long"));
        mapView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mapView.getTag()!=null){
                    // Splits the tag on commas to build a navigation URI, for example "12.5,45.0"
                    // becomes "google.navigation:q=12.5,45.0". A tag of "," has no tokens and
                    // gives "google.navigation:q=".
                    StringTokenizer st = new StringTokenizer((String)mapView.getTag(), ",");
                    StringBuilder builder=new StringBuilder();
                    builder.append("google.navigation:q=");
                    if(st.hasMoreElements())
                        builder.append(st.nextToken());
                    if(st.hasMoreTokens())
                        builder.append(",").append(st.nextToken());


                    Intent locationIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(builder.toString()));
                    locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(locationIntent);
                }
            }
        });

        String date = null;
        String time = null, endTime = null;


        // A single try covers all three parses, so a bad schedule_date also leaves both times
        // null. Times go from "HH:mm:ss" to "hh:mm aa", for example "14:30:00" becomes "02:30 PM".
        try {
            SimpleDateFormat parseDate = CommonUtil.isoDateFormat;
            SimpleDateFormat displayDate = new SimpleDateFormat("dd MMMM, yyyy");
            date = displayDate.format(parseDate.parse(object.optString("schedule_date")));

            SimpleDateFormat parseTime = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat tTime = new SimpleDateFormat("hh:mm aa");
            time = tTime.format(parseTime.parse(object.optString("start_time")));
            endTime = tTime.format(parseTime.parse(object.optString("end_time")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateView.setText(date);
        // Only events (compare 1) store "start to end" in the tag, such as "02:30 PM to 04:00 PM",
        // while the text always shows just the start. A failed parse makes the text read "null".
        startTimeView.setTag(time + (getIntent().getIntExtra("compare", typeEvent) == typeEvent ? " to " + endTime : ""));
        startTimeView.setText("" + time);

        goingCountView.setText(object.optString("going_count"));
        // 0 clears all three radios, while 1, 3 and 2 check yes, no and maybe and paint their
        // labels in the header colour. Any other value leaves the radios as they were.
        if (object.optInt("event_going_status") == 0) {
            yesRadio.setChecked(false);
            noRadio.setChecked(false);
            maybeRadio.setChecked(false);
        } else if (object.optInt("event_going_status") == 1) {
            yesRadio.setChecked(true);
            yesRadio.setTextColor(((ColorDrawable) headerLayout.getBackground()).getColor());
        } else if (object.optInt("event_going_status") == 3) {
            noRadio.setChecked(true);
            noRadio.setTextColor(((ColorDrawable) headerLayout.getBackground()).getColor());
        } else if (object.optInt("event_going_status") == 2) {
            maybeRadio.setChecked(true);
            maybeRadio.setTextColor(((ColorDrawable) headerLayout.getBackground()).getColor());
        }
        JSONArray attachments = object.optJSONArray("attachment");
        if (attachments != null && attachments.length() > 0) {
            attachmentLayout.setVisibility(View.VISIBLE);
            // The adapter gets the raw attachment array. Sizing the list to its rows lets every
            // attachment show inside the outer ScrollView.
            UploadDataAdapter uploadDataAdapter = new UploadDataAdapter(this,attachments,false,"EventDetails");
            attachmentList.setAdapter(uploadDataAdapter);
            UiUtils.setListViewHeightToContent(attachmentList);
            uploadDataAdapter.notifyDataSetChanged();

        } else attachmentLayout.setVisibility(View.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_event_details1, menu);
        // Kept for populateDetails. If the menu is built after a populate already ran, the item
        // keeps the visibility the menu resource gives it.
        deleteMenuItem = menu.findItem(R.id.action_delete) ;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Routes through onBackPressed, so Up may also open the calendar.
                onBackPressed();
                break;
            case R.id.action_delete:
                // show dialog for confirmation
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.delete_msg);
                builder.setCancelable(true);
                // Only the confirmation's yes button calls deleteEvent, which finishes the screen
                // once the server reports success.
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteEvent();
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.create().show();
                break;


            //Share the event on different Social media
            case R.id.action_share:

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                String url="";
                String iosUrl="";
                UserProfile2 profile = new DatabaseUtils().getCurrentInstitute();
                if(profile!=null) {
                    url = profile.getAndroidAppUrl();
                    iosUrl=profile.getIosAppUrl();
                }
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.event_)+" "+titleView.getText().toString()+"\n\n"+descriptionView.getText().toString()+"\n\n"+getString(R.string.source_from_)+" "+getString(R.string.app_name)+" "+getString(R.string.app)+"\n\n"+getString(R.string.download_app_)+" \n"+getString(R.string.android_)+" "+url+"\n"+getString(R.string.ios_)+" "+iosUrl);

                shareIntent.putExtra(Intent.EXTRA_STREAM, createShareImageUri());
                shareIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share_with)), 0);
                break;

        }
        // Every item, handled or not, falls through to the base class result.
        return super.onOptionsItemSelected(item);
    }

    //Create the Image
    private Uri createShareImageUri() {
        // Store image to default external storage directory
        Uri bmpUri=null;
        // Writes a fixed file in the public DCIM folder, deleting any earlier copy, so each share
        // rewrites the same image from the app's share icon at JPEG quality 100.
        String destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        File image=new File(destinationPath,"Share Image.JPEG");
        if (image.exists())
           image.delete();

        try {
            Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.ic_app_share);
            FileOutputStream fos = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // image is never null here, so a file Uri is returned even when the write above failed and
        // was only printed.
        if(image!=null)
            bmpUri = Uri.fromFile(image);
        return bmpUri;


    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity. The calendar opens afterwards only when the
        // launch extra "check" was false and AppUtils.pendingFlag is false.
        super.onBackPressed();


        // on back pressed goback to calendar
        if (!getIntent().getBooleanExtra("check", false) && !AppUtils.pendingFlag)
            startActivity(new Intent(this, CalendarActivity.class));
        finish();
    }

    /**
     * Reloads this entry when an upload broadcast arrives. A broadcast whose schedule_id matches
     * the intent's eventId triggers one load inside the try and another after it, and any other
     * broadcast triggers only the final one.
     */
    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The wake lock covers only this synchronous part. The loads it starts are queued
            // requests that finish after the release.
            WakeLockHelper.acquireWakeLock(context);
            if(intent!=null && intent.getStringExtra("evetnt_upload")!=null && !intent.getStringExtra("evetnt_upload").equalsIgnoreCase("")){
                try {
                    JSONObject object=new JSONObject(intent.getStringExtra("evetnt_upload"));
                    if(object.optString("schedule_id").equalsIgnoreCase(getIntent().getStringExtra("eventId"))){
                        loadEventDetails(getIntent().getStringExtra("eventId"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            loadEventDetails(getIntent().getStringExtra("eventId"));
            WakeLockHelper.releaseWakeLock();
        }
    };

}
