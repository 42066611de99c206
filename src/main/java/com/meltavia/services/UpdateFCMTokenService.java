/*
 * Sends the device's messaging token with the stored user id to the server and records through
 * FcmTokenChecker whether the server accepted it. onHandleIntent only calls sendFcmToken, which
 * queues a Volley POST and returns; the response listeners set the synced flag later.
 */
package com.meltavia.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.FcmTokenChecker;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.webserviceConstant.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class UpdateFCMTokenService extends IntentService
    {
        private static final String TAG = UpdateFCMTokenService.class.getSimpleName();

        public UpdateFCMTokenService()
            {
                super(UpdateFCMTokenService.class.getSimpleName());
            }

        @Override
        protected void onHandleIntent(Intent intent)
            {
                sendFcmToken();
            }

        private void sendFcmToken()
            {

                // Both listeners capture this checker and write the result back through it.
                final FcmTokenChecker fcmTokenChecker = new FcmTokenChecker();
                final String userId = PrefsHelper.get("user_id", "");
                final String fcm_token = fcmTokenChecker.getToken();

                // Without a saved user id nothing is sent, and the synced flag is left as it was.
                if(userId.isEmpty())
                    {
                        return;
                    }

                final String URL = "https://school.example/api/add_fcm_token";

                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("fcm_token", fcm_token);
                params.put("device_type", "android");

                AppUtils.logRequest(TAG, URL, params);
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, params, new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                        {
                            Log.i(TAG, "onResponse: >> " + response.toString());
                            // optInt returns 0 when status is missing or not a number, so such a
                            // reply also counts as synced; any other value marks the token
                            // unsynced.
                            int statusToken = response.optInt("status");
                            if(statusToken == 0)
                                {
                                    fcmTokenChecker.setTokenSynced(true);
                                }
                            else
                                {
                                    fcmTokenChecker.setTokenSynced(false);
                                }
                        }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                        {
                            Log.i(TAG, "onErrorResponse: " + error);
                            // Network and server errors also leave the token marked unsynced.
                            fcmTokenChecker.setTokenSynced(false);
                        }
                });

                // A 300-second timeout with 2 retries allows up to three attempts, and each
                // retry's timeout is doubled by the default backoff multiplier of 1.
                int MY_SOCKET_TIMEOUT_MS = 300000;
                request.setRetryPolicy(new DefaultRetryPolicy(
                        MY_SOCKET_TIMEOUT_MS,
                        2,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                MyApplication.getInstance().addToRequestQueue(request, "callWebServiceUpdateFCMToken");
            }
    }
