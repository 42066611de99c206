/*
 * Lets the user choose which members of one or more classes (students, their parents, or both) are
 * included, and hands that choice back to the calling screen as a JSON string. onCreate wires the
 * views and header checkboxes, optionally preloads an earlier selection from the intent, then
 * calls loadClassMembers. That method either posts to the server (answered in
 * onResponse/onErrorResponse) or filters a cached member list from preferences. Either way the
 * members reach showAudienceList, which builds an AudienceAdapter. All screens edit the static
 * selectedAudience array, keyed by user_id, and the Done menu item returns it under "array".
 */
package com.meltavia.calenderModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.AppConfig;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Volley success and error listener, so the member request built in
 * loadClassMembers reports back to onResponse and onErrorResponse here.
 */
public class CustomizeAudience extends BaseActivity implements Response.ErrorListener, Response.Listener {

    /**
     * The current selection, shared by the header handlers, the row listeners and the result
     * intent. Each entry holds user_id, parent_id, student_send_status, parent_send_status,
     * class_id, parent_mobile and mobile. The click handlers never add an entry whose two statuses
     * are both "0".
     */
    public static JSONArray selectedAudience;
    /**
     * Static so that row listeners inside the adapter can tick or untick the header boxes through
     * CustomizeAudience.childCheckBox and CustomizeAudience.parentCheckBox. They are reassigned on
     * every onCreate.
     */
    private static CheckBox childCheckBox, parentCheckBox;
    private ListView listView;
    private EditText searchField;
    private AudienceAdapter adapter;
    /**
     * "1" or "0". In each header handler, one of these comes from the clicked box and the other is
     * reused, member by member, as scratch for the status looked up in the old selection.
     */
    private String studentSendStatus, parentSendStatus;
    /**
     * Full member list from the server or the offline cache; null until loaded, so a header click
     * before loading leaves an empty selection.
     */
    private JSONArray audienceList;
    /**
     * Read from the "checkFlag" extra. When true, the parent header box is disabled and the
     * request sends a different api_key.
     */
    private Boolean checkFlag;

    @Override
    public void onResponse(Object response) {
        // The request built in loadClassMembers is a JsonObjectRequest, so the untyped listener
        // argument is cast back to JSONObject here.
        handleMembersResponse((JSONObject) response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_audience);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra counts as false, which keeps the parent header box enabled.
        checkFlag = getIntent().getBooleanExtra("checkFlag", false);

        // The field is static, so it is reset here to keep a selection from an earlier instance of
        // this screen from carrying over. It must happen before the optional preload below.
        selectedAudience = new JSONArray();
        searchField = (EditText) findViewById(R.id.etCustomizeAudienceSearch);
        listView = (ListView) findViewById(R.id.lvCustomizeAudience);
        childCheckBox = (CheckBox) findViewById(R.id.cbCustomizeAudienceChild);
        parentCheckBox = (CheckBox) findViewById(R.id.cbCustomizeAudienceParent);

        if (checkFlag) {
            parentCheckBox.setEnabled(false);
        }

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals("")) {
                    if (adapter != null) {
                        // Filtering runs asynchronously; when it ends, publishResults swaps the
                        // adapter's visible rows. No filtering happens until members have loaded
                        // and an adapter exists.
                        adapter.getFilter().filter(s);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Force the overflow menu to show even on devices with a hardware menu key.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // The private field is reached by reflection. If it is missing or cannot be written,
            // the empty catch below swallows the error and the menu keeps the platform's default
            // behaviour.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
        }

        // Rebuilds the whole selection from audienceList. Each member gets the student status of
        // the header box and keeps the parent status it had in the old selection, or "0" if it had
        // no entry.
        childCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childCheckBox.isChecked()) {
                    studentSendStatus = "1";
                } else {
                    studentSendStatus = "0";
                }

                JSONArray selectedArray = new JSONArray();

                if (audienceList != null) {
                    for (int i = 0; i < audienceList.length(); i++) {
                        JSONObject jObj = audienceList.optJSONObject(i);
                        // Reset for each member, so a member absent from the old selection starts
                        // with parent status "0".
                        parentSendStatus = "0";
                        for (int j = 0; j < selectedAudience.length(); j++) {
                            // User ids are compared case-insensitively and the first matching
                            // entry wins.
                            if (selectedAudience.optJSONObject(j).optString("user_id").equalsIgnoreCase(jObj.optString("user_id"))) {
                                parentSendStatus = selectedAudience.optJSONObject(j).optString("parent_send_status");
                                break;
                            }
                        }

                        JSONObject object = new JSONObject();
                        try {
                            object.put("user_id", jObj.optString("user_id"));
                            object.put("parent_id", jObj.optString("parent_id"));
                            object.put("student_send_status", studentSendStatus);
                            object.put("parent_send_status", parentSendStatus);
                            object.put("class_id", jObj.optString("class_id"));
                            object.put("parent_mobile", jObj.optString("parent_mobile"));
                            object.put("mobile", jObj.optString("mobile"));
                            // A member whose two statuses are both "0" is dropped. When the source
                            // entry has student_send_status "1", it is kept only with a non-blank
                            // mobile.
                            if (!(studentSendStatus.equalsIgnoreCase("0") && parentSendStatus.equalsIgnoreCase("0"))) {
                                // When the member's own record from the server has
                                // parent_send_status "1", the entry is kept without any mobile
                                // check.
                                if (jObj.optString("parent_send_status").equalsIgnoreCase("1")) {
                                    selectedArray.put(object);
                                } else if (object.optString("student_send_status").equalsIgnoreCase("1")) {
                                    if (!jObj.optString("mobile").trim().equalsIgnoreCase("")) {
                                        selectedArray.put(object);
                                    }
                                } else {
                                    // Reached when the student status is "0" but the carried
                                    // parent status is not, so the entry survives to keep the
                                    // parent selected.
                                    selectedArray.put(object);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Replaces the shared selection wholesale, so any entries whose user_id is not in
                // audienceList are dropped.
                selectedAudience = selectedArray;
                // Setting the same adapter again makes the ListView rebuild its rows, so getView
                // re-reads selectedAudience and redraws every row checkbox.
                listView.setAdapter(adapter);
            }
        });

        // Mirror of the student header handler. The parent status comes from this box, and each
        // member keeps its previous student status, or "0" if it had no entry.
        parentCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentCheckBox.isChecked()) {
                    parentSendStatus = "1";
                } else {
                    parentSendStatus = "0";
                }

                JSONArray selectedArray = new JSONArray();

                if (audienceList != null && audienceList.length() > 0) {
                    for (int i = 0; i < audienceList.length(); i++) {
                        // Reset for each member, so a member with no prior entry gets student
                        // status "0".
                        studentSendStatus = "0";
                        JSONObject jObj = audienceList.optJSONObject(i);

                        for (int j = 0; j < selectedAudience.length(); j++) {
                            if (selectedAudience.optJSONObject(j).optString("user_id").equalsIgnoreCase(jObj.optString("user_id"))) {
                                studentSendStatus = selectedAudience.optJSONObject(j).optString("student_send_status");
                                break;
                            }
                        }

                        JSONObject object = new JSONObject();
                        try {
                            object.put("user_id", jObj.optString("user_id"));
                            object.put("parent_id", jObj.optString("parent_id"));
                            object.put("student_send_status", studentSendStatus);
                            object.put("parent_send_status", parentSendStatus);
                            object.put("class_id", jObj.optString("class_id"));
                            object.put("parent_mobile", jObj.optString("parent_mobile"));
                            object.put("mobile", jObj.optString("mobile"));
                            if (!(studentSendStatus.equalsIgnoreCase("0") && parentSendStatus.equalsIgnoreCase("0"))) {
                                // A record whose server-side parent_send_status is "1" is kept as
                                // is, just as in the student handler.
                                if (jObj.optString("parent_send_status").equalsIgnoreCase("1")) {
                                    selectedArray.put(object);
                                } else if (object.optString("parent_send_status").equalsIgnoreCase("1")) {
                                    // With the parent status "1", only an empty parent_mobile
                                    // excludes the member; the value is not trimmed before the
                                    // check.
                                    if (!object.optString("parent_mobile").equalsIgnoreCase("")) {
                                        selectedArray.put(object);
                                    }
                                } else {
                                    selectedArray.put(object);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                selectedAudience = selectedArray;
                listView.setAdapter(adapter);
            }
        });

        try {
            // When "checkJson" is set, the earlier selection passed as "jsonArrayAudience" becomes
            // the starting state. If it fails to parse, the error is logged and the empty array
            // from above stays in place.
            if (getIntent().getBooleanExtra("checkJson", false)){
                selectedAudience= new JSONArray(getIntent().getStringExtra("jsonArrayAudience"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loading starts after the preload, so the first rows drawn already show the preloaded
        // checks. The offline path expects the class ids in this extra to be separated by ", ".
        loadClassMembers(getIntent().getStringExtra("className"));
    }

    /**
     * Online, posts the request and returns at once; the result arrives in onResponse or
     * onErrorResponse. Offline, it builds the list synchronously from the cached preference
     * string.
     */
    public void loadClassMembers(String classStr){
        if (UiUtils.isNetworkAvailable(this)) {
            String url = AppConfig.calendarUrl + "class_member_info.php";
            Map<String, String> dataTosend = new HashMap<>();
            // The user id stored in preferences is used, with the session's id as the fallback
            // when none is stored.
            dataTosend.put("user_id", PrefsHelper.getString("user_id", new UserSession(CustomizeAudience.this).getUserId()));
            dataTosend.put("api_key", checkFlag ? "124" : "1");
            dataTosend.put("unique_member", "1");
            dataTosend.put("class_ids", classStr);
            UiUtils.showProgress(CustomizeAudience.this, "get data...");
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, dataTosend, CustomizeAudience.this, CustomizeAudience.this);
            // A 20000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a single slow or
            // failed attempt goes straight to onErrorResponse.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 0, 1.0f);
            req.setRetryPolicy(retryPolicy);
            // The request is queued under a tag so it can be found or cancelled by that tag
            // through the application's queue.
            MyApplication.getInstance().addToRequestQueue(req, "viewAttendance");
        } else {
            // The cache key joins a fixed prefix with the stored institute_id. If nothing is
            // cached, no list appears and no message is shown.
            String offlineResponse = PrefsHelper.getString("class_member_offline1" + PrefsHelper.getString("institute_id", ""), "");
            if(!offlineResponse.equalsIgnoreCase("")){
                try {
                    JSONArray returnArray = new JSONArray();
                    // The split is on ", " exactly. "5, 7" gives ids 5 and 7, but "5,7" stays one
                    // id and matches nothing.
                    String[] classes = classStr.split(", ");
                    JSONArray jArr = new JSONArray(offlineResponse);
                    for (int i = 0; i < jArr.length(); i++) {
                        for (int j = 0; j < classes.length; j++) {
                            if (jArr.optJSONObject(i).optString("class_id").equalsIgnoreCase(classes[j])) {
                                // Removes duplicates by user_id across classes, and the first
                                // cached record wins. Example: a user cached once for class 5 and
                                // once for class 7, with both classes requested, appears once,
                                // with the class 5 record.
                                if(returnArray.length()>0){
                                    Boolean found=false;
                                    for (int m=0;m<returnArray.length();m++){
                                        if(jArr.optJSONObject(i).optString("user_id").equalsIgnoreCase(returnArray.optJSONObject(m).optString("user_id"))){
                                            found=true;
                                            break;
                                        }
                                    }
                                    if(!found){
                                        returnArray.put(jArr.optJSONObject(i));
                                    }
                                }else {
                                    returnArray.put(jArr.optJSONObject(i));
                                }
                                // Once a record matches one requested class, the remaining class
                                // ids are not checked for it.
                                break;
                            }
                        }
                    }
                    // audienceList must be set as well as shown, so the header checkboxes also
                    // work offline.
                    audienceList = returnArray;
                    showAudienceList(returnArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the progress dialog opened when the request was sent.
        UiUtils.dismissProgress();
        UiUtils.showNoInternetToast(this);
    }

    public void handleMembersResponse(JSONObject response) {
        UiUtils.dismissProgress();
        // A status of 0 means success here. If "info" is missing, optJSONArray yields null,
        // showAudienceList's catch absorbs the resulting exception, and no list is shown.
        if (response.optInt("status") == 0) {
            audienceList= response.optJSONArray("info");
            showAudienceList(audienceList);
        } else {
            UiUtils.showNoDataToast(this);
        }
    }

    public void showAudienceList(JSONArray jArray){
        try {
            // An empty list creates no adapter, so the previous rows, if any, stay on screen and
            // search has nothing to filter.
            if (jArray.length() > 0) {
                adapter = new AudienceAdapter(CustomizeAudience.this, jArray);
                listView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customize_audience, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Back/up returns RESULT_CANCELED, so the caller receives no selection.
            case android.R.id.home:
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;

            case R.id.action_done:
                // Done is refused with a toast until at least one entry exists. Otherwise the
                // selection is returned as its JSON string under "array" with RESULT_OK.
                if (selectedAudience.length() > 0) {
                    Intent i = new Intent();
                    i.putExtra("array", selectedAudience.toString());
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.please_select_audience), Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Runs even after finish() has been called, so the base class still sees every item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows members and lets each row edit that member's entry in selectedAudience. items holds
     * the visible, possibly filtered rows; allItems keeps the full list the filter searches. Both
     * start as the same array.
     */
    class AudienceAdapter extends BaseAdapter implements Filterable {

        private LayoutInflater inflater = null;
        Activity activity;
        private JSONArray items, allItems;
        AudienceFilter filter;
        /**
         * Shared by the listeners of every row and overwritten from the row's two boxes at the
         * start of each click, so no value carries between clicks.
         */
        String studentStatus = "0", parentStatus = "0";

        public AudienceAdapter(Activity a, JSONArray jArr) {
            items = jArr;
            activity = a;
            allItems = jArr;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.length();
        }

        @Override
        public Object getItem(int position) {
            return items.optJSONObject(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Rows are recycled, so everything below resets the checked state and replaces both
            // listeners to keep a reused view from showing the previous member's state.
            if (convertView == null)
                vi = inflater.inflate(R.layout.element_customize_audience, null);

            TextView userName = (TextView) vi.findViewById(R.id.etElementCustomizeAudienceName);
            TextView cityName = (TextView) vi.findViewById(R.id.etElementCustomizeAudienceCityName);
            final CheckBox childCheckBox = (CheckBox) vi.findViewById(R.id.cbElementCustomizeAudienceChild);
            final CheckBox parentCheckBox = (CheckBox) vi.findViewById(R.id.cbElementCustomizeAudienceParent);

            if (checkFlag) {
                parentCheckBox.setEnabled(false);
            }

            childCheckBox.setChecked(false);
            parentCheckBox.setChecked(false);

            final JSONObject item = items.optJSONObject(position);
            userName.setText(item.optString("user_name"));

            // A student box is usable only when the member has a mobile. Because saved statuses
            // are applied only to enabled boxes, a "1" for a member without a number shows
            // unchecked.
            if (item.optString("mobile") != null && !item.optString("mobile").equalsIgnoreCase("")) {
                childCheckBox.setEnabled(true);
            } else {
                childCheckBox.setEnabled(false);
            }

            if (item.optString("parent_mobile") != null && !item.optString("parent_mobile").equalsIgnoreCase("")) {
                parentCheckBox.setEnabled(true);
            } else {
                parentCheckBox.setEnabled(false);
            }

            // Restores this member's checks from the shared selection, matching user_id
            // case-insensitively.
            for (int j = 0; j < selectedAudience.length(); j++) {
                if (selectedAudience.optJSONObject(j).optString("user_id").equalsIgnoreCase(item.optString("user_id"))) {
                    if (childCheckBox.isEnabled()) {
                        if (selectedAudience.optJSONObject(j).optString("student_send_status").equalsIgnoreCase("1")) {
                            childCheckBox.setChecked(true);

                        }
                    }
                    if (parentCheckBox.isEnabled()) {
                        if (selectedAudience.optJSONObject(j).optString("parent_send_status").equalsIgnoreCase("1")) {
                            parentCheckBox.setChecked(true);
                        }
                    }

                }
            }

            cityName.setText(item.optString("city"));
            // Reads both of this row's boxes, then replaces, adds or removes this member's entry
            // in selectedAudience. Finally it syncs the parent header box.
            parentCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parentCheckBox.isChecked()) {
                        parentStatus = "1";
                    } else {
                        parentStatus = "0";
                    }

                    if (childCheckBox.isChecked()) {
                        studentStatus = "1";
                    } else {
                        studentStatus = "0";
                    }

                    try {
                        // Example: with selection [A, B] and B's parent box ticked, A does not
                        // match (flag true), then B matches. B is removed and re-added with the
                        // new statuses, the loop breaks, and flag is false, giving [A, B'] with B'
                        // moved to the end.
                        if (selectedAudience.length() > 0) {
                            boolean flag = false;
                            for (int j = 0; j < selectedAudience.length(); j++) {
                                if (selectedAudience.optJSONObject(j).optString("user_id").equalsIgnoreCase(item.optString("user_id"))) {
                                    JSONObject jObj = new JSONObject();
                                    jObj.put("user_id", item.optString("user_id"));
                                    jObj.put("parent_id", item.optString("parent_id"));
                                    jObj.put("student_send_status", studentStatus);
                                    jObj.put("parent_send_status", parentStatus);
                                    jObj.put("class_id", item.optString("class_id"));
                                    jObj.put("parent_mobile", item.optString("parent_mobile"));
                                    jObj.put("mobile", item.optString("mobile"));
                                    flag = false;
                                    // The removed entry is re-added below only if at least one
                                    // status is "1". Unticking both boxes therefore deletes the
                                    // member from the selection.
                                    selectedAudience = NetworkUtils.removeAt(j, selectedAudience);
                                    if (!(studentStatus.equalsIgnoreCase("0") && parentStatus.equalsIgnoreCase("0"))) {
                                        selectedAudience.put(jObj);
                                        break;
                                    }
                                } else {
                                    flag = true;
                                }
                            }

                            // Reached with flag true when no entry matched this member, so a new
                            // entry is appended unless both statuses are "0".
                            if (flag) {
                                JSONObject jObj = new JSONObject();
                                jObj.put("user_id", item.optString("user_id"));
                                jObj.put("parent_id", item.optString("parent_id"));
                                jObj.put("student_send_status", studentStatus);
                                jObj.put("parent_send_status", parentStatus);
                                jObj.put("class_id", item.optString("class_id"));
                                jObj.put("parent_mobile", item.optString("parent_mobile"));
                                jObj.put("mobile", item.optString("mobile"));
                                if (!(studentStatus.equalsIgnoreCase("0") && parentStatus.equalsIgnoreCase("0"))) {
                                    selectedAudience.put(jObj);
                                }
                            }
                        } else {
                            JSONObject jObj = new JSONObject();
                            jObj.put("user_id", item.optString("user_id"));
                            jObj.put("parent_id", item.optString("parent_id"));
                            jObj.put("student_send_status", studentStatus);
                            jObj.put("parent_send_status", parentStatus);
                            jObj.put("class_id", item.optString("class_id"));
                            jObj.put("parent_mobile", item.optString("parent_mobile"));
                            jObj.put("mobile", item.optString("mobile"));
                            if (!(studentStatus.equalsIgnoreCase("0") && parentStatus.equalsIgnoreCase("0"))) {
                                selectedAudience.put(jObj);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Counts entries with parent status "1" and ticks the header box once the
                    // count reaches the number of visible rows. Example: with a search showing 2
                    // rows, 2 selected parents tick it.
                    int i = 0;
                    for (int j = 0; j < selectedAudience.length(); j++) {
                        if (selectedAudience.optJSONObject(j).optString("parent_send_status").equalsIgnoreCase("1")) {
                            i++;
                        }
                    }

                    if (i < items.length()) {
                        // This is the static header box of the activity, not the row's local
                        // checkbox of the same name.
                        CustomizeAudience.parentCheckBox.setChecked(false);
                    } else {
                        CustomizeAudience.parentCheckBox.setChecked(true);
                    }
                }
            });

            // Mirror of the parent listener for the student box. Its header sync counts entries
            // with student status "1".
            childCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childCheckBox.isChecked()) {
                        studentStatus = "1";
                    } else {
                        studentStatus = "0";
                    }

                    if (parentCheckBox.isChecked()) {
                        parentStatus = "1";
                    } else {
                        parentStatus = "0";
                    }

                    try {
                        if (selectedAudience.length() > 0) {
                            Boolean flag = false;
                            for (int j = 0; j < selectedAudience.length(); j++) {
                                if (selectedAudience.optJSONObject(j).optString("user_id").equalsIgnoreCase(item.optString("user_id"))) {
                                    JSONObject jObj = new JSONObject();
                                    jObj.put("user_id", item.optString("user_id"));
                                    jObj.put("parent_id", item.optString("parent_id"));
                                    jObj.put("student_send_status", studentStatus);
                                    jObj.put("parent_send_status", parentStatus);
                                    jObj.put("class_id", item.optString("class_id"));
                                    jObj.put("parent_mobile", item.optString("parent_mobile"));
                                    jObj.put("mobile", item.optString("mobile"));
                                    flag = false;
                                    selectedAudience = NetworkUtils.removeAt(j, selectedAudience);
                                    if (!(studentStatus.equalsIgnoreCase("0") && parentStatus.equalsIgnoreCase("0"))) {
                                        selectedAudience.put(jObj);
                                        break;
                                    }
                                } else {
                                    flag = true;
                                }
                            }

                            if (flag) {
                                JSONObject jObj = new JSONObject();
                                jObj.put("user_id", item.optString("user_id"));
                                jObj.put("parent_id", item.optString("parent_id"));
                                jObj.put("student_send_status", studentStatus);
                                jObj.put("parent_send_status", parentStatus);
                                jObj.put("class_id", item.optString("class_id"));
                                jObj.put("parent_mobile", item.optString("parent_mobile"));
                                jObj.put("mobile", item.optString("mobile"));
                                if (!(studentStatus.equalsIgnoreCase("0") && parentStatus.equalsIgnoreCase("0"))) {
                                    selectedAudience.put(jObj);
                                }
                            }
                        } else {
                            JSONObject jObj = new JSONObject();
                            jObj.put("user_id", item.optString("user_id"));
                            jObj.put("parent_id", item.optString("parent_id"));
                            jObj.put("student_send_status", studentStatus);
                            jObj.put("parent_send_status", parentStatus);
                            jObj.put("class_id", item.optString("class_id"));
                            jObj.put("parent_mobile", item.optString("parent_mobile"));
                            jObj.put("mobile", item.optString("mobile"));
                            if (!(studentStatus.equalsIgnoreCase("0") && parentStatus.equalsIgnoreCase("0"))) {
                                selectedAudience.put(jObj);
                            }
                        }

                        int i = 0;
                        for (int j = 0; j < selectedAudience.length(); j++) {
                            if (selectedAudience.optJSONObject(j).optString("student_send_status").equalsIgnoreCase("1")) {
                                i++;
                            }
                        }

                        // The count is compared with the visible (filtered) rows, not with the
                        // full member list.
                        if (i < items.length()) {
                            CustomizeAudience.childCheckBox.setChecked(false);
                        } else {
                            CustomizeAudience.childCheckBox.setChecked(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            return vi;
        }

        /**
         * The filter is created once and reused for every search.
         */
        @Override
        public Filter getFilter() {
            if (filter == null)
                filter = new AudienceFilter();

            return filter;
        }

        private class AudienceFilter extends Filter {

            /**
             * Runs on a background worker thread. It scans allItems with a case-insensitive
             * substring match on user_name; for example, "an" matches both "Anita" and "Ryan".
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                JSONArray jArr = new JSONArray();
                if (constraint != null && constraint.length() > 0) {
                    for (int i = 0; i < allItems.length(); i++) {
                        try {
                            if (allItems.optJSONObject(i).optString("user_name").toLowerCase().contains(constraint.toString().toLowerCase()))
                                jArr.put(allItems.optJSONObject(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    filterResults.values = jArr;
                    filterResults.count = jArr.length();
                } else {
                    // A null or empty query returns the full list, which clears any earlier
                    // search.
                    filterResults.values = allItems;
                    filterResults.count = allItems.length();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. Only items is replaced, so allItems stays whole and later
                // searches still scan every member.
                items = (JSONArray) results.values;
                notifyDataSetChanged();
            }
        }
    }


}
