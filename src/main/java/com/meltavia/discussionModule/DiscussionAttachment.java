/*
 * Shows a discussion's attachments, which arrive as a JSON array string in the "attachmentArray"
 * extra. Tapping an image attachment opens the image slider. Tapping any other attachment opens
 * the local copy if one exists, or else downloads it with DownloadManager into a folder named
 * after posted_by. When a download completes, a broadcast receiver builds the list again from the
 * extra. The receiver is registered while the screen runs and unregistered in onDestroy.
 */
package com.meltavia.discussionModule;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.discussionModule.Adapter.AttachmentAdapter;
import com.meltavia.discussionModule.Adapter.SliderImageViewPager;
import com.meltavia.galleryModule.GalleryItemListActivity;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class DiscussionAttachment extends BaseActivity {
    ListView attachmentList;

    /**
     * Holds the whole parsed array, which is passed to the image slider; the download receiver
     * parses it again from the extra.
     */
    private JSONArray attachmentArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_attachment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CommonUtil.logAnalyticsEvent("Attachments detail page");

        registerReceiver(downloadReceiver, new IntentFilter("5"));

        attachmentList = (ListView) findViewById(R.id.lvDiscussionAttachment);
        // If the extra is missing or fails to parse, the list stays empty and attachmentArray
        // stays null.
        if (getIntent().hasExtra("attachmentArray")) {
            try {
                attachmentArray = new JSONArray(getIntent().getStringExtra("attachmentArray"));
                showAttachments(attachmentArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        attachmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject attachmentObject = (JSONObject) parent.getItemAtPosition(position);
                // Only a trimmed attachment_type equal to "images", ignoring case, goes to the
                // slider, along with the whole array and the tapped file name. Every other type,
                // including a blank one, goes to openOrDownload.
                if (!TextUtils.isEmpty(attachmentObject.optString("attachment_type").trim()) && attachmentObject.optString("attachment_type").trim().equalsIgnoreCase("images")) {
                    Intent intent = new Intent(DiscussionAttachment.this, SliderImageViewPager.class);
                    intent.putExtra("path", attachmentArray.toString());
                    intent.putExtra("attachment_file", attachmentObject.optString("attachment_file"));
                    startActivity(intent);
                } else {
                    openOrDownload(attachmentObject);
                }
            }
        });
    }

    public void showAttachments(JSONArray attachment) {
        AttachmentAdapter attachmentListAdapter = new AttachmentAdapter(this, attachment);
        attachmentList.setAdapter(attachmentListAdapter);
    }

    public void openOrDownload(JSONObject attachmentObject) {
        try {
            // Spaces are encoded as %20 so the string parses as a download URI.
            String URLPath = attachmentObject.optString("attachment_url").replace(" ", "%20");
            // The local path is the discussion path, then posted_by, then attachment_file. For
            // example, posted_by "42" and file "notes.pdf" give the discussion path followed by
            // "42/notes.pdf".
            String folderName = CommonUtil.getDiscussionPath() + PrefsHelper.get("posted_by", "") + "/";
            File folderPath = new File(folderName);
            File file = new File(folderPath, attachmentObject.optString("attachment_file"));
            // A file name that resolves outside the poster's folder, such as one starting with
            // "../", is dropped without any message.
            if (!isInsideFolder(folderPath, file)) {
                return;
            }
            if (file.exists()) {
                openDownloadedFile(this, file);
            } else {
                Toast.makeText(this, R.string.download_started_, Toast.LENGTH_SHORT).show();
                DownloadManager mManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(URLPath));
                mRequest.setTitle(getResources().getString(R.string.app_name));
                mRequest.setDescription(getString(R.string.file_is_being_downloaded));
                mRequest.allowScanningByMediaScanner();
                mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // The folder is created before the download is queued, so the destination
                // directory exists.
                if (!folderPath.isDirectory())
                    folderPath.mkdirs();

                String filename = attachmentObject.optString("attachment_file");
                // The file is saved in the public external directory under the discussion relative
                // path plus posted_by, keeping the attachment_file name.
                mRequest.setDestinationInExternalPublicDir(CommonUtil.getDiscussionRelativePath(this) + PrefsHelper.get("posted_by", ""), filename);
                mManager.enqueue(mRequest);
                registerDownloadReceiver();
            }

        } catch (Exception e) {
            // Any exception is only printed, including an IOException from the canonical-path
            // check, and nothing is opened or downloaded.
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, with a separator added to the base. For base "/sd/d/42",
     * "/sd/d/42/a.pdf" passes. "/sd/d/420/a.pdf" fails because the prefix is "/sd/d/42/".
     * "/sd/d/42/../a.pdf" resolves to "/sd/d/a.pdf" and also fails.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * It parses the extra again and sets a new adapter, and the toast appears only when the extra
     * is present.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getIntent().hasExtra("attachmentArray")) {
                try {
                    Toast.makeText(DiscussionAttachment.this, R.string.download_completed, Toast.LENGTH_SHORT).show();
                    attachmentArray = new JSONArray(getIntent().getStringExtra("attachmentArray"));
                    showAttachments(attachmentArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void registerDownloadReceiver() {
        IntentFilter downloadIntentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, downloadIntentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        unregisterReceiver(downloadReceiver);
    }

    public void openDownloadedFile(Activity activity, File file) {
        // Opening the file is delegated to GalleryItemListActivity's chooser.
        GalleryItemListActivity.openFileWithChooser(activity, file);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unlike the add-link screen, the up arrow here finishes at once, without a
                // confirmation dialog.
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
