/*
 * Fetches the user's classrooms with a POST to the get_class_rooms endpoint, lists them in a
 * RecyclerView, and opens a classroom's detail screen when a row is picked. onCreateView inflates
 * the layout, and setupViews attaches the adapter to the shared classrooms list, then calls
 * loadClassrooms only when the network is connected. A successful response refills that list,
 * reports the count to GuestDashboardFragment, passes the raw body to DatabaseUtils and switches
 * between the list and the empty text. classListRequest holds the in-flight request so
 * onDestroyView can cancel it, and onClassSelected copies the chosen class into PrefsHelper and
 * Intent extras.
 */
package com.meltavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.model.MyClassroomListing;
import com.meltavia.otherclass.ClassroomListAdapter;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomListingFragment extends BaseFragment implements ClassroomListAdapter.ClassSelectListener {

    private static final String TAG = "a";
    private View rootView;
    MyClassroomListing classroomListing;
    ClassroomListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private String userId;
    private String departmentId;
    /**
     * Handed by reference to the adapter, so it is cleared and refilled in place and
     * notifyDataSetChanged shows the new rows without building a new adapter.
     */
    private ArrayList<MyClassroomListing.CreatedClassBean> classrooms = new ArrayList<MyClassroomListing.CreatedClassBean>();
    private GuestDashboardFragment parentFragment;
    /**
     * Non-null only while a request is outstanding; both callbacks null it, and onDestroyView
     * checks it to decide whether to cancel.
     */
    private StringRequest classListRequest;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classroom_listing, container, false);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        // The cast requires this fragment to be nested in a GuestDashboardFragment; a different
        // parent type throws ClassCastException here.
        parentFragment = (GuestDashboardFragment) getParentFragment();
        userId = new UserSession(context).getUserId();
        // Read once per view creation and sent as a string, so a stored 0 goes out as "0".
        departmentId = String.valueOf(PrefsHelper.get("selected_dept_id", 0));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ClassroomListAdapter(classrooms, this);
        recyclerView.setAdapter(adapter);

        emptyText = (TextView) rootView.findViewById(R.id.tvText);
        emptyText.setText(getString(R.string.no_public_classrooms_created_till_now));

        // With no connection no request is sent; the list stays as it was and only a toast is
        // shown.
        if (NetworkUtils.isConnected(getActivity())) {
            loadClassrooms();
        } else {
            Toast.makeText(context, "Please check your Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadClassrooms() {
        showProgress();
        classListRequest = new StringRequest(Request.Method.POST, "https://school.example/api/get_class_rooms", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first so that onDestroyView does not cancel, or hide progress for, a
                // request that has already finished.
                classListRequest = null;
                hideProgress();
                Log.e(TAG, "ClassRoomsList Response: " + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt gives 0 when "status" is missing, so such a body takes the parse
                        // branch; any non-zero status changes nothing on screen and shows no
                        // message.
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            Gson parser = new Gson();
                            classroomListing = parser.fromJson(response.toString(), MyClassroomListing.class);
                            if (classroomListing.getCreated_class().size() > 0) {
                                // Sends 0 and the classroom count to the static
                                // updateTabClassCount; three classrooms make the call
                                // updateTabClassCount(0, 3).
                                GuestDashboardFragment.updateTabClassCount(0,classroomListing.getCreated_class().size());
                                DatabaseUtils utils = new DatabaseUtils();
                                // The raw response string, not the parsed object, is stored, and
                                // only when at least one classroom came back.
                                utils.replaceClassRoom(response);
                                classrooms.clear();
                                classrooms.addAll(classroomListing.getCreated_class());
                                adapter.notifyDataSetChanged();
                                emptyText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                emptyText.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON ends here, leaving the list unchanged and
                        // showing "No Data Found".
                        e.printStackTrace();
                        Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Log.e(TAG, "onResponse: NULL");
                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and HTTP errors only log and hide progress; the user gets no message.
                error.printStackTrace();
                classListRequest = null;
                hideProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // userId and departmentId were captured in setupViews, while year and institute
                // ids are read from PrefsHelper each time the body is built.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
                params.put("institute_id", PrefsHelper.get("institute_id", ""));
                params.put("department_id", departmentId);
                // stud_id is added only when the stored role equals "4", compared
                // case-insensitively, and is taken from the userId1 preference.
                if (PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                    params.put("stud_id", PrefsHelper.get("userId1", ""));
                }
                Log.e(TAG, "https://school.example/api/get_class_rooms" + " | getParams: " + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Volley's policy here is a 20000 ms timeout, 0 retries and a 1.0 backoff multiplier, so a
        // slow request fails once after 20 seconds and is never resent.
        classListRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(classListRequest, "callWebServiceGetClassList");

    }

    @Override
    public void onDestroyView() {
        // A non-null field means the request has not completed; cancelling stops Volley from
        // delivering callbacks to a fragment without views, and hideProgress runs here because no
        // callback will.
        if (classListRequest != null) {
            classListRequest.cancel();
            classListRequest = null;
            hideProgress();
        }
        super.onDestroyView();
    }

    @Override
    public void onClassSelected(MyClassroomListing.CreatedClassBean classBean) {
        try {
            String classId = String.valueOf(classBean.getClass_id());
            Log.e(TAG, "onClick: User_Id : " + classBean.getUser_id());
            Bundle bundle = new Bundle();
            bundle.putString("class_id", classId);
            bundle.putString("class_name", classBean.getClass_name());
            // is_member is written as true for every selected class, whatever the bean holds.
            PrefsHelper.put("class_id", classId);
            PrefsHelper.put("is_member", true);
            PrefsHelper.put("total_student1", classBean.getMembers());
            PrefsHelper.put("is_admin", classBean.isIs_admin());
            PrefsHelper.put("is_premium", classBean.isIs_premium());
            PrefsHelper.put("discussion111", classBean.getActive_discussion());
            // Can_store_mat here and can_post_topic below are turned into strings by appending "",
            // while the other values keep their own types.
            PrefsHelper.put("material111", classBean.getCan_store_mat() + "");
            PrefsHelper.put("test111", classBean.getCan_test());
            PrefsHelper.put("is_default", classBean.getIs_default());
            PrefsHelper.save();
            PrefsHelper.put("class_type", classBean.getType());
            PrefsHelper.put("class_room_name", classBean.getClass_name());
            PrefsHelper.put("class_desc", classBean.getDescription());
            PrefsHelper.save();
            // Built from the application context; class_countryid is always sent empty and
            // canDisplayMaterial always true.
            Intent intent = new Intent(MyApplication.getAppContext(), ClassRoomDetaiilActivity.class);
            intent.putExtra("class_id", classId);
            intent.putExtra("class_name", classBean.getClass_name());
            intent.putExtra("class_coverphoto", classBean.getProfile_pic());
            intent.putExtra("class_desc", classBean.getDescription());
            intent.putExtra("class_type", classBean.getType());
            intent.putExtra("class_cityid", classBean.getCity());
            intent.putExtra("class_countryid", "");
            intent.putExtra("members", classBean.getMembers());
            intent.putExtra("type", classBean.getType());
            intent.putExtra("canCreateTopic", classBean.getCan_post_topic() + "");
            intent.putExtra("canDisplayMaterial", true);
            // Started with request code 1, so the result returns through this fragment's
            // onActivityResult.
            startActivityForResult(intent, 1);
        } catch (Exception e1) {
            // Any exception while reading the bean or starting the activity is printed and
            // swallowed, and no screen opens.
            e1.printStackTrace();
        }

    }
}
