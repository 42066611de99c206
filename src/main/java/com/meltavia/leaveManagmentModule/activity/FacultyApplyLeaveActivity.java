/*
 * Lets the user file a leave request, or edit an existing one when the launching intent carries
 * it. onCreate binds the form and setupViews builds the spinner lists and listeners.
 * fetchCheckSetting then loads the leave groups, and fetchLeaveReasons loads the reasons and
 * hrmsId. Picking dates or a partial-day option recounts the days locally in updateTotalDays and
 * calls fetchSandwichRule2, whose reply overwrites that count and stores sandwichDetailsJson. The
 * apply button validates the form, compares the count with remainingLeave and asks for
 * confirmation. applyLeave or editLeave then sends a multipart request built from the shared
 * fields durationIndex, partialIndex and attachmentPath and from the form text.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.FacultyCheckSettingModel;
import com.meltavia.model.FacultyMyLeaveModel;
import com.meltavia.model.LeaveReason;
import com.meltavia.model.SandwichRuleAPI;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import java.io.File;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the activity and context references and the showProgress and hideProgress helpers that it
 * inherits through BaseActivity. Every request callback below updates these bound views directly.
 */
public class FacultyApplyLeaveActivity extends BaseActivity {

    private static final String TAG = "FacultyApplyLeaveActivity";

    /**
     * Holds the start date as yyyy-MM-dd text. The day count, the sandwich rule request and both
     * submit requests read this text, not fromCalendar.
     */
    @BindView(R.id.etLeaveApplyFromDate)
    EditText etLeaveApplyFromDate;
    /**
     * Holds the end date as yyyy-MM-dd text. It stays disabled until the from-date watcher sees a
     * start date.
     */
    @BindView(R.id.etLeaveApplyToDate)
    EditText etLeaveApplyToDate;
    @BindView(R.id.btnApply)
    Button btnApply;
    /**
     * The partial-day selector. Its adapter switches between dateRangeOptions and durationOptions,
     * and its position becomes both spinnerPosition and durationIndex.
     */
    @BindView(R.id.spinner1)
    AppCompatSpinner spinner1;
    /**
     * The half-day detail selector, backed by partialOptions. Its position becomes partialIndex.
     */
    @BindView(R.id.spinner2)
    AppCompatSpinner spinner2;
    @BindView(R.id.etLeaveReason)
    EditText etLeaveReason;
    @BindView(R.id.txtLeaveApplyFromDate)
    TextInputLayout txtLeaveApplyFromDate;
    @BindView(R.id.txtLeaveApplyToDate)
    TextInputLayout txtLeaveApplyToDate;
    @BindView(R.id.txtLeaveReason)
    TextInputLayout txtLeaveReason;
    @BindView(R.id.txtPartialTitle)
    TextView txtPartialTitle;
    /**
     * Shows the requested day count. Its text, not totalDays, is what the apply check parses and
     * what both requests send as no_of_leave.
     */
    @BindView(R.id.txtTotaldaysCount)
    TextView txtTotaldaysCount;

    @BindView(R.id.llspinnerPartial)
    LinearLayout llspinnerPartial;

    @BindView(R.id.txtsppinner1)
    TextInputLayout textspinner1;
    /**
     * Wraps spinner2. updateTotalDays shows it only for a partial choice on a multi-day range.
     */
    @BindView(R.id.txtsppinner2)
    TextInputLayout textspinner2;
    @BindView(R.id.scroll_container)
    ScrollView scrollContainer;
    @BindView(R.id.mainContainer)
    RelativeLayout mainContainer;
    /**
     * The no-connection panel. Tapping it reruns the two initial fetches.
     */
    @BindView(R.id.noConnectionContainer)
    RelativeLayout noConnectionContainer;
    @BindView(R.id.lytNoConnection)
    LinearLayout lytNoConnection;
    @BindView(R.id.imgConnection)
    ImageView imgConnection;
    @BindView(R.id.txtConnectionTitle)
    TextView txtConnectionTitle;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * The form body, hidden while check_setting or an apply request is running.
     */
    @BindView(R.id.viewContainer)
    LinearLayout viewContainer;
    @BindView(R.id.txtnumOfleaves)
    TextView txtnumOfleaves;

    /**
     * Lists the leave group names. Its selection sets leaveGroupId, availableLeave and
     * remainingLeave.
     */
    @BindView(R.id.spinnerLeaveGroup)
    AppCompatSpinner spinnerLeaveGroup;
    @BindView(R.id.spinnerReason)
    AppCompatSpinner spinnerReason;

    @BindView(R.id.txtSandwichBreakUpBefore)
    TextView txtSandwichBreakUpBefore;

    @BindView(R.id.txtSandwichBreakUpAfter)
    TextView txtSandwichBreakUpAfter;

    /**
     * Holds the before and after breakup rows of a sandwich rule reply. It is visible only when
     * that reply reports sandwitch_applied as 1.
     */
    @BindView(R.id.linearSandwichContainer)
    LinearLayout linearSandwichContainer;

    @BindView(R.id.btnAddEventAttachmentImage)
    ImageView btnAddEventAttachmentImage;

    @BindView(R.id.btnAddEventAttachmentDocument)
    ImageView btnAddEventAttachmentDocument;

    @BindView(R.id.txtAddAllAttechment)
    TextView txtAddAllAttechment;

    @BindView(R.id.llAddEventAttachmentMaterial)
    LinearLayout llAddEventAttachmentMaterial;

    @BindView(R.id.imgSelectedImage)
    ImageView imgSelectedImage;

    @BindView(R.id.txtSelectedFileName)
    TextView txtSelectedFileName;

    @BindView(R.id.imgRemoveSelectedFile)
    ImageView imgRemoveSelectedFile;

    /**
     * The row showing the chosen attachment's name and icon. It is hidden when attachmentPath is
     * empty.
     */
    @BindView(R.id.linearSelectedFileContainer)
    LinearLayout linearSelectedFileContainer;

    /**
     * Choices for a single-day leave. spinner1 shows them when both dates are equal.
     */
    private ArrayList<String> durationOptions;
    /**
     * dateRangeOptions holds spinner1's choices for a range, and partialOptions is the live list
     * behind spinner2. leaveGroupNames feeds the group spinner. halfDayOptions and
     * dateHalfCombinations are the two sets that updateTotalDays copies into partialOptions.
     */
    private ArrayList<String> dateRangeOptions, partialOptions, leaveGroupNames, halfDayOptions, dateHalfCombinations;

    /**
     * The last result of daysBetween: whole days between the two dates, without the +1 that the
     * display adds.
     */
    private float totalDays;
    /**
     * fromCalendar sets the to-date picker's minimum. toCalendar keeps the last picked end date
     * and is cleared when the start-date picker opens.
     */
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private Calendar fromCalendar, toCalendar;
    private SimpleDateFormat dateFormat;
    /**
     * The leave passed in for editing. It is null for a new request, and it is read only on paths
     * where editMode is 1.
     */
    private FacultyMyLeaveModel.DataBean.AllLeaveBean editingLeave;
    private ArrayAdapter partialAdapter, partialOptionAdapter, reasonAdapter, leaveGroupAdapter;
    private FacultyCheckSettingModel checkSetting;
    /**
     * Leave groups from the check_setting reply, kept in the same order as leaveGroupNames so that
     * a spinner position indexes this list.
     */
    private List<FacultyCheckSettingModel.DataBean.AllLeaveBean> allLeaves;

    /**
     * reasons and reasonNames are parallel lists. Index i of reasonNames is the name of
     * reasons.get(i), so a spinner position maps straight to a reason id.
     */
    private ArrayList<LeaveReason.DataBean> reasons=new ArrayList<>();
    private ArrayList<String> reasonNames=new ArrayList<>();
    /**
     * The file URI handed to the camera app. It is read back when request code 2 returns.
     */
    private Uri cameraUri;

    /**
     * Paths passed to and returned by the photo picker. pickPhotos empties it so each pick starts
     * with nothing preselected.
     */
    private ArrayList<String> selectedPhotos=new ArrayList<>();

    /**
     * The job id from the check_setting reply, sent by both apply and edit. It is empty until that
     * reply arrives.
     */
    String jobId = "";
    /**
     * These are set from the chosen leave group. remainingLeave is compared with the requested
     * days and sent as total_leave by applyLeave, and an empty value counts as 0 in that check.
     * editLeave sends availableLeave as total_leave instead.
     */
    private String leaveGroupId = "", availableLeave, remainingLeave = "";
    /**
     * durationIndex and spinnerPosition both hold spinner1's position, and partialIndex holds
     * spinner2's position. dialogState selects the look and close action of showWarningDialog.
     * editMode is 1 for an edit and 0 for a new request, and onCreate sets it either way.
     */
    private int durationIndex = 0, partialIndex = 0, dialogState = 0, editMode = 1, spinnerPosition = 0;
    /**
     * 1 after the from-date is tapped, 2 after the to-date or apply button is tapped. While it is
     * 1, an emptied to-date shows no error.
     */
    int dateSelectionMode = 2;
    long lastTimestamp = 0;
    /**
     * The label of the positive button in the two alert dialogs.
     */
    private String dialogButtonText;

    /**
     * Comes from the reasons reply and is sent with each sandwich rule request. It stays 0 until
     * that reply arrives.
     */
    private int hrmsId=0;
    /**
     * Sent as leave_reason_id. It stays 0 until a reason is selected.
     */
    private int reasonId=0;
    /**
     * The whole data object of the last successful sandwich rule reply, as Gson JSON. It is empty
     * until such a reply arrives and is sent with both apply and edit.
     */
    private String sandwichDetailsJson="";
    /**
     * A local file path, or the stored attachment's web address when editing. Empty means no
     * attachment.
     */
    private String attachmentPath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_apply_leave);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.applyForLeave));
        setupViews();
        // Edit mode. Setting the date fields fires both text watchers, which recount the days and
        // swap spinner1's adapter, so the stored day count is written after them.
        if (getIntent().hasExtra("FACULTY_EDIT_LEAVE_DATA")) {
            editingLeave = getIntent().getExtras().getParcelable("FACULTY_EDIT_LEAVE_DATA");
            // The to-date is filled before the from-date. The from-date watcher then enables the
            // to-date field because its text is not empty.
            etLeaveApplyToDate.setText(editingLeave.getEnd_date().toString());
            etLeaveApplyFromDate.setText(editingLeave.getStart_date().toString());
            etLeaveReason.setText(editingLeave.getLeave_reason());
            // Overwrites the count the watchers just wrote. For example, a stored 2.5 replaces the
            // 3.0 that a three-day span shows, until a date or spinner change recounts it.
            txtTotaldaysCount.setText(String.valueOf(editingLeave.getDays()));
            editMode = 1;
            // Cleared so that showToDatePicker rebuilds the picker's minimum from editingLeave's
            // start date until the user picks a new start date.
            fromCalendar = null;
            btnApply.setText(getString(R.string.EDIT));

            // The attachment's extension picks the icon. The same list decides in applyLeave and
            // editLeave whether the file goes through Compressor.
            if (editingLeave.getAttachment().length()>0){
                // Kept as the stored web address. The row shows its file name, and applyLeave and
                // editLeave send no file for it while it stays unchanged.
                attachmentPath=editingLeave.getAttachment();
                txtSelectedFileName.setText(AppUtils.getFileNameFromUrl(attachmentPath));
                linearSelectedFileContainer.setVisibility(View.VISIBLE);

                String fileType=AppUtils.getFileExtension(attachmentPath);
                if (fileType.equalsIgnoreCase("jpg")||
                        fileType.equalsIgnoreCase("png")||
                        fileType.equalsIgnoreCase("jpeg")||
                        fileType.equalsIgnoreCase("gif")||
                        fileType.equalsIgnoreCase("eps")||
                        fileType.equalsIgnoreCase("bmp")||
                        fileType.equalsIgnoreCase("tif")||
                        fileType.equalsIgnoreCase("tiff")){

                    imgSelectedImage.setImageResource(R.drawable.ic_image_photo_album);
                }else {
                    imgSelectedImage.setImageResource(R.drawable.ic_post_file);
                }
            }else {
                attachmentPath="";
                linearSelectedFileContainer.setVisibility(View.GONE);
            }
        } else {
            // A new request, so confirming will call applyLeave and the button reads submit.
            editMode = 0;
            btnApply.setText(getString(R.string.submit));
        }
        // Both requests start together and fill different spinners, so neither waits for the
        // other. The reasons reply also supplies hrmsId for later sandwich rule requests.
        fetchCheckSetting();
        fetchLeaveReasons();
    }

    /**
     * Builds the fixed option lists and the adapters over them, locks the dependent controls and
     * registers every listener. It runs before the edit-mode prefill in onCreate, so the watchers
     * are already in place when the dates are filled.
     */
    private void setupViews() {
        ButterKnife.bind(this);
        // updateTotalDays reads this list at spinner1's position even when spinner1 shows
        // durationOptions. Position 4, Start & End date, is the only one that makes the requests
        // send partial2.
        dateRangeOptions = new ArrayList<>();
        dateRangeOptions.add("None");
        dateRangeOptions.add("All");
        dateRangeOptions.add("Start date");
        dateRangeOptions.add("End date");
        dateRangeOptions.add("Start & End date");

        // Copied into partialOptions when spinner1 is on All, Start date or End date.
        halfDayOptions = new ArrayList<>();
        halfDayOptions.add("First Half");
        halfDayOptions.add("Second Half");


        // Shown by spinner1 when both dates match. In updateTotalDays, First Half at position 1
        // acts as All and Second Half at position 2 acts as Start date, so both give 0.5 days for
        // a single day.
        durationOptions = new ArrayList<>();
        durationOptions.add("Full Day");
        durationOptions.add("First Half");
        durationOptions.add("Second Half");

        // Copied into partialOptions for Start & End date. The spinner2 position chosen from it is
        // sent as partial2.
        dateHalfCombinations = new ArrayList<>();
        dateHalfCombinations.add("Start Date-1st Half,End Date-1st Half");
        dateHalfCombinations.add("Start Date-1st Half,End Date-2nd Half");
        dateHalfCombinations.add("Start Date-2nd Half,End Date-1st Half");
        dateHalfCombinations.add("Start Date-2nd Half,End Date-2nd Half");



        // partialOptions starts empty and is refilled in place, so the adapter built on it below
        // stays bound to the same list.
        partialOptions = new ArrayList<>();
        allLeaves = new ArrayList<>();
        leaveGroupNames = new ArrayList<>();

        // Placeholder names for the group spinner. fetchCheckSetting clears this same list and
        // adds the real names, so leaveGroupAdapter only needs a refresh.
        for (int i = 0; i < 10; i++) {
            leaveGroupNames.add("Sick Leave " + String.valueOf(i));
        }

        // TYPE_NULL keeps the keyboard from editing the dates, so their text comes only from the
        // pickers opened in onViewClicked.
        etLeaveApplyFromDate.setInputType(InputType.TYPE_NULL);
        etLeaveApplyFromDate.requestFocus();
        etLeaveApplyToDate.setInputType(InputType.TYPE_NULL);
        etLeaveApplyToDate.requestFocus();
        // spinner1 stays locked and spinner2 hidden until the to-date watcher sees text. The
        // to-date field stays disabled until the from-date watcher sees text.
        spinner1.setEnabled(false);
        spinner1.setClickable(false);
        spinner2.setVisibility(View.INVISIBLE);
        etLeaveApplyToDate.setEnabled(false);
        etLeaveApplyToDate.setClickable(false);

        // Both fields are empty at this point, so the equal-dates branch runs. spinner1's adapter
        // is replaced again a few lines below.
        String fromDate = etLeaveApplyToDate.getText().toString();
        String toDate = etLeaveApplyToDate.getText().toString();

        if (fromDate.equalsIgnoreCase(toDate)) {
            txtPartialTitle.setText(getResources().getString(R.string.partialtitleduration));
            partialAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, durationOptions);
            partialAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner1.setAdapter(partialAdapter);
        } else {
            txtPartialTitle.setText(getResources().getString(R.string.partialtitlepatial));
            partialAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dateRangeOptions);
            partialAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner1.setAdapter(partialAdapter);
        }

        // spinner1 therefore starts on dateRangeOptions. The to-date watcher switches it to
        // durationOptions when the two dates match.
        partialAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dateRangeOptions);
        partialAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner1.setAdapter(partialAdapter);

        // spinner2 shows partialOptions and stays invisible until the to-date field has text.
        partialOptionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, partialOptions);
        partialOptionAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner2.setAdapter(partialOptionAdapter);

        // reasonNames starts empty, and fetchLeaveReasons fills it in place before refreshing this
        // adapter.
        reasonAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, reasonNames);
        reasonAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerReason.setAdapter(reasonAdapter);


        leaveGroupAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, leaveGroupNames);
        leaveGroupAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerLeaveGroup.setAdapter(leaveGroupAdapter);


        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is valid in reasons because fetchLeaveReasons builds reasonNames
                // from reasons in the same order.
                reasonId=reasons.get(position).getId();
                Log.i(TAG, "onItemClick: intSelectedReasonId >> " + reasonId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Records the partial-day choice. durationIndex later picks the duration or partial value
        // and the partial1 or partial2 key in the requests, and it is sent to the sandwich rule
        // request.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                spinnerPosition = position;
                durationIndex = position;
                String fromDate = etLeaveApplyFromDate.getText().toString();
                String toDate = etLeaveApplyToDate.getText().toString();
                // With either date empty, daysBetween would parse an empty string and return 0, so
                // the count is blanked instead.
                if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                    updateTotalDays(spinnerPosition);
                } else {
                    txtTotaldaysCount.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                partialIndex = position;
                // Only a visible spinner2 triggers a new sandwich rule request. It is hidden while
                // the to-date field is empty.
                if (spinner2.getVisibility() == View.VISIBLE) {

                    fetchSandwichRule2();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spinnerLeaveGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes allLeaves because the spinner's names are built from the
                // same all_leave list in the same order. Until check_setting's reply fills it, the
                // placeholder names index nothing.
                if (position >= allLeaves.size())
                    return;
                // The position is valid in allLeaves because the guard above drops placeholder
                // positions. remainingLeave feeds the apply check, and availableLeave feeds
                // editLeave.
                leaveGroupId = String.valueOf(allLeaves.get(position).getJob_category_id());
                availableLeave = String.valueOf(allLeaves.get(position).getAvailbleLeave());
                remainingLeave = String.valueOf(allLeaves.get(position).getRemainingLeave());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A fixed pattern and Locale.US keep the field text in the yyyy-MM-dd form that
        // daysBetween parses and that the server receives.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (dateSelectionMode == 1) {
            etLeaveApplyToDate.setError(null);
        }
        etLeaveApplyFromDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An emptied start date disables the to-date field and shows an error. Any text
                // enables the field and clears the error.
                if (charSequence.length() == 0) {
                    txtLeaveApplyFromDate.setError(getString(R.string.please_select_from_date));
                    etLeaveApplyToDate.setEnabled(false);
                    etLeaveApplyToDate.setClickable(false);
                } else {
                    txtLeaveApplyFromDate.setError(null);
                    etLeaveApplyToDate.setEnabled(true);
                    etLeaveApplyToDate.setClickable(true);
                }
                if (charSequence.length() > 0) {
                    // The to-date is usually empty here because tapping the from-date clears it
                    // first. daysBetween then returns 0, so 1.0 shows briefly until onDateSet
                    // blanks the count.
                    totalDays = daysBetween(etLeaveApplyFromDate.getText().toString(), etLeaveApplyToDate.getText().toString());
                    txtTotaldaysCount.setText(String.valueOf(totalDays + 1));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etLeaveApplyToDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty end date locks spinner1 and hides spinner2. Any text unlocks spinner1
                // and shows spinner2.
                if (charSequence.length() == 0) {
                    // dateSelectionMode 1 means the field was cleared by tapping the from-date,
                    // which is not treated as an input error.
                    if (dateSelectionMode == 1) {
                        txtLeaveApplyToDate.setError(null);
                    } else {
                        txtLeaveApplyToDate.setError(getString(R.string.please_select_to_date));
                    }
                    spinner1.setEnabled(false);
                    spinner1.setClickable(false);
                    spinner2.setVisibility(View.INVISIBLE);
                } else {
                    txtLeaveApplyToDate.setError(null);
                    spinner1.setEnabled(true);
                    spinner1.setClickable(true);

                    // dateRangeOptions always begins with None, so this hides textspinner2.
                    // updateTotalDays shows it again for a partial choice on a multi-day range.
                    if (dateRangeOptions.get(0).equalsIgnoreCase("None")) {
                        textspinner2.setVisibility(View.INVISIBLE);
                    } else {
                        textspinner2.setVisibility(View.VISIBLE);

                    }
                    spinner2.setVisibility(View.VISIBLE);
                }
                if (charSequence.length() > 0) {
                    // For a four-day span, daysBetween returns 3 and the field shows 4.0.
                    totalDays = daysBetween(etLeaveApplyFromDate.getText().toString(), etLeaveApplyToDate.getText().toString());
                    txtTotaldaysCount.setText(String.valueOf(totalDays + 1));
                }
                // Equal dates switch spinner1 to durationOptions, and different dates switch it to
                // dateRangeOptions. A new adapter is built on every to-date change, including when
                // the field is emptied.
                if (etLeaveApplyFromDate.getText().toString().equalsIgnoreCase(etLeaveApplyToDate.getText().toString())) {
                    txtPartialTitle.setText(getResources().getString(R.string.partialtitleduration));


                    partialAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, durationOptions);
                    partialAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    spinner1.setAdapter(partialAdapter);


                } else {
                    txtPartialTitle.setText(getResources().getString(R.string.partialtitlepatial));

                    partialAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, dateRangeOptions);
                    partialAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    spinner1.setAdapter(partialAdapter);


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etLeaveReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The error clears as soon as text appears. validateInput sets it again if the
                // field is empty on submit.
                if (charSequence.length() > 0) {
                    txtLeaveReason.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // keyboard shown: scroll the form to the bottom
                int heightDiff = mainContainer.getRootView().getHeight() - mainContainer.getHeight();
                // 200dp is first converted to pixels, for example 600 px at a density of 3.0. A
                // larger height gap between the root view and the container triggers the scroll.
                if (heightDiff > dpToPx(activity, 200)) {
                    scrollContainer.setSmoothScrollingEnabled(true);
                    scrollContainer.fullScroll(View.FOCUS_DOWN);
                }
            }
        });

        txtTotaldaysCount.setText("");
        lytNoConnection.setVisibility(View.GONE);
        // The panel acts as a retry button: tapping it reruns both initial fetches. It does not
        // resend a failed apply request.
        lytNoConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressbar.setVisibility(View.VISIBLE);
                lytNoConnection.setVisibility(View.GONE);
                fetchCheckSetting();
                fetchLeaveReasons();
            }
        });
    }

    /**
     * Counts whole days from startDate to endDate, with both dates parsed in UTC. Callers add 1 so both
     * ends are included. The same date gives 0 and two consecutive dates give 1. A string that
     * doesn't parse as yyyy-MM-dd, including an empty field, yields 0.
     */
    public static float daysBetween(String startDate, String endDate) {
        float difference = (float) 0.0;
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        // In UTC no day has a daylight-saving shift, so two parsed midnights differ by a whole
        // number of 86,400,000 ms days.
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date1 = myFormat.parse(startDate);
            Date date2 = myFormat.parse(endDate);
            long diff = date2.getTime() - date1.getTime();
            // The milliseconds are divided as a long before the float conversion, so any part of a
            // day is dropped. 172,800,000 ms gives 2, and an end date before the start date gives
            // a negative count.
            difference = diff / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difference;
    }

    /**
     * Scales a dp value by the display density through TypedValue.applyDimension. The keyboard
     * check in setupViews uses it for its 200dp threshold.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics);
    }

    /**
     * Recounts the days for spinner1's position, always read through dateRangeOptions, and refills
     * spinner2's list for partial choices. Only one of the All, Start or End date, and Start & End
     * date branches matches, and its count replaces the one written by the first branch.
     */
    private void updateTotalDays(int position) {

        // Starts the server count first. Its reply arrives later and replaces whatever count the
        // branches below write.
        fetchSandwichRule2();
        // None, or equal dates, hides textspinner2 and shows the inclusive count, for example 3.0
        // for a three-day span. A partial choice on different dates shows textspinner2 and leaves
        // the count to the branches below.
        if (!dateRangeOptions.get(position).equalsIgnoreCase("None") && !etLeaveApplyFromDate.getText().toString().equalsIgnoreCase(etLeaveApplyToDate.getText().toString())) {
            textspinner2.setVisibility(View.VISIBLE);
        } else {
            textspinner2.setVisibility(View.GONE);
            totalDays = daysBetween(etLeaveApplyFromDate.getText().toString(), etLeaveApplyToDate.getText().toString());
            txtTotaldaysCount.setText(String.valueOf((totalDays + 1)));
        }
        // All halves every day: a four-day span gives (3 + 1) / 2 = 2.0.
        if (dateRangeOptions.get(position).equalsIgnoreCase("All")) {
            partialOptions.clear();
            partialOptions.addAll(halfDayOptions);
            partialOptionAdapter.notifyDataSetChanged();
            totalDays = daysBetween(etLeaveApplyFromDate.getText().toString(), etLeaveApplyToDate.getText().toString());
            txtTotaldaysCount.setText(String.valueOf(((totalDays + 1)/2)));
        }
        // One end is a half day: a three-day span gives 2 + 1 - 0.5 = 2.5.
        if (dateRangeOptions.get(position).equalsIgnoreCase("Start date") || dateRangeOptions.get(position).equalsIgnoreCase("End date")) {
            partialOptions.clear();
            partialOptions.addAll(halfDayOptions);
            partialOptionAdapter.notifyDataSetChanged();
            totalDays = daysBetween(etLeaveApplyFromDate.getText().toString(), etLeaveApplyToDate.getText().toString());
            txtTotaldaysCount.setText(String.valueOf(totalDays + 1 - 0.5));
        }
        // Both ends are half days, so the count is daysBetween without the +1: a three-day span
        // gives 2.0.
        if (dateRangeOptions.get(position).equalsIgnoreCase("Start & End date")) {
            partialOptions.clear();
            partialOptions.addAll(dateHalfCombinations);
            partialOptionAdapter.notifyDataSetChanged();
            totalDays = daysBetween(etLeaveApplyFromDate.getText().toString(), etLeaveApplyToDate.getText().toString());
            txtTotaldaysCount.setText(String.valueOf(totalDays));
        }
    }


    /**
     * Shows a chooser for taking or picking an image or a video.
     */
    public void showMediaChooser(Boolean isImage) {

        final CharSequence[] items;

        // Check if image or video
        if (isImage) {
            items = new CharSequence[]{getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancel)};
        } else {
            items = new CharSequence[]{getString(R.string.take_video), getString(R.string.choose_from_gallery), getString(R.string.cancel)};
        }

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        if (isImage) {
            builder.setTitle(getString(R.string.choose_image));
        } else {
            builder.setTitle(getString(R.string.choose_video));
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Items are matched by their label text, so each branch depends on the same string
                // resources used to build the items array.
                if (items[item].equals(getString(R.string.take_photo))) {
                    // The camera writes to a new file in the public DCIM folder, named from the
                    // current time in milliseconds plus _leave.jpg.
                    File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File output = new File(directory, System.currentTimeMillis() + "_leave.jpg");

                    // Kept in a field because onActivityResult needs this path when request code 2
                    // returns.
                    cameraUri = Uri.fromFile(output);

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

                    // Start the Intent
                    startActivityForResult(Intent.createChooser(takePictureIntent, "Select Camera Picture"), 2);
                } else if (items[item].equals(getString(R.string.take_video))) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

                    // Start the Intent
                    startActivityForResult(Intent.createChooser(cameraIntent, "Select File"), 4);

                } else if (items[item].equals(getString(R.string.choose_from_gallery))) {

                    if (isImage) {

                        // Images come from the file picker library, and its result arrives under
                        // FilePickerConst.REQUEST_CODE_PHOTO.
                        pickPhotos();

                    } else {

                        Intent pickIntent = null;

                        // Check Build Version
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            pickIntent.setType("video/*");
                            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(pickIntent, 3);

                        } else {
                            pickIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);

                            pickIntent.setType("video/*");
                            startActivityForResult(pickIntent, 3);
                        }
                    }
                } else if (items[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Opens the file picker for at most one document with nothing preselected. onActivityResult
     * receives the pick under REQUEST_CODE_DOC.
     */
    private void pickDocuments() {
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(new ArrayList<String>())
                .setActivityTheme(R.style.FilePickerTheme)
                .pickFile(this);
    }

    /**
     * Empties selectedPhotos before passing it as the preselection, so the picker opens empty. It
     * allows one photo at most and hides GIFs.
     */
    private void pickPhotos() {

        selectedPhotos.clear();

        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(selectedPhotos)
                .setActivityTheme(R.style.FilePickerTheme)
                .showGifs(false)
                .pickPhoto(this);
    }


    @OnClick({R.id.etLeaveApplyFromDate, R.id.etLeaveApplyToDate, R.id.btnApply,
            R.id.btnAddEventAttachmentImage, R.id.btnAddEventAttachmentDocument,
            R.id.imgRemoveSelectedFile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etLeaveApplyFromDate:
                // Choosing a new start date resets the range: the to-date is emptied and spinner1
                // returns to its first option before the picker opens.
                dateSelectionMode = 1;
                etLeaveApplyToDate.setText("");
                spinner1.setSelection(0);
                showFromDatePicker();
                break;
            case R.id.etLeaveApplyToDate:
                dateSelectionMode = 2;
                showToDatePicker();
                break;
            case R.id.btnApply:
                dateSelectionMode = 2;

                // validateInput returns true when a required field is empty, so the submit path
                // runs only when the dates and the reason all have text.
                if (!validateInput()) {

                    // Compares the displayed count, for example 3.0 requested against a remaining
                    // 2, which opens the balance alert. An empty count or an empty remaining value
                    // counts as 0.
                    double totalLeaveRequested = txtTotaldaysCount.getText().toString().isEmpty() ? 0 : Double.parseDouble(txtTotaldaysCount.getText().toString());
                    double totalLeaveAvailable = remainingLeave.isEmpty() ? 0 : Double.parseDouble(remainingLeave);
                    // Both of the other paths open the same confirm dialog, which itself chooses
                    // edit or apply from editMode.
                    if (totalLeaveAvailable < totalLeaveRequested) {
                        showLeaveAlert();
                    } else if (editMode == 1) {
                        showConfirmDialog();
                    } else {
                        showConfirmDialog();
                    }
                }
                break;
            case R.id.btnAddEventAttachmentImage:

                showMediaChooser(true);

                break;
            case R.id.btnAddEventAttachmentDocument:

                pickDocuments();

                break;
            case R.id.imgRemoveSelectedFile:

                // Clearing the path makes both requests send an empty file array and hides the
                // row.
                if (attachmentPath.length()>0){

                    attachmentPath = "";
                    linearSelectedFileContainer.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Guesses the MIME type from the file name's extension alone. photo.png gives image/png and
     * returns true, while an unknown extension gives null and returns false.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.indexOf("image") == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each handled case updates attachmentPath, the file row and its icon, so a newer pick
        // replaces any earlier attachment, including a stored one.
        switch (requestCode) {
            // photo picked with the file picker
            case FilePickerConst.REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The returned list replaces selectedPhotos. Paths not recognised as images
                    // are skipped, and if several images come back, the last one is kept.
                    this.selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (selectedPhotos != null) {
                        for (int index=0;index<selectedPhotos.size();index++){
                            if (isImageFile(selectedPhotos.get(index))){
                                attachmentPath = selectedPhotos.get(index);
                                if (attachmentPath.length()>0){
                                    linearSelectedFileContainer.setVisibility(View.VISIBLE);
                                    // Shows only the part after the last slash, so
                                    // /storage/x/a.jpg displays as a.jpg.
                                    txtSelectedFileName.setText(selectedPhotos.get(index).substring(selectedPhotos.get(index).lastIndexOf("/") + 1));

                                }else {
                                    linearSelectedFileContainer.setVisibility(View.GONE);
                                }
                                imgSelectedImage.setImageResource(R.drawable.ic_image_photo_album);
                                Log.i(TAG, "onActivityResult: PHOTO >> " + attachmentPath);
                            }
                        }
                    }
                }
                break;
            // document picked with the file picker
            case FilePickerConst.REQUEST_CODE_DOC:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> docPaths = new ArrayList<>();
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    // Each returned path is taken in turn, so the last one becomes the attachment.
                    // Whether it is later compressed depends only on its extension.
                    for (int index=0;index<docPaths.size();index++){
                        attachmentPath = docPaths.get(index);
                        if (attachmentPath.length()>0){
                            linearSelectedFileContainer.setVisibility(View.VISIBLE);
                            txtSelectedFileName.setText(docPaths.get(index).substring(docPaths.get(index).lastIndexOf("/") + 1));
                        }else {
                            linearSelectedFileContainer.setVisibility(View.GONE);
                        }
                        imgSelectedImage.setImageResource(R.drawable.ic_post_file);
                        Log.i(TAG, "onActivityResult: DOC >> " + attachmentPath);
                    }
                }
                break;
            // photo taken with the camera
            case 2:
                if (resultCode == RESULT_OK) {
                    // The result intent is not read. The path comes from the cameraUri chosen
                    // before the camera started.
                    File myfile = new File(cameraUri.getPath());
                    attachmentPath = myfile.getAbsolutePath();

                    if (attachmentPath.length()>0){
                        linearSelectedFileContainer.setVisibility(View.VISIBLE);
                        txtSelectedFileName.setText(attachmentPath.substring(attachmentPath.lastIndexOf("/") + 1));
                    }else {
                        linearSelectedFileContainer.setVisibility(View.GONE);
                    }
                    imgSelectedImage.setImageResource(R.drawable.ic_image_photo_album);
                    Log.i(TAG, "onActivityResult: CAMERA >> " + attachmentPath);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Warns that the requested days exceed the remaining balance. Its OK button still continues to
     * the confirm dialog, so the request can be sent anyway.
     */
    private void showLeaveAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.leaveAlert));
        builder.setMessage(getString(R.string.leaveAlertMessage));
        dialogButtonText = getString(R.string.OK);
        builder.setPositiveButton(dialogButtonText, new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (editMode == 1) {
                    showConfirmDialog();
                } else {
                    showConfirmDialog();
                }

            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Marks each empty required field with an error and clears the error on filled ones. It
     * returns true if any of the three fields is empty and false when all have text.
     */
    private boolean validateInput() {
        boolean noError = true;

        if (etLeaveApplyFromDate.getText().toString().isEmpty()) {
            txtLeaveApplyFromDate.setError(getString(R.string.please_select_from_date));
        } else {
            txtLeaveApplyFromDate.setError(null);
        }
        if (etLeaveApplyToDate.getText().toString().isEmpty()) {
            txtLeaveApplyToDate.setError(getString(R.string.please_select_to_date));
        } else {
            txtLeaveApplyToDate.setError(null);
        }
        if (etLeaveReason.getText().toString().isEmpty()) {
            txtLeaveReason.setError(getString(R.string.please_fill_reason));
        } else {
            txtLeaveReason.setError(null);
        }

        if (etLeaveApplyFromDate.getText().toString().isEmpty() ||
                etLeaveApplyToDate.getText().toString().isEmpty() ||
                etLeaveReason.getText().toString().isEmpty()) {
            noError = true;
        } else {
            noError = false;
        }

        return noError;
    }

    /**
     * Shows msg in a custom dialog styled by dialogState: 1 uses the green success look, and 2 and
     * 3 use red looks with different icons and titles. Any other value keeps the layout's own
     * look.
     */
    private void showWarningDialog(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.faculty_leave_dialog_warning);
        dialog.setCancelable(true);

        // Copied from the window's own attributes and applied after show(), so only the width and
        // height change, to wrap the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.title);
        TextView dialogContent = (TextView) dialog.findViewById(R.id.content);
        LinearLayout iconBG = (LinearLayout) dialog.findViewById(R.id.iconBG);
        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
        AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);

        if (dialogState == 1) {
            iconBG.setBackgroundColor(getResources().getColor(R.color.light_green_400));
            bt_close.setBackgroundResource(R.drawable.btn_rounded_green);
            icon.setImageResource(R.drawable.action_done_success);
            dialogTitle.setText(getResources().getString(R.string.success));
        } else if (dialogState == 2) {
            iconBG.setBackgroundColor(getResources().getColor(R.color.red_300));
            bt_close.setBackgroundResource(R.drawable.btn_rounded_red);
            icon.setImageResource(R.drawable.ic_faculty_leave_no_setting);
            dialogTitle.setText(getResources().getString(R.string.faculty_leave_warning_title));

        } else if (dialogState == 3) {
            iconBG.setBackgroundColor(getResources().getColor(R.color.red_300));
            bt_close.setBackgroundResource(R.drawable.btn_rounded_red);
            icon.setImageResource(R.drawable.faculty_already_register);
            dialogTitle.setText(getResources().getString(R.string.alredy_appiled));
        }
        dialogContent.setText(msg);

        AppCompatButton dialogButton = (AppCompatButton) dialog.findViewById(R.id.bt_close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // States 1 and 2 leave the form for FacultyMyLeaveActivity. State 3 only closes
                // the dialog so the form can be changed and sent again.
                if (dialogState == 1) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, FacultyMyLeaveActivity.class);
                    startActivity(intent);
                    finish();
                } else if (dialogState == 2) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, FacultyMyLeaveActivity.class);
                    startActivity(intent);
                    finish();
                } else if (dialogState == 3) {
                    dialog.dismiss();

                }
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Asks for confirmation, with the text and button chosen by editMode, then calls editLeave
     * when editMode is 1 and applyLeave otherwise. It is reached from the apply button and from
     * the balance alert's OK.
     */
    private void showConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (editMode == 1) {
            builder.setTitle(getString(R.string.confirmEdit));
            builder.setMessage(getString(R.string.confirmEditMessage));
            dialogButtonText = getString(R.string.EDIT);
        } else {
            builder.setTitle(getString(R.string.confirmApply));
            builder.setMessage(getString(R.string.confirmApplyMessage));
            dialogButtonText = getString(R.string.SUBMIT);
        }
        builder.setPositiveButton(dialogButtonText, new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (editMode == 1) {
                    editLeave();
                } else {
                    applyLeave();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Blanks the count, then opens a picker that starts on today.
     */
    private void showFromDatePicker() {
        txtTotaldaysCount.setText("");
        Calendar calDateMin = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newCalendar = Calendar.getInstance();
                // set leaves the current time of day from getInstance in place, so fromCalendar
                // falls on the picked date at the current clock time. showToDatePicker uses that
                // instant as its minimum.
                newCalendar.set(year, monthOfYear, dayOfMonth);
                fromCalendar = newCalendar;
                etLeaveApplyFromDate.setText(dateFormat.format(newCalendar.getTime()));
                String fromDate = etLeaveApplyFromDate.getText().toString();
                String toDate = etLeaveApplyToDate.getText().toString();

                // Right after a from-date tap, the to-date is empty, so the count is blanked until
                // an end date is picked.
                if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                    updateTotalDays(spinnerPosition);
                } else {
                    txtTotaldaysCount.setText("");
                }
            }
        }, calDateMin.get(Calendar.YEAR), calDateMin.get(Calendar.MONTH),
                calDateMin.get(Calendar.DAY_OF_MONTH));
        // The minimum is the current instant, so no start date before today can be chosen.
        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        // A previous end date is cleared, in step with the to-date field that onViewClicked
        // emptied.
        if (toCalendar != null) {
            txtTotaldaysCount.setText("");
            toCalendar.clear();
        }
        fromDatePickerDialog.show();
    }

    private void showToDatePicker() {
        // In edit mode, before any new start date is picked, fromCalendar is rebuilt from the
        // stored start date so the end date cannot precede it.
        if (editMode == 1 && fromCalendar == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date strDate = null;
            try {
                strDate = sdf.parse(editingLeave.getStart_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(strDate);
            fromCalendar = calendar;
        }
        Calendar calDateMin = Calendar.getInstance();
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(year, monthOfYear, dayOfMonth);
                toCalendar = newCalendar;
                // setText fires the to-date watcher first, which recounts the days and swaps
                // spinner1's adapter. updateTotalDays then recounts with the last recorded
                // spinnerPosition and starts the sandwich rule request.
                etLeaveApplyToDate.setText(dateFormat.format(newCalendar.getTime()));
                updateTotalDays(spinnerPosition);
            }
        }, calDateMin.get(Calendar.YEAR), calDateMin.get(Calendar.MONTH),
                calDateMin.get(Calendar.DAY_OF_MONTH));
        // Without fromCalendar, the picker has no lower bound.
        if (fromCalendar != null) {
            toDatePickerDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
        }
        toDatePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back, the toolbar home button and dialog states 1 and 2 each end by starting
        // FacultyMyLeaveActivity and finishing this screen.
        super.onBackPressed();
        Intent intent = new Intent(activity, FacultyMyLeaveActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(activity, FacultyMyLeaveActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the leave groups and the job id for the session's institute, user and year. On success
     * it fills allLeaves and leaveGroupNames in matching order and shows the form. When offline it
     * shows the retry panel instead.
     */
    private void fetchCheckSetting() {
        // Set first so that a non-zero status shows the red warning dialog, whose close button
        // returns to the leave list.
        dialogState = 2;
        if (!UiUtils.isNetworkAvailable(this)) {
            mainContainer.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.GONE);
            lytNoConnection.setVisibility(View.VISIBLE);
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        viewContainer.setVisibility(View.GONE);
        lytNoConnection.setVisibility(View.GONE);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
        params.put("year_id", AppUtils.SessionPrefs.getSelectedYearId());

        AppUtils.logRequest(TAG, "https://app.example/api/faculty_leave/check_setting", params);
        // method 1 = POST
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://app.example/api/faculty_leave/check_setting", params,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "callWebServiceInquiryDetails : onResponse: >> " + response.toString());
                        // Status 0 is handled as success. Any other value brings up the warning
                        // dialog with the reply's msg.
                        int statusCode = response.optInt("status");
                        if (statusCode == 0) {
                            Gson gson = new Gson();

                            checkSetting = gson.fromJson(response.toString(), FacultyCheckSettingModel.class);
                            jobId = String.valueOf(checkSetting.getData().getJob_id());

                            // A reply without all_leave leaves the screen with a toast, since
                            // nothing could fill the group spinner.
                            if (checkSetting.getData().getAll_leave() == null) {
                                Toast.makeText(context, "Leave Group Not Found plz set it first", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(activity, FacultyMyLeaveActivity.class);
                                startActivity(intent);
                                finish();
                                return;
                            }

                            if (checkSetting.getData().getAll_leave().size() > 0) {
                                // Groups are appended to allLeaves, and leaveGroupNames is rebuilt
                                // from the same list in the same order, so spinner positions index
                                // allLeaves.
                                allLeaves.addAll(checkSetting.getData().getAll_leave());
                            }
                            leaveGroupNames.clear();

                            for (int i = 0; i < checkSetting.getData().getAll_leave().size(); i++) {
                                Log.d(TAG, "onResponse: ============ name == " + checkSetting.getData().getAll_leave().get(i).getName());
                                leaveGroupNames.add(checkSetting.getData().getAll_leave().get(i).getName());
                            }
                            leaveGroupAdapter.notifyDataSetChanged();
                            lytNoConnection.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                            viewContainer.setVisibility(View.VISIBLE);
                        } else {
                            progressbar.setVisibility(View.GONE);
                            viewContainer.setVisibility(View.GONE);
                            lytNoConnection.setVisibility(View.GONE);
                            showWarningDialog(response.optString("msg"));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure shows the panel with an error icon and a Network Error
                // title. Tapping it reruns both fetches.
                progressbar.setVisibility(View.GONE);
                viewContainer.setVisibility(View.GONE);
                lytNoConnection.setVisibility(View.VISIBLE);
                imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.error_triangle));
                txtConnectionTitle.setText("Network Error");
                Log.e(TAG, "Error" + error.getMessage());
            }
        }
        );
        // Sets a 300,000 ms timeout with 2 retries and a backoff multiplier of 1.0, so a slow
        // server can keep the progress bar up across three attempts.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(300000, 2, 1.0F));
        MyApplication.getInstance().addToRequestQueue(request, "callWebServiceFacultyLeaveManagementCheckSetting");
    }

    /**
     * Loads the reasons for the session's user. On status 0 it replaces reasons and reasonNames
     * together and stores hrmsId. When offline it returns without a message, and the retry panel
     * calls it again.
     */
    private void fetchLeaveReasons(){
        if (!UiUtils.isNetworkAvailable(context))return;
        showProgress();
        Call<LeaveReason> call=ApiHelper.getApiInterface().fetchLeaveReason(AppUtils.SessionPrefs.getInstituteUserId());
        call.enqueue(new Callback<LeaveReason>() {
            @Override
            public void onResponse(Call<LeaveReason> call, Response<LeaveReason> response) {

                hideProgress();
                // A missing response or body, such as for an HTTP error status, leaves the lists
                // and hrmsId unchanged.
                if (response==null)return;
                LeaveReason leaveReason=response.body();
                if (leaveReason==null)return;

                if (leaveReason.getStatus()==0){
                    reasons.clear();
                    reasonNames.clear();
                    reasons.addAll(leaveReason.getData());
                    for (int i=0;i<reasons.size();i++){
                        reasonNames.add(reasons.get(i).getReason_name());
                    }

                    // fetchSandwichRule2 sends this value, so a sandwich request made before this
                    // reply sends 0.
                    hrmsId=leaveReason.getHrms_id();
                    reasonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<LeaveReason> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }


    /**
     * Asks the server for the day count under the sandwich rule for the current dates and
     * durationIndex. A status 0 reply replaces the displayed count and sandwichDetailsJson. Each
     * call is separate, so the reply that arrives last sets the values.
     */
    private void fetchSandwichRule2(){
        if (!UiUtils.isNetworkAvailable(context))return;
        showProgress();
        // durationIndex, the spinner1 position, goes out as the leave count argument, for example
        // 4 for Start & End date on a multi-day range.
        int noOfLeaves=durationIndex;
        Call<SandwichRuleAPI> call=ApiHelper.getApiInterface().fetchSandwichRule(AppUtils.SessionPrefs.getInstituteUserId(),
                AppUtils.SessionPrefs.getInstituteId(), hrmsId+"",
                etLeaveApplyFromDate.getText().toString(),
                etLeaveApplyToDate.getText().toString(),
                noOfLeaves+"");
        call.enqueue(new Callback<SandwichRuleAPI>() {
            @Override
            public void onResponse(Call<SandwichRuleAPI> call, Response<SandwichRuleAPI> response) {
                hideProgress();
                if (response==null)return;
                SandwichRuleAPI sandwichRuleAPI=response.body();
                // A null body shows the generic error toast and keeps the previous count and
                // details.
                if (sandwichRuleAPI==null){
                    AppUtils.showSomethingWentWrongToast();
                    return;
                }
                if (sandwichRuleAPI.getStatus()==0){
                    // This server count is what applyLeave and editLeave send as no_of_leave,
                    // because they read the text field.
                    txtTotaldaysCount.setText(sandwichRuleAPI.getData().getTotal_applied_days_after_filter()+"");

                    Gson gson = new Gson();
                    // The whole data object is kept as JSON and sent unchanged as
                    // sandwitch_leave_details.
                    sandwichDetailsJson=gson.toJson(sandwichRuleAPI.getData());


                    if (sandwichRuleAPI.getData().getSandwitch_applied()==1){
                        if (sandwichRuleAPI.getData().getSandwitch_breakups().getApplied_before().size()>0){
                            // Joins the entries with commas and no spaces, so a list of x and y
                            // shows as Before : x,y.
                            StringBuilder stringBuilder=new StringBuilder();
                            for (int i=0;i<sandwichRuleAPI.getData().getSandwitch_breakups().getApplied_before().size();i++){
                                stringBuilder.append(sandwichRuleAPI.getData().getSandwitch_breakups().getApplied_before().get(i));
                                if (i!=sandwichRuleAPI.getData().getSandwitch_breakups().getApplied_before().size()-1){
                                    stringBuilder.append(",");
                                }
                            }
                            txtSandwichBreakUpBefore.setText("Before : "+stringBuilder.toString());
                            txtSandwichBreakUpBefore.setVisibility(View.VISIBLE);
                        }else {
                            txtSandwichBreakUpBefore.setVisibility(View.GONE);
                        }

                        if (sandwichRuleAPI.getData().getSandwitch_breakups().getApplied_after().size()>0){
                            StringBuilder stringBuilder=new StringBuilder();
                            for (int i=0;i<sandwichRuleAPI.getData().getSandwitch_breakups().getApplied_after().size();i++){
                                stringBuilder.append(sandwichRuleAPI.getData().getSandwitch_breakups().getApplied_after().get(i));
                                if (i!=sandwichRuleAPI.getData().getSandwitch_breakups().getApplied_after().size()-1){
                                    stringBuilder.append(",");
                                }
                            }
                            txtSandwichBreakUpAfter.setText("After : "+stringBuilder.toString());
                            txtSandwichBreakUpAfter.setVisibility(View.VISIBLE);
                        }else {
                            txtSandwichBreakUpAfter.setVisibility(View.GONE);
                        }

                        linearSandwichContainer.setVisibility(View.VISIBLE);
                    }else {
                        // Any sandwitch_applied value other than 1 hides both breakup rows.
                        linearSandwichContainer.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<SandwichRuleAPI> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }
    /**
     * Sends a new leave request as a multipart request, with the form fields and at most one file
     * under attachment[]. When offline it shows the retry panel and sends nothing.
     */
    private void applyLeave() {


        if (!UiUtils.isNetworkAvailable(this)) {
            mainContainer.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.GONE);
            lytNoConnection.setVisibility(View.VISIBLE);
            return;
        }

        // Stays a zero-length array when attachmentPath is empty and is passed to MultipartRequest
        // as it is.
        File[] tempFiles=new File[0];

        if (attachmentPath.length()>0){

            // A web address, as an attachment carried over from the leave being edited has, is not
            // uploaded. tempFiles stays empty and only the form fields are sent.
            if (!(attachmentPath.startsWith("http://") || attachmentPath.startsWith("https://"))){

                try {

                    // One slot for the single attachment. Any exception while compressing aborts
                    // the submit with a toast and sends nothing.
                    tempFiles = new File[1];

                    File file=new File(attachmentPath);
                    String fileType=AppUtils.getFileExtension(attachmentPath);

                    // The same extension list appears in onCreate and editLeave; keep the three in
                    // step so the icon shown matches how the file is sent. Image files go through
                    // Compressor with JPEG format and a "compressed" folder under
                    // CommonUtil.getMyccPath. Any other file is attached unchanged.
                    if (fileType.equalsIgnoreCase("jpg")||
                            fileType.equalsIgnoreCase("png")||
                            fileType.equalsIgnoreCase("jpeg")||
                            fileType.equalsIgnoreCase("gif")||
                            fileType.equalsIgnoreCase("eps")||
                            fileType.equalsIgnoreCase("bmp")||
                            fileType.equalsIgnoreCase("tif")||
                            fileType.equalsIgnoreCase("tiff")){

                        File compressedFile=new id.zelory.compressor.Compressor(getApplicationContext())
                                .setQuality(100)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(CommonUtil.getMyccPath(getApplicationContext())+ "/compressed/")
                                .compressToFile(file);

                        tempFiles[0] = compressedFile;
                    }else {

                        tempFiles[0] = file;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showSomethingWentWrongToast();
                    return;
                }
            }
        }


        progressbar.setVisibility(View.VISIBLE);
        viewContainer.setVisibility(View.GONE);
        lytNoConnection.setVisibility(View.GONE);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
        params.put("year_id", AppUtils.SessionPrefs.getSelectedYearId());
        params.put("job_id", jobId);
        params.put("start_date", etLeaveApplyFromDate.getText().toString());
        params.put("end_date", etLeaveApplyToDate.getText().toString());
        // applyLeave sends remainingLeave here, while editLeave sends availableLeave under the
        // same key.
        params.put("total_leave", remainingLeave);
        // The displayed count is sent, which may be the sandwich rule's figure, not totalDays.
        params.put("no_of_leave", txtTotaldaysCount.getText().toString());
        params.put("leave_group", leaveGroupId);
        params.put("leave_reason", etLeaveReason.getText().toString());
        params.put("leave_reason_id", reasonId+"");
        params.put("sandwitch_leave_details", sandwichDetailsJson);
        // Equal dates send spinner1's position as duration, and different dates send it as
        // partial. For example, a single day with Second Half sends duration 2.
        if (etLeaveApplyFromDate.getText().toString().equalsIgnoreCase(etLeaveApplyToDate.getText().toString())) {
            params.put("duration", String.valueOf(durationIndex));
        } else {
            params.put("partial", String.valueOf(durationIndex));
        }
        // Position 4 exists only in dateRangeOptions, as Start & End date, so partial2 carries the
        // index into dateHalfCombinations. Otherwise partial1 carries spinner2's position, for
        // example 1 for Second Half under All.
        if (durationIndex == 4) {
            params.put("partial2", String.valueOf(partialIndex));
        } else {
            params.put("partial1", String.valueOf(partialIndex));
        }
        Log.d(TAG, "callWebserviceApplyleave:" + "url>>" + "https://app.example/api/faculty_leave/create");
        Log.d(TAG, "callWebserviceApplyleave:" + "params>>" + params);
        MultipartRequest multipartRequest = new MultipartRequest("https://app.example/api/faculty_leave/create",
                new com.android.volley.Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = ((JSONObject) response);
                        Log.i(TAG, "onResponse: >>" + jsonObject.toString());
                        int statusCode = jsonObject.optInt("status");
                        if (statusCode == 0) {
                            // State 1 makes the dialog's close button return to the leave list.
                            // Any other status uses state 3, which keeps the form open for
                            // changes.
                            dialogState = 1;
                            Toast.makeText(activity, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            lytNoConnection.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                            viewContainer.setVisibility(View.VISIBLE);
                            showWarningDialog(jsonObject.optString("msg"));
                        } else {
                            dialogState = 3;
                            progressbar.setVisibility(View.GONE);
                            viewContainer.setVisibility(View.VISIBLE);
                            lytNoConnection.setVisibility(View.GONE);
                            showWarningDialog(jsonObject.optString("msg"));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure shows the retry panel, but tapping it reruns the initial
                // fetches, not this submit.
                progressbar.setVisibility(View.GONE);
                viewContainer.setVisibility(View.GONE);
                lytNoConnection.setVisibility(View.VISIBLE);
                imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.error_triangle));
                txtConnectionTitle.setText("Network Error");
                Log.e(TAG, "Error" + error.getMessage());

            }
        }, tempFiles, params, "attachment[]");
        // Sets a 20,000 ms timeout with no retries, so a timed-out upload is not sent again
        // automatically.
        multipartRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(multipartRequest, "callWebServiceFacultyApplyLeave");
    }

    /**
     * Sends the changes to the leave in editingLeave, adding leave_id. Unlike applyLeave, it
     * returns silently when offline and shows a ProgressDialog instead of the progress bar.
     */
    private void editLeave() {
        if (!UiUtils.isNetworkAvailable(context)) return;


        File[] tempFiles=new File[0];

        if (attachmentPath.length()>0){

            if (!(attachmentPath.startsWith("http://") || attachmentPath.startsWith("https://"))){

                try {

                    tempFiles = new File[1];

                    File file=new File(attachmentPath);
                    String fileType=AppUtils.getFileExtension(attachmentPath);

                    // Image files go through Compressor exactly as in applyLeave; any other type is
                    // attached as picked.
                    if (fileType.equalsIgnoreCase("jpg")||
                            fileType.equalsIgnoreCase("png")||
                            fileType.equalsIgnoreCase("jpeg")||
                            fileType.equalsIgnoreCase("gif")||
                            fileType.equalsIgnoreCase("eps")||
                            fileType.equalsIgnoreCase("bmp")||
                            fileType.equalsIgnoreCase("tif")||
                            fileType.equalsIgnoreCase("tiff")){

                        File compressedFile=new id.zelory.compressor.Compressor(getApplicationContext())
                                .setQuality(100)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(CommonUtil.getMyccPath(getApplicationContext())+ "/compressed/")
                                .compressToFile(file);

                        tempFiles[0] = compressedFile;
                    }else {

                        tempFiles[0] = file;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showSomethingWentWrongToast();
                    return;
                }
            }
        }


        final ProgressDialog progressDialog = AppUtils.showProgressDialog(activity, getString(R.string.loading));
        progressDialog.show();
        final Map<String, String> params = new HashMap<String, String>();
        // leave_id names the leave being changed. The other fields mirror applyLeave, apart from
        // total_leave.
        params.put("leave_id", String.valueOf(editingLeave.getId()));
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
        params.put("year_id", AppUtils.SessionPrefs.getSelectedYearId());
        params.put("job_id", jobId);
        params.put("start_date", etLeaveApplyFromDate.getText().toString());
        params.put("end_date", etLeaveApplyToDate.getText().toString());
        params.put("total_leave", availableLeave);
        params.put("no_of_leave", txtTotaldaysCount.getText().toString());
        params.put("leave_group", leaveGroupId);
        params.put("leave_reason", etLeaveReason.getText().toString());
        params.put("leave_reason_id", reasonId+"");
        params.put("sandwitch_leave_details", sandwichDetailsJson);
        if (etLeaveApplyFromDate.getText().toString().equalsIgnoreCase(etLeaveApplyToDate.getText().toString())) {
            params.put("duration", String.valueOf(durationIndex));
        } else {
            params.put("partial", String.valueOf(durationIndex));
        }
        if (durationIndex == 4) {
            params.put("partial2", String.valueOf(partialIndex));
        } else {
            params.put("partial1", String.valueOf(partialIndex));
        }
        Log.d(TAG, "callWebserviceFacultyEditleave:" + "url>>" + "https://app.example/api/faculty_leave/edit");
        Log.d(TAG, "callWebserviceFacultyEditleave:" + "params>>" + params);
        MultipartRequest multipartRequest = new MultipartRequest("https://app.example/api/faculty_leave/edit",
                new com.android.volley.Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = ((JSONObject) response);
                        Log.i(TAG, "onResponse: >>" + jsonObject.toString());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Status 1 keeps the form open with the server's message, and status 0
                        // returns to the leave list. Any other status only closes the progress
                        // dialog.
                        if (jsonObject.optInt("status") == 1) {
                            Toast.makeText(activity, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == 0) {
                            Toast.makeText(activity, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, FacultyMyLeaveActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only closes the progress dialog and logs the error. The form stays as
                // it was for another try.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "Error" + error.getMessage());

            }
        }, tempFiles, params, "attachment[]");
        multipartRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(multipartRequest, "callwebServiceFacultyEditLeave");
    }


}
