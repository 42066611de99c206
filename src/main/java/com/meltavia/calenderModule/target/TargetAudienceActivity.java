/*
 * Shows the audience of one target with each member's completion status, rating and due date, lets
 * the user edit them, and posts the changed members back to the server. onCreate reads the target
 * JSON from the intent and loadAudience fetches the member list. parseAudience builds the items
 * and records each member's received status and a not-changed flag, and the list is shown sorted
 * by name. Item taps, the select-all control and the rating dialog all edit audienceItems in place
 * and refresh the count labels. The submit button runs confirmStatusSubmit, which compares against
 * the recorded maps so that submitData sends only changed members, then closes the screen on
 * reply.
 */
package com.meltavia.calenderModule.target;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the submit button, the select-all status control and the sort field, while
 * list item clicks and long presses arrive through the adapter subclass created in loadAudience.
 */
public class TargetAudienceActivity extends BaseActivity
        implements View.OnClickListener {
    private TextView statusSelectView, notCompleteCountView, completeCountView, pendingCountView, partialCountView,
            selectAllStatusView;
    private RecyclerView audienceRecyclerView;
    private EditText sortEdit, dueDateEdit;
    private Button submitButton;
    /**
     * Target JSON passed in through the intent; its target_id is sent by both the load and the
     * submit requests, and its completed and not_completed counts fill two labels until the list
     * arrives.
     */
    private JSONObject targetDetail;
    private AlertDialog ratingDialog, sortDialog, submitDialog;
    /**
     * The server format holds due date and time together; the display format is 12-hour, and the
     * rating dialog's due date field is always parsed back with it.
     */
    private SimpleDateFormat serverDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
            displayDateTimeFormat = new SimpleDateFormat("dd MMM yyyy hh:mm aa");

    /**
     * Due date of the member whose rating dialog was opened last, parsed from the joined server
     * date and time strings.
     */
    Date parsedDueDate;
    private TargetAudienceAdapter audienceAdapter;
    /**
     * Members as loaded; sortAudience, updateStatusById and updateAudienceRating all edit this
     * list in place and return it to the adapter.
     */
    private List<TargetAudience> audienceItems;
    /**
     * Status of each audience_id as received from the server; confirmStatusSubmit compares current
     * statuses against it to find status changes.
     */
    private Map<Integer, Integer> initialStatusMap;
    /**
     * Per audience_id flag that becomes true once rating, due date or due time is edited, since
     * those edits do not show up in initialStatusMap.
     */
    private Map<Integer, Boolean> changedMap;

    /**
     * These two split a picked due date into the separate date and time strings kept on each
     * member.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_audience);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        submitButton = (Button) findViewById(R.id.btnSubmitAndContinueTarget);
        submitButton.setOnClickListener(this);
        notCompleteCountView = (TextView) findViewById(R.id.tvTargetNotCompleteCount);
        completeCountView = (TextView) findViewById(R.id.tvTargetCompleteCount);
        // Arguments arrive in a nested bundle under the key bundle; without it, nothing is loaded
        // and only the static layout shows.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        statusSelectView = (TextView) findViewById(R.id.tvTargetSelect);
        partialCountView = (TextView) findViewById(R.id.tvTargetPartialCount);
        pendingCountView = (TextView) findViewById(R.id.tvTargetPendingCount);
        statusSelectView.setOnClickListener(this);
        initialStatusMap = new HashMap<>();
        changedMap = new HashMap<>();
        selectAllStatusView = (TextView) findViewById(R.id.tvAttendenceSelectAllStauts);
        audienceRecyclerView = (RecyclerView) findViewById(R.id.rvTargetAudience);
        sortEdit = (EditText) findViewById(R.id.etTargetSort);
        sortEdit.setOnClickListener(this);
        Toast.makeText(this, R.string.long_press_user_card_give_ratings, Toast.LENGTH_LONG).show();

        if (bundle != null) {
            getSupportActionBar().setTitle(bundle.getString("targetTitle"));
            String detail = bundle.getString("targetDetail");
            if (detail != null) {
                try {
                    targetDetail = new JSONObject(detail);
                    if (targetDetail != null) {
                        // Only these two counts come from the target summary; the pending and
                        // partial labels are filled once parseAudience has counted the loaded
                        // list.
                        notCompleteCountView.setText(targetDetail.optInt("not_completed") + "");
                        completeCountView.setText(targetDetail.optInt("completed") + "");
                        // The list is requested only when online; otherwise audienceItems and
                        // audienceAdapter stay null, so the submit and sort actions do nothing.
                        if (UiUtils.isNetworkAvailable(this)) {
                            loadAudience(targetDetail.optString("target_id"));
                        } else {
                            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Shows the sort options and re-sorts the current list in place; the tapped text is matched
     * against the SortBy array, where index 0 sorts by name and index 1 by roll number, and that
     * index is stored as the sort field's tag.
     */
    private void showSortDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_attendance, null);
        ListView listViewGetContact = (ListView) view.findViewById(R.id.lvAttendance);
        listViewGetContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                String[] names = getResources().getStringArray(R.array.SortBy);
                if (item.equalsIgnoreCase(names[0])) {  //sort by name
                    sortEdit.setText(names[0]);
                    sortEdit.setTag(0);
                    if (audienceItems != null && audienceAdapter != null) {
                        audienceAdapter.setItems(sortAudience(true));
                    }
                } else if (item.equalsIgnoreCase(names[1])) {  //sort by roll no
                    sortEdit.setText(names[1]);
                    sortEdit.setTag(1);
                    if (audienceItems != null && audienceAdapter != null) {
                        audienceAdapter.setItems(sortAudience(false));
                    }
                }

                // sortDialog holds the dialog shown below, so the listener can close it after any
                // tap, including one that matches neither option.
                sortDialog.dismiss();
            }
        });
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(true);
        dialogBuilder.create();
        sortDialog = dialogBuilder.show();

    }

    /**
     * Posts the target id together with the institute ids from preferences; on reply it builds the
     * list from data.audience, and a missing data object or audience array leaves the current list
     * untouched.
     */
    private void loadAudience(String targetId) {
        String url = "https://school.example/api/target/get_target_audience";
        Map<String, String> params = new HashMap<>();
        params.put("target_id", targetId);
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id", ""));
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        UiUtils.showProgress(this, getString(R.string.please_wait));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            private void handleResponse(JSONObject response) {
                UiUtils.dismissProgress();
                if (response != null) {
                    if (response.optJSONObject("data") != null) {
                        if (response.optJSONObject("data").optJSONArray("audience") != null) {
                            // parseAudience also fills initialStatusMap, changedMap and the count
                            // labels, so it has to run before any edit; a reload resets the map
                            // entries for every id it receives.
                            audienceItems = parseAudience(response.optJSONObject("data").optJSONArray("audience"));
                            // Name order is the default; sortAudience sorts the list just
                            // assigned, in place.
                            audienceItems = sortAudience(true);
                            if (audienceAdapter != null) {
                                audienceAdapter.setItems(audienceItems);
                            } else {
                                // The adapter is created on the first successful load and reused
                                // afterwards; its click hooks route back into this activity's list
                                // and dialogs.
                                audienceAdapter = new TargetAudienceAdapter(audienceItems, TargetAudienceActivity.this) {
                                    @Override
                                    protected void onItemClicked(int audienceId, int status) {
                                        // Each tap moves that member's status one step; the cycle
                                        // is traced in updateStatusById.
                                        audienceAdapter.setItems(updateStatusById(audienceId, status));
                                    }

                                    @Override
                                    public void onItemLongClicked(int audienceId, String dueDate, String dueTime, String rating, String name) {
                                        showRatingDialog(audienceId, dueDate, dueTime, rating, name);
                                    }
                                };
                                audienceRecyclerView.setAdapter(audienceAdapter);
                                audienceRecyclerView.setLayoutManager(new LinearLayoutManager(TargetAudienceActivity.this));
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the progress indicator is removed, with no message, and the list
                // stays as it was.
                UiUtils.dismissProgress();
            }
        });
        int socketTimeout = 20000;
        // Timeout of 20000 ms with backoff multiplier 1, so a slow load ends in the error listener
        // after a single attempt.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        //0 means no retry
        request.setRetryPolicy(retryPolicy); // for timeout
        // Queued under the same tag that submitData uses.
        MyApplication.getInstance().addToRequestQueue(request, "targetAudienceList");
    }

    /**
     * Opens the rating and due date dialog for one member; dueDate and dueTime are expected in
     * yyyy-MM-dd and HH:mm:ss form so that, joined with a space, they parse with the server
     * format.
     */
    private void showRatingDialog(final int audienceId, String dueDate, String dueTime, String dueRating, String name) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // An unrated audience ("") opens with no stars.
        final Float rating = Float.valueOf(dueRating == null || dueRating.isEmpty() ? "0" : dueRating);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.target_audience_due_date_dialog, null, false);
        final RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.rbTargetRating);
        ratingBar.setRating(rating);
        TextView nameTextView = (TextView) dialogView.findViewById(R.id.tvUserName);
        nameTextView.setText(name);
        Button submitButton = (Button) dialogView.findViewById(R.id.btnSubmitTarget);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date;
                try {
                    // The display text is parsed back and split into date and time; if it cannot
                    // be parsed, for example when the server value failed to parse and left the
                    // field empty, the exception is printed and the dialog stays open with nothing
                    // saved.
                    date = displayDateTimeFormat.parse(dueDateEdit.getText().toString());
                    String dueDate = dateFormat.format(date);
                    String dueTime = timeFormat.format(date);
                    // String.valueOf on the bar's float yields text such as 3.0 or 3.5, which
                    // updateAudienceRating compares against the stored rating string.
                    audienceAdapter.setItems(updateAudienceRating(audienceId, dueDate, dueTime, String.valueOf(ratingBar.getRating())));
                    ratingDialog.cancel();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // Kept in a field so the submit listener above and the picker callback reach the open
        // dialog's field; it is assigned before the dialog is shown, so it is set before any click
        // can happen.
        dueDateEdit = (EditText) dialogView.findViewById(R.id.etTargetDueDate);
        try {
            // A value that fails to parse leaves the field blank.
            String dueDateTime = dueDate + " " + dueTime;
            parsedDueDate = serverDateTimeFormat.parse(dueDateTime);
            dueDateEdit.setText(displayDateTimeFormat.format(parsedDueDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dueDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The picker opens at the field's current value, or at the present time when
                    // the field cannot be parsed.
                    showDatePicker(displayDateTimeFormat.parse(dueDateEdit.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    showDatePicker(new Date());
                }
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.create();
        ratingDialog = dialogBuilder.show();
    }

    /**
     * Shows a cyclic date-and-time picker covering every unit; the start date is also the earliest
     * selectable moment, so a due date can only move later than the value it opened with, and the
     * picked moment is written back in display format.
     */
    private void showDatePicker(Date date) {
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(millseconds);
                        // A picked value is dropped if the rating dialog was closed while the
                        // picker was open.
                        if (ratingDialog != null && ratingDialog.isShowing() && dueDateEdit != null) {
                            dueDateEdit.setText(displayDateTimeFormat.format(calendar.getTime()));
                        }
                    }
                })
                .setCancelStringId(getString(R.string.cancel))
                .setSureStringId(getString(R.string.ok))
                .setTitleStringId(getString(R.string.select_date_and_time))
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setHourText("")
                .setMinuteText("")
                .setCyclic(true)
                .setCurrentMillseconds(date.getTime())
                // latest selectable time: 3650 days from now
                .setMaxMillseconds(System.currentTimeMillis() + 315360000000L)
                .setMinMillseconds(date.getTime())
                .setThemeColor(ActivityCompat.getColor(this, R.color.primary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(ActivityCompat.getColor(this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ActivityCompat.getColor(this, R.color.primary))
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");

    }

    /**
     * Builds members from the audience array and counts statuses in the same pass: 1 complete, 2
     * partial, 3 not complete, any other value pending. Each audience_id gets its received status
     * in initialStatusMap and false in changedMap. Example: statuses 0, 1, 1, 3 give complete 2,
     * partial 0, not complete 1, pending 1.
     */
    private List<TargetAudience> parseAudience(JSONArray itemArray) {
        List<TargetAudience> targetAudiences = new ArrayList<>();
        int completeCount = 0, notCompleteCount = 0, pendingCount = 0, partialCount = 0;
        // Stays true only when every status is 0, and also for an empty array; the select-all
        // control then shows P, so its next tap moves everyone to complete.
        boolean isPending = true;
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject audience = itemArray.optJSONObject(i);
            TargetAudience targetAudience = new TargetAudience();
            targetAudience.setTargetId(audience.optInt("audience_id"));
            targetAudience.setName(audience.optString("audience_name"));
            targetAudience.setDueDate(audience.optString("due_date"));
            targetAudience.setDueTime(audience.optString("due_time"));
            targetAudience.setRating(audience.optString("ratings"));
            targetAudience.setStatus(audience.optInt("status"));
            targetAudience.setImageUrl(audience.optString("image_url"));
            targetAudience.setRollNo(audience.optString("roll_no"));
            if (audience.optInt("status") == 1) {
                completeCount++;
            } else if (audience.optInt("status") == 2) {
                partialCount++;
            } else if (audience.optInt("status") == 3) {
                notCompleteCount++;
            } else {
                pendingCount++;
            }
            targetAudiences.add(targetAudience);
            initialStatusMap.put(audience.optInt("audience_id"), audience.optInt("status"));
            changedMap.put(audience.optInt("audience_id"), false);
            if (targetAudience.getStatus() != 0) {
                isPending = false;
            }
        }
        updateCountLabels(completeCount, partialCount, notCompleteCount, pendingCount);
        if (isPending) {
            statusSelectView.setText("P");
            statusSelectView.setBackgroundResource(R.drawable.circle_blue);
            selectAllStatusView.setText(R.string.pending);
        }
        return targetAudiences;
    }

    /**
     * Sorts audienceItems in place and returns that same list, so audienceItems must already be
     * set. Names compare after lowercasing; roll numbers compare as plain strings, so 10 sorts
     * before 9.
     */
    private List<TargetAudience> sortAudience(boolean isNameSorted) {
        if (isNameSorted) {
            Collections.sort(audienceItems, new Comparator<TargetAudience>() {
                @Override
                public int compare(TargetAudience lhs, TargetAudience rhs) {
                    return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                }
            });
        } else {
            Collections.sort(audienceItems, new Comparator<TargetAudience>() {
                @Override
                public int compare(TargetAudience lhs, TargetAudience rhs) {
                    return lhs.getRollNo().compareTo(rhs.getRollNo());
                }
            });
        }

        return audienceItems;
    }

    /**
     * Writes rating, due date and due time onto the member with this id, and flags it changed when
     * any of the three strings differs. The comparison is textual, so a stored rating of 3 against
     * a new 3.0 counts as a change. An unknown id leaves the list as it was.
     */
    private List<TargetAudience> updateAudienceRating(int audienceId, String dueDate, String dueTime, String rating) {
        TargetAudience audience;
        for (int i = 0; i < audienceItems.size(); i++) {
            if (audienceItems.get(i).getTargetId() == audienceId) {
                if (!audienceItems.get(i).getRating().equals(rating) ||
                        !audienceItems.get(i).getDueDate().equals(dueDate) ||
                        !audienceItems.get(i).getDueTime().equals(dueTime)) {
                    changedMap.put(audienceId, true);
                }
                audience = audienceItems.get(i);
                audience.setRating(rating);
                audience.setDueTime(dueTime);
                audience.setDueDate(dueDate);
            }
        }

        return audienceItems;
    }

    /**
     * Gives every item the same status and recounts; because all items share pStatus, one counter
     * gets the item count and the rest get zero, so five items set to 2 show partial 5.
     */
    private List<TargetAudience> setAllStatus(List<TargetAudience> items, int pStatus) {
        int complete = 0, notComplete = 0, pending = 0, partial = 0;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(pStatus);
            if (items.get(i).getStatus() == 1) {
                complete++;
            } else if (items.get(i).getStatus() == 2) {
                partial++;
            } else if (items.get(i).getStatus() == 3) {
                notComplete++;
            } else {
                pending++;
            }
        }

        updateCountLabels(complete, partial, notComplete, pending);
        return items;
    }

    /**
     * The one place that writes all four count labels, always from totals supplied by the caller.
     */
    private void updateCountLabels(int complete, int partial, int notComplete, int pending) {
        completeCountView.setText(complete + "");
        notCompleteCountView.setText(notComplete + "");
        pendingCountView.setText(pending + "");
        partialCountView.setText(partial + "");
    }

    //Statuses:0- Pending 1- Complete,2- Partial Complete, 3- Not_Complete
    private List<TargetAudience> updateStatusById(int audienceId, int status) {
        // Moves the tapped member one step, then recounts every member, so the labels always cover
        // the whole list rather than only the tapped item.
        int notComplete = 0, complete = 0, pending = 0, partial = 0;
        for (int i = 0; i < audienceItems.size(); i++) {
            if (audienceItems.get(i).getTargetId() == audienceId) {
                // 1 becomes 2 and 2 becomes 3; every other value, including pending 0 and not
                // complete 3, becomes 1. A pending member tapped three times goes to complete,
                // partial and then not complete.
                int statusToSet = status == 1 ? 2 : (status == 2 ? 3 : 1);
                audienceItems.get(i).setStatus(statusToSet);
            }
            if (audienceItems.get(i).getStatus() == 1) {
                complete++;
            } else if (audienceItems.get(i).getStatus() == 2) {
                partial++;
            } else if (audienceItems.get(i).getStatus() == 3) {
                notComplete++;
            } else {
                pending++;
            }
        }
        updateCountLabels(complete, partial, notComplete, pending);
        return audienceItems;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow acts like back; the event still reaches the superclass afterwards.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Submitting needs both the target summary and a loaded list, so taps before the load
            // finishes do nothing.
            case R.id.btnSubmitAndContinueTarget: //submit and continue
                if (targetDetail != null && audienceItems != null) {
                    confirmStatusSubmit(targetDetail.optString("target_id"));
                }
                break;
            case R.id.tvTargetSelect:  //select All status
                // The select-all control steps from complete to partial to not complete, and any
                // other text, including P, leads to complete; each step overwrites every member's
                // status and the labels.
                if (statusSelectView.getText().equals(getString(R.string.target_c))) {
                    statusSelectView.setText(R.string.pc);
                    statusSelectView.setBackgroundResource(R.drawable.round_bg_yellow);
                    selectAllStatusView.setText(R.string.partial_complete);
                    if (audienceItems != null && audienceAdapter != null) {
                        audienceItems = setAllStatus(audienceItems, 2);
                        audienceAdapter.setItems(audienceItems);
                    }

                } else if (statusSelectView.getText().equals(getString(R.string.pc))) {
                    statusSelectView.setText(R.string.nc);
                    selectAllStatusView.setText(R.string.not_complete);
                    statusSelectView.setBackgroundResource(R.drawable.round_bg_red_x);
                    if (audienceItems != null && audienceAdapter != null) {
                        audienceItems = setAllStatus(audienceItems, 3);
                        audienceAdapter.setItems(audienceItems);
                    }
                } else {
                    statusSelectView.setBackgroundResource(R.drawable.round_green_dark);
                    statusSelectView.setText("C");
                    selectAllStatusView.setText(R.string.complete);
                    if (audienceItems != null && audienceAdapter != null) {
                        audienceItems = setAllStatus(audienceItems, 1);
                        audienceAdapter.setItems(audienceItems);
                    }
                }
                break;
            case R.id.etTargetSort: //sorting
                // Sorting is offered only once the adapter exists, which also means a list has
                // been loaded.
                if (audienceAdapter != null) {
                    showSortDialog();
                }
                break;
        }
    }

    /**
     * Builds the save request, then asks for confirmation. Only members whose status differs from
     * initialStatusMap or whose changedMap flag is set are added, under consecutive indexes from
     * 0: with three members where the first and third changed, the params hold audience_data[0]
     * and audience_data[1].
     */
    private void confirmStatusSubmit(String targetId) {
        final Map<String, String> params;
        params = new HashMap<>();
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id", ""));
        params.put("target_id", targetId);
        TargetAudience audience;
        SimpleDateFormat dateFormatOne = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormatSecond = new SimpleDateFormat("dd-MM-yyyy");
        int j = 0;

        int complete = 0, notComplete = 0, partial = 0;
        for (int i = 0; i < audienceItems.size(); i++) {
            Date date = null;
            audience = audienceItems.get(i);
            if (initialStatusMap.get(audience.getTargetId()) != audience.getStatus() ||
                    changedMap.get(audience.getTargetId())) {
                params.put("audience_data[" + j + "][audience_id]", audience.getTargetId() + "");
                try {
                    date = dateFormatOne.parse(audience.getDueDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Due dates are kept as yyyy-MM-dd but sent as dd-MM-yyyy; a value that does not
                // parse is sent unchanged.
                params.put("audience_data[" + j + "][due_date]", date != null ? dateFormatSecond.format(date) : audience.getDueDate());
                params.put("audience_data[" + j + "][due_time]", audience.getDueTime());
                params.put("audience_data[" + j + "][rating]", audience.getRating());
                params.put("audience_data[" + j + "][status]", audience.getStatus() + "");
                j++;
            }
            // The summary counts cover all members, not just changed ones, and pending members are
            // not counted.
            if (audience.getStatus() == 1) {
                complete++;
            } else if (audience.getStatus() == 2) {
                partial++;
            } else if (audience.getStatus() == 3) {
                notComplete++;
            }
        }

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.dialog_attendance_submit, null);
            Button submit = (Button) view.findViewById(R.id.btElementSubmit);
            TextView textView = (TextView) view.findViewById(R.id.tvElementShowResult);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.completed_) + complete + getString(R.string.not_completed_) + notComplete + getString(R.string.partial_completed_) + partial);
            textView.setGravity(Gravity.CENTER);
            final CheckBox checkBoxSendToStudent = (CheckBox) view.findViewById(R.id.cbElementSendStudent);
            final CheckBox checkBoxSendToParent = (CheckBox) view.findViewById(R.id.cbElementSendParent);
            final CheckBox checkBoxSentToNonApp = (CheckBox) view.findViewById(R.id.cbElementSendNonApp);
            TextView textViewSms = (TextView) view.findViewById(R.id.tvElementSms);
            // The balance is read from preferences for display here, and hasSmsBalance reads it
            // again on submit.
            textViewSms.setText(getString(R.string.balance_sms) + " " + PrefsHelper.getInt("remainingBalance", 0));
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If student or parent SMS is requested while no balance remains, the dialog
                    // closes without sending; a new submit rebuilds the params from scratch.
                    if (!hasSmsBalance(checkBoxSendToStudent.isChecked(), checkBoxSendToParent.isChecked())) {
                        Toast.makeText(TargetAudienceActivity.this, getString(R.string.insufficient_balance), Toast.LENGTH_SHORT).show();
                        submitDialog.dismiss();
                    } else {
                        String sentToNonApp = checkBoxSentToNonApp.isChecked() ? "1" : "0";
                        String sentToParent = checkBoxSendToParent.isChecked() ? "1" : "0";
                        String sentToStudent = checkBoxSendToStudent.isChecked() ? "1" : "0";
                        // The three flags are added to the map built above, each as 1 or 0.
                        params.put("send_sms_student", sentToStudent);
                        params.put("send_noapp", sentToNonApp);
                        params.put("send_sms_parent", sentToParent);

                        if (UiUtils.isNetworkAvailable(TargetAudienceActivity.this)) {
                            // When offline, a message is shown and the dialog still closes, while
                            // the edits stay on screen for another attempt.
                            submitData(params);
                        } else {
                            Toast.makeText(TargetAudienceActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                        submitDialog.dismiss();
                    }
                }
            });
            builder.setView(view);
            builder.setCancelable(true);
            submitDialog = builder.create();
            submitDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the collected params; any non-null reply counts as success and returns RESULT_OK to
     * the caller before closing the screen, while an error shows a message and leaves the screen
     * open.
     */
    private void submitData(Map<String, String> params) {
        String url = "https://school.example/api/target/save_student_status";
        UiUtils.showProgress(this, getString(R.string.please_wait));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            private void handleResponse(JSONObject response) {
                UiUtils.dismissProgress();
                if (response != null) {
                    Toast.makeText(TargetAudienceActivity.this, R.string.target_status_successully_updated, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(TargetAudienceActivity.this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
                Toast.makeText(TargetAudienceActivity.this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            }
        });
        int socketTimeout = 20000;
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        request.setRetryPolicy(retryPolicy); // for timeout
        MyApplication.getInstance().addToRequestQueue(request, "targetAudienceList");
    }

    /**
     * Returns true when neither student nor parent SMS is requested, or when the stored balance is
     * above zero; the non-app option plays no part here, and a failing preferences read counts as
     * zero balance.
     */
    private boolean hasSmsBalance(boolean sendToStudent, boolean sendToParent) {
        int remaining = 0;
        try {
            remaining = PrefsHelper.getInt("remainingBalance", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (!sendToParent && !sendToStudent) || remaining > 0;
    }
}
