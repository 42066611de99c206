/*
 * Downloads offline user data for one department in the background and reports progress to the
 * caller through the ResultReceiver passed in the intent. onHandleIntent reads the intent, sends
 * the start code at once, then fetchOfflineData queues a Volley POST with the institute, user,
 * year and department ids. The reply is parsed and stored through DatabaseUtils. The receiver then
 * gets the finished or error code with the department, its name, the list position and a status
 * text. Because the request is only queued, onHandleIntent returns before the reply arrives, and
 * the listeners run later through the application's request queue.
 */
package com.meltavia.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class DepartmentDownloadService extends IntentService
    {
        String TAG = DepartmentDownloadService.class.getSimpleName();

        private ResultReceiver receiver;

        private String departmentName = "Department";

        /**
         * This bundle carries only the start message; the finished and error messages use a
         * separate bundle built in fetchOfflineData.
         */
        Bundle bundle = new Bundle();

        public DepartmentDownloadService()
            {
                super(DepartmentDownloadService.class.getSimpleName());
            }

        @Override
        protected void onHandleIntent(Intent intent)
            {
                departmentName = intent.getStringExtra("departmentName");
                // The receiver extra has to be present, since it is used right below without a
                // check.
                receiver = intent.getParcelableExtra("receiver");
                // department_id defaults to 0 when the intent lacks it.
                bundle.putInt("department_id", intent.getIntExtra("department_id", 0));
                bundle.putString("departmentName", departmentName);
                // result code 0: download started, 1: finished, 2: error
                receiver.send(0, bundle);
                fetchOfflineData(intent);
            }

        private void fetchOfflineData(Intent intent)
            {
                final String iId = intent.getStringExtra("i_id");
                final String userId = intent.getStringExtra("user_id");
                final int position = intent.getIntExtra("position", 0);
                // These are copied into finals so the listeners keep the values of this intent
                // even if a later intent reassigns the fields.
                final String departmentName = this.departmentName;
                final ResultReceiver receiver = this.receiver;
                final Bundle bundle = new Bundle();
                // The year comes from saved preferences, not from the intent, and is 0 when none
                // is stored.
                final int yearId = PrefsHelper.get("selected_year_id", 0);
                final int departmentId = intent.getIntExtra("department_id", 0);
                Log.e("DeparmtnDownloadSer", "OFFLINE URL: " + "https://school.example/api/offlineuserdata_2");
                StringRequest request = new StringRequest(Request.Method.POST, "https://school.example/api/offlineuserdata_2", new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                            {
                                Log.e(TAG, "getAudienceOfflineData:response " + response);

                                if(response != null)
                                    {
                                        UiUtils.dismissProgress();
                                        JSONArray jsonArray;
                                        try
                                            {
                                                jsonArray = new JSONArray(response);
                                                DatabaseUtils databaseUtils = new DatabaseUtils();
                                                // Users are stored before the department is read, so
                                                // a reply that parses but has no departments still
                                                // stores them yet reports the error code.
                                                databaseUtils.storeOfflineUsers(jsonArray);

                                                // The reported department id is taken from the
                                                // reply: for [{"departments":[{"id":12}]}] the
                                                // bundle carries 12, whatever id the intent sent.
                                                JSONObject departmentObj = jsonArray.getJSONObject(0).getJSONArray("departments").getJSONObject(0);
                                                bundle.putInt("department_id", (Integer) departmentObj.get("id"));
                                                bundle.putString("departmentName", departmentName);
                                                bundle.putInt("position", position);
                                                bundle.putString("status", "Success");
                                                Log.e(TAG, "onResponse: STATUS_FINISHED");
                                                receiver.send(1, bundle);
                                            }
                                        catch(JSONException e)
                                            {
                                                // Any JSON problem lands here, including an empty
                                                // array or a missing departments key, and the error
                                                // code is sent with department 0.
                                                bundle.putInt("department_id", 0);
                                                bundle.putString("departmentName", departmentName);
                                                bundle.putInt("position", position);
                                                bundle.putString("status", "Error");
                                                Log.e(TAG, "onResponse: STATUS_ERROR");
                                                receiver.send(2, bundle);
                                                Log.e(TAG, "onErrorResponse: Data not found,Try again later.");
                                                e.printStackTrace();
                                            }
                                    }
                            }
                    }, new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                            {
                                // Network and server errors take the same error path as a parse
                                // failure and also show a short toast.
                                Toast.makeText(getBaseContext(), "Data not found,Try again later.", Toast.LENGTH_SHORT).show();
                                bundle.putInt("department_id", 0);
                                bundle.putString("departmentName", departmentName);
                                bundle.putInt("position", position);
                                bundle.putString("status", "Error");
                                receiver.send(2, bundle);
                                Log.e(TAG, "onErrorResponse: Data not found,Try again later.");
                            }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError
                            {
                                Map<String, String> params = new HashMap<>();
                                params.put("i_id", iId);
                                params.put("user_id", userId);
                                // Numbers are sent as strings, so with no stored year "" + 0 gives
                                // "0".
                                params.put("year_id", "" + yearId);
                                params.put("department_id", "" + departmentId);

                                // student_id is added only for role "4", compared without regard
                                // to case.
                                if(AppUtils.SessionPrefs.getRole().equalsIgnoreCase("4"))
                                    {
                                        params.put("student_id", "" + AppUtils.SessionPrefs.getStudentId());
                                    }
                                Log.e(TAG, "getAudienceOfflineData:params: " + params);
                                return params;
                            }
                    };
                int socketTimeout = 100000;
                // A 100-second timeout with no retries means a slow reply fails once and the
                // request is not posted again.
                DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                request.setRetryPolicy(policy);
                MyApplication.getInstance().addToRequestQueue(request, "offlineData");
            }

        @Override
        public void unbindService(ServiceConnection conn)
            {
                // This override only adds a log line to the default unbind.
                super.unbindService(conn);
                Log.e(TAG, "unbindService:");
            }


    }
