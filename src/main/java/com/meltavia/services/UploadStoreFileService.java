/*
 * Uploads a batch of stored files as one multipart Volley request as soon as the service is
 * created. onHandleIntent does nothing, so the work starts from onCreate and not from an intent.
 * The file list, user, store, class and type all come from PrefsHelper, and "storeFileList" is
 * read as a JSON array of objects that hold "file_path" and "secure". The success listener, the
 * error listener and the exception path all set "store_upload" to false and cancel notification
 * 101. On success it also broadcasts how many files were added and posts an action notification;
 * on failure it posts a retry notification.
 */
package com.meltavia.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.UserSession;
import com.meltavia.webserviceConstant.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class UploadStoreFileService extends IntentService {
    private static final String TAG = UploadStoreFileService.class.getSimpleName();

    public UploadStoreFileService() {
        super("UploadStoreFileService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {


    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadStoreFiles();
    }

    public void uploadStoreFiles() {
        CommonUtil.showUploadNotification();
        try {

            // Each element must be a JSON object. A non-object element makes optJSONObject return
            // null, and the NullPointerException that follows lands in the catch block, as does a
            // stored string that does not parse as a JSON array.
            JSONArray jsonArray = new JSONArray(PrefsHelper.get("storeFileList", ""));
            File[] files = new File[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                files[i] = new File(jsonArray.optJSONObject(i).optString("file_path"));
            }

            List<String> lsnames = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                files[i] = new File(jsonArray.optJSONObject(i).optString("file_path"));
                lsnames.add(files[i].getName());
            }
            // List.toString gives "[a.jpg, b.png]", and stripping the brackets sends "a.jpg,
            // b.png": the names in file order, joined by a comma and a space.
            String strList = lsnames.toString();
            String stringList = strList.replace("[", "").replace("]", "");

            final HashMap<String, String> params = new HashMap<>();
            // A stored "user_id" wins. The session's user id is only the fallback, but a
            // UserSession is still built on every call.
            params.put("user_id", PrefsHelper.get("user_id", new UserSession(MyApplication.getAppContext()).getUserId()));
            params.put("store_id", PrefsHelper.get("storeUploadId", ""));
            params.put("file_name_list", stringList);
            params.put("class_id", PrefsHelper.get("class_id", "0"));
            params.put("name", "demo");
            params.put("types", PrefsHelper.get("storeType", ""));


            List<String> secure = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {

                files[i] = new File(jsonArray.optJSONObject(i).optString("file_path"));
                lsnames.add(files[i].getName());
                secure.add(jsonArray.optJSONObject(i).optString("secure"));
            }
            String secly = secure.toString();
            // Unlike the names, spaces are also removed here, so secure values "1" and "0" become
            // "1,0".
            String securityList = secly.replace("[", "").replace("]", "").replace(" ", "");
            params.put("secure", securityList);

            MultipartRequest videoRequest = new MultipartRequest("https://uploads.example/api/upload_material",
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleResponse((JSONObject) response);
                        }

                        public void handleResponse(JSONObject response) {
                            Log.e(TAG, "onResponse: " + response);
                            PrefsHelper.put("store_upload", false);
                            PrefsHelper.commit();
                            // The broadcast action is "7" followed by the store upload id. "added"
                            // carries the file count only when the response status is 0: three
                            // files with status 0 give 3, and any other status gives 0.
                            Intent intent = new Intent("7" + PrefsHelper.get("storeUploadId", "")).putExtra("added", response.optInt("status") == 0 ? files.length : 0);
                            MyApplication.getInstance().sendBroadcast(intent);
                            CommonUtil.cancelNotification(101);
                            CommonUtil.showActionNotification(MyApplication.getAppContext(), response.optString("msg"), response.optString("class_id"), response.optString("store_id"), "nmp");
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            PrefsHelper.put("store_upload", false);
                            CommonUtil.cancelNotification(101);
                            PrefsHelper.commit();
                            // The failure path clears the upload flag and the progress
                            // notification before it posts the retry message, the same as the
                            // success path.
                            CommonUtil.showNotification(MyApplication.getAppContext(), "Attachments uploading failed. Click to retry.", "7", "");

                        }
                    }, files, params, "materalfile[]");
            Log.e(TAG, "doStoreUpload: " + params);
            // Volley starts with a 300000 ms timeout and allows 2 retries. With multiplier 1.0
            // each retry's timeout grows by its own size, so the attempts wait 5, 10 and then 20
            // minutes before the error listener fires.
            videoRequest.setRetryPolicy(new DefaultRetryPolicy(
                    300000,
                    2,
                    1.0f));
            // Queuing returns at once, and the listeners run later, after onCreate has already
            // returned.
            MyApplication.getInstance().addToRequestQueue(videoRequest, "doUploadStore");

        } catch (Exception e) {
            // A failure before the request is queued prints the trace, clears "store_upload" and
            // cancels notification 101.
            e.printStackTrace();
            PrefsHelper.put("store_upload", false);
            PrefsHelper.commit();
            CommonUtil.cancelNotification(101);
        }
    }
}
