/*
 * Lists each student's marks for one exam in a plain ListView. On create it posts the exam id and
 * the institute id to the results endpoint. The response's "info" array is turned into one text
 * row per student, and the adapter is then told that the shared rows list changed. An empty result
 * shows a no-data toast, and any request failure shows a no-internet toast.
 */
package com.meltavia.calenderModule.Exam;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.network.VolleySingleton;
import com.storage.prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The marks of every student in one exam (extra "examId"), from ExamAnalysis.
 */
public class ExamWise extends BaseActivity {

    static final String URL = "https://school-portal.example/api/examscheduler/exam_wise_result";

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        // Sends null for exam_id if the activity was started without the "examId" extra.
        params.put("exam_id", getIntent().getStringExtra("examId"));
        params.put("i_id", PrefsHelper.getString("institute_id", ""));
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clears the list first, so a repeated response replaces the rows instead of
                // adding to them.
                rows.clear();
                JSONArray info = response.optJSONArray("info");
                // If "info" is missing or is not an array, the loop is skipped and the empty-list
                // toast follows.
                for (int i = 0; info != null && i < info.length(); i++) {
                    JSONObject s = info.optJSONObject(i);
                    // Builds a row such as "<name>  42 / 50". A missing key becomes an empty
                    // string, so that part of the row is blank.
                    rows.add(s.optString("name") + "  " + s.optString("obtain_marks") + " / " + s.optString("total_marks"));
                }
                adapter.notifyDataSetChanged();
                if (rows.isEmpty()) UiUtils.showNoDataToast(ExamWise.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error lands here, including server-side failures, and each one
                // shows the same no-internet toast.
                UiUtils.showNoInternetToast(ExamWise.this);
            }
        }));
    }
}
