/*
 * Uploads a class discussion with its attachments as one multipart request, either creating a new
 * discussion or editing an existing one. onHandleIntent reads the mode flag and calls
 * uploadDiscussion. That method reads every field and the file list from saved preferences, builds
 * the parameters and files, and queues the request. Both outcomes reset the upload counter, clear
 * the discussion_upload flag and the jsonObjectTemp entry for the current class, then post a
 * notification. Only success also broadcasts "cd_" plus the class id.
 */
package com.meltavia.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.UserSession;
import com.meltavia.discussionModule.DiscussionFormatter;
import com.meltavia.webserviceConstant.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class UploadDiscussionFileService extends IntentService
    {
        private String TAG = UploadDiscussionFileService.class.getSimpleName();

        public UploadDiscussionFileService()
            {
                super("UploadDiscussionFileService");
            }

        @Override
        protected void onHandleIntent(Intent intent)
            {

                // A missing extra defaults to false, which selects the edit request.
                Boolean check = intent.getBooleanExtra("check", false);

                // The listeners use this application context, which stays valid after the service
                // stops once onHandleIntent returns.
                uploadDiscussion(MyApplication.getAppContext(), check);

            }

        @Override
        public void onCreate()
            {
                super.onCreate();
            }

        // check == true adds a new discussion, false edits an existing one
        public void uploadDiscussion(final Context context, final Boolean check)
            {
                try
                    {
                        final String URL;
                        Map<String, String> params = new HashMap<String, String>();
                        JSONArray uriArray;
                        if(check)
                            {
                                URL = "https://school.example/api/add_discussion";
                                // The stored file list is a JSON array of objects, each holding a
                                // file_path key.
                                uriArray = new JSONArray(PrefsHelper.get("d_file_list", ""));

                                UserSession userSession = new UserSession(this);
                                // The stored institute_user_id is used, with the session's value
                                // as the default.
                                params.put("institute_user_id", PrefsHelper.get("institute_user_id", userSession.getInstituteUserId()));

                                params.put("class_id", PrefsHelper.get("class_discusstion_id", ""));
                                params.put("department_id", String.valueOf(PrefsHelper.get("selected_dept_id", 0)));
                                params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
                                params.put("institute_id", PrefsHelper.get("institute_id", ""));
                                params.put("title", PrefsHelper.get("d_title", ""));
                                // In add mode only the description passes through encodeText, and
                                // the title is sent as stored.
                                String desc = DiscussionFormatter.encodeText(PrefsHelper.get("d_desc", ""));

                                params.put("desc", desc);
                                params.put("is_comment", PrefsHelper.get("d_can_comment", ""));
                                params.put("rquest", "addDiscussion");
                                params.put("types", PrefsHelper.get("d_type", ""));
                            }
                        else
                            {
                                URL = "https://school.example/api/edit_discussion";
                                uriArray = new JSONArray(PrefsHelper.get("d_edit_file_list", ""));
                                params.put("did", PrefsHelper.get("d_edit_discussion_id", ""));
                                params.put("institute_user_id", PrefsHelper.get("institute_user_id", new UserSession(this).getInstituteUserId()));
                                // In edit mode both the title and the description are encoded, and
                                // their keys carry a c_ prefix.
                                params.put("c_title", DiscussionFormatter.encodeText(PrefsHelper.get("d_edit_title", "")));
                                String editDesc = DiscussionFormatter.encodeText(PrefsHelper.get("d_edit_desc", ""));

                                params.put("c_desc", editDesc);
                                params.put("is_comment", PrefsHelper.get("d_can_comment", ""));
                                // The deleted attachments travel as one stored string under a
                                // single key.
                                params.put("del_attachments[]", PrefsHelper.get("d_edit_delete_file", ""));
                                params.put("attchment_type", PrefsHelper.get("d_edit_type", ""));
                                params.put("class_id", PrefsHelper.get("class_discusstion_id", ""));
                                params.put("department_id", String.valueOf(PrefsHelper.get("selected_dept_id", 0)));
                                params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
                                params.put("institute_id", PrefsHelper.get("institute_id", ""));
                                params.put("is_active", "1");
                            }

                        // files keeps the order of the JSON array, so the names in file_name_list
                        // line up with the uploaded parts.
                        File[] files = new File[uriArray.length()];
                        List<String> fileNames = new ArrayList<>();
                        for(int i = 0; i < uriArray.length(); i++)
                            {
                                JSONObject obj = uriArray.optJSONObject(i);
                                String path = obj.optString("file_path");
                                files[i] = new File(path);
                                String name = files[i].getName();
                                fileNames.add(name);
                            }

                        // List.toString gives "[a.jpg, b.pdf]", and removing the brackets leaves
                        // "a.jpg, b.pdf"; a name that itself contains a bracket loses it too.
                        params.put("file_name_list", fileNames.toString().replace("[", "").replace("]", ""));
                        Log.e(TAG, "doEditDiscussionUpload: URL: " + URL + " | Params: " + params);

                        MultipartRequest multipartRequest = new MultipartRequest(URL, new Response.Listener<JSONObject>()
                        {
                            @Override
                            public void onResponse(JSONObject response)
                                {
                                    MyApplication.uploadCount = 0;
                                    Log.e(TAG, "onResponse: " + response);

                                    PrefsHelper.put("discussion_upload", false);
                                    PrefsHelper.remove("jsonObjectTemp" + PrefsHelper.get("class_id", ""));
                                    PrefsHelper.commit();
                                    // The broadcast action is "cd_" plus the class_id preference,
                                    // read after the commit above.
                                    Intent intent = new Intent("cd_" + PrefsHelper.get("class_id", ""));
                                    // The notification below takes its text from "message" when
                                    // adding and from "msg" when editing, with type "5" or "6" and
                                    // the returned discussion_id.
                                    MyApplication.getInstance().sendBroadcast(intent);

                                    //-- show notification
                                    CommonUtil.showActionNotification(context, response.optString(check ? "message" : "msg"), response.optString("discussion_id"), check ? "5" : "6", "");
                                }
                        }, new Response.ErrorListener()
                        {
                            @Override
                            public void onErrorResponse(VolleyError error)
                                {
                                    error.printStackTrace();
                                    MyApplication.uploadCount = 0;
                                    PrefsHelper.put("discussion_upload", false);
                                    PrefsHelper.remove("jsonObjectTemp" + PrefsHelper.get("class_id", ""));
                                    PrefsHelper.commit();

                                    // Failure sends no broadcast, only a retry prompt of the same
                                    // type, "5" or "6".
                                    CommonUtil.showNotification(context, "Attachments uploading failed. Click to retry.", check ? "5" : "6", "");
                                }
                        }, files, params, check ? "attatchments[]" : "attachment[]");

                        // A 300-second timeout with 2 retries allows up to three attempts in all.
                        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                        MyApplication.getInstance().addToRequestQueue(multipartRequest, "doUpload");

                    }
                catch(JSONException e)
                    {
                        // An empty or malformed stored file list ends here: no request is queued
                        // and no notification is shown.
                        e.printStackTrace();
                    }
            }


    }
