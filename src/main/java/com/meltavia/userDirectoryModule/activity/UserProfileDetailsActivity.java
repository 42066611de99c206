/*
 * Shows one of two lists from a UserProfile passed in the launching Intent, in a two-column grid,
 * and opens files tapped in the custom-field list. onCreate binds the RecyclerView through
 * ButterKnife, then initViews reads either the "otherDetails" or the "userDetails" extra. It wires
 * the matching adapter to a list field and fills that list. Taps on custom fields reach openFile,
 * which opens a copy already in local storage by MIME type, or downloads it and then calls itself
 * again on the local path. The Up button finishes the activity.
 */
package com.meltavia.userDirectoryModule.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.NotificationHelper;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activityViews.MediaPlayerActivity;
import com.meltavia.classroom.materialstore.MaterialImageActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.UserProfile;
import com.meltavia.userDirectoryModule.adapters.OtherFieldListAdapter;
import com.meltavia.userDirectoryModule.adapters.UserDetailFieldsAdapter;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserProfileDetailsActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; null until then and set back to null by the view
     * binding's unbind.
     */
    @BindView(R.id.recyclerViewDetails)
    RecyclerView recyclerViewDetails;

    private UserProfile userProfile;
    private OtherFieldListAdapter otherFieldListAdapter;
    /**
     * Backing list shared by reference with OtherFieldListAdapter; it is refilled in place so the
     * adapter sees new rows after notifyDataSetChanged.
     */
    private List<UserProfile.CustomFieldBean> customFields = new ArrayList<>();

    /**
     * Backing list shared by reference with UserDetailFieldsAdapter, refilled the same way as
     * customFields.
     */
    private List<UserProfile.UserDetailBean> userDetails = new ArrayList<>();
    private UserDetailFieldsAdapter userDetailFieldsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_details);

        // Must run after setContentView so the layout holding recyclerViewDetails exists, and
        // before initViews, which uses that view.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // "otherDetails" is checked first, so if both extras are present the custom-field list
        // wins; with neither, the RecyclerView gets no adapter and stays empty.
        if (getIntent().hasExtra("otherDetails")) {

            userProfile = getIntent().getParcelableExtra("otherDetails");
            // Each tapped cell reports its file URL and title, which are routed on to openFile.
            otherFieldListAdapter = new OtherFieldListAdapter(context, customFields, (url, title) -> onOtherFieldClick(url, title));

            // Nested scrolling is switched off both on the view and through ViewCompat, so the
            // grid takes no part in a parent's nested scroll.
            recyclerViewDetails.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(recyclerViewDetails, false);
            recyclerViewDetails.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerViewDetails.setAdapter(otherFieldListAdapter);

            // The adapter already holds this list, so it is cleared and refilled rather than
            // replaced; clearing first keeps a repeated call from doubling the rows.
            customFields.clear();
            customFields.addAll(userProfile.getCustomField());
            otherFieldListAdapter.notifyDataSetChanged();

            getSupportActionBar().setTitle(getString(R.string.otherDetails));

        } else if (getIntent().hasExtra("userDetails")) {

            userProfile = getIntent().getParcelableExtra("userDetails");

            userDetailFieldsAdapter = new UserDetailFieldsAdapter(context, userDetails);

            recyclerViewDetails.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(recyclerViewDetails, false);
            recyclerViewDetails.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerViewDetails.setAdapter(userDetailFieldsAdapter);

            userDetails.clear();
            userDetails.addAll(userProfile.getUser_detail());
            userDetailFieldsAdapter.notifyDataSetChanged();

            getSupportActionBar().setTitle(getString(R.string.user_detail));
        }


    }

    private void onOtherFieldClick(String url, String title) {
        openFile(url, title);
    }

    /**
     * Takes the file name after the last slash, so a URL ending in /files/report.pdf gives
     * report.pdf, and looks for it under the folder from CommonUtil.getMyccPath. Any exception,
     * such as substring getting -1 for an existing file whose URL has no dot, is caught by the
     * outer catch and only printed.
     */
    public void openFile(final String materialFileUrl, final String title) {

        try {
            String fileName = materialFileUrl.substring(materialFileUrl.lastIndexOf('/') + 1);
            // Default type; it stays as this wildcard only when the file name has no dot, and the
            // generic ACTION_VIEW path at the end then handles the file.
            String extension = "*/*";
            String localFilePath = CommonUtil.getMyccPath(context) + fileName;
            final File file = new File(localFilePath);


            if (file.exists()) {
                // Suffix from the last dot of the whole URL, so a dot only in a folder name, e.g.
                // /v1.2/abc, gives .2/abc and matches neither image nor video.
                String a = materialFileUrl.substring(materialFileUrl.lastIndexOf("."));
                if (a.equalsIgnoreCase(".jpg") || a.equalsIgnoreCase(".jpeg") || a.equalsIgnoreCase(".png")) {
                    extension = "image/*";
                } else if (a.equalsIgnoreCase(".mp4")) {
                    extension = "video/*";
                } else {
                    String str;
                    // fileName already contains no slash, so this yields the same string.
                    String fileNameWithExt = fileName.substring(fileName.lastIndexOf('/') + 1);
                    Boolean fileNameHasExtension = fileNameWithExt.contains(".");

                    if (fileNameHasExtension) {
                        String[] extArray = fileNameWithExt.split("\\.");

                        if (extArray.length > 0) {
                            String exten = extArray[extArray.length - 1];
                            if (exten.equals("doc")) {
                                str = "application/msword";
                            } else if (exten.equals("docx")) {
                                str = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                            } else if (exten.equals("ppt")) {
                                str = "application/vnd.ms-powerpoint";
                            } else if (exten.equals("pptx")) {
                                str = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                            } else if (exten.equals("pdf")) {
                                str = "application/pdf";
                            } else if (exten.equals("xls")) {
                                str = "application/vnd.ms-excel";
                            } else if (exten.equals("rtf")) {
                                str = "application/rtf";
                            } else {
                                str = "application/*";
                            }
                            extension = str;
                        } else {
                            extension = "application/*";
                        }
                    } else {
                        Toast.makeText(context, this.context.getResources().getString(R.string.v_file_not_properly_downloaded), Toast.LENGTH_SHORT).show();
                    }
                }

                // Dispatch on the resolved type: PDFs go to a chooser with a file Uri, videos and
                // images to in-app viewers with the local path, anything else to the generic
                // viewer.
                if (extension.equals("application/pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    // NO_HISTORY keeps the launched viewer out of the back stack once the user
                    // leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent chooser = Intent.createChooser(intent, "Open File");
                    // Any failure to start is reported with the no-application toast.
                    try {
                        context.startActivity(chooser);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.no_application_found_to_open, Toast.LENGTH_SHORT).show();
                    }
                } else if (extension.equals("video/*")) {
                    Intent intent = new Intent(this.activity, MediaPlayerActivity.class);
                    intent.putExtra("filePath", file.getPath());
                    intent.putExtra("fileName", fileName);
                    startActivity(intent);
                } else if (extension.equals("image/*")) {
                    Intent intent = new Intent(this.activity, MaterialImageActivity.class);
                    intent.putExtra("filePath", file.getPath());
                    // The image viewer gets file.getName() while the video player gets fileName;
                    // both are the same last path segment here.
                    intent.putExtra("fileName", file.getName());
                    startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    Uri uriMobs = null;
                    // From Android M on, the file is shared as a content Uri through the
                    // FileProvider whose authority is the package name plus .provider; older
                    // versions use a plain file Uri.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        uriMobs = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", file);
                    } else {
                        uriMobs = Uri.fromFile(file);
                    }
                    intent.setDataAndType(uriMobs, extension);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Grants read and write access on the Uri to each package that can resolve the
                    // intent, so whichever app the user picks can open the file.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uriMobs, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    try {
                        context.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.no_application_found_to_open, Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                {
                    if (materialFileUrl.contains("http://") || materialFileUrl.contains("https://") || materialFileUrl.contains("HTTP://") || materialFileUrl.contains("HTTPS://")) {

                        // Without a network the tap does nothing: no progress and no toast.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            UiUtils.showProgress(activity, "Downloading...");

                            // The current time cast to int is the download id; the target is
                            // /sdcard plus the app's relative folder plus the same fileName.
                            NotificationHelper.downloadFile((int) System.currentTimeMillis(), materialFileUrl, "/sdcard" + CommonUtil.getMyccRelativePath(context) + fileName,
                                    new NotificationHelper.DownloadCallback() {
                                        @Override
                                        public void onDownloaded(File file) {
                                            UiUtils.dismissProgress();
                                            Toast.makeText(MyApplication.getAppContext(), R.string.downloaded, Toast.LENGTH_SHORT).show();
                                            // Calls openFile again with the local path as the URL;
                                            // its last segment is the same fileName, so the exists
                                            // branch opens the file when this path matches
                                            // getMyccPath.
                                            openFile("/sdcard" + CommonUtil.getMyccRelativePath(context) + fileName, title);
                                        }

                                        @Override
                                        public void onDownloadFailed(Exception ex) {
                                            ex.printStackTrace();
                                            // Progress is dismissed on both outcomes so the
                                            // spinner does not outlive the download.
                                            UiUtils.dismissProgress();
                                            Toast.makeText(MyApplication.getAppContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    } else {
                        Toast.makeText(context, R.string.invalid_file_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the activity; super is still called for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
