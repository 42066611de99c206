/*
 * Uploads the gallery files listed in saved preferences to an album as one multipart request.
 * onHandleIntent calls uploadGalleryFiles, which shows the upload notification and prepares each
 * file, sending videos as they are and compressing other files to JPEG. It then adds the album,
 * title, type and user fields from preferences and queues the request. The listeners cancel the
 * notification and post either an album notification or a retry prompt, while a malformed file
 * list cancels it without sending anything.
 */
package com.meltavia.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.webserviceConstant.MyApplication;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class UploadGalleryFileService extends IntentService
    {
        private static final String TAG = UploadGalleryFileService.class.getSimpleName();

        public UploadGalleryFileService()
            {
                super("UploadGalleryFileService");
            }

        @Override
        protected void onHandleIntent(Intent intent)
            {
                uploadGalleryFiles();
                // This log runs once the request has only been queued, not finished.
                Log.i(TAG, "onHandleIntent: ");
            }

        public void uploadGalleryFiles()
            {
                try
                    {
                        // The notification is shown before the list is parsed, and the success,
                        // error and JSON-failure paths each cancel notification 101.
                        CommonUtil.showUploadNotification();
                        final Context context = MyApplication.getAppContext();
                        Toast.makeText(context, "uploading in background", Toast.LENGTH_SHORT).show();

                        // Each entry is an object with a file_path key; an empty or malformed
                        // stored string throws JSONException and skips the upload.
                        JSONArray uriArray = new JSONArray(PrefsHelper.get("g_file_list", ""));
                        File[] files = new File[uriArray.length()];
                        List<String> fileNames = new ArrayList<>();
                        for(int i = 0; i < uriArray.length(); i++)
                            {
                                String filepath = uriArray.optJSONObject(i).optString("file_path");
                                // The extension is compared without regard to case, so "clip.MP4"
                                // counts as video and is sent unchanged, while "photo.png" is
                                // compressed.
                                String type = AppUtils.getFileExtension(filepath);
                                // videos are uploaded as they are, images get compressed first
                                if(type.equalsIgnoreCase("avi") || type.equalsIgnoreCase("flv") ||
                                        type.equalsIgnoreCase("wmv") || type.equalsIgnoreCase("mov")
                                        || type.equalsIgnoreCase("mp4") || type.equalsIgnoreCase("mpg")
                                        || type.equalsIgnoreCase("mpeg") || type.equalsIgnoreCase("3g2")
                                        || type.equalsIgnoreCase("flv") || type.equalsIgnoreCase("3gp"))
                                    {
                                        files[i] = new File(uriArray.optJSONObject(i).optString("file_path"));
                                    }
                                else
                                    {
                                        try
                                            {
                                                // At quality 100 the compressed JPEG copy is written
                                                // to a "compressed" folder under the path from
                                                // getMyccPath, and that copy is the file uploaded.
                                                files[i] = new Compressor(getApplicationContext())
                                                        .setQuality(100)
                                                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                                        .setDestinationDirectoryPath(CommonUtil.getMyccPath(getApplicationContext()) + "compressed" + "/")
                                                        .compressToFile(new File(uriArray.optJSONObject(i).optString("file_path")));
                                            }
                                        catch(IOException e)
                                            {
                                                e.printStackTrace();
                                                // If compression fails the original file is uploaded
                                                // instead, so one bad image does not drop its entry.
                                                files[i] = new File(uriArray.optJSONObject(i).optString("file_path"));
                                            }
                                    }

                                String name = files[i].getName();
                                fileNames.add(name);
                            }

                        final String url = "https://school.example/api/upload_images";

                        Map<String, String> params = new HashMap<>();
                        params.put("types", PrefsHelper.get("g_type", ""));
                        params.put("albumId", PrefsHelper.get("g_albumid", ""));
                        params.put("title", PrefsHelper.get("g_title", ""));
                        params.put("user_id", PrefsHelper.get("user112", ""));


                        MultipartRequest multipartRequest = new MultipartRequest(url, new Response.Listener<JSONObject>()
                        {
                            @Override
                            public void onResponse(JSONObject response)
                                {
                                    // Success broadcasts the action "4", the same type code used
                                    // for the notification below.
                                    Intent intent = new Intent("4");
                                    MyApplication.getInstance().sendBroadcast(intent);
                                    CommonUtil.cancelNotification(101);
                                    // The album id is read again from preferences when the reply
                                    // arrives.
                                    CommonUtil.showActionNotification(MyApplication.getAppContext(), response.optString("message"), PrefsHelper.get("g_albumid", ""), "4", "");
                                }
                        }, new Response.ErrorListener()
                        {
                            @Override
                            public void onErrorResponse(VolleyError error)
                                {
                                    Log.e(TAG, "onErrorResponse: " + error);
                                    CommonUtil.cancelNotification(101);
                                    // On failure the upload notification is replaced by a retry
                                    // prompt of type "4".
                                    CommonUtil.showNotification(MyApplication.getAppContext(), "Gallery photos uploading failed. Click to retry.", "4", "");
                                }
                        }, files, params, "image[]");
                        Log.i(TAG, "doGalleryPhotos: params >> " + params);
                        // A 300-second timeout with 2 retries allows up to three attempts.
                        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        MyApplication.getInstance().addToRequestQueue(multipartRequest, "doUpload1");

                    }
                catch(JSONException e)
                    {
                        e.printStackTrace();
                        // The notification shown at the start is removed, since no request
                        // follows.
                        CommonUtil.cancelNotification(101);
                    }
            }
    }
