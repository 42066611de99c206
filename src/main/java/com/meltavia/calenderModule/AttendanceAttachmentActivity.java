/*
 * Lets the user build a list of attachments and a caption, then hands both back to the calling
 * screen. The caller can pass an existing list. The activity starts from the "caption" and
 * "documentData" extras. AttachmentAdapter draws the shared JSON arrays. The image, video and
 * document buttons lead to the camera or a file picker, and onActivityResult turns each returned
 * path into a JSON object that addFileAttachment or the picker branches append. Rows can be
 * deleted, locally or through a server call, or opened in a viewer, downloading first when needed.
 * The save menu item returns the arrays and the caption text as result extras.
 */
package com.meltavia.calenderModule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activityViews.MediaPlayerActivity;
import com.meltavia.classroom.materialstore.MaterialImageActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.Utils.NotificationHelper;
import com.meltavia.model.AttendanceHistoryModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.myclasscampus.meltavia.R;
import com.squareup.picasso.Picasso;

import droidninja.filepicker.FilePickerBuilder;

import droidninja.filepicker.FilePickerConst;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;



public class AttendanceAttachmentActivity extends BaseActivity implements View.OnClickListener
{


    /**
     * The array the adapter draws and that openAttachment indexes by list position. The adapter
     * constructor and setData point it at attachments, and deletes replace it, so positions only
     * line up while it holds the same entries in the same order as attachments.
     */
    JSONArray displayedAttachments;

    private ListView listView;



    /**
     * Holds the caption, prefilled from the "caption" extra; its text is returned as the "content"
     * extra on save.
     */
    private EditText contentEditText;


    /**
     * Both this and context are set to this activity in initViews; the inner adapter and the
     * toasts use them.
     */
    private Activity activity;

    private Context context;

    /**
     * Created once in initViews over attachments; later additions call setData on it, so the
     * adapter == null branches are not taken after initViews has run.
     */
    private AttachmentAdapter adapter;
    private static final String TAG = "AttendanceAttachmentActivity";

    /**
     * Stays empty unless the "caption" extra is present.
     */
    private String caption = "";

    private String unusedText = "";
    private ImageView imageButton;
    private ImageView videoButton;
    private ImageView documentButton;
    private ImageView audioButton;
    private ImageView youtubeButton;
    /**
     * Numbers the DCIM file names built for "take photo": the first choice gives Capture0.jpg, the
     * next Capture1.jpg. It is not saved in the instance state, so it starts again at 0 in a new
     * instance.
     */
    int captureCount = 0;

    /**
     * Set each time "take photo" is chosen and read when request code 2 returns; it is kept in the
     * saved instance state together with cameraImagePath.
     */
    private Uri cameraImageUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attedance_attachment);
        // initViews has to run before initListeners, because initListeners uses the button fields
        // that initViews looks up.
        initViews();
        initListeners();
        // If the activity is recreated while the camera app is in front, these restore the values
        // that the request code 2 branch of onActivityResult needs to add the photo.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones onCreate reads back.
        outState.putParcelable("cameraImageUri", cameraImageUri);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    private void initViews()
    {
        activity = this;
        context = this;
        // Both arrays start empty. attachments may be replaced by the loaded list below, but
        // sendAttachments only ever receives entries added in this screen, so on save "sendData"
        // holds just the new items.
        attachments = new JSONArray();
        sendAttachments = new JSONArray();
            Intent info = getIntent();
            // documentData is read only when a caption extra is present. The caption is assigned
            // first, so if documentData is absent or does not parse as a JSON array, the caught
            // exception still leaves the caption set and attachments empty.
            if (info.getStringExtra("caption") != null) {
                try {
                    caption = info.getStringExtra("caption");
                    ArrayList<AttendanceHistoryModel.DocumentArrayBean> documentArrayBeans = new ArrayList<>();

                    String strArray = info.getStringExtra("documentData");
                    Log.i(TAG, "initialization: documentData >> " + strArray);
                    java.lang.reflect.Type type =
                            new TypeToken<ArrayList<AttendanceHistoryModel.DocumentArrayBean>>() {
                            }.getType();
                    Gson gson = new Gson();

                    ArrayList<AttendanceHistoryModel.DocumentArrayBean> attendanceHistoryList = (ArrayList<AttendanceHistoryModel.DocumentArrayBean>) gson.fromJson(strArray, type);
                    // Loaded entries keep whatever keys they carry. The adapter and openAttachment
                    // check "id", "attachment_id" and "attachment_url", so an entry with those
                    // keys is drawn and opened as a stored item rather than as a new local file.
                    attachments = new JSONArray(strArray);
                    hasDocumentData = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        getSupportActionBar().setTitle(getString(R.string.attachments));
        // The home arrow this enables is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ListView actualListview = findViewById(R.id.lvDiscussionAttachmentList);
        // The adapter is handed the same JSONArray instance as attachments, so entries put into
        // attachments later appear once the adapter is notified.
        adapter = new AttachmentAdapter(this, attachments);
        actualListview.setAdapter(adapter);

        contentEditText = findViewById(R.id.etAttachmentContent);
        contentEditText.setText(caption);

        imageButton = (ImageView) findViewById(R.id.btDiscussionAttachmentImage);
        videoButton = (ImageView) findViewById(R.id.btDiscussionAttachmentVideo);
        documentButton = (ImageView) findViewById(R.id.btDiscussionAttachmentDocument);
        audioButton = (ImageView) findViewById(R.id.btDiscussionAttachmentAudio);
        youtubeButton = (ImageView) findViewById(R.id.btDiscussionAttachmentYoutube);
        // Only the image and document buttons stay visible. The hidden ones still get the click
        // listener.
        videoButton.setVisibility(View.GONE);
        youtubeButton.setVisibility(View.GONE);
        audioButton.setVisibility(View.GONE);
    }







    private void initListeners()
    {
        // All five buttons share one listener, but onClick has cases only for the image, video and
        // document ids, so a tap on the YouTube or audio button does nothing.
        imageButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        documentButton.setOnClickListener(this);
        youtubeButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The inflated menu supplies action_save, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_attendace_attachment, menu);
        return true;
    }


    /**
     * attachments is everything listed, loaded and new, and is returned as "data". sendAttachments
     * holds only entries added here, is returned as "sendData", and is not touched by deletes.
     */
    public JSONArray attachments;
    public JSONArray sendAttachments;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The default case also returns true, so every menu item counts as handled here.
        super.onOptionsItemSelected(item);


        int id = item.getItemId();

        switch (id)
        {
            case R.id.action_save:

                Log.i(TAG, "onOptionsItemSelected: jsonArray >> "+attachments.toString());

                Intent intent = new Intent();
                // Three extras go back with RESULT_OK: the full list, the newly added list and the
                // caption text. The arrays travel as JSON strings, so the caller has to parse
                // them.
                intent.putExtra("data", attachments.toString());
                intent.putExtra("sendData", sendAttachments.toString());
                intent.putExtra("content", contentEditText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();

                return true;
            case android.R.id.home:
                // Going back without setResult ends the activity with RESULT_CANCELED, so nothing
                // edited here reaches the caller.
                onBackPressed();
                return true;
            default:
                return true;

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btDiscussionAttachmentImage:
                // These buttons and the pickers check attachments.length(), which includes
                // entries loaded from documentData and drops deleted ones.
                if(attachments.length()<5)
                {
                    showAttachmentDialog(true);
                }
                else
                {
                    Toast.makeText(activity, R.string.cant_add_more_image, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btDiscussionAttachmentVideo:
                // Videos and documents share the same five-item limit as images. With four entries
                // listed the dialog or picker opens; with five, only the toast is shown.
                if(attachments.length() < 5)
                {
                    showAttachmentDialog(false);
                }
                else
                {
                    Toast.makeText(activity, R.string.cant_add_more_video, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btDiscussionAttachmentDocument:
                if(attachments.length() < 5)
                {
                    openDocumentPicker();

                }
                else
                {
                    Toast.makeText(activity, R.string.cant_add_more_doc, Toast.LENGTH_SHORT).show();
                }
                break;



        }

    }

    /**
     * Builds a three-option dialog and acts on the choice by comparing its text with the same
     * string resources, so the option labels and the comparisons must use the same resources. The
     * camera is started with request code 2 and the video recorder with 4; onActivityResult
     * handles both codes.
     */
    public void showAttachmentDialog(final Boolean isImage)
    {
        final CharSequence[] options;
        if(isImage)
        {
            options = new CharSequence[]{getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancel)};

        }
        else
        {
            options = new CharSequence[]{getString(R.string.take_video), getString(R.string.choose_from_gallery), getString(R.string.cancel)};
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        if(isImage)
        {
            builder.setTitle(getString(R.string.choose_image));
        }
        else
        {
            builder.setTitle(getString(R.string.choose_video));
        }
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (options[which].equals(getString(R.string.take_photo))) {
                    cameraImageUri = null;
                    File output;
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    // Each call makes a name such as Capture0.jpg in the public DCIM folder.
                    output = new File(dir, "Capture" + captureCount + ".jpg");
                    Uri photoURI;
                    {
                        photoURI = Uri.fromFile(output);
                    }
                    cameraImageUri = photoURI;
                    // The count goes up as soon as the option is picked, even if the camera is
                    // later cancelled.
                    captureCount++;

                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // createCameraImageUri sets cameraImagePath as a side effect, so it has to run here,
                    // before the camera starts. The DCIM "CaptureN.jpg" Uri built above stays in
                    // cameraImageUri and is not the one passed as output.
                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, createCameraImageUri());

                    // The result comes back to onActivityResult as request code 2.
                    startActivityForResult(Intent.createChooser(takePicture, getString(R.string.select_camera_picture)), 2);

                } else if (options[which].equals(getString(R.string.take_video))) {
                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // No output file is given to the recorder, so the request code 4 branch gets
                    // the file location from CommonUtil.getCapturedVideoPath.
                    startActivityForResult(Intent.createChooser(takeVideoIntent, getString(R.string.select_video)), 4);
                } else if (options[which].equals(getString(R.string.choose_from_gallery))) {
                    // "Choose from gallery" opens the image picker from the image dialog and the
                    // video picker from the video dialog.
                    if(isImage)
                    {
                        openImagePicker();
                    }
                    else
                    {
                        openVideoPicker();
                    }
                } else if (options[which].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }

            }
        });
        builder.show();

    }


    private String cameraImagePath;


    private boolean hasDocumentData = false;

    /**
     * selectedDocs is cleared so the picker opens with nothing preselected; the picker's result
     * comes back under FilePickerConst.REQUEST_CODE_DOC.
     */
    private void openDocumentPicker()
    {
        selectedDocs.clear();
        // The picker may return at most 5 minus the entries currently in the list; with
        // three listed, two more can be chosen.
        FilePickerBuilder.getInstance().setMaxCount(5 - attachments.length()).setSelectedFiles(selectedDocs)
                .setActivityTheme(R.style.FilePickerTheme)
                .pickFile(this);
    }

    /**
     * Passed to the photo picker and then replaced by the list the picker returns in
     * onActivityResult.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * Same role for the document picker.
     */
    private ArrayList<String> selectedDocs = new ArrayList<>();

    /**
     * Lets the user pick exactly one video. Because pickPhoto is used, the result arrives under
     * REQUEST_CODE_PHOTO, and that branch turns any path that is not an image into a type 2 entry.
     */
    private void openVideoPicker()
    {

        selectedImages.clear();
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .enableVideoPicker(true)
                .enableImagePicker(false)
                .setSelectedFiles(selectedFiles)
                .setActivityTheme(R.style.FilePickerTheme)
                .pickPhoto(this);

    }

    private void openImagePicker()
    {
        int pickedImagesCount;
        // The picker cap is whatever room is left under five, and the toast shows the same number.
        pickedImagesCount = 5 - attachments.length();
        Toast.makeText(this, getString(R.string.you_can_select_upto)+" "+pickedImagesCount + " "+getString(R.string.images), Toast.LENGTH_SHORT).show();
        selectedImages.clear();
        // With two attachments listed, the toast reads "up to 3 images" and the picker allows at
        // most 3.
        FilePickerBuilder.getInstance().setMaxCount(pickedImagesCount).setSelectedFiles(selectedImages).enableVideoPicker(false).enableImagePicker(true).setActivityTheme(R.style.FilePickerTheme).showGifs(false).pickPhoto(this);
    }


    // Creates the file the camera writes to and returns its content Uri.
    public Uri createCameraImageUri()
    {
        // Picks DCIM under external storage when the state is "mounted", otherwise the app's
        // internal files folder. The file is named with the current time in milliseconds, so two
        // captures get different names unless they happen in the same millisecond. The
        // FileProvider authority must cover both folders, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri;
        if ("mounted".equals(Environment.getExternalStorageState()))
        {
            final File file = new File(Environment.getExternalStorageDirectory()+ "/DCIM/", Calendar.getInstance().getTimeInMillis() + ".png");
            uri = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName()+ ".provider", file);
            // cameraImagePath is set as a side effect, and the request code 2 branch of
            // onActivityResult reads it when the camera returns.
            cameraImagePath = file.getAbsolutePath();
        }
        else
        {
            final File file = new File(getFilesDir(), Calendar.getInstance().getTimeInMillis() + ".png");
            uri = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName()+ ".provider", file);
            cameraImagePath = file.getAbsolutePath();
        }

        return uri;
    }


    private ArrayList<String> selectedFiles = new ArrayList<>();
    /**
     * Dispatches on the request code: the document picker, the photo or video picker, request code
     * 4 (video recording) and request code 2 (photo capture). Each successful branch appends JSON
     * objects with type, file_path and file_name to both attachments and sendAttachments, adds a
     * tag to the two type lists, and refreshes the adapter. Cancelled results add nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

            switch (requestCode)
            {

                case FilePickerConst.REQUEST_CODE_DOC:
                    if(resultCode == RESULT_OK)
                    {
                        // Each returned path becomes one entry. Image paths become type 1 objects
                        // directly, with no size check. For example, ".../photo.jpg" gives
                        // file_name "photo.jpg". Any other path goes through addUriAttachment,
                        // which makes a type 3 entry and applies the 40 MB limit.
                        selectedDocs = data.getStringArrayListExtra("SELECTED_DOCS");
                        if (selectedDocs != null)
                        {
                            for (int i = 0; i < selectedDocs.size(); i++)
                            {
                                if (isImageFile(selectedDocs.get(i)))
                                {
                                    JSONObject object = new JSONObject();
                                    try
                                    {
                                        object.put("type", 1);
                                        object.put("file_path", selectedDocs.get(i));
                                        // file_name is the text after the last slash. For a path
                                        // with no slash, lastIndexOf gives -1, so the whole string
                                        // is used.
                                        object.put("file_name", selectedDocs.get(i).substring(selectedDocs.get(i).lastIndexOf("/") + 1));
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    attachments.put(object);
                                    sendAttachments.put(object);
                                    attachmentTypes.add("images");
                                    attachmentTypesCopy.add("images");
                                }
                                else
                                {
                                    addUriAttachment(Uri.parse(selectedDocs.get(i)), false);
                                }
                            }
                            if (adapter == null)
                            {
                                adapter = new AttachmentAdapter(this, attachments);
                                listView.setAdapter(adapter);
                            }
                            else
                            {
                                // setData gets the same array the adapter already holds, so in
                                // effect this just asks the list to redraw.
                                adapter.setData(attachments);
                            }
                        }


                    }
                    super.onActivityResult(requestCode, resultCode, data);


                    break;//end of attachment docs

                case FilePickerConst.REQUEST_CODE_PHOTO:
                    if(resultCode == RESULT_OK)
                    {
                        // Image picks and the single video pick both arrive here, keyed
                        // "SELECTED_PHOTOS".
                        selectedImages = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (selectedImages != null)
                        {
                            for (int i = 0; i < selectedImages.size(); i++)
                            {
                                if (isImageFile(selectedImages.get(i)))
                                {
                                    JSONObject object = new JSONObject();
                                    try
                                    {
                                        if(selectedImages.get(i).substring(selectedImages.get(i).lastIndexOf(".")).equalsIgnoreCase(".mp4"))
                                        {
                                            object.put("type", 2);
                                        }
                                        else
                                        {
                                            object.put("type", 1);
                                        }
                                        object.put("file_path", selectedImages.get(i));
                                        object.put("file_name", selectedImages.get(i).substring(selectedImages.get(i).lastIndexOf("/") + 1));
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    attachments.put(object);
                                    sendAttachments.put(object);
                                    attachmentTypes.add("images");
                                    attachmentTypesCopy.add("images");
                                }
                                else
                                {
                                    // A path not recognised as an image by its extension is added
                                    // as a video, type 2, through addFileAttachment, so the size
                                    // limit applies to videos but not to images.
                                    addFileAttachment(selectedImages.get(i), 2, false);
                                    attachmentTypes.add("video");
                                    attachmentTypesCopy.add("video");
                                }
                            }
                            if (adapter == null)
                            {
                                adapter = new AttachmentAdapter(this, attachments);
                                listView.setAdapter(adapter);
                            }
                            else
                            {
                                adapter.setData(attachments);
                            }
                        }

                    }
                break;//end of attachment images
                case 4:
                    if (resultCode == RESULT_OK)
                    {
                        // A recorded video is added as type 2 from the path CommonUtil reports for
                        // the last capture, subject to the same size limit.
                        addFileAttachment(CommonUtil.getCapturedVideoPath(this), 2,false);
                        attachmentTypes.add("video");
                        attachmentTypesCopy.add("video");
                    }
                    break;

                case 2:
                    if (resultCode == RESULT_OK)
                    {
                        final File fileCameraImage = new File(cameraImageUri.getPath());
                        // cameraImagePath is the file createCameraImageUri handed to the camera as its
                        // output.
                        addFileAttachment(cameraImagePath, 1,false);
                        // Every branch adds one tag to both lists for each item returned:
                        // "images", "video" or "file".
                        attachmentTypes.add("images");
                        attachmentTypesCopy.add("images");
                    }
                    break;///end of camera

            }/// end of switch






    }//end of onActivityResult


    /**
     * Stores the Uri's string form as a type 3 (document) entry and tags it "file". fileIsSecured
     * is passed on, but addFileAttachment always writes "secure" as 0.
     */
    public void addUriAttachment(Uri uri, boolean fileIsSecured)
    {
        addFileAttachment(String.valueOf(uri), 3,fileIsSecured);
        attachmentTypes.add("file");
        attachmentTypesCopy.add("file");
    }

    /**
     * One tag per item the pickers or camera returned, in the order they were added, with the same
     * entries in both lists. Deletes do not remove tags.
     */
    private ArrayList<String> attachmentTypes = new ArrayList<>();

    private ArrayList<String> attachmentTypesCopy = new ArrayList<>();
    /**
     * Appends one entry if the file is under 40 MB; otherwise it shows a toast and adds nothing.
     * The size uses integer division twice. 41,943,039 bytes gives 40,959 KB and then 39 MB, so it
     * is accepted; 41,943,040 bytes gives exactly 40 MB, so it is rejected. File.length() returns
     * 0 for a string that is not an existing file, such as a content Uri, so such a string always
     * passes. The same object goes into both arrays.
     */
    public void addFileAttachment(String s, int mode,boolean fileIsSecured)
    {
        try
        {
            long fileSizeInBytes;
            long fileSizeLimitInMB;
            long fileSizeInKB;
            long fileSizeInMB;
            fileSizeInBytes = new File(s).length();
            fileSizeInKB = fileSizeInBytes / 1024;
            fileSizeInMB = fileSizeInKB / 1024;
            fileSizeLimitInMB = 40;
            if (fileSizeInMB < fileSizeLimitInMB)
            {
                JSONObject object = new JSONObject();
                try
                {
                    object.put("type", mode);
                    object.put("file_path", s);
                    String fileName = URLUtil.guessFileName(s, null, null).replaceAll(" ", "_");
                    // As with the other entries, file_name is the part after the last slash, and
                    // openAttachment later derives the extension from it.
                    object.put("file_name", s.substring(s.lastIndexOf("/") + 1));
                    object.put("secure", 0);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }


                attachments.put(object);
                sendAttachments.put(object);
                if (adapter == null)
                {
                    adapter = new AttachmentAdapter(this, attachments);
                    listView.setAdapter(adapter);
                }
                else
                {
                    adapter.setData(attachments);
                }
            }
            else
            {
                // The toast reads as the text "cant_add_more_than", then 40, then the MB text.
                Toast.makeText(activity, getString(R.string.cant_add_more_than)+fileSizeLimitInMB + " "+getString(R.string.mb_file), Toast.LENGTH_SHORT).show();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Decides by the file name only, through URLConnection's extension table. "a/b.png" maps to
     * "image/png" and returns true; a name with no known extension gives null and returns false.
     */
    public static boolean isImageFile(String path)
    {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.indexOf("image") == 0;
    }

    /**
     * Collects the attachment_id of each entry removed locally; entries without that key add
     * nothing.
     */
    private ArrayList<String> removedAttachmentIds = new ArrayList<>();
/**
 * Draws one row per entry of the outer displayedAttachments field rather than keeping its own
 * list, and inflates a new row on every call without reusing convertView. Rows differ by whether
 * the entry has "attachment_id": entries without it are new local files drawn by their numeric
 * type, and entries with it are stored items drawn by their attachment_type text and thumb_url.
 */
class AttachmentAdapter extends BaseAdapter
{
    public LayoutInflater inflater = null;
    Context  context;

    public AttachmentAdapter(Context context, JSONArray discussionAttachments)
    {
        this.context = context;
        // The constructor and setData both assign the outer activity's field, so whatever array is
        // passed in last is the one all row positions refer to.
        displayedAttachments = discussionAttachments;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(JSONArray discussionAttachments)
    {
        displayedAttachments = discussionAttachments;
        notifyDataSetChanged();

    }

    @Override
    public int getCount()
    {
        // The row count is read live from the outer field, so a removal that replaces that field
        // shows up once notifyDataSetChanged runs.
        return displayedAttachments.length();
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public Object getItem(int i)
    {
        return displayedAttachments.optJSONObject(i);
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent)
    {
        // Everything after the inflate call sits in the try block, so an entry that fails part way
        // through still returns its inflated row, possibly only partly filled in.
        View view = null;
        try
        {
            view = inflater.inflate(R.layout.element_attechment, null);
            LinearLayout attachmentLinear = view.findViewById(R.id.linearAttachmentParent);
            ImageView ivElementAttachmentThumbnail = (ImageView) view.findViewById(R.id.ivElementAttechmentThumbnail);
            ImageView ivElementAttachment = view.findViewById(R.id.ivElementAttachment);
            TextView tvElementAttachmentName = (TextView) view.findViewById(R.id.tvElementAttechmentName);

            ImageView delete = (ImageView) view.findViewById(R.id.ivElementAttechmentDelete);

            final JSONObject object = displayedAttachments.optJSONObject(position);

            LinearLayout linearSecureParent = (LinearLayout) view.findViewById(R.id.linearSecureParent);
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
            RadioButton radioButtonNormal = (RadioButton) view.findViewById(R.id.radioButtonNormal);
            RadioButton radioButtonSecure = (RadioButton) view.findViewById(R.id.radioButtonSecure);
            TextView txtSecure = (TextView) view.findViewById(R.id.txtSecure);

            String fileUrl;
            if (object.optString("file_name").length() > 0)
            {
                Log.e(TAG, "file_name: " + object.optString("file_name"));
                fileUrl = object.optString("file_name");

            }
            else
            {
                Log.e(TAG, "attachment_url: " + object.optString("attachment_url"));
                fileUrl = object.optString("attachment_url");
            }

            // The position is captured when the row is drawn, and openAttachment looks the entry
            // up again by that index.
            attachmentLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAttachment(position);
                }
            });

            Log.e(TAG, "getView: " + fileUrl);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        // An entry with "id" is deleted through the server call, and the row
                        // disappears only if the reply's status is 0. An entry without "id" is
                        // removed from the list immediately.
                        if(object.has("id"))
                        {
                            String delId = object.optString("id");
                            deleteAttachment(delId, position);
                        }
                        else
                        {
                            displayedAttachments = NetworkUtils.removeItem(position, displayedAttachments);
                            attachments = NetworkUtils.removeItem(position, attachments);
                            if (object.has("attachment_id"))
                            {
                                removedAttachmentIds.add(object.optString("attachment_id"));
                            }

                            // The adapter redraws from displayedAttachments, which now refers to
                            // the array returned by removeItem.
                            adapter.notifyDataSetChanged();
                        }


                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // New local entries use the numeric type: 1 loads the image from file_path with Glide,
            // 2 draws a frame from the video file, 3 and 4 only set a document or audio icon. Any
            // other type leaves the default row.
            if (!object.has("attachment_id"))//does not contain attachment id
            {
                tvElementAttachmentName.setText(object.optString("file_name"));
                if (object.optInt("type") == 1)//image
                {
                    Glide.with(activity).load(object.optString("file_path")).into(ivElementAttachment);
                    ivElementAttachment.setVisibility(View.VISIBLE);
                    ivElementAttachmentThumbnail.setImageResource(R.drawable.ic_image_photo_album);
                }
                else if (object.optInt("type") == 2)//video
                {
                    // createVideoThumbnail returns null when it cannot read a frame, and
                    // setImageBitmap(null) then leaves the preview empty.
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(new File(object.optString("file_path")).getAbsolutePath(),
                            MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    ivElementAttachment.setImageBitmap(thumb);
                    ivElementAttachment.setVisibility(View.VISIBLE);
                    ivElementAttachmentThumbnail.setImageResource(R.drawable.ic_video);
                }
                else if (object.optInt("type") == 3)//doc
                {

                    ivElementAttachmentThumbnail.setImageResource(R.drawable.ic_post_file);
                }
                else if (object.optInt("type") == 4)//audio
                {
                    ivElementAttachmentThumbnail.setImageResource(R.drawable.ic_audio_new);
                }
            }
            else
            {
                // Drawing any stored entry points attachments at the displayed array, so from then
                // on both fields refer to the same instance.
                attachments = displayedAttachments;

                // Stored entries show "file_name_display" instead of "file_name".
                tvElementAttachmentName.setText(object.optString("file_name_display"));
                if (object.optString("attachment_type").equalsIgnoreCase("images"))//images
                {
                    ivElementAttachment.setVisibility(View.VISIBLE);
                    ivElementAttachmentThumbnail.setImageResource(R.drawable.ic_image_photo_album);
                    // Stored images load their thumbnail from thumb_url with Picasso, showing the
                    // placeholder until it arrives.
                    Picasso.with(context).load(object.optString("thumb_url"))
                            .placeholder(R.drawable.img_placeholder)
                            .into(ivElementAttachment);
                }
                else if (object.optString("attachment_type").equalsIgnoreCase("video"))//video
                {
                    ivElementAttachmentThumbnail.setImageResource(R.drawable.ic_video);
                }
                else if (object.optString("attachment_type").equalsIgnoreCase("document"))//document
                {
                    ivElementAttachmentThumbnail.setImageResource(R.drawable.ic_post_file);
                }
                else if (object.optString("attachment_type").equalsIgnoreCase("audio"))//audio
                {
                    ivElementAttachmentThumbnail.setImageResource(R.drawable.ic_audio_new);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }
}
/**
 * Sends the entry's id to the server and, when the reply's "status" is 0, removes the row at
 * position from both arrays and redraws. Without a network connection it returns without any
 * message. The progress dialog is dismissed on every reply and on every error.
 */
public void deleteAttachment(String delId,final int position)
{
    if(UiUtils.isNetworkAvailable(this))
    {

        Map<String, String> params = new HashMap<>();

        params.put("id", delId);

        Log.i(TAG, "viewAttendance: URL >> " + "https://portal.example/api/calendar/remove_attendance_doc" + " | params >> " + params);
        UiUtils.showProgress(AttendanceAttachmentActivity.this, getString(R.string.get_data));
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/calendar/remove_attendance_doc",
                params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    @SuppressLint("SetTextI18n")
                    private void handleResponse(final JSONObject response) {

                        Log.i(TAG, "onResponse: >> " + response);

                        int status = response.optInt("status");
                        if(status == 0)
                        {
                            try
                            {
                                displayedAttachments = NetworkUtils.removeItem(position, displayedAttachments);
                                attachments = NetworkUtils.removeItem(position, attachments);
                                adapter.notifyDataSetChanged();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        UiUtils.dismissProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                       UiUtils.dismissProgress();
                    }
                });
        // A 40-second timeout with 0 retries and a backoff multiplier of 1 means a single attempt
        // only.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                1f));
        // The request goes on the shared Volley queue under the tag "viewAttendance".
        MyApplication.getInstance().addToRequestQueue(myReq, "viewAttendance");
    }
}


/**
 * Opens the entry at index in a matching viewer. An entry without "id" is a local file read from
 * file_path. An entry with "id" is expected under the download folder by its file_name. If that
 * file exists it is opened; if not and file_path is a web URL, it is downloaded. Every exception,
 * including IOException from isInsideFolder, is caught at the end.
 */
public void openAttachment(int index)
{
    try
    {
        JSONObject object = displayedAttachments.optJSONObject(index);


        String file_name = object.optString("file_name");
        String file_path = object.optString("file_path");
        // This class stores type as a number, but it is read here as a string; optString turns 1
        // into "1".
        String type = object.optString("type");
        String id = (object.has("id")) ? object.optString("id") : "";

        if (id.isEmpty()) {
            File downloadableFile = new File(file_path);
            Log.e(TAG, "openAndDownload: " + downloadableFile);
            // Local images and videos (type "1" or "2") skip this block, so tapping them opens
            // nothing.
            if (!type.equalsIgnoreCase("1") && !type.equalsIgnoreCase("2")) {
                String fileextension = file_name.substring(file_name.lastIndexOf('/') + 1);
                String extension = "";
                String mimeType = "";
                String[] Extensions;
                if (fileextension.contains(".")) {
                    Extensions = fileextension.split("\\.");
                    if (Extensions.length > 0) {
                        extension = Extensions[Extensions.length - 1];
                        if (extension.equals("doc"))
                            mimeType = "application/msword";
                        else if (extension.equals("docx"))
                            mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                        else if (extension.equals("ppt"))
                            mimeType = "application/vnd.ms-powerpoint";
                        else if (extension.equals("pptx"))
                            mimeType = "application/vnd.ms-powerpoint";
                        else if (extension.equals("pdf"))
                            mimeType = "application/pdf";
                        else if (extension.equals("xls"))
                            mimeType = "application/vnd.ms-excel";
                        else if (extension.equals("rtf"))
                            mimeType = "application/rtf";
                        else
                            mimeType = "application/*";
                    } else
                        mimeType = "application/*";
                    // PDFs open through a chooser with a file Uri and FLAG_ACTIVITY_NO_HISTORY, so
                    // the viewer does not stay in the back stack.
                    if (mimeType.equals("application/pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(downloadableFile), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        Intent j = Intent.createChooser(intent, "Open File");
                        try {
                            context.startActivity(j);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, R.string.no_application_found_to_open, Toast.LENGTH_SHORT).show();
                        }
                    } else if (mimeType.equals("video/*")) {
                        Intent intent = new Intent(activity, MediaPlayerActivity.class);
                        intent.putExtra("filePath", downloadableFile.getPath());
                        intent.putExtra("fileName", file_name);
                        startActivity(intent);
                    } else if (mimeType.equals("image/*")) {
                        Intent intent = new Intent(activity, MaterialImageActivity.class);
                        intent.putExtra("filePath", downloadableFile.getPath());
                        intent.putExtra("fileName", downloadableFile.getName());
                        startActivity(intent);
                    } else {
                        Intent newIntent = new Intent();
                        newIntent.setAction(android.content.Intent.ACTION_VIEW); //Set the action as ACTION_VIEW
                        Uri fileURI;
                        // The authority is the package name plus ".provider", the same string
                        // createCameraImageUri uses. It must match the provider declared for the app, or
                        // getUriForFile throws.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            fileURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", downloadableFile);
                        else
                            fileURI = Uri.fromFile(downloadableFile);

                        newIntent.setDataAndType(fileURI, mimeType);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Read and write access to the content Uri is granted to every app that
                        // can handle the intent, so whichever one the user picks can open the
                        // file.
                        List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(newIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, fileURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        try {
                            context.startActivity(newIntent); // Call the activity with our intent.
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, R.string.no_application_found_to_open, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A file name with no dot cannot be mapped to a type, so only this toast
                    // appears.
                    Toast.makeText(context, context.getResources().getString(R.string.v_file_not_properly_downloaded), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            String extension = "";
            String[] Extensions;
            String mimeType = "*/*";
            // The file name is appended directly to the folder string, so the path is only right
            // if that folder string ends with a separator.
            String downloadFolder = CommonUtil.getDownloadPath(context);
            String path = downloadFolder + file_name;
            File downloadableFile = new File(path);
            // This stops names that climb out of the folder. With a folder "/x/Download/", the
            // name "a.pdf" resolves inside it and is accepted, while "../a.pdf" resolves to
            // "/x/a.pdf" and is rejected.
            if (!isInsideFolder(downloadFolder, downloadableFile)) {
                Toast.makeText(context, R.string.invalid_file_url, Toast.LENGTH_SHORT).show();
                return;
            }
            if (downloadableFile.exists()) {


                // Stored images go to MaterialImageActivity and videos to MediaPlayerActivity.
                // Every other type is mapped from its extension in the same way as for local
                // files.
                if (type.equalsIgnoreCase("1"))
                    mimeType = "image/*";
                else if (type.equalsIgnoreCase("2"))
                    mimeType = "video/*";
                else {


                    String fileextension = file_name.substring(file_name.lastIndexOf('/') + 1);

                    if (fileextension.contains(".")) {

                        Extensions = fileextension.split("\\.");
                        if (Extensions.length > 0) {
                            extension = Extensions[Extensions.length - 1];

                            if (extension.equals("doc"))
                                mimeType = "application/msword";
                            else if (extension.equals("docx"))
                                mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                            else if (extension.equals("ppt"))
                                mimeType = "application/vnd.ms-powerpoint";
                            else if (extension.equals("pptx"))
                                mimeType = "application/vnd.ms-powerpoint";
                            else if (extension.equals("pdf"))
                                mimeType = "application/pdf";
                            else if (extension.equals("xls"))
                                mimeType = "application/vnd.ms-excel";
                            else if (extension.equals("rtf"))
                                mimeType = "application/rtf";
                            else
                                mimeType = "application/*";
                        } else
                            mimeType = "application/*";
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.v_file_not_properly_downloaded), Toast.LENGTH_SHORT).show();
                    }
                }


                if (mimeType.equals("application/pdf")) {


                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(downloadableFile), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent j = Intent.createChooser(intent, "Open File");
                    try {
                        context.startActivity(j);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.no_application_found_to_open, Toast.LENGTH_SHORT).show();
                    }
                } else if (mimeType.equals("video/*")) {
                    Intent intent = new Intent(activity, MediaPlayerActivity.class);
                    intent.putExtra("filePath", downloadableFile.getPath());
                    intent.putExtra("fileName", file_name);
                    startActivity(intent);
                } else if (mimeType.equals("image/*")) {
                    Intent intent = new Intent(activity, MaterialImageActivity.class);
                    intent.putExtra("filePath", downloadableFile.getPath());
                    intent.putExtra("fileName", downloadableFile.getName());
                    startActivity(intent);
                } else {
                    Intent newIntent = new Intent();
                    newIntent.setAction(android.content.Intent.ACTION_VIEW); //Set the action as ACTION_VIEW
                    Uri fileURI;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        fileURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", downloadableFile);
                    else
                        fileURI = Uri.fromFile(downloadableFile);

                    newIntent.setDataAndType(fileURI, mimeType);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(newIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, fileURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    try {
                        context.startActivity(newIntent); // Call the activity with our intent.
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.no_application_found_to_open, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Only a file_path containing one of these four spellings counts as a web address.
                // Anything else gets the invalid-URL toast.
                if (file_path.contains("http://") || file_path.contains("https://") || file_path.contains("HTTP://") || file_path.contains("HTTPS://")) {

                    // When offline, nothing happens and no message is shown.
                    if (NetworkUtils.isNetworkConnected(context)) {
                        // The download target is "/sdcard" plus the app's relative download path.
                        // It gets the same containment check before anything is written.
                        String targetFolder = "/sdcard" + CommonUtil.getRelativeDownloadPath(context);
                        if (!isInsideFolder(targetFolder, new File(targetFolder + file_name))) {
                            Toast.makeText(context, R.string.invalid_file_url, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        UiUtils.showProgress(activity, "Downloading...");
                        // The current time in milliseconds, cast to int, is used as the download
                        // id. The callbacks only close the progress dialog and show a toast; the
                        // file is not opened automatically.
                        NotificationHelper.downloadFile((int) System.currentTimeMillis(), file_path, targetFolder + file_name, new NotificationHelper.DownloadCallback() {
                            @Override
                            public void onDownloaded(File file) {
                                UiUtils.dismissProgress();
                                // The toast uses the application context, so it does not depend on
                                // this activity still being shown.
                                Toast.makeText(MyApplication.getAppContext(), R.string.downloaded, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                e.printStackTrace();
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
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }
}

/**
 * Compares canonical paths, which resolves "." and ".." segments. Adding the separator to the base
 * stops a sibling folder from matching: with base "/a/dl", the file "/a/dl2/x" fails while
 * "/a/dl/x" passes. The folder itself does not count as inside it. getCanonicalPath may throw
 * IOException, which the callers leave to their outer catch.
 */
private static boolean isInsideFolder(String folder, File file) throws IOException
{
    String base = new File(folder).getCanonicalPath();
    String target = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.startsWith(prefix);
}

}
