/*
 * Builds a form for creating or editing an inquiry from field definitions the server sends, then
 * sends the filled-in values and any picked files back to the server. At start the activity posts
 * to a create or edit endpoint, parses the reply with Gson into CreateInquiryFields, and fills the
 * shared inputFields list and the template and standard spinners. buildFieldViews turns each field
 * into views by its numeric field_type, and each view's listener writes its value back into the
 * field's data. Photo and document picks arrive in onActivityResult, deletes go through a confirm
 * dialog, and both end by rebuilding every field view from inputFields. Submitting runs
 * validateRequiredFields, then InquiryUploadTask serializes the fields to JSON, then
 * callWebServiceAddNewInquiry posts a multipart request carrying that JSON, the spinner ids and
 * the local files.
 */
package com.meltavia.inquiryModule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.model.CreateInquiryFields;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the click listener for the submit button. Its fields hold the parsed server
 * definitions and the current spinner and picker selections, which the submit reads.
 */
public class CreateNewInquiryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CreateNewInquiryActivity.class.getSimpleName();
    /**
     * Backed by standardNames, which populateStandards refills in place, so the adapter only needs
     * notifyDataSetChanged.
     */
    private ArrayAdapter standardAdapter;
    private Activity activity;
    private Context context;
    /**
     * The whole parsed fetch response is kept so that the submit can turn spinner positions back
     * into template and standard ids.
     */
    private CreateInquiryFields inquiryFields;
    private LinearLayout fieldContainer;
    /**
     * Formats year, month and day with English digits whatever the device locale is. Only the date
     * part of a picked instant survives this format.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private Spinner messageTemplateSpinner, standardSpinner;
    private ArrayAdapter messageTemplateAdapter;
    private Button createButton;
    /**
     * Each list is passed to the file picker as its preselection and is then replaced by the list
     * the picker returns.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>(), selectedDocs = new ArrayList<>();
    /**
     * The single store of form state. Every listener writes into an entry by index, and every
     * rebuild and the submit read from it, so a value not written here is lost on the next
     * rebuild.
     */
    private List<CreateInquiryFields.InputFieldsBean> inputFields = new ArrayList<>();
    private int pendingViewId;
    /**
     * An empty inquiryId means create mode. A non-empty value switches the title, the button text
     * and all endpoints to edit mode and is sent as inquiry_id.
     */
    private String inquiryId = "", emptyText = "";
    /**
     * selectedFieldIndex is the field whose Browse link was tapped last, and onActivityResult
     * fills that field. yearId stays 0 when the intent has no yearId extra.
     */
    private int selectedFieldIndex = 0, selectedTemplateIndex = 0, yearId;
    /**
     * Position in the standard spinner. It indexes inquiryFields.getStandards() at submit time.
     */
    private int selectedStandardIndex = 0;
    /**
     * These lists back the two spinner adapters. They are cleared and refilled rather than
     * replaced, so the adapters keep seeing the same list objects.
     */
    private ArrayList<String> templateTitles = new ArrayList<>(), standardNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_inquiry);
        // All setup, including the first network fetch, happens from here.
        initViews();
    }

    /**
     * Multiplies by the screen density and truncates the result. For example, 10 dp at density
     * 2.75 gives 27.5, which becomes 27 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /*Initialize Views*/
    private void initViews() {
        activity = this;
        context = this;

        // The "data" extra carries an existing inquiry id. Without it inquiryId stays empty and
        // the screen works in create mode.
        if (getIntent().hasExtra("data")) {
            inquiryId = getIntent().getStringExtra("data");
        }
        if (getIntent().hasExtra("yearId")) {
            yearId = getIntent().getIntExtra("yearId", 0);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // The title is chosen once, from the mode fixed above.
        if (getSupportActionBar() != null) {
            if (inquiryId.isEmpty()) {
                getSupportActionBar().setTitle(getString(R.string.createInquiry));
            } else {
                getSupportActionBar().setTitle(getString(R.string.editInquiry));
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        standardSpinner = findViewById(R.id.spinnerStandardSelection);

        standardAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item,
                standardNames
        );

        standardAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        standardSpinner.setAdapter(standardAdapter);
        // Position 0 is selected while the adapter is still empty and before the listener is
        // attached, so selectedStandardIndex keeps its default of 0 until the user chooses.
        standardSpinner.setSelection(0, false);

        standardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // standardNames is filled in the same order as the server's standards list, so
                // this position maps straight to a standard at submit.
                selectedStandardIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        messageTemplateSpinner = findViewById(R.id.spinnerMessageTemplate);

        messageTemplateAdapter = new ArrayAdapter(activity,
                android.R.layout.simple_spinner_item,
                templateTitles
        );

        messageTemplateAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        messageTemplateSpinner.setAdapter(messageTemplateAdapter);
        messageTemplateSpinner.setSelection(0, false);

        messageTemplateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as for the standards: templateTitles follows the server's template order,
                // so the position indexes getSms_template().
                selectedTemplateIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fieldContainer = (LinearLayout) findViewById(R.id.linearInquiryFieldParent);

        createButton = (Button) findViewById(R.id.btnCreateInquiry);
        // onClick below tells this button apart by its view id.
        createButton.setOnClickListener(this);

        // In edit mode the submit button reads as an edit action.
        if (!inquiryId.isEmpty()) {
            createButton.setText(getString(R.string.editInquiry));
        }

        // The fetch runs last, so the adapters, the container and the button all exist before its
        // response can arrive.
        callWebServiceFetchDynamicFields();
    }

    /*Call WebService For Fetching Dynamic Fields*/
    private void callWebServiceFetchDynamicFields() {
        // With no network the method returns quietly. No progress or error is shown and the form
        // stays empty.
        if (!CommonUtil.isNetworkAvailable(context)) {
            return;
        }

        showProgress();

        String ws = "";

        // The endpoint depends on the mode. Both receive the same parameters, with inquiry_id sent
        // as an empty string in create mode.
        if (inquiryId.length() == 0) {
            ws = "https://portal.example/api/inquiry/create_inquiry";
        } else {
            ws = "https://portal.example/api/inquiry/edit_inquiry";
        }

        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppUtils.SessionPrefs.getUserId());
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("department_id", AppUtils.SessionPrefs.getSelectedDeptId());
        params.put("year_id", yearId + "");
        params.put("inquiry_id", inquiryId);

        AppUtils.logRequest(TAG, ws, params);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ws, params,
                new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i(TAG, "onResponse: >> " + response.toString());

                        hideProgress();
                        // Only status 1 is parsed. Any other status shows the error dialog, which
                        // closes the screen.
                        if (response.optInt("status") == 1) {
                            Gson gson = new Gson();
                            inquiryFields = gson.fromJson(response.toString(), CreateInquiryFields.class);
                            // With an empty field list nothing is rendered, the spinners stay
                            // empty and no error is shown.
                            if (inquiryFields.getInput_fields().size() > 0) {
                                inputFields.clear();
                                inputFields.addAll(inquiryFields.getInput_fields());
                                // Fields are rendered before the spinner lists are filled. All
                                // three come from the same parsed response.
                                refreshFieldViews();
                                populateTemplates(inquiryFields.getSms_template());
                                populateStandards(inquiryFields.getStandards());
                            }
                        } else {
                            showErrorDialog();
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: " + error);
                hideProgress();
                showErrorDialog();
            }
        });

        // Volley policy: a 300000 ms (five minute) timeout, 2 retries, and a backoff multiplier of
        // 1, so each retry waits the same length of time.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1.0f));

        // The tag lets requests on the shared queue be identified or cancelled by name.
        MyApplication.getInstance().addToRequestQueue(request, "callWebServiceFetchDynamicFields");
    }

    /*Delete Media File In Inquiry*/
    private void callWebserviceDeleteMediaFileInInquiry(String fileName, String inputName, int index) {

        // Without network nothing happens and the field keeps its file.
        if (!CommonUtil.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        // Sends the server-side file name, the field's input name and the current inquiryId.
        Call<GenericAPIResponse> responseCall = ApiHelper.getApiInterface().deleteMediaFileInInquiry(fileName, inputName, inquiryId);
        responseCall.enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> tResponse) {

                hideProgress();

                // A null response or body only hides the progress and leaves the field as it was.
                if (tResponse == null) {
                    return;
                }

                GenericAPIResponse mGenericAPIResponse = tResponse.body();
                if (mGenericAPIResponse == null) {
                    return;
                }
                // Status 0 is the branch that clears the field's data, file name and saved
                // user_value and then rebuilds, so the attachment row disappears. Any other status
                // only shows the server message.
                if (mGenericAPIResponse.getStatus() == 0) {

                    Toast.makeText(activity, mGenericAPIResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    inputFields.get(index).setData("");
                    inputFields.get(index).setFileName("");
                    inputFields.get(index).setUser_value("");
                    refreshFieldViews();

                } else {
                    Toast.makeText(activity, mGenericAPIResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                hideProgress();
                // Network or parse failures are handed to AppUtils.handleError after the progress
                // is hidden.
                AppUtils.handleError(t);
            }
        });


    }

    /**
     * Rebuilds the titles in server order, so spinner position i is template i.
     */
    private void populateTemplates(List<CreateInquiryFields.SmsTemplateBean> list) {

        templateTitles.clear();

        for (int i = 0; i < list.size(); i++) {
            templateTitles.add(list.get(i).getTitle());
        }

        messageTemplateAdapter.notifyDataSetChanged();
    }

    /**
     * Same as populateTemplates for standards. Names are kept parallel to the server list.
     */
    private void populateStandards(List<CreateInquiryFields.StandardBean> standards) {

        standardNames.clear();

        for (int i = 0; i < standards.size(); i++) {
            standardNames.add(standards.get(i).getStandard_name());
        }

        standardAdapter.notifyDataSetChanged();
    }

    /**
     * Every state change that must show on screen goes through here: a fetch, a pick, or a delete.
     */
    private void refreshFieldViews() {
        buildFieldViews();
    }

    /**
     * Throws away all field views and recreates them from inputFields. Focus, scroll position and
     * anything held only in a view are not kept across a rebuild.
     */
    private void buildFieldViews() {

        if (inputFields == null) {
            return;
        }

        fieldContainer.removeAllViews();
        createButton.setVisibility(View.VISIBLE);

        // When started from the call-log screen, the first two fields get the caller name and
        // number as user_value on every rebuild. If there are fewer than two fields, the index
        // exception is caught and printed.
        if (getIntent().hasExtra("fromCallLogsActivity"))
            try {

                inputFields.get(0).setUser_value(getIntent().getStringExtra("callerName"));
                inputFields.get(1).setUser_value(getIntent().getStringExtra("callerNumber"));

            } catch (Exception e) {
                e.printStackTrace();
            }

        for (int i = 0; i < inputFields.size(); i++) {

            LinearLayout linearFieldWrapper = new LinearLayout(context);
            linearFieldWrapper.setOrientation(LinearLayout.VERTICAL);

            linearFieldWrapper.setPadding(0, 10, 0, 0);
            TextView tvFieldLabel = new TextView(context);
            tvFieldLabel.setTextSize(18);
            tvFieldLabel.setPadding(0, 10, 0, 10);
            tvFieldLabel.setTextColor(getResources().getColor(R.color.primaryDark));
            AppUtils.applyCustomFont(tvFieldLabel);
            // A required field is marked with " *". validateRequiredFields enforces the same
            // getField_required() == 1 rule.
            if (inputFields.get(i).getField_required() == 1) {
                tvFieldLabel.setText(inputFields.get(i).getField_label() + " *");
            } else {
                tvFieldLabel.setText(inputFields.get(i).getField_label());
            }

            linearFieldWrapper.addView(tvFieldLabel);


            // Types 0 and 1 are free text. Type 0 is limited to one line and type 1 to three
            // lines.
            if (inputFields.get(i).getField_type() == 1 || inputFields.get(i).getField_type() == 0) {

                final EditText editText = new EditText(context);

                LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                txtParams.setMargins(0, 10, 0, 0);
                editText.setLayoutParams(txtParams);
                editText.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
                editText.setBackground(getResources().getDrawable(R.drawable.rectangle_gray));

                editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                editText.setLines(1);
                AppUtils.applyCustomFont(editText);

                // A saved user_value is copied into data only while data is empty. After that,
                // data holds the live text, so later rebuilds, including the call-log prefill, do
                // not overwrite what the user typed.
                if (inputFields.get(i).getData().isEmpty() && !inputFields.get(i).getUser_value().isEmpty()) {
                    inputFields.get(i).setData(inputFields.get(i).getUser_value());
                }

                editText.setText(inputFields.get(i).getData());

                if (inputFields.get(i).getField_type() == 0) {
                    editText.setMaxLines(1);
                } else {
                    editText.setMaxLines(3);
                }

                // The loop index is copied into a final local so the listener writes to its own
                // field.
                final int position = i;

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Each change stores the whole current text in data. The submit reads data
                        // and never reads the EditText.
                        inputFields.get(position).setData(s.toString());

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                linearFieldWrapper.addView(editText);
            } else if (inputFields.get(i).getField_type() == 2) {

                LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                txtParams.setMargins(0, 10, 0, 0);

                // The same one-time seeding of data from the saved user_value as for text fields.
                if (inputFields.get(i).getData().isEmpty() && !inputFields.get(i).getUser_value().isEmpty()) {
                    inputFields.get(i).setData(inputFields.get(i).getUser_value());
                }

                final TextView dateTextView = new TextView(context);
                dateTextView.setLayoutParams(txtParams);
                dateTextView.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
                dateTextView.setBackground(getResources().getDrawable(R.drawable.rectangle_gray));

                dateTextView.setLines(1);
                dateTextView.setMaxLines(1);

                dateTextView.setText(inputFields.get(i).getData());
                linearFieldWrapper.addView(dateTextView);
                AppUtils.applyCustomFont(dateTextView);

                final int position = i;
                dateTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(dateTextView, position);
                    }
                });

            } else if (inputFields.get(i).getField_type() == 3) {

                LinearLayout linearRadioGroupWrapper = new LinearLayout(context);
                linearRadioGroupWrapper.setOrientation(LinearLayout.VERTICAL);
                linearRadioGroupWrapper.setPadding(0, 5, 0, 0);

                RadioGroup radioGroup = new RadioGroup(activity);
                radioGroup.setOrientation(RadioGroup.VERTICAL);

                RadioButton[] radioButton = new RadioButton[inputFields.get(i).getField_values_array().size()];
                for (int j = 0; j < inputFields.get(i).getField_values_array().size(); j++) {
                    radioButton[j] = new RadioButton(activity);
                    radioButton[j].setText(inputFields.get(i).getField_values_array().get(j).toString());
                    // Button ids are the option index plus 100, so onRadioChecked can recover the
                    // option. For example, the third option (j = 2) gets id 102.
                    radioButton[j].setId(j + 100);

                    // An option starts checked when its text is in the saved user_value_array.
                    if (inputFields.get(i).getUser_value_array().contains(inputFields.get(i).getField_values_array().get(j).toString())) {
                        radioButton[j].setChecked(true);
                    } else {
                        radioButton[j].setChecked(false);
                    }

                    radioGroup.addView(radioButton[j]);
                }

                int position;
                position = i;
                radioGroup.setOnCheckedChangeListener((group, checkedId) -> onRadioChecked(position, group, checkedId));

                linearRadioGroupWrapper.addView(radioGroup);
                linearFieldWrapper.addView(linearRadioGroupWrapper);
            } else if (inputFields.get(i).getField_type() == 4) {

                LinearLayout linearCheckBoxWrapper = new LinearLayout(context);
                linearCheckBoxWrapper.setOrientation(LinearLayout.VERTICAL);
                linearCheckBoxWrapper.setPadding(0, 5, 0, 0);


                // A per-rebuild list of the selected option texts, seeded from the saved
                // selections. A field's data is written only once one of its boxes changes.
                final ArrayList<String> arraySelectedCheckBox = new ArrayList<>();
                for (int j = 0; j < inputFields.get(i).getField_values_array().size(); j++) {

                    CheckBox checkBox = new CheckBox(activity);
                    checkBox.setText(inputFields.get(i).getField_values_array().get(j).toString());
                    AppUtils.applyCustomFont(checkBox);

                    if (inputFields.get(i).getUser_value_array().contains(inputFields.get(i).getField_values_array().get(j).toString())) {
                        checkBox.setChecked(true);
                        arraySelectedCheckBox.add(inputFields.get(i).getField_values_array().get(j).toString());
                    } else {
                        checkBox.setChecked(false);
                    }

                    final int fieldPosition = i;
                    final int fieldValuePosition = j;
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            String arrayValue = inputFields.get(fieldPosition).getField_values_array().get(fieldValuePosition).toString();

                            // The listener toggles by membership, not by isChecked, so the joined
                            // order follows the order of taps. For example, with A saved, tapping
                            // C gives [A, C] and data becomes "A, C". Tapping A again gives "C".
                            if (arraySelectedCheckBox.contains(arrayValue)) {
                                arraySelectedCheckBox.remove(arraySelectedCheckBox.indexOf(arrayValue));
                            } else {
                                arraySelectedCheckBox.add(arrayValue);
                            }

                            String checkBoxData = TextUtils.join(", ", arraySelectedCheckBox);
                            inputFields.get(fieldPosition).setData(checkBoxData);

                            Log.i(TAG, "onCheckedChanged: arraySelectedCheckBox >> " + checkBoxData);
                        }
                    });
                    linearCheckBoxWrapper.addView(checkBox);
                }

                linearFieldWrapper.addView(linearCheckBoxWrapper);
            } else if (inputFields.get(i).getField_type() == 5 || inputFields.get(i).getField_type() == 6) {

                LinearLayout linearImageDocLayout = new LinearLayout(context);
                linearImageDocLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout linearBrowseWrapper = new LinearLayout(context);
                linearBrowseWrapper.setOrientation(LinearLayout.HORIZONTAL);
                linearBrowseWrapper.setPadding(0, 5, 0, 0);

                TextView tvSelectFile = new TextView(context);
                tvSelectFile.setText("Select File");
                tvSelectFile.setTextSize(14);
                tvSelectFile.setPadding(0, 10, 0, 10);
                tvSelectFile.setTextColor(getResources().getColor(R.color.black));
                AppUtils.applyCustomFont(tvSelectFile);

                TextView tvBrowse = new TextView(context);
                tvBrowse.setText(getString(R.string.browse));
                tvBrowse.setTextSize(14);
                tvBrowse.setPadding(20, 10, 0, 10);
                tvBrowse.setTextColor(getResources().getColor(R.color.black));

                tvBrowse.setPaintFlags(tvBrowse.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                AppUtils.applyCustomFont(tvBrowse);

                TextView tvSelectedFileName = new TextView(context);
                tvSelectedFileName.setTextSize(16);
                tvSelectedFileName.setPadding(dpToPx(20), 10, 0, 10);
                tvSelectedFileName.setTextColor(getResources().getColor(R.color.black));
                // This name view starts hidden. It holds the saved URL's file name as text and the
                // full URL as its tag.
                tvSelectedFileName.setText(AppUtils.getFileNameFromUrl(inputFields.get(i).getUser_value()));
                tvSelectedFileName.setTag(inputFields.get(i).getUser_value());
                tvSelectedFileName.setVisibility(View.GONE);
                AppUtils.applyCustomFont(tvSelectedFileName);

                linearBrowseWrapper.addView(tvSelectFile);
                linearBrowseWrapper.addView(tvBrowse);
                linearBrowseWrapper.addView(tvSelectedFileName);

                linearImageDocLayout.addView(linearBrowseWrapper);

                // The attachment row, with its preview, name and delete icon, is added below only
                // when the field has a saved or a picked file.
                View singleFileTypeView = LayoutInflater.from(context).inflate(R.layout.single_file_types, null, false);

                ImageView ivAttachment = singleFileTypeView.findViewById(R.id.imgAttachmentFile),
                        ivElementAttechmentThumbnail = singleFileTypeView.findViewById(R.id.ivElementAttachmentThumbnail),
                        ivElementAttechmentDelete = singleFileTypeView.findViewById(R.id.ivElementAttechmentDelete);

                final TextView tvFileName = singleFileTypeView.findViewById(R.id.tvElementAttechmentName);
                AppUtils.applyCustomFont(tvFileName);

                if (inputFields.get(i).getField_type() == 5) {

                    ivElementAttechmentThumbnail.setImageResource(R.drawable.ic_image_photo_album);

                    // A saved server value wins over a local pick for display. A local path in
                    // data is shown only when user_value is empty.
                    if (!inputFields.get(i).getUser_value().isEmpty()) {
                        Picasso.with(context)
                                .load(inputFields.get(i).getUser_value())
                                .placeholder(R.drawable.img_placeholder)
                                .into(ivAttachment);

                        tvFileName.setText(AppUtils.getFileNameFromUrl(inputFields.get(i).getUser_value()));

                    } else {
                        if (!inputFields.get(i).getData().isEmpty()) {
                            File file = new File(inputFields.get(i).getData());
                            Picasso.with(context).load(file).placeholder(R.drawable.img_placeholder).into(ivAttachment);
                            // The name is the text after the last "/". For example,
                            // "/storage/pics/cat.jpg" gives "cat.jpg", and a path with no "/" is
                            // shown whole.
                            tvFileName.setText(inputFields.get(i).getData().
                                    substring(inputFields.get(i).getData().lastIndexOf("/") + 1));
                        }
                    }


                } else {

                    ivElementAttechmentThumbnail.setImageResource(R.drawable.ic_post_file);
                    ivAttachment.setVisibility(View.GONE);

                    // Documents get a generic icon and no preview. The same saved-first rule picks
                    // the name shown.
                    if (!inputFields.get(i).getUser_value().isEmpty()) {
                        tvFileName.setText(AppUtils.getFileNameFromUrl(inputFields.get(i).getUser_value()));
                    } else {
                        if (!inputFields.get(i).getData().isEmpty()) {
                            tvFileName.setText(inputFields.get(i).getData().
                                    substring(inputFields.get(i).getData().lastIndexOf("/") + 1));
                        }
                    }
                }

                /*Click Event For Browsing Files*/
                final int position = i;
                // Storing the field index before the picker opens is what lets onActivityResult
                // write the result to the right field.
                tvBrowse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        selectedFieldIndex = position;

                        if (inputFields.get(position).getField_type() == 5) {
                            // Photo fields give their name view the id position plus 100.
                            int viewId = position + 100;
                            tvFileName.setId(viewId);
                            pendingViewId = viewId;
                            pickPhotos();
                        } else {
                            // Document fields end with the fixed id 200, which replaces position
                            // plus 200. After a pick, findViewById(200) in onActivityResult finds
                            // the most recently tapped document name view.
                            int viewId = position + 200;
                            tvSelectedFileName.setId(viewId);
                            pendingViewId = viewId;
                            // Fixed id so the picked document name can be found again in onActivityResult
                            tvSelectedFileName.setId(200);
                            pickDocs();
                        }
                    }
                });

                /*On Click Event For Deleting Images and Docs*/
                ivElementAttechmentDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Deleting always asks for confirmation first. confirmDeleteField decides
                        // between a server delete and a local clear.
                        confirmDeleteField(position);

                    }
                });

                // A field with neither a saved nor a picked file shows only its Browse link.
                if (!inputFields.get(i).getUser_value().isEmpty() || !inputFields.get(i).getData().isEmpty()) {
                    linearImageDocLayout.addView(singleFileTypeView);

                }

                linearFieldWrapper.addView(linearImageDocLayout);

            } else if (inputFields.get(i).getField_type() == 7) {

                final ArrayList<String> arraySelectedCheckBox = new ArrayList<>();

                LinearLayout linearCheckBoxWrapper = new LinearLayout(context);
                linearCheckBoxWrapper.setOrientation(LinearLayout.HORIZONTAL);
                linearCheckBoxWrapper.setPadding(0, 5, 0, 0);

                for (int j = 0; j < inputFields.get(i).getField_values_array().size(); j++) {

                    CheckBox checkBox = new CheckBox(activity);
                    checkBox.setText(inputFields.get(i).getField_values_array().get(j).toString());
                    AppUtils.applyCustomFont(checkBox);

                    if (inputFields.get(i).getUser_value_array().contains(inputFields.get(i).getField_values_array().get(j).toString())) {
                        checkBox.setChecked(true);
                        arraySelectedCheckBox.add(inputFields.get(i).getField_values_array().get(j).toString());
                    } else {
                        checkBox.setChecked(false);
                    }

                    final int fieldPosition = i;
                    final int fieldValuePosition = j;
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            String arrayValue = inputFields.get(fieldPosition).getField_values_array().get(fieldValuePosition).toString();

                            if (arraySelectedCheckBox.contains(arrayValue)) {

                                arraySelectedCheckBox.remove(arraySelectedCheckBox.indexOf(arrayValue));
                            } else {
                                arraySelectedCheckBox.add(arrayValue);
                            }

                            String checkBoxData = TextUtils.join(", ", arraySelectedCheckBox);
                            inputFields.get(fieldPosition).setData(checkBoxData);
                        }
                    });
                    linearCheckBoxWrapper.addView(checkBox);
                }

                linearFieldWrapper.addView(linearCheckBoxWrapper);
            }

            fieldContainer.addView(linearFieldWrapper);
        }

    }

    /**
     * Turns a radio button id back into an option index by subtracting 100. For example, id 102
     * becomes option 2.
     */
    private void onRadioChecked(int position, RadioGroup group, int checkedId) {
        Log.i(TAG, "onCheckedChanged: checkedId >> " + checkedId);

        // Radio button ids are the value index plus 100
        int valuePos = checkedId - 100;

        // data gets the option text, and user_value_array becomes a one-element list. A later
        // rebuild therefore checks only this option.
        inputFields.get(position).setData(inputFields.get(position).getField_values_array().get(valuePos).toString());
        // Collections.singletonList is immutable, so nothing may add to this field's
        // user_value_array afterwards.
        inputFields.get(position).setUser_value_array(Collections.singletonList(inputFields.get(position).getField_values_array().get(valuePos).toString()));
    }

    /**
     * Shows a confirm dialog for clearing an attachment field. Nothing changes until the delete
     * button is pressed.
     */
    private void confirmDeleteField(int fieldIndex) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(getString(R.string.delete));
        alertDialog.setMessage(getString(R.string.deleteMessage));

        alertDialog.setPositiveButton(getResources().getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @SuppressLint("MissingPermission")
                    public void onClick(DialogInterface dialog, int which) {
                        // A saved server file is removed through the server call, which clears the
                        // field only if the server reports success. A file that was only picked
                        // locally is cleared at once without any network call. With neither,
                        // pressing delete does nothing.
                        if (!inputFields.get(fieldIndex).getUser_value().isEmpty()) {
                            callWebserviceDeleteMediaFileInInquiry(AppUtils.getFileNameFromUrl(inputFields.get(fieldIndex).getUser_value()),
                                    inputFields.get(fieldIndex).getInput_name(), fieldIndex);
                        } else if (!inputFields.get(fieldIndex).getData().isEmpty()) {
                            inputFields.get(fieldIndex).setData("");
                            inputFields.get(fieldIndex).setFileName("");
                            refreshFieldViews();
                        }
                    }
                });

        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertCallPermission = alertDialog.create();
        alertCallPermission.show();
    }

    /*Handle Toolbar Click Event*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow simply closes the screen, discarding any unsent input.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a wheel picker for a date field. The picked instant is formatted with dateFormat, and
     * the same string goes to the view's text, its tag and the field's data.
     */
    private void showDatePicker(final TextView tvNoticeScheduleDate, final int position) {

        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        try {
                            Calendar date = Calendar.getInstance();
                            date.setTimeInMillis(millseconds);
                            tvNoticeScheduleDate.setTag(dateFormat.format(date.getTime()));
                            tvNoticeScheduleDate.setText(dateFormat.format(date.getTime()));

                            // data is copied from the view's text just set, so screen and model
                            // hold the same formatted string. Any failure is printed and leaves
                            // data unchanged.
                            inputFields.get(position).setData(tvNoticeScheduleDate.getText().toString());

                        } catch (Exception e) {


                            e.printStackTrace();
                        }
                    }
                }).setCancelStringId(getString(R.string.cancel_upper)).setSureStringId(getString(R.string.ok_upper)).setTitleStringId(getString(R.string.select_date)).setYearText("")
                .setMonthText("").setDayText("").setHourText("").setMinuteText("").setCyclic(true).setMinMillseconds(24540L).setCurrentMillseconds(System.currentTimeMillis()).setThemeColor(ActivityCompat.getColor(context, R.color.primary))
                .setType(Type.ALL).setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color)).setWheelItemTextSelectorColor(ActivityCompat.getColor(context, R.color.primary))
                .setWheelItemTextSize(14).build();

        // The dialog is shown through the support fragment manager under the "all" string tag.
        mDialogAll.show(getSupportFragmentManager(), getString(R.string.all));

    }

    /**
     * Clearing the list means the picker opens with nothing preselected. Only one photo may be
     * chosen.
     */
    private void pickPhotos() {

        selectedPhotos.clear();

        FilePickerBuilder.getInstance().setMaxCount(1).enableImagePicker(true)
                .setSelectedFiles(selectedPhotos).setActivityTheme(R.style.FilePickerTheme).pickPhoto(this);
    }

    /**
     * Same as pickPhotos but for documents, again limited to one file.
     */
    private void pickDocs() {
        selectedDocs.clear();

        FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(selectedDocs).setActivityTheme(R.style.FilePickerTheme).pickFile(this);
    }

    /**
     * Only photo and document request codes are handled. A result other than RESULT_OK, such as a
     * cancel, leaves every field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case FilePickerConst.REQUEST_CODE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                    if (selectedPhotos != null && selectedPhotos.size() > 0) {

                        String imageUrl = selectedPhotos.get(0);
                        // The file name is the text after the last "/" of the local path. The full
                        // path goes into data and the name into fileName.
                        String fileName = selectedPhotos.get(0).substring(selectedPhotos.get(0).lastIndexOf("/") + 1);

                        String id = String.valueOf(inputFields.get(selectedFieldIndex).getId());
                        String inputName = inputFields.get(selectedFieldIndex).getInput_name();
                        String fileNameForUpload = inputName + "_" + id + "_" + fileName;

                        try {
                            inputFields.get(selectedFieldIndex).setData(imageUrl);
                            inputFields.get(selectedFieldIndex).setFileName(fileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The rebuild shows the newly picked photo, or a saved one if the field
                        // has one.
                        refreshFieldViews();
                    }
                }
                break;
            case FilePickerConst.REQUEST_CODE_DOC:
                if (resultCode == Activity.RESULT_OK) {
                    selectedDocs = data.getStringArrayListExtra("SELECTED_DOCS");

                    if (selectedDocs != null && selectedDocs.size() > 0) {
                        String fileName = selectedDocs.get(0).substring(selectedDocs.get(0).lastIndexOf("/") + 1);

                        String id = String.valueOf(inputFields.get(selectedFieldIndex).getId());
                        String inputName = String.valueOf(inputFields.get(selectedFieldIndex).getInput_name());

                        // The picked name and path are put on the view with id 200 before the
                        // rebuild below replaces all field views.
                        TextView tvDocName = (TextView) findViewById(200);
                        tvDocName.setText(fileName);
                        tvDocName.setTag(selectedDocs.get(0));

                        try {
                            // As with photos, the local path and file name are stored in the field
                            // last chosen with Browse.
                            inputFields.get(selectedFieldIndex).setData(selectedDocs.get(0));
                            inputFields.get(selectedFieldIndex).setFileName(fileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        refreshFieldViews();
                    }
                }
                break;

            default:
                break;
        }
    }

    /*Call Web Service For Creating Or Editing An Inquiry*/
    private void callWebServiceAddNewInquiry(String encodedJsonData) {

        ArrayList<String> fileUrls = new ArrayList<>();

        for (int i = 0; i < inputFields.size(); i++) {

            if (inputFields.get(i).getField_type() == 5 || inputFields.get(i).getField_type() == 6) {
                if (inputFields.get(i).getData().length() != 0) {
                    fileUrls.add(inputFields.get(i).getData());
                }
            }
        }

        // Files go in field order. Fields without a local pick add nothing, so this array can be
        // shorter than the number of attachment fields.
        File[] imageFile = new File[fileUrls.size()];

        for (int i = 0; i < fileUrls.size(); i++) {
            imageFile[i] = new File(fileUrls.get(i));
        }

        String messageTemplateId = "";
        String strStandardId = "";

        // Template and standard ids are taken only when the server sent a non-empty list.
        // Otherwise an empty string is sent. For example, selectedStandardIndex 1 sends the
        // standard_id of standards.get(1).
        if (inquiryFields.getSms_template().size() > 0) {
            messageTemplateId = String.valueOf(inquiryFields.getSms_template().get(selectedTemplateIndex).getId());
        }

        if (inquiryFields.getStandards().size() > 0) {
            strStandardId = String.valueOf(inquiryFields.getStandards().get(selectedStandardIndex).getStandard_id());
        }

        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppUtils.SessionPrefs.getUserId());
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("department_id", AppUtils.SessionPrefs.getSelectedDeptId());
        params.put("year_id", yearId + "");
        // inquiry_data is the JSON array built in the background task. The other values come from
        // the session and the screen state.
        params.put("inquiry_data", encodedJsonData);
        params.put("message_template_id", messageTemplateId);
        params.put("std_id", strStandardId);
        params.put("inquiry_id", inquiryId);

        Log.i(TAG, "callWebServiceAddNewInquiry: params >> " + params);

        String webServiceURL = "";
        // Create mode and edit mode save to different endpoints.
        if (inquiryId.isEmpty()) {
            webServiceURL = "https://portal.example/api/inquiry/save_create_inquiry";
        } else {
            webServiceURL = "https://portal.example/api/inquiry/save_edit_inquiry";
        }

        AppUtils.logRequest(TAG, webServiceURL, params);

        showProgress();

        MultipartRequest multipartRequest = new MultipartRequest(webServiceURL, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "onResponse: >> " + response);
                hideProgress();
                // Status 1 shows the message and closes the screen, and status 0 shows the message
                // and keeps the form. Any other status only hides the progress.
                if (response.optInt("status") == 1) {
                    Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.optInt("status") == 0) {
                    Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                // Every Volley error, including a timeout, is reported with the same internet
                // error text.
                Toast.makeText(activity, R.string.internet_error, Toast.LENGTH_LONG).show();
            }
        }, imageFile, params, "media[]");

        // A 20000 ms timeout and 0 retries, so a failed upload is never sent a second time by
        // Volley.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        MyApplication.getInstance().addToRequestQueue(multipartRequest, "callWebServiceAddNewInquiry");
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is routed here. The background task starts only when validation
        // passes.
        switch (v.getId()) {

            case R.id.btnCreateInquiry:

                if (validateRequiredFields()) {
                    new InquiryUploadTask(inputFields).execute();
                }
                break;
        }
    }

    /*Show Error Dialog*/
    private void showErrorDialog() {
        // Shown when the fields cannot be loaded. OK closes the screen, since there is no form to
        // fill.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(getString(R.string.error));
        alertDialog.setMessage(getString(R.string.something_went_wrong_));
        alertDialog.setPositiveButton(getString(R.string.ok_upper), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        AlertDialog alertLocationPermission = alertDialog.create();
        alertLocationPermission.show();
    }

    /**
     * Stops at the first required field whose data is empty, naming it in a toast, and returns
     * false. Only data is checked, not user_value. An empty field list passes.
     */
    private boolean validateRequiredFields() {
        boolean validated = false;

        for (int i = 0; i < inputFields.size(); i++) {
            if (inputFields.get(i).getField_required() == 1) {
                if (inputFields.get(i).getData().length() == 0) {
                    Toast.makeText(activity, getString(R.string.pleaseEnterMessage) + " "
                            + inputFields.get(i).getField_label(), Toast.LENGTH_SHORT).show();
                    return validated;
                }
            }
        }
        validated = true;

        return validated;
    }

    /**
     * Turns each field, in list order, into an object holding its input name, type name (under
     * input_label), type, file name and data.
     */
    private String buildInquiryJson(ArrayList<CreateInquiryFields.InputFieldsBean> inputFields) {
        JSONArray jsonArray = new JSONArray();

        try {

            for (int i = 0; i < inputFields.size(); i++) {

                JSONObject object = new JSONObject();
                object.put("input_name", inputFields.get(i).getInput_name());
                object.put("input_label", inputFields.get(i).getField_type_name());
                object.put("field_type", inputFields.get(i).getField_type());
                object.put("file_name", inputFields.get(i).getFileName());

                if (inputFields.get(i).getField_type() != 5 || inputFields.get(i).getField_type() != 6) {
                    object.put("data", inputFields.get(i).getData());
                }

                jsonArray.put(object);
            }

            Log.i(TAG, "createJsonData: jsonArray >> " + jsonArray.toString());

        } catch (JSONException e) {
            // A JSONException is printed, and the array built so far is returned as a string.
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Builds the JSON off the main thread behind a dialog that cannot be cancelled, then starts
     * the upload from onPostExecute on the main thread.
     */
    public class InquiryUploadTask extends AsyncTask<Void, Void, String> {

        private ArrayList<CreateInquiryFields.InputFieldsBean> inputFields;
        private ProgressDialog progressDialog;

        private InquiryUploadTask(List<CreateInquiryFields.InputFieldsBean> inputFields) {
            // The list passed in is the activity's own inputFields, created as an ArrayList, so
            // the cast holds. The task works on those same field objects, not a copy.
            this.inputFields = (ArrayList<CreateInquiryFields.InputFieldsBean>) inputFields;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.i(TAG, "onPreExecute: ");

            // The dialog blocks further taps, including a second submit, while the JSON is built.
            // The upload then shows its own progress.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            Log.i(TAG, "doInBackground: ");

            String inquiryData = buildInquiryJson(inputFields);

            return inquiryData;
        }

        @Override
        protected void onPostExecute(String inquiryData) {
            super.onPostExecute(inquiryData);
            Log.i(TAG, "onPostExecute: ");

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Runs on the main thread, so the Volley request and its dialogs are started from the
            // UI thread.
            callWebServiceAddNewInquiry(inquiryData);
        }
    }

}
