/*
 * Sends inquiry-management requests (transfer, remove, assign) to a web service and keeps a list
 * of inquiry users that it loads when the fragment is created. onCreate reads the stored user id
 * into userId and starts loadInquiryUsers, which refills inquiryUsers asynchronously when the
 * response arrives. Each network method first checks connectivity, then builds a form parameter
 * map and logs it. It then queues a Volley POST with a 300000 ms timeout and 2 retries.
 * transferInquiry and removeInquiry report back through InquiryActionCallback, while assignInquiry
 * shows a Toast instead. notifyCounts forwards counts to the parent dashboard fragment, and
 * getStatusLabel maps a status code to a string resource.
 */
package com.meltavia.inquiryModule.fragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.UserSession;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.fragment.BaseFragment;
import com.meltavia.model.InquiryListModel;
import com.meltavia.model.InquiryUserList;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InquiryUsersFragment extends BaseFragment {

    /**
     * loadInquiryUsers clears and refills this same list instance in place, so any holder of the
     * reference sees the new users. It stays empty, or keeps its old content, when the load is
     * skipped, fails or returns a status other than 1.
     */
    public ArrayList<InquiryUserList.InquiryUsersBean> inquiryUsers = new ArrayList<>();
    /**
     * Used by every log call here and returned by getLogTag.
     */
    private static final String TAG = "c";
    /**
     * Set only in initInquiryUsers from the "user112" preference, and read only by
     * transferInquiry. If transferInquiry runs before onCreate, this is still null.
     */
    private String userId;

    /**
     * Both implementers of the result path pass status 1 with the server's msg on success, and 0
     * with an empty string on a non-success status or a network error.
     */
    public interface InquiryActionCallback {

        void onResult(int status, String msg);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user list is requested once per creation of the fragment, before any view exists.
        initInquiryUsers();
    }

    private void initInquiryUsers() {
        userId = PrefsHelper.get("user112", "");
        loadInquiryUsers();
    }

    public void transferInquiry(int inquiryId, int triggerStatus, final InquiryActionCallback stringCallback) {
        // When offline this returns without calling the callback, so the caller gets no result at
        // all.
        if (!UiUtils.isNetworkAvailable(context)) {
            AppUtils.showNoConnectionMessage();
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", userId);
        // Concatenating with an empty string turns the int into decimal text, so 3 becomes "3".
        paramMap.put("transfer_status", triggerStatus + "");
        paramMap.put("inquiry_id", inquiryId + "");


        final String END_POINT = "https://edu-portal.example/api/inquiry/inquiry_transfer_to";
        AppUtils.logRequest(TAG, END_POINT, paramMap);
        // The dialog is shown before queuing, and both the success and error listeners hide it.
        UiUtils.showProgressDialog(activity, getString(R.string.loading));
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, END_POINT, paramMap, new Response.Listener<JSONObject>() {

            @Override

            public void onResponse(JSONObject response) {

                Log.i(TAG, "onResponse: >> " + response.toString());
                UiUtils.hideProgressDialog();

                // optInt returns 0 when "status" is missing or not numeric, so such a response
                // falls into the failure branch.
                if (response.optInt("status") == 1) {

                    stringCallback.onResult(response.optInt("status"), response.optString("msg"));
                } else {
                    stringCallback.onResult(0, "");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error" + error.getMessage());
                // hide the progress dialog
                UiUtils.hideProgressDialog();
                stringCallback.onResult(0, "");

            }
        });

        // With Volley's default multiplier the timeout grows after each failed try, so up to three
        // attempts run with 300000, 600000 and 1200000 ms limits.
        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
// Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebServiceInquiryList");
    }

    public void removeInquiry(String inquiryId, final InquiryActionCallback stringCallback) {
        if (!UiUtils.isNetworkAvailable(context)) {
            AppUtils.showNoConnectionMessage();
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        // The user id comes from the "user_id" preference, falling back to UserSession's id. This
        // differs from transferInquiry, which uses the "user112" value cached in userId. The
        // UserSession is built even when the preference exists.
        paramMap.put("user_id", PrefsHelper.get("user_id", new UserSession(context).getUserId()));
        paramMap.put("inquiry_id", inquiryId);
        final String END_POINT = "https://edu-portal.example/api/inquiry/remove_inquiry";
        AppUtils.logRequest(TAG, END_POINT, paramMap);
        UiUtils.showProgressDialog(activity, getString(R.string.loading));
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, END_POINT, paramMap, new Response.Listener<JSONObject>() {

            @Override

            public void onResponse(JSONObject response) {

                UiUtils.hideProgressDialog();
                Log.i(TAG, "onResponse: >> " + response.toString());

                // The success result passed to the callback comes from the Gson-parsed model's
                // status and msg, not from the raw JSON fields.
                if (response.optInt("status") == 1) {
                    InquiryListModel listModel = new Gson().fromJson(response.toString(), InquiryListModel.class);
                    if (listModel.getStatus() == 1) {


                        stringCallback.onResult(listModel.getStatus(), listModel.getMsg());
                    }
                } else {
                    stringCallback.onResult(0, "");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error" + error.getMessage());
                // hide the progress dialog
                UiUtils.hideProgressDialog();
                stringCallback.onResult(0, "");

            }
        });

        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
// Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebServiceInquiryRemove");
    }

    /**
     * Unlike the other requests, this one shows no progress dialog and gives no result to a
     * caller. Errors are only logged.
     */
    public void loadInquiryUsers() {
        if (!UiUtils.isNetworkAvailable(context)) {
            AppUtils.showNoConnectionMessage();
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", PrefsHelper.get("user112", ""));
        paramMap.put("institute_id", PrefsHelper.get("institute_id", ""));
        // The department and year ids are stored as ints with a default of 0, so an unset
        // selection is sent as "0".
        paramMap.put("department_id", String.valueOf(PrefsHelper.get("selected_dept_id", 0)));
        paramMap.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));

        final String END_POINT = "https://edu-portal.example/api/inquiry/inquiry_users_list";
        AppUtils.logRequest(TAG, END_POINT, paramMap);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, END_POINT, paramMap, new Response.Listener<JSONObject>() {

            @Override

            public void onResponse(JSONObject response) {

                Log.i(TAG, "onResponse: >> " + response.toString());

                if (response.optInt("status") == 1) {
                    InquiryUserList listModel = new Gson().fromJson(response.toString(), InquiryUserList.class);
                    // Clearing before addAll replaces the previous users instead of appending
                    // duplicates.
                    inquiryUsers.clear();
                    inquiryUsers.addAll(listModel.getInquiry_users());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error" + error.getMessage());

            }
        });

        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
// Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebServiceInquiryRemove");
    }

    /**
     * name is used only to build the success Toast text. The user id here comes from
     * AppUtils.SessionPrefs, a third source compared with the other two requests.
     */
    public void assignInquiry(int inquiryId, int assignUserId, final String name) {
        if (!UiUtils.isNetworkAvailable(context)) {
            AppUtils.showNoConnectionMessage();
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", AppUtils.SessionPrefs.getUserId());
        paramMap.put("inquiry_id", inquiryId + "");
        paramMap.put("assign_user_id", assignUserId + "");
        final String END_POINT = "https://edu-portal.example/api/inquiry/assign_inquiry_to_user";
        AppUtils.logRequest(TAG, END_POINT, paramMap);
        UiUtils.showProgressDialog(activity, getString(R.string.loading));
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, END_POINT, paramMap, new Response.Listener<JSONObject>() {

            @Override

            public void onResponse(JSONObject response) {

                UiUtils.hideProgressDialog();
                Log.i(TAG, "onResponse: >> " + response.toString());

                if (response.optInt("status") == 1) {
                    Toast.makeText(activity, "Inquiry is assigned to " + name, Toast.LENGTH_SHORT).show();
                } else {
                    // A non-success status shows the server's msg. A network error only hides the
                    // dialog, so the user sees no message.
                    Toast.makeText(activity,
                            response.optString("msg"), Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error" + error.getMessage());
                // hide the progress dialog
                UiUtils.hideProgressDialog();

            }
        });

        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
// Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebServiceInquiryRemove");
    }

    public void notifyCounts(InquiryListModel.CountsBean countsBean) {
        // This fragment must be a child of an InquiryDashboardFragment. Otherwise the cast throws,
        // or a null parent causes a NullPointerException.
        InquiryDashboardFragment inquiryDashboardFragment = (InquiryDashboardFragment) getParentFragment();
        inquiryDashboardFragment.updateCounts(countsBean);
    }

    /**
     * Package-private access to the shared log tag.
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * The mapping is 1 inquiry, 2 interested, 3 confirmation, 4 rejected, 5 admission and 6
     * confirmAdmission. Any other code, such as 0 or 7, yields an empty string. The branches are
     * exclusive, so testing 3 before 2 does not change the result.
     */
    public String getStatusLabel(int status) {

        String label = "";
        if (status == 1) {
            label = getString(R.string.inquiry);
        } else if (status == 3) {
            label = getString(R.string.confirmation);
        } else if (status == 2) {
            label = getString(R.string.interested);
        } else if (status == 4) {
            label = getString(R.string.rejected);
        } else if (status == 5) {
            label = getString(R.string.admission);
        } else if (status == 6) {
            label = getString(R.string.confirmAdmission);
        }
        return label;
    }
}
