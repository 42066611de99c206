/*
 * Shows the details of one exam schedule and lets the user publish it, declare or delete its
 * result, delete it, or open its edit or result screens. onCreate settles examId from an intent
 * extra or from the saved EXAM_ID preference. Every onResume calls fetchExamData, whose success
 * branch parses the response into examData and runs bindExamData to fill the header, status
 * button, description and both lists. The status button and the options popup set the shared
 * actionType and status fields before opening the SMS dialog, and its callback reads those fields
 * to pick one of four POST calls. After a publish or a result delete the screen reloads through
 * fetchExamData; a declare opens the result screen, and an exam delete starts the list screen and
 * finishes this one.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.examSchedulerRevised.Utils.AnimationUtils2;
import com.meltavia.examSchedulerRevised.listener.ExamScheduleSmsListener;
import com.meltavia.examSchedulerRevised.adapter.ExamClassListAdapter;
import com.meltavia.examSchedulerRevised.adapter.ExamScheduleDetailsSubjectListAdapter;
import com.meltavia.examSchedulerRevised.dialog.SmsConfirmDialog;
import com.meltavia.model.ExamScheduleExamListModel;
import com.meltavia.model.ExamSchedulerDataFromExamIdModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the loaded exam in examData and reuses the same views on every reload, so each bind step
 * resets any listener, visibility or rotation that an earlier bind may have changed.
 */
public class ExamScheduleDetailsListActivity extends BaseActivity {

    private final static String TAG = ExamScheduleDetailsListActivity.class.getName();

    /**
     * The views below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.viewResult)
    LinearLayout viewResult;
    @BindView(R.id.txtExamTitle)
    TextView txtExamTitle;
    @BindView(R.id.textViewOptions)
    TextView textViewOptions;
    @BindView(R.id.txtClassList)
    TextView txtClassList;
    @BindView(R.id.txtCreatedAt)
    TextView txtCreatedAt;
    @BindView(R.id.examListDataContaineCard)
    CardView examListDataContaineCard;
    @BindView(R.id.dummyLineBlowDescription)
    LinearLayout dummyLineBlowDescription;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    @BindView(R.id.txtExamDetails)
    TextView txtExamDetails;
    @BindView(R.id.btToggleText)
    ImageView btToggleText;
    @BindView(R.id.txtTypes)
    TextView txtTypes;
    @BindView(R.id.lytExpandText)
    LinearLayout lytExpandText;
    @BindView(R.id.rvClassList)
    RecyclerView rvClassList;
    @BindView(R.id.rvSubjectList)
    RecyclerView rvSubjectList;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Kept as a field so the dialog's own callback can dismiss it; showSmsDialog replaces it with
     * a new instance each time.
     */
    private SmsConfirmDialog smsDialog;
    /**
     * Together these pick what the SMS dialog callback runs. actionType 1 or 2 means delete exam
     * or delete result and comes with status 1001. actionType 1001 comes with the exam's real
     * status, where 0 leads to publish and 5 to declare. Both values are also handed to the dialog
     * itself.
     */
    private int actionType, status;
    /**
     * Passed to the class list adapter; bindExamData sets it to 1 before each list setup.
     */
    private int listMode = 1;

    /**
     * Set only when the activity opens with the parcelable extra, and read there just for the exam
     * id.
     */
    private ExamScheduleExamListModel.DataBean examListData;
    /**
     * Replaced by each successful fetch and null until then; the bind and popup methods read it
     * directly, so they need a loaded value.
     */
    private ExamSchedulerDataFromExamIdModel.DataBean examData;
    private ExamScheduleDetailsSubjectListAdapter subjectAdapter;
    private ExamClassListAdapter classAdapter;

    /**
     * Read from IS_CARD_CLICK; 0 makes bindExamHeader collapse the app bar on every bind.
     */
    private int cardClickSource;
    /**
     * Values chosen in the SMS dialog, sent as string parameters by all four write calls;
     * bindExamData resets them to 0 on every load.
     */
    private int sendSms = 0, sendSmsParent1 = 0, sendSmsParent2 = 0, dontSmsToAppUser = 0;
    /**
     * examId is the id sent by every request; smsBalance is shown to the SMS dialog and refreshed
     * from each fetch.
     */
    private int smsBalance = 0, examId = 0;
    /**
     * Private preference file that holds EXAM_ID, so a later launch with no extras reopens the
     * last exam.
     */
    SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_schedule_details_list);
        ButterKnife.bind(this);
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Handle intent extras
        if (getIntent().hasExtra("ExamScheduleExamList_DATABEAN") || getIntent().hasExtra("IS_CARD_CLICK")) {
            examListData = getIntent().getExtras().getParcelable("ExamScheduleExamList_DATABEAN");
            // The id is saved at once with commit, which writes synchronously, so the stored id
            // matches what this launch shows.
            examId = examListData.getExam_id();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("EXAM_ID", examId);
            editor.commit();

            // getInt gives 0 when IS_CARD_CLICK is missing, so a launch with only the parcelable
            // counts as not coming from a card.
            cardClickSource = getIntent().getExtras().getInt("IS_CARD_CLICK");
        } else if (getIntent().hasExtra("examId")) {
            // Here the id arrives as a string; Integer.valueOf throws NumberFormatException if the
            // text is not a decimal integer.
            examId = Integer.valueOf(getIntent().getStringExtra("examId"));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("EXAM_ID", examId);
            editor.commit();
        } else {
            // With no extras the last saved id is reused. If none was ever saved, the return only
            // ends onCreate: examId stays 0 and onResume still requests exam_id 0.
            if (prefs.contains("EXAM_ID"))
                examId = prefs.getInt("EXAM_ID", 0);
            else
                return;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so coming back from the edit or result
        // screens reloads the exam and rebinds all views.
        fetchExamData();
    }

    private void bindExamData() {
        // Reset SMS values for API calls
        sendSms = 0;
        sendSmsParent1 = 0;
        sendSmsParent2 = 0;
        dontSmsToAppUser = 0;
        // smsBalance is zeroed here, but fetchExamData assigns it from the response right after
        // this method returns, so the dialog still gets the fresh balance.
        smsBalance = 0;

        setupToolbar();
        // The header is bound first; the toolbar title is set again on every load.
        bindExamHeader();
        listMode = 1;
        // The options menu is hidden only when the edit right and both delete rights are 0, and
        // is shown again otherwise.
        if (examData.getAction().getCan_edit_exam() == 0 && examData.getAction().getCan_delete() == 0 && examData.getAction().getCan_delete_result() == 0)
            textViewOptions.setVisibility(View.GONE);
        else
            textViewOptions.setVisibility(View.VISIBLE);
        // New adapters are created on each load, replacing the previous ones together with their
        // data.
        setupRecyclerViews();
    }

    private void bindExamHeader() {
        txtExamTitle.setText(examData.getName());
        // Clears the listener left by an earlier bind. Status 2, the default case, and statuses 4
        // and 5 for user types 4 and 3 attach none, so without this a reload after a status change
        // would keep the old click action.
        txtTypes.setOnClickListener(null);
        // Visibility is reset as well, because status 0 and the default case can hide these views
        // on an earlier bind.
        txtTypes.setVisibility(View.VISIBLE);
        viewResult.setVisibility(View.VISIBLE);
        switch (examData.getStatus()) {
            case 0:
                // Status 0 offers publishing. The button is hidden without the publish right, but
                // its text, tint and listener are still set.
                if (examData.getAction().getCan_publish_exam() == 0)
                    txtTypes.setVisibility(View.GONE);
                txtTypes.setText(context.getResources().getString(R.string.publish_now));

                // setBackgroundTintList is only available from API 21, hence the version check
                // around each call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.fbutton_color_sun_flower));

                viewResult.setBackgroundColor(context.getResources().getColor(R.color.fbutton_color_sun_flower));
                txtTypes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing the real status 0 together with actionType 1001 makes the SMS
                        // callback skip both delete branches and run publishExam.
                        status = examData.getStatus();
                        actionType = 1001;
                        showSmsDialog();
                    }
                });
                break;
            case 1:
                txtTypes.setText(context.getResources().getString(R.string.see_result));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.teal_400));

                txtTypes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // User types 4 and 3 go to the student result screen and every other type
                        // to the admin one; examId is passed as a string extra.
                        if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3")) {
                            startActivity(new Intent(context, ExamResultStudentActivity.class).putExtra("examId", examId + ""));
                        } else {
                            startActivity(new Intent(context, ExamResultAdminActivity.class).putExtra("examId", examId + ""));
                        }
                    }
                });
                viewResult.setBackgroundColor(context.getResources().getColor(R.color.teal_400));
                break;
            // Status 2 only shows a label and a color; txtTypes keeps the null listener set at the
            // top.
            case 2:
                if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3"))
                    txtTypes.setText(context.getResources().getString(R.string.exam_published));
                else
                    txtTypes.setText(context.getResources().getString(R.string.fill_marks));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.fbutton_color_carrot));

                viewResult.setBackgroundColor(context.getResources().getColor(R.color.fbutton_color_carrot));
                break;
            case 5:
                if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3"))
                    txtTypes.setText(context.getResources().getString(R.string.exam_published));
                else
                    txtTypes.setText(context.getResources().getString(R.string.declare_result));
                // The green tint set here is overwritten just below with the carrot tint for user
                // types 4 and 3.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.green_700));
                if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3"))
                    txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.fbutton_color_carrot));

                if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3"))
                    viewResult.setBackgroundColor(context.getResources().getColor(R.color.fbutton_color_carrot));
                else
                    viewResult.setBackgroundColor(context.getResources().getColor(R.color.green_700));

                // For other users the click follows the publishing path but keeps status 5, which
                // the callback routes to declareResult when can_declare_result is 1. Types 4 and 3
                // get no listener, so the button does nothing for them.
                if (!(AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3")))
                    txtTypes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            status = examData.getStatus();
                            actionType = 1001;
                            showSmsDialog();
                        }
                    });
                break;
            case 4:
                if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3"))
                    txtTypes.setText(context.getResources().getString(R.string.exam_published));
                else {
                    txtTypes.setText(context.getResources().getString(R.string.submit_result));
                    // For users other than types 4 and 3 the button only shows a toast asking to
                    // fill all subjects; it starts no request.
                    txtTypes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, context.getResources().getString(R.string.need_to_fill_all_subject), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.cyan_400));
                if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3"))
                    txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.fbutton_color_carrot));
                if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3"))
                    viewResult.setBackgroundColor(context.getResources().getColor(R.color.fbutton_color_carrot));
                else
                    viewResult.setBackgroundColor(context.getResources().getColor(R.color.cyan_400));
                break;

            default:
                // Any other status hides both views; the text and tint are still set on the hidden
                // button.
                viewResult.setVisibility(View.GONE);
                txtTypes.setVisibility(View.GONE);
                txtTypes.setText("No Status");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    txtTypes.setBackgroundTintList(context.getResources().getColorStateList(R.color.grey_400));
                break;
        }

        // Takes the toString text of the classrooms value and strips the square brackets, so [A,
        // B] shows as A, B after the standard.
        String classrooms = examData.getClassrooms().toString().replace("[", "").replace("]", "");
        txtClassList.setText(String.format("%s - %s", examData.getStandard(), classrooms));

        // Expects at least one whitespace run, as in a date part, a space and a time part. Text
        // with no whitespace yields one element, and str[1] then throws
        // ArrayIndexOutOfBoundsException.
        String[] str = examData.getCreated_at().split("\\s+"); // any white space (one or more)
        String date = str[0];
        String time = str[1];
        txtCreatedAt.setText("\u2022 " + context.getResources().getString(R.string.created_on) + " " + date + " " + time);

        setupDescriptionToggle();

        // Collapse the header unless opened from a card click
        if (cardClickSource == 0) {
            // cardClickSource is not changed after onCreate, so when it is 0 every reload
            // collapses the app bar again.
            appBar.setExpanded(false);
        }
    }

    private void setupDescriptionToggle() {
        txtExamDetails.setText(examData.getDescription());
        // The text is hidden and any running rotation is cancelled and set back to 0, so the
        // performClick at the end always starts from the collapsed state. animateRotation then
        // sees 0 and returns true, and the description expands.
        lytExpandText.setVisibility(View.GONE);
        btToggleText.animate().cancel();
        btToggleText.setRotation(0.0f);

        btToggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the arrow and the description label toggle through the arrow's rotation,
                // which serves as the open or closed state.
                toggleDescription(btToggleText);
            }
        });
        txtDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDescription(btToggleText);
            }
        });

        // Automatically show description
        btToggleText.performClick();
    }

    private void setupRecyclerViews() {
        rvClassList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The class list gets the classrooms and listMode in a horizontal layout; the subject
        // adapter receives the subjects and the whole examData.
        classAdapter = new ExamClassListAdapter(context, examData.getClassrooms(), listMode);
        rvClassList.setAdapter(classAdapter);

        rvSubjectList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subjectAdapter = new ExamScheduleDetailsSubjectListAdapter(activity, examData.getSubject(), examData);
        rvSubjectList.setAdapter(subjectAdapter);
    }

    private void toggleDescription(View v) {
        // animateRotation starts the arrow animation and also reports the direction: true after
        // turning from 0 toward 180 means expand and scroll, false means collapse.
        if (animateRotation(v) == true) {
            // The scroll runs from the expand end callback instead of straight after expand is
            // called.
            AnimationUtils2.expand(lytExpandText, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nestedScrollView, lytExpandText);
                }
            });
        } else {
            AnimationUtils2.collapse(lytExpandText);
        }
    }

    public static void scrollToView(final NestedScrollView scrollView, final View view) {
        // post defers the scroll to the view's message queue, after pending layout work. The
        // vertical target is view.getBottom, the view's bottom edge relative to its parent.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(500, view.getBottom());
            }
        });
    }

    public boolean animateRotation(View v) {
        // Decides by the current rotation, which changes during the 200 ms animation. A tap
        // mid-animation sees a value other than 0, turns back to 0 and returns false.
        if (v.getRotation() == 0.0f) {
            v.animate().setDuration(200).rotation(180.0f);
            return true;
        } else {
            v.animate().setDuration(200).rotation(0.0f);
            return false;
        }
    }

    protected void setupToolbar() {
        // Called from bindExamData, so these settings are applied again on each load.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.exam_details));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in setupToolbar arrives as android.R.id.home and is handled like
        // back.
        if (id == android.R.id.home) {
            onBackPressed();  // back button
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.textViewOptions})
    public void onViewClicked(View view) {
        // ButterKnife routes clicks on textViewOptions here; the switch has that single case.
        switch (view.getId()) {
            case R.id.textViewOptions:
                popUpEditDeleteSpam(textViewOptions);
                break;
        }
    }

    public void popUpEditDeleteSpam(View view) {
        final PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_exam_schedule_exam_action, popupMenu.getMenu());

        // Each item is hidden when its right is 0. bindExamData already hides textViewOptions when
        // all three are 0, so the popup cannot open with every item hidden.
        if (examData.getAction().getCan_edit_exam() == 0)
            popupMenu.getMenu().findItem(R.id.edit).setVisible(false);

        if (examData.getAction().getCan_delete() == 0)
            popupMenu.getMenu().findItem(R.id.delete_exam).setVisible(false);

        if (examData.getAction().getCan_delete_result() == 0)
            popupMenu.getMenu().findItem(R.id.delete_result).setVisible(false);

        popupMenu.show();
        // The listener is attached after show; item clicks can only arrive later on the main
        // thread, so it is in place when they do.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.edit:
                        // The id is sent as a string extra. Edits show once this screen resumes,
                        // because onResume fetches again.
                        examId = examData.getExam_id();
                        Intent intent = new Intent(context, CreateExamSchedulerRevisedActivity.class);
                        intent.putExtra("exam_id", String.valueOf(examId));
                        startActivity(intent);
                        popupMenu.dismiss();
                        return true;
                    case R.id.delete_exam:
                        actionType = 1;
                        // status 1001 keeps the callback out of the publish and declare branches,
                        // so only deleteExam runs.
                        status = 1001;
                        examId = examData.getExam_id();
                        // With status 0, where the header offers publishing, the exam is deleted
                        // after a plain confirm and the SMS fields are sent as they stand. Any
                        // other status asks for SMS options first.
                        if (examData.getStatus() == 0)
                            showDeleteConfirmation();
                        else
                            showSmsDialog();
                        popupMenu.dismiss();
                        return true;
                    case R.id.delete_result:
                        actionType = 2;
                        status = 1001;
                        examId = examData.getExam_id();
                        // Deleting a result always goes through the SMS dialog, whatever the
                        // status.
                        showSmsDialog();
                        popupMenu.dismiss();
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    private void showSmsDialog() {
        // A new dialog is built each time with the current smsBalance, status and actionType. The
        // callback first stores the four SMS values, because the request methods read them from
        // the fields.
        smsDialog = new SmsConfirmDialog(activity, new ExamScheduleSmsListener() {
            @Override
            public void onExamScheduleSmsSendActionClickListener(int i_sendSms, int i_sendSmsParent1, int i_sendSmsParent2, int i_dontSmsToAppUser) {
                sendSms = i_sendSms;
                sendSmsParent1 = i_sendSmsParent1;
                sendSmsParent2 = i_sendSmsParent2;
                dontSmsToAppUser = i_dontSmsToAppUser;

                // 1: delete exam, 2: delete result
                if (actionType == 1 || actionType == 2) {
                    smsDialog.dismiss();
                    if (actionType == 1)
                        deleteExam();
                    if (actionType == 2)
                        deleteExamResult();
                }
                // These are separate ifs, not else-ifs. They stay exclusive only because delete
                // paths set status to 1001 and status paths set actionType to 1001. Example: a
                // publish click gives actionType 1001 and status 0, so only publishExam runs.
                if (status == 0) {
                    smsDialog.dismiss();
                    publishExam();
                }

                if (status == 5) {
                    smsDialog.dismiss();
                    // The declare right is checked only here, after the user has chosen SMS
                    // options; without it a toast is shown instead of the request.
                    if (examData.getAction().getCan_declare_result() == 1)
                        declareResult();
                    else
                        Toast.makeText(context, getString(R.string.notAuthorisedDeclareResult), Toast.LENGTH_SHORT).show();
                }
            }
        }, smsBalance, status, actionType);
        smsDialog.show();
    }

    private void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.examSchedulerDeleteMessage));
        builder.setPositiveButton(getResources().getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onClick(final DialogInterface dialog, int id) {
                        // On this path no SMS dialog runs, so deleteExam sends whatever SMS values
                        // the fields hold, 0 after a normal load.
                        deleteExam();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /*=========================== Web Service =============================================*/


    private void deleteExam() {
        Map<String, String> params = new HashMap<>();
        // Every write call builds the same parameters. inst_user_id is the switched profile's id
        // while a profile switch is active, otherwise the session's own id, followed by institute,
        // exam, the four SMS values and year.
        if (AppUtils.SessionPrefs.isSwitchedProfile())
            params.put("inst_user_id", AppUtils.SessionPrefs.getSwitchedInstUserId());
        else
            params.put("inst_user_id", AppUtils.SessionPrefs.getInstUserId());
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));
        params.put("send_sms", String.valueOf(sendSms));
        params.put("send_sms_parent1", String.valueOf(sendSmsParent1));
        params.put("send_sms_parent2", String.valueOf(sendSmsParent2));
        params.put("dont_sms_to_app_user", String.valueOf(dontSmsToAppUser));
        params.put("year_id", AppUtils.SessionPrefs.getYearId());

        AppUtils.logRequest("callWebserviceExamScheduleExamDelete", "https://portal.example/api/examscheduler_new/delete_exam", params);

        // Each showProgress is matched by hideProgress in both response branches and in the error
        // listener.
        showProgress();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/delete_exam", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject JsonObject) {
                Log.d(TAG, "callWebserviceExamScheduleExamDelete : onResponse: >> " + JsonObject.toString());

                // optInt gives 0 when status is missing or not numeric, so such a response also
                // takes the success branch; 0 is the success code in every call here.
                if (JsonObject.optInt("status") == 0) {
                    hideProgress();

                    Toast.makeText(context, JsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    // On success there is no refetch: the list screen is started and this activity
                    // finished.
                    Intent returnIntent = new Intent(activity, ExamScheduleListActivity.class);
                    startActivity(returnIntent);
                    finish();
                } else {
                    hideProgress();
                    Toast.makeText(context, JsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only hide progress and print the trace; no message is shown and
                // no field changes.
                hideProgress();
                error.printStackTrace();
            }
        });
        // Volley uses a 300000 ms (5 min) timeout and no retries, so one POST reaches the server
        // at most once.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest,
                "callWebserviceExamScheduleExamDelete");
    }

    private void deleteExamResult() {
        Map<String, String> params = new HashMap<>();
        if (AppUtils.SessionPrefs.isSwitchedProfile())
            params.put("inst_user_id", AppUtils.SessionPrefs.getSwitchedInstUserId());
        else
            params.put("inst_user_id", AppUtils.SessionPrefs.getInstUserId());
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));
        params.put("send_sms", String.valueOf(sendSms));
        params.put("send_sms_parent1", String.valueOf(sendSmsParent1));
        params.put("send_sms_parent2", String.valueOf(sendSmsParent2));
        params.put("dont_sms_to_app_user", String.valueOf(dontSmsToAppUser));
        params.put("year_id", AppUtils.SessionPrefs.getYearId());

        AppUtils.logRequest("callWebserviceExamScheduleResultDelete", "https://portal.example/api/examscheduler_new/delete_exam_result", params);

        showProgress();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/delete_exam_result", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject JsonObject) {
                Log.d(TAG, "callWebserviceExamScheduleResultDelete : onResponse: >> " + JsonObject.toString());

                if (JsonObject.optInt("status") == 0) {
                    hideProgress();

                    Toast.makeText(context, JsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    // Success reloads through fetchExamData, which rebinds the header so the
                    // status button follows the new server status.
                    fetchExamData();
                } else {
                    hideProgress();
                    Toast.makeText(context, JsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                error.printStackTrace();
            }
        });
        // Same single-attempt, five-minute policy as deleteExam.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest,
                "callWebserviceExamScheduleResultDelete");
    }

    private void publishExam() {
        Map<String, String> params = new HashMap<>();
        if (AppUtils.SessionPrefs.isSwitchedProfile())
            params.put("inst_user_id", AppUtils.SessionPrefs.getSwitchedInstUserId());
        else
            params.put("inst_user_id", AppUtils.SessionPrefs.getInstUserId());
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));
        params.put("send_sms", String.valueOf(sendSms));
        params.put("send_sms_parent1", String.valueOf(sendSmsParent1));
        params.put("send_sms_parent2", String.valueOf(sendSmsParent2));
        params.put("dont_sms_to_app_user", String.valueOf(dontSmsToAppUser));
        params.put("year_id", AppUtils.SessionPrefs.getYearId());

        AppUtils.logRequest("callWebserviceExamScheduleExamPublish", "https://portal.example/api/examscheduler_new/publish_exam", params);

        showProgress();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/publish_exam", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject JsonObject) {
                Log.d(TAG, "callWebserviceExamScheduleExamPublish : onResponse: >> " + JsonObject.toString());
                if (JsonObject.optInt("status") == 0) {
                    hideProgress();
                    Toast.makeText(context, JsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    // A successful publish reloads the exam, so the header switches to whatever
                    // status the server now reports.
                    fetchExamData();
                } else {
                    hideProgress();
                    Toast.makeText(context, JsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                error.printStackTrace();
            }
        });
        // Same single-attempt policy as the other write calls.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest,
                "callWebserviceExamScheduleExamPublish");
    }

    private void declareResult() {
        Map<String, String> params = new HashMap<>();
        if (AppUtils.SessionPrefs.isSwitchedProfile())
            params.put("inst_user_id", AppUtils.SessionPrefs.getSwitchedInstUserId());
        else
            params.put("inst_user_id", AppUtils.SessionPrefs.getInstUserId());
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));
        params.put("send_sms", String.valueOf(sendSms));
        params.put("send_sms_parent1", String.valueOf(sendSmsParent1));
        params.put("send_sms_parent2", String.valueOf(sendSmsParent2));
        params.put("dont_sms_to_app_user", String.valueOf(dontSmsToAppUser));
        params.put("year_id", AppUtils.SessionPrefs.getYearId());

        AppUtils.logRequest("callWebserviceExamScheduleExamDeclareResult", "https://portal.example/api/examscheduler_new/declare_result", params);

        showProgress();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/declare_result", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject JsonObject) {
                Log.d(TAG, "callWebserviceExamScheduleExamDeclareResult : onResponse: >> " + JsonObject.toString());

                if (JsonObject.optInt("status") == 0) {
                    hideProgress();
                    Toast.makeText(context, JsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    // Success opens the admin result screen; this activity stays underneath and
                    // fetches again when it resumes.
                    startActivity(new Intent(context, ExamResultAdminActivity.class).putExtra("examId", examId + ""));
                } else {
                    hideProgress();
                    Toast.makeText(context, JsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                error.printStackTrace();
            }
        });
        // Same single-attempt policy as the other write calls.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest,
                "callWebserviceExamScheduleExamDeclareResult");
    }

    private void fetchExamData() {
        Map<String, String> params = new HashMap<>();
        // Unlike the write calls, this read also sends user_id, and sends no year or SMS values.
        if (AppUtils.SessionPrefs.isSwitchedProfile()) {
            params.put("user_id", AppUtils.SessionPrefs.getSwitchedUserId());
            params.put("inst_user_id", AppUtils.SessionPrefs.getSwitchedInstUserId());
        } else {
            params.put("user_id", AppUtils.SessionPrefs.getUserId());
            params.put("inst_user_id", AppUtils.SessionPrefs.getInstUserId());
        }
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));

        AppUtils.logRequest("callWebserviceExamScheduleExamIdData", "https://portal.example/api/examscheduler_new/get_exam_data", params);

        showProgress();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/get_exam_data", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject JsonObject) {
                Log.d(TAG, "callWebserviceExamScheduleExamIdData : onResponse: >> " + JsonObject.toString());

                if (JsonObject.optInt("status") == 0) {
                    hideProgress();
                    // The whole response is parsed with Gson. A null data field shows a toast and
                    // sets examData to null, even if an earlier load had filled it, and skips the
                    // bind.
                    ExamSchedulerDataFromExamIdModel model = new Gson().fromJson(JsonObject.toString(), ExamSchedulerDataFromExamIdModel.class);
                    examData = model.getData();
                    if (examData == null)
                        Toast.makeText(context, getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                    else {
                        bindExamData();
                        // Has to follow bindExamData, which zeroes smsBalance; assigning it first
                        // would lose the value.
                        smsBalance = examData.getSms_balance();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(context, JsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                error.printStackTrace();
            }
        });
        // Unlike the write calls, this read allows 2 retries, so the same POST can reach the
        // server up to three times. With a multiplier of 1.0 each attempt keeps the 300000 ms
        // timeout.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1.0F));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest,
                "callWebserviceExamScheduleExamIdData");
    }
}
