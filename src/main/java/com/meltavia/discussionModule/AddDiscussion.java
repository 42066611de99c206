/*
 * Lets a user write a discussion post with a title, a description, a comment switch and
 * attachments, where the limit of five is checked before each picker opens. The same screen edits
 * an existing post when a "did" extra is present, and uploads store material when the "check"
 * extra is true. Results from the camera, gallery, file picker and audio picker arrive in
 * onActivityResult. They become JSON entries, through addAttachment or inline code, that are
 * appended to the static arrays AttachmentAdapter draws and edits. Type-string lists are kept in
 * step with those arrays and flattened into comma strings for the uploaders. Posting either sends
 * a Volley request answered by onResponse or onErrorResponse, or writes everything into
 * PrefsHelper and starts an upload service before finishing.
 */
package com.meltavia.discussionModule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.utill.UriPathUtils;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.services.UploadDiscussionFileService;
import com.meltavia.services.UploadServiceConfig;
import com.meltavia.services.UploadStoreFileService;
import com.meltavia.webserviceConstant.MyApplication;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDiscussion extends BaseActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener {
    /**
     * Every attachment currently listed, in display order. It is static so the adapter's delete
     * handler and getView can reassign it, and onCreate resets it so a previous use of the screen
     * leaves no entries behind. In edit mode it starts empty and is pointed at the adapter's array
     * the first time a server-side row is drawn.
     */
    public static JSONArray attachmentsJson;

    /**
     * Only the entries added during this session, as the same JSONObject instances held in
     * attachmentsJson. The edit upload sends just these, and the delete handler finds a row here
     * by reference.
     */
    public static JSONArray newAttachmentsJson;
    /**
     * One type string per entry: attachmentTypes runs parallel to attachmentsJson and
     * editAttachmentTypes to newAttachmentsJson, so index removals in the delete handler line up.
     * Both are joined into comma strings for the upload services, and attachmentTypes.size() also
     * sets the picker limits.
     */
    public static ArrayList<String> attachmentTypes,editAttachmentTypes;
    /**
     * attachment_id values of server-side attachments removed while editing, later sent as
     * del_attachments[] or d_edit_delete_file.
     */
    public static ArrayList<String> deletedAttachmentIds;

    LinearLayout listContainer;
    LinearLayout menuContainer;
    EmojiconsPopup emojiPopup;
    TextView attachmentLabel;
    RelativeLayout postContainer;
    /**
     * Request codes matched in onActivityResult; the file picker library's own codes and 9999 for
     * the YouTube screen are used alongside these.
     */
    final int imageRequestCode = 1, cameraRequestCode = 2, videoPickRequestCode = 3, videoCaptureRequestCode = 4, documentRequestCode = 5;
    final int audioRequestCode = 7;
    EditText titleEditText,descriptionEditText;
    ListView attachmentList;
    ImageView imageButton, videoButton, documentButton, audioButton, youtubeButton,emojiButton;
    Button postButton;
    AttachmentAdapter attachmentAdapter;
    private CheckBox commentCheckBox;
    LinearLayout rootView,materialLayout;
    private TextView secureDescriptionView;

    /**
     * Saved into and restored from the instance state together with currentPhotoPath, so a camera
     * result can still be handled if the activity is recreated while the camera app is open.
     */
    private Uri photoUri;
    String currentPhotoPath;
    String videoPath;
    private MenuItem doneMenuItem;
    private String TAG = AddDiscussion.class.getSimpleName();
    private boolean storeMode = false;
    /**
     * Appended to the "MyCC" file name in the take-photo branch and incremented after each use, so
     * captures in one instance get distinct names starting at MyCC0.jpg.
     */
    int photoCounter = 0;
    /**
     * Passed to the file picker as the preselected list and overwritten by its result; it is
     * cleared before an image pick so earlier choices are not offered again.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ArrayList<String> selectedDocs = new ArrayList<>();
    private ArrayList<String> selectedFiles = new ArrayList<>();

    public AddDiscussion() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_discussion_list);
        // The camera paths are restored first, because on recreation onActivityResult runs after
        // onCreate and needs them to find the captured file.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
            currentPhotoPath = savedInstanceState.getString("current_photo_path");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CommonUtil.logAnalyticsEvent("Add Discussion page");
        // These lists are static, so each new screen allocates fresh ones; otherwise attachments
        // from the previous use of the activity would carry over.
        attachmentTypes = new ArrayList<>();
        editAttachmentTypes = new ArrayList<>();
        deletedAttachmentIds = new ArrayList<>();
        attachmentsJson = new JSONArray();
        newAttachmentsJson = new JSONArray();

        rootView = (LinearLayout) findViewById(R.id.rootView);
        setupEmojiPopup(rootView);
        titleEditText = (EditText) findViewById(R.id.etDiscussionAttachmentTital);
        descriptionEditText = (EditText) findViewById(R.id.etDiscussionAttachmentDescription);
        imageButton = (ImageView) findViewById(R.id.btDiscussionAttachmentImage);
        videoButton = (ImageView) findViewById(R.id.btDiscussionAttachmentVideo);
        documentButton = (ImageView) findViewById(R.id.btDiscussionAttachmentDocument);
        audioButton = (ImageView) findViewById(R.id.btDiscussionAttachmentAudio);
        youtubeButton = (ImageView) findViewById(R.id.btDiscussionAttachmentYoutube);
        emojiButton = (ImageView) findViewById(R.id.icDiscussionAttachmentPost);
        postButton = (Button) findViewById(R.id.btDiscussionAttachmentPost);
        attachmentList = (ListView) findViewById(R.id.lvDiscussionAttachmentList);
        postContainer = (RelativeLayout) findViewById(R.id.rlDiscussionAttachmentPost);
        materialLayout= (LinearLayout) findViewById(R.id.llDiscussionAttachmentMaterial);
        listContainer = (LinearLayout) findViewById(R.id.llAddDiscussionList);
        menuContainer = (LinearLayout) findViewById(R.id.llAddDiscussionMenu);
        attachmentLabel = (TextView) findViewById(R.id.tvDiscussionAttachmentAdd);

        // Posted so it runs after the first layout pass, when listContainer has a measured height;
        // run directly in onCreate it would read 0. The description is capped at half that height,
        // e.g. a 1200 px container gives a 600 px maximum.
        rootView.post(new Runnable() {
            @Override public void run() {
                descriptionEditText.setMaxHeight(listContainer.getMeasuredHeight() / 2);
            }
        });

        // The YouTube link button is shown only when a store_id extra is present, because that id
        // is forwarded to AddYoutubeVideoLinkActivity.
        if (getIntent().getStringExtra("store_id") == null) {
            youtubeButton.setVisibility(View.GONE);
        }
        imageButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        documentButton.setOnClickListener(this);
        youtubeButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        postButton.setOnClickListener(this);
        commentCheckBox = (CheckBox) findViewById(R.id.cbCanCommentCb);
        emojiButton.setOnClickListener(this);
        titleEditText.setOnClickListener(this);
        // Focusing the title closes an open emoji popup and resets the icon, since emojis are
        // inserted only into the description.
        titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (emojiPopup.isShowing()) {
                        emojiPopup.dismiss();
                        setIconResource(emojiButton, R.drawable.smile_attachment);
                    }
                }
            }
        });
        secureDescriptionView = (TextView) findViewById(R.id.txtSecureDescription);
        String securePdfDescription = getResources().getString(R.string.securePdfDesc);
        // Parsed as HTML so markup inside the securePdfDesc string appears as formatting.
        secureDescriptionView.setText(toSpannedHtml(securePdfDescription));
        descriptionEditText.setOnClickListener(this);
        // Store-material mode hides the attachment menu row, retitles the screen and shows the
        // secure-PDF note; the done item added in onCreateOptionsMenu submits in this mode.
        if (getIntent().getBooleanExtra("check", false)) {
            menuContainer.setVisibility(View.GONE);
            getSupportActionBar().setTitle(R.string.add_store_material);
            storeMode = true;
            secureDescriptionView.setVisibility(View.VISIBLE);
        } else {
            secureDescriptionView.setVisibility(View.GONE);
            // Edit mode fills the fields from the extras, passing the description through
            // DiscussionFormatter.decodeText, the counterpart of the encodeText used when sending.
            if (getIntent().hasExtra("did")) {
                titleEditText.setText(getIntent().getStringExtra("c_title"));
                descriptionEditText.setText(DiscussionFormatter.decodeText(getIntent().getStringExtra("c_dec")));
                getSupportActionBar().setTitle("Edit Discussion");
                // An is_comment of "1" (any case) checks the box and any other non-empty value
                // clears it; a missing or empty extra leaves the layout default.
                if (getIntent().getStringExtra("is_comment") != null && !getIntent().getStringExtra("is_comment").equalsIgnoreCase("")) {
                    if (getIntent().getStringExtra("is_comment").equalsIgnoreCase("1")) {
                        commentCheckBox.setChecked(true);
                    } else {
                        commentCheckBox.setChecked(false);
                    }
                }

                // The adapter is built directly on the parsed server array, not on
                // attachmentsJson. attachmentTypes gets each attachment_file value so its indices
                // match the adapter rows for deletion and its size counts toward the picker
                // limits. Malformed JSON is only logged, and no existing attachments are shown.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("attachments"))) {
                    try {
                        JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("attachments"));
                        attachmentAdapter = new AttachmentAdapter(this, jsonArray);
                        attachmentList.setAdapter(attachmentAdapter);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject attachmentJsonObject = jsonArray.optJSONObject(i);
                            attachmentTypes.add(attachmentJsonObject.optString("attachment_file"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }
        }


    }

    /**
     * Keeps the pending camera file across recreation; onCreate reads the same two keys back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", photoUri);
        outState.putString("current_photo_path", currentPhotoPath);
    }

    /**
     * Draws attachment rows from a JSONArray holding entries of two shapes. Local picks made by
     * addAttachment or onActivityResult carry type, file_path, file_name and secure. Server
     * attachments carry attachment_id, attachment_type, file_name_display and thumb_url. Each row
     * can delete its entry and, for PDFs, switch it between normal and secure.
     */
    class AttachmentAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        JSONArray items;
        Context context;

        public AttachmentAdapter(Context context, JSONArray attachmentArray) {
            this.context = context;
            this.items = attachmentArray;
            inflater = (LayoutInflater) this.context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Swaps the backing array and redraws; needed because attachmentsJson can be reassigned to
         * a different array object.
         */
        public void updateItems(JSONArray attachmentArray) {
            this.items = attachmentArray;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.length();
        }

        @Override
        public Object getItem(int position) {
            return items.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so listeners
            // and radio states are rebuilt from the entry each time the row is drawn.
            View itemView = inflater.inflate(R.layout.element_attechment, null);
            final ImageView thumbnailImageView = (ImageView) itemView.findViewById(R.id.ivElementAttechmentThumbnail);
            final ImageView loadImageView = (ImageView) itemView.findViewById(R.id.ivElementAttachment);
            final TextView attachmentNameTextView = (TextView) itemView.findViewById(R.id.tvElementAttechmentName);
            ImageView deleteImageView = (ImageView) itemView.findViewById(R.id.ivElementAttechmentDelete);
            final JSONObject attachment = items.optJSONObject(position);

            final LinearLayout secureLayout = (LinearLayout) itemView.findViewById(R.id.linearSecureParent);
            final RadioGroup radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
            final RadioButton radioButtonNormal = (RadioButton) itemView.findViewById(R.id.radioButtonNormal);
            final RadioButton radioButtonSecure = (RadioButton) itemView.findViewById(R.id.radioButtonSecure);
            final TextView txtSecure = (TextView) itemView.findViewById(R.id.txtSecure);

            // Local entries carry file_name and server entries carry attachment_url, so whichever
            // is non-empty is used for the extension test.
            String attachmentUrl = "";
            if (attachment.optString("file_name").length() > 0) {
                Log.e(TAG, "file_name: " + attachment.optString("file_name"));
                attachmentUrl = attachment.optString("file_name");
            } else {
                Log.e(TAG, "attachment_url: " + attachment.optString("attachment_url"));
                attachmentUrl = attachment.optString("attachment_url");
            }
            Log.e(TAG, "getView: " + attachmentUrl);
            // The extension starts at the last dot and keeps it, e.g. "notes.v2.PDF" gives ".PDF",
            // which lowercased contains "pdf" and shows the secure choice. A name without a dot
            // gives "" and hides it.
            String attachmentUrlExt = "";
            if (attachmentUrl.contains(".")) {
                attachmentUrlExt = attachmentUrl.substring(attachmentUrl.lastIndexOf("."));
            }
            if(!attachmentUrlExt.isEmpty()){
                if (attachmentUrlExt.toLowerCase().contains("pdf")) {
                    secureLayout.setVisibility(View.VISIBLE);
                } else {
                    secureLayout.setVisibility(View.GONE);
                }
            } else {
                secureLayout.setVisibility(View.GONE);
            }

            // optInt also parses the string "1" written by the radio listener below, so both the
            // int and string forms select Secure; a missing key selects Normal.
            if (attachment.has("secure") && attachment.optInt("secure")==1) {
                radioButtonNormal.setChecked(false);
                radioButtonSecure.setChecked(true);
            } else{
                radioButtonNormal.setChecked(true);
                radioButtonSecure.setChecked(false);
            }

            // Checking a button writes "1" or "0" into the entry itself, so the choice travels
            // with the JSON serialized for upload. A checkedId of -1 is passed when the group is
            // cleared and is ignored.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    try {
                        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                        if (radioButton != null && checkedId > -1) {
                            if (checkedId == R.id.radioButtonSecure) {
                                if (radioButton.isChecked()) {
                                    // The row's entry is the same object in both lists, so one put
                                    // updates both. A JSONException is caught and logged.
                                    attachment.put("secure", "1");
                                }
                            } else if (checkedId == R.id.radioButtonNormal) {
                                if (radioButton.isChecked()) {
                                    attachment.put("secure", "0");
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            deleteImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is the row index captured when this row was drawn. The adapter
                    // list, attachmentTypes and attachmentsJson are each shortened at that index,
                    // which depends on the three being in the same order.
                    items = NetworkUtils.removeIndex(position, items);
                    attachmentTypes.remove(position);
                    attachmentsJson = NetworkUtils.removeIndex(position, attachmentsJson);
                    // New entries are found by reference, not by position, because
                    // newAttachmentsJson holds only this session's additions and its indices
                    // differ from the rows. For example, with two server rows and one new file,
                    // row 2 is index 0 here. editAttachmentTypes is trimmed at the same index.
                    for (int i = 0; i < newAttachmentsJson.length(); i++) {
                        if (newAttachmentsJson.opt(i) == attachment) {
                            newAttachmentsJson = NetworkUtils.removeIndex(i, newAttachmentsJson);
                            editAttachmentTypes.remove(i);
                            break;
                        }
                    }
                    // Only server-side entries have an attachment_id, so only they are queued for
                    // deletion on the server; a local entry is simply dropped.
                    if (attachment.has("attachment_id")) {
                        deletedAttachmentIds.add(attachment.optString("attachment_id"));
                    }
                    attachmentAdapter.notifyDataSetChanged();
                }
            });

            // Entries without attachment_id are local files, and their icon and preview come from
            // the integer type set when they were added: 1 image, 2 video, 3 document, 4 audio.
            if (!attachment.has("attachment_id")) {
                attachmentNameTextView.setText(attachment.optString("file_name"));
                if (attachment.optInt("type") == 1) {
                    // The full image is decoded from disk and reduced to a 512 by 512
                    // center-cropped thumbnail for the preview.
                    final Bitmap thumb = BitmapFactory.decodeFile(attachment.optString("file_path"));
                    loadImageView.setImageBitmap(ThumbnailUtils.extractThumbnail(thumb, 512, 512));
                    loadImageView.setVisibility(View.VISIBLE);
                    thumbnailImageView.setImageResource(R.drawable.ic_image_photo_album);
                } else if (attachment.optInt("type") == 2) {
                    final File videoFile = new File(attachment.optString("file_path"));
                    // A full-screen-kind frame is taken from the video file itself as its preview.
                    final Bitmap retriveBitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    loadImageView.setImageBitmap(retriveBitmap);
                    loadImageView.setVisibility(View.VISIBLE);
                    thumbnailImageView.setImageResource(R.drawable.ic_video);
                } else if (attachment.optInt("type") == 3) {
                    thumbnailImageView.setImageResource(R.drawable.ic_post_file);
                } else if (attachment.optInt("type") == 4) {
                    thumbnailImageView.setImageResource(R.drawable.ic_audio_new);
                }
            } else {
                // A server entry means this adapter is showing the array loaded from the intent,
                // so attachmentsJson is pointed at it. From then on the limit checks,
                // addAttachment and deletions all act on the array the list shows.
                attachmentsJson = items;
                attachmentNameTextView.setText(attachment.optString("file_name_display"));
                // Server entries are classified by the attachment_type string, ignoring case. Only
                // images get a remote preview, loaded by Picasso from thumb_url with a placeholder
                // until it arrives.
                if (attachment.optString("attachment_type").equalsIgnoreCase("images")) {
                    loadImageView.setVisibility(View.VISIBLE);
                    thumbnailImageView.setImageResource(R.drawable.ic_image_photo_album);
                    Picasso.with(context).load(attachment.optString("thumb_url")).placeholder(R.drawable.img_placeholder).into(loadImageView);
                } else if (attachment.optString("attachment_type").equalsIgnoreCase("video")) {
                    thumbnailImageView.setImageResource(R.drawable.ic_video);
                } else if (attachment.optString("attachment_type").equalsIgnoreCase("document")) {
                    thumbnailImageView.setImageResource(R.drawable.ic_post_file);
                } else if (attachment.optString("attachment_type").equalsIgnoreCase("audio")) {
                    thumbnailImageView.setImageResource(R.drawable.ic_audio_new);
                }
            }
            return itemView;
        }
    }

    /**
     * Html.fromHtml with a flags argument exists from API 24 (N); earlier versions use the
     * one-argument form, which is deprecated from N.
     */
    private Spanned toSpannedHtml(String description) {
        Spanned htmlAsSpanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlAsSpanned = Html.fromHtml(
                    description, // html string
                    Html.FROM_HTML_MODE_COMPACT); // flags
        } else {
            htmlAsSpanned = Html.fromHtml(description); // or for older api
        }
        return htmlAsSpanned;
    }

    /**
     * The popup is anchored to rootView and sized to the soft keyboard area. Its listeners keep
     * emojiButton's icon in step and send emoji input only to descriptionEditText.
     */
    private void setupEmojiPopup(LinearLayout rootView) {
        emojiPopup = new EmojiconsPopup(rootView, this);
        emojiPopup.setSizeForSoftKeyboard();
        emojiPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                setIconResource(emojiButton, R.drawable.smile_attachment);
            }
        });
        // Closing the keyboard dismisses the popup with it, and the dismiss listener above then
        // resets the icon.
        emojiPopup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override public void onKeyboardClose() {
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                }
            }

            @Override public void onKeyboardOpen(int i) {
            }
        });
        emojiPopup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override public void onEmojiconClicked(Emojicon emoji) {
                if ((descriptionEditText) == null || emoji == null) {
                    return;
                }

                // The selection ends can come in either order, so min and max give the range. A
                // selected range is replaced by the emoji, and an empty one (start equals end)
                // inserts at the cursor. A negative start means there is no cursor, so the emoji
                // is appended.
                int start = descriptionEditText.getSelectionStart();
                int end = descriptionEditText.getSelectionEnd();
                if (start < 0) {
                    descriptionEditText.append(emoji.getEmoji());
                } else {
                    descriptionEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                            emoji.getEmoji(), 0, emoji.getEmoji().length());
                }
            }
        });
        emojiPopup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override public void onEmojiconBackspaceClicked(View v) {
                // A synthetic DEL key press lets the EditText delete through its own key handling,
                // the same as a keyboard backspace, instead of the text being edited directly.
                KeyEvent event = new KeyEvent(0, 0, 0,
                        KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                descriptionEditText.dispatchKeyEvent(event);
            }
        });
    }

    private void setIconResource(ImageView imageView, int resourceId) {
        imageView.setImageResource(resourceId);
    }

    @Override
    public void onClick(View v) {
        // The four media buttons share a limit of five, read from attachmentsJson.length(); with
        // five entries listed, a tap only shows a toast.
        switch (v.getId()) {
            case R.id.btDiscussionAttachmentImage:
                if (attachmentsJson.length() < 5) {
                    showMediaChooser(true);
                } else {
                    Toast.makeText(this, R.string.cant_add_more_image, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btDiscussionAttachmentVideo:
                if (attachmentsJson.length() < 5) {
                    showMediaChooser(false);
                } else {
                    Toast.makeText(this, R.string.cant_add_more_video, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btDiscussionAttachmentDocument:
                if (attachmentsJson.length() < 5) {
                    pickDocuments();
                } else {
                    Toast.makeText(this, R.string.cant_add_more_doc, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btDiscussionAttachmentYoutube:
                openYoutubeLinkPicker();
                break;
            case R.id.btDiscussionAttachmentAudio:
                if (attachmentsJson.length() < 5) {
                    pickAudio();
                } else {
                    Toast.makeText(this, R.string.cant_add_more_audio, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btDiscussionAttachmentPost:
                // Title and description are both required after trimming, so whitespace alone
                // counts as empty. A new post with attachments goes to the background service and
                // one without is sent directly. An edit goes through the service only if files
                // were added; otherwise the text and deletions are sent directly.
                AppUtils.hideKeyboard(this);
                CommonUtil.logAnalyticsEvent("Topic POST");
                if (TextUtils.isEmpty(titleEditText.getText().toString().trim())) {
                    Toast.makeText(this, R.string.please_enter_title, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(descriptionEditText.getText().toString().trim())) {
                    Toast.makeText(this, R.string.please_enter_description, Toast.LENGTH_SHORT).show();
                } else {
                    if (!getIntent().hasExtra("did")) {
                        if (attachmentsJson.length() > 0) {
                            queueUploadService();
                        } else {
                            uploadNewDiscussion();
                        }
                    } else {
                        if (newAttachmentsJson.length() > 0) {
                            uploadEditedFiles();
                        } else {
                            submitEditedDiscussion();
                        }
                    }
                }
                break;
            case R.id.icDiscussionAttachmentPost:
                // The icon shows the keyboard glyph while the popup is open and the smile glyph
                // while it is closed. If the keyboard is up, the popup opens at once. Otherwise
                // the description is focused and the popup is asked to open when the keyboard
                // appears.
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                    setIconResource(emojiButton, R.drawable.smile_attachment);
                } else {
                    if (emojiPopup.isKeyBoardOpen()) {
                        emojiPopup.showAtBottom();
                        setIconResource(emojiButton, R.drawable.smile_keyboard);
                    } else {
                        descriptionEditText.setFocusableInTouchMode(true);
                        descriptionEditText.requestFocus();
                        emojiPopup.showAtBottomPending();
                        setIconResource(emojiButton, R.drawable.smile_keyboard);
                    }
                }
                // Runs in both branches, so the keyboard is brought up for the description even
                // right after the popup closes.
                AppUtils.focusAndShowKeyboard(this, descriptionEditText);
                break;
            case R.id.etDiscussionAttachmentTital:
            case R.id.etDiscussionAttachmentDescription:
                // Tapping either text field closes the emoji popup so the keyboard is used for
                // typing.
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                    setIconResource(emojiButton, R.drawable.smile_attachment);
                }
                break;
            default:
                break;
        }
    }


    private void openYoutubeLinkPicker() {
        // The store_id extra is forwarded as received, and the result comes back with request code
        // 9999.
        Intent intent = new Intent(this, AddYoutubeVideoLinkActivity.class);
        intent.putExtra("store_id", getIntent().getStringExtra("store_id"));
        startActivityForResult(intent, 9999);

    }

    /**
     * Uses the public DCIM folder when external storage is mounted and the app's private files
     * directory otherwise. The file is named by the current time in milliseconds plus ".png" and
     * wrapped in a content URI through the FileProvider registered under the package name plus
     * ".provider". As a side effect it sets currentPhotoPath, which the camera result reads.
     */
    public Uri createCameraImageUri() {
        Uri photoURI;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file =new File(Environment.getExternalStorageDirectory() +"/DCIM/", Calendar.getInstance().getTimeInMillis() + ".png");
            photoURI = FileProvider.getUriForFile(this, getApplicationContext()
                    .getPackageName() + ".provider", file);
            currentPhotoPath = file.getAbsolutePath();

        } else {
            File file =new File(getFilesDir(), Calendar.getInstance().getTimeInMillis() + ".png");
            photoURI = FileProvider.getUriForFile(this, getApplicationContext()
                    .getPackageName() + ".provider", file);
            currentPhotoPath = file.getAbsolutePath();
        }

        return photoURI;


    }

    /**
     * The tapped option is matched back by comparing its label with the string resources. The
     * photo and video lists share the gallery and cancel entries and differ only in the capture
     * entry.
     */
    public void showMediaChooser(Boolean isImage) {
        final CharSequence[] choices;
        if (isImage) {
            choices = new CharSequence[]{
                    getString(R.string.take_photo),
                    getString(R.string.choose_from_gallery),
                    getString(R.string.cancel)
            };
        } else {
            choices = new CharSequence[]{
                    getString(R.string.take_video),
                    getString(R.string.choose_from_gallery),
                    getString(R.string.cancel)
            };
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(AddDiscussion.this);
        if (isImage) {
            builder.setTitle(getString(R.string.choose_image));
        } else {
            builder.setTitle(getString(R.string.choose_video));
        }
        builder.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (choices[which].equals(getString(R.string.take_photo))) {
                    // photoUri is set to a numbered DCIM file URI; this is the value saved with
                    // the instance state.
                    photoUri = null;
                    File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File mediaFile = new File(file, "MyCC" + photoCounter + ".jpg");
                    photoUri = Uri.fromFile(mediaFile);
                    photoCounter = photoCounter + 1;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to the file created by createCameraImageUri. currentPhotoPath is
                    // what the camera result reads afterwards.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, createCameraImageUri());
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_camera_picture)), cameraRequestCode);
                } else if (choices[which].equals(getString(R.string.take_video))) {
                    // No output location is given for video capture; the result handler looks up
                    // the path through CommonUtil.getVideoPathFromGallery.
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_video)), videoCaptureRequestCode);
                } else if (choices[which].equals(getString(R.string.choose_from_gallery))) {
                    if (isImage) {
                        pickGalleryImages();
                    } else {
                        pickGalleryVideos();
                    }
                } else if (choices[which].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The picker limit is what remains of five, counted from attachmentTypes; two entries already
     * listed allow three documents.
     */
    private void pickDocuments() {
        selectedDocs.clear();
        FilePickerBuilder
                .getInstance()
                .setMaxCount(5 - attachmentTypes.size())
                .setSelectedFiles(selectedDocs)
                .setActivityTheme(R.style.FilePickerTheme)
                .pickFile(this);
    }

    private void pickGalleryVideos() {
        selectedPhotos.clear();
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .enableVideoPicker(true)
                .enableImagePicker(false)
                .setSelectedFiles(selectedFiles)
                .setActivityTheme(R.style.FilePickerTheme)
                .pickPhoto(this);
    }


    private void pickGalleryImages() {
        // With one attachment listed the limit is 4, and the toast announces it before the picker
        // opens.
        int maxCount = 5 - attachmentTypes.size(); //set images count in array
        Toast.makeText(AddDiscussion.this, getString(R.string.you_can_select_upto) + " " + maxCount + " " + getString(R.string.images), Toast.LENGTH_SHORT).show();
        selectedPhotos.clear();
        FilePickerBuilder
                .getInstance()
                .setMaxCount(maxCount)
                .setSelectedFiles(selectedPhotos)
                .enableVideoPicker(false)
                .enableImagePicker(true)
                .setActivityTheme(R.style.FilePickerTheme)
                .showGifs(false)
                .pickPhoto(this);
    }

    public void pickAudio() {
        // Up to API 18 only ACTION_GET_CONTENT is available; later versions use
        // ACTION_OPEN_DOCUMENT from the storage access framework. Both ask for openable audio.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, audioRequestCode);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("audio/*");
            startActivityForResult(intent, audioRequestCode);
        }

    }

    /**
     * The URI's string form becomes the entry's file_path, so the uploader receives the URI text
     * rather than a resolved file path. Type 3 marks the entry as a document for the row icon.
     */
    public void addDocumentUri(Uri uri, boolean isSecure) {
        addAttachment(String.valueOf(uri), 3, isSecure);
        attachmentTypes.add("file");
        editAttachmentTypes.add("file");
    }

    /**
     * Refuses files of 40 MB or more using whole-number division: 41,943,039 bytes is 40,959 KB
     * and 39 MB, so it is accepted, while 41,943,040 bytes is exactly 40 MB and is refused with a
     * toast. java.io.File.length() returns 0 for a path that names no file, so such a path passes.
     * An accepted entry goes into both arrays and the list is created or refreshed; callers add
     * the matching type strings.
     */
    public void addAttachment(String path, int type, boolean isSecure) {
        try {
            File f = new File(path);
            long fileSize = f.length();
            long fileSizeInKB = fileSize / 1024;
            long fileSizeInMB = fileSizeInKB / 1024;
            if (fileSizeInMB < 40) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", type);
                    jsonObject.put("file_path", path);
                    String fileName = URLUtil.guessFileName(path, null, null).replaceAll(" ", "_");
                    // The stored name is everything after the last "/", e.g. "/sdcard/DCIM/My
                    // Photo.jpg" gives "My Photo.jpg" with its spaces kept.
                    fileName = path.substring(path.lastIndexOf("/") + 1);
                    jsonObject.put("file_name", fileName);
                    if (isSecure) {
                        jsonObject.put("secure", 1);
                    } else {
                        jsonObject.put("secure", 0);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // The same JSONObject goes into both arrays, so later changes such as the secure
                // flag, and deletion by reference, apply to both.
                attachmentsJson.put(jsonObject);
                newAttachmentsJson.put(jsonObject);
                if (attachmentAdapter == null) {
                    attachmentAdapter = new AttachmentAdapter(this, attachmentsJson);
                    attachmentList.setAdapter(attachmentAdapter);
                } else {
                    attachmentAdapter.updateItems(attachmentsJson);
                }
            } else {
                Toast.makeText(this, getString(R.string.cant_add_more_than) + "40 " + getString(R.string.mb_file), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each branch adds entries and then their type strings. The video and audio branches compare
     * the array length before and after addAttachment, so a size refusal adds no type string and
     * the lists stay aligned. super is called last for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case cameraRequestCode:
                if (resultCode == RESULT_OK) {
                    File cameraFile = new File(photoUri.getPath());
                    // The photo is read from currentPhotoPath, the file createCameraImageUri gave
                    // the camera as its output.
                    addAttachment(currentPhotoPath, 1, false);
                    attachmentTypes.add("images");
                    editAttachmentTypes.add("images");
                }
                break;
            case videoCaptureRequestCode:
                if (resultCode == RESULT_OK) {
                    String videoPath = CommonUtil.getVideoPathFromGallery(this);
                    int videoCountBefore = attachmentsJson.length();
                    addAttachment(videoPath, 2, false);

                    if (attachmentsJson.length() > videoCountBefore) {
                        attachmentTypes.add("video");
                        editAttachmentTypes.add("video");
                    }
                }
                break;
            case videoPickRequestCode:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        UriPathUtils.getPathFromUriViaResolver(this, data.getData(), false);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        UriPathUtils.getPathFromUri(this, data.getData(), false);
                    } else {
                        CommonUtil.getRealPathFromUri(this, data.getData());
                    }

                    final Uri videoUri = Uri.parse(videoPath);

                    addAttachment((new File(videoUri.getPath()).getAbsolutePath()), 2, false);

                    attachmentTypes.add("video");
                    editAttachmentTypes.add("video");
                }
                break;
            case documentRequestCode:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();

                    try {
                        String path = CommonUtil.getRealPathFromUri(AddDiscussion.this, uri);
                        // The path is classified by CommonUtil.getFileTypeCode. Codes 1 to 3 are
                        // added as normal documents, code 4 opens showPdfUploadDialog to choose
                        // secure or normal, and any other code only shows the wrong_file message.
                        // An exception while resolving the URI is logged and nothing is added.
                        int pathCode = CommonUtil.getFileTypeCode(path);
                        switch (pathCode) {
                            case 1:
                                Toast.makeText(AddDiscussion.this, getString(R.string.doc_file), Toast.LENGTH_SHORT).show();
                                addDocumentUri(uri, false);
                                break;
                            case 2:
                                Toast.makeText(AddDiscussion.this, getString(R.string.ppt_file), Toast.LENGTH_SHORT).show();
                                addDocumentUri(uri, false);
                                break;
                            case 3:
                                Toast.makeText(AddDiscussion.this, getString(R.string.excel_file), Toast.LENGTH_SHORT).show();
                                addDocumentUri(uri, false);
                                break;
                            case 4:
                                Toast.makeText(AddDiscussion.this, getString(R.string.pdf_file), Toast.LENGTH_SHORT).show();
                                showPdfUploadDialog(uri);
                                break;
                            default:
                                Toast.makeText(AddDiscussion.this, getString(R.string.wrong_file), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;


            case FilePickerConst.REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The library returns paths under "SELECTED_PHOTOS". Image files are built
                    // inline as type 1, without addAttachment's size check. Other paths go through
                    // addAttachment as videos and get a type string only if accepted.
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (selectedPhotos != null) {
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            boolean isImage = isImageFile(selectedPhotos.get(i));
                            if (isImage) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    String ext = selectedPhotos.get(i).substring(selectedPhotos.get(i).lastIndexOf("."));
                                    if (ext.equalsIgnoreCase(".mp4")) {
                                        jsonObject.put("type", 2);
                                    } else {
                                        jsonObject.put("type", 1);
                                    }
                                    jsonObject.put("file_path", selectedPhotos.get(i));
                                    jsonObject.put("file_name", selectedPhotos.get(i).substring(selectedPhotos.get(i).lastIndexOf("/") + 1));
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                                attachmentsJson.put(jsonObject);
                                newAttachmentsJson.put(jsonObject);
                                attachmentTypes.add("images");
                                editAttachmentTypes.add("images");
                            } else {
                                int videoCountBefore = attachmentsJson.length();
                                addAttachment(selectedPhotos.get(i), 2, false);
                                if (attachmentsJson.length() > videoCountBefore) {
                                    attachmentTypes.add("video");
                                    editAttachmentTypes.add("video");
                                }
                            }
                        }
                        // The list is created or refreshed once, after the loop, because the
                        // inline image entries do not update it themselves.
                        if (attachmentAdapter == null) {
                            attachmentAdapter = new AttachmentAdapter(this, attachmentsJson);
                            attachmentList.setAdapter(attachmentAdapter);
                        } else {
                            attachmentAdapter.updateItems(attachmentsJson);
                        }
                    }
                }
                break;

            case FilePickerConst.REQUEST_CODE_DOC:
                if (resultCode == RESULT_OK) {
                    // Documents whose names look like images are added inline as type 1 images;
                    // all others go through addDocumentUri, with the plain path parsed into a Uri.
                    selectedDocs = data.getStringArrayListExtra("SELECTED_DOCS");
                    if (selectedDocs != null) {
                        for (int i = 0; i < selectedDocs.size(); i++) {
                            boolean isImage = isImageFile(selectedDocs.get(i));
                            if (isImage) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("type", 1);
                                    jsonObject.put("file_path", selectedDocs.get(i));
                                    jsonObject.put("file_name", selectedDocs.get(i).substring(selectedDocs.get(i).lastIndexOf("/") + 1));
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                                attachmentsJson.put(jsonObject);
                                newAttachmentsJson.put(jsonObject);
                                attachmentTypes.add("images");
                                editAttachmentTypes.add("images");
                            } else {
                                Uri uri = Uri.parse(selectedDocs.get(i));
                                addDocumentUri(uri, false);
                            }
                        }
                        if (attachmentAdapter == null) {
                            attachmentAdapter = new AttachmentAdapter(this, attachmentsJson);
                            attachmentList.setAdapter(attachmentAdapter);
                        } else {
                            attachmentAdapter.updateItems(attachmentsJson);
                        }
                    }
                }
                break;
            case audioRequestCode:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The content URI is resolved to a file path so that addAttachment can check
                    // its size and store it as type 4.
                    String filePath = CommonUtil.getRealPathFromUri(AddDiscussion.this, uri);
                    int audioCountBefore = attachmentsJson.length();
                    addAttachment(filePath, 4, false);
                    if (attachmentsJson.length() > audioCountBefore) {
                        attachmentTypes.add("audio");
                        editAttachmentTypes.add("audio");
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decides by file name only: "a.png" maps to image/png and returns true, "a.mp4" maps to
     * video/mp4 and returns false, and an unknown extension gives null and false.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.indexOf("image") == 0;
    }


    /**
     * A failure of either direct request ends the progress dialog, shows the no-internet toast and
     * clears the discussion_upload flag. The screen stays open so the user can try again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        UiUtils.dismissProgress();
        UiUtils.showNoInternetToast(this);
        PrefsHelper.putBoolean("discussion_upload", false);
        PrefsHelper.commit();
    }

    @Override
    public void onResponse(Object response) {
        handleUploadResponse((JSONObject) response);
    }

    /**
     * Dispatches on the API_key field, whose values 123 and 125 are the api_key values sent by
     * uploadNewDiscussion and submitEditedDiscussion. Both close the screen with RESULT_OK and
     * check false. Only 123 clears the discussion_upload flag, and the message is read from
     * "message" for 123 and from "msg" for 125.
     */
    public void handleUploadResponse(JSONObject responseJsonObject) {
        int response_code = responseJsonObject.optInt("API_key");
        switch (response_code) {
            case 123:
                UiUtils.dismissProgress();
                PrefsHelper.putBoolean("discussion_upload", false);
                PrefsHelper.commit();
                Toast.makeText(AddDiscussion.this, responseJsonObject.optString("message"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.putExtra("check", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 125:
                UiUtils.dismissProgress();
                Toast.makeText(AddDiscussion.this, responseJsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                Intent intent1 = new Intent();
                intent1.putExtra("check", false);
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.customize_audience, menu);
        // The done item is shown only in store mode (the check extra is true); the other modes
        // post with the button in the layout.
        doneMenuItem = menu.findItem(R.id.action_done);
        if (!getIntent().getBooleanExtra("check", false)) {
            doneMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, including unknown ones, is reported as handled by returning true. Done
        // requires at least one attachment, and home goes through onBackPressed so it also asks
        // for confirmation.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case R.id.action_done:
                if (attachmentsJson.length() > 0) {
                    uploadStoreFiles();
                } else {
                    Toast.makeText(AddDiscussion.this, R.string.please_add_attachment, Toast.LENGTH_SHORT).show();
                }

                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return true;
        }

    }

    /**
     * super is never called, so back always asks for confirmation. Yes finishes with
     * RESULT_CANCELED, and Cancel only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.quit_title));
        builder.setMessage(getString(R.string.quit_msg));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setResult(RESULT_CANCELED);
                finish();
                dialog.cancel();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Posts a new discussion without attachments directly. The user id falls back to the session
     * value when prefs lack it, department and year default to 0, and the description is encoded
     * with DiscussionFormatter.encodeText. The timeout is 20 seconds with no retries, so a slow
     * server leads to onErrorResponse and not to a resent POST.
     */
    public void uploadNewDiscussion() {
        Map<String, String> params = new HashMap<String, String>();
        UserSession userSession = new UserSession(this);
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id", userSession.getInstituteUserId()));
        params.put("api_key", "123");
        params.put("department_id", String.valueOf(PrefsHelper.getInt("selected_dept_id", 0)));
        params.put("year_id", String.valueOf(PrefsHelper.getInt("selected_year_id", 0)));
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        params.put("is_comment", commentCheckBox.isChecked()?"1":"0");
        params.put("class_id", PrefsHelper.getString("class_id",""));
        params.put("title", titleEditText.getText().toString());
        params.put("desc", DiscussionFormatter.encodeText(descriptionEditText.getText().toString()));
        params.put("rquest", "addDiscussion");
        Log.i(TAG, "addDiscussion: params >> " + params);
        UiUtils.showUncancelableProgress(this, "Getting data");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/add_discussion", params, this, this);
        jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "Add Discussion");
    }

    /**
     * Hands the whole post to UploadDiscussionFileService through PrefsHelper instead of extras,
     * then closes at once. The discussion_upload flag is committed first. The type list is
     * flattened from its toString form, e.g. [images, video] becomes "images,video", in
     * attachmentsJson order. The result intent carries the title, the encoded description and
     * check true.
     */
    private void queueUploadService() {
        PrefsHelper.putBoolean("discussion_upload", true);
        PrefsHelper.commit();
        String typeString = attachmentTypes.toString().replace("[", "").replace(" ", "").trim().replace("]", "");
        PrefsHelper.putString("d_type", typeString);
        PrefsHelper.putString("d_file_list", attachmentsJson.toString());
        PrefsHelper.putString("d_title", titleEditText.getText().toString());
        PrefsHelper.putString("d_desc", DiscussionFormatter.encodeText(descriptionEditText.getText().toString()));
        PrefsHelper.putString("d_can_comment", commentCheckBox.isChecked()?"1":"0");
        PrefsHelper.putString("class_discusstion_id",PrefsHelper.getString("class_id",""));
        PrefsHelper.commit();
        Intent intent = new Intent(this, UploadDiscussionFileService.class).putExtra("check",true);
        startService(intent);

        Toast.makeText(this, R.string.uploading_in_progress, Toast.LENGTH_LONG).show();

        Intent intent1 = new Intent();
        intent1.putExtra("title", titleEditText.getText().toString());
        intent1.putExtra("desc", DiscussionFormatter.encodeText(descriptionEditText.getText().toString()));
        intent1.putExtra("check", true);

        setResult(RESULT_OK, intent1);
        finish();
    }

    /**
     * Sends the edited text, the comment flag and the deletions directly. Deleted ids are
     * flattened the same way as the type lists: [12, 40] becomes "12,40" and an empty list becomes
     * "". The timeout is 300 seconds with 2 retries.
     */
    public void submitEditedDiscussion() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("api_key", "125");
        UserSession userSession = new UserSession(this);
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id", userSession.getInstituteUserId()));
        params.put("class_id",PrefsHelper.getString("class_id",""));
        params.put("did", getIntent().getStringExtra("did"));
        params.put("c_title", titleEditText.getText().toString());
        params.put("is_comment", commentCheckBox.isChecked()?"1":"0");
        params.put("c_desc", DiscussionFormatter.encodeText(descriptionEditText.getText().toString()));
        params.put("is_active", "1");
        params.put("del_attachments[]",deletedAttachmentIds.toString().replace("[", "").replace(" ", "").trim().replace("]", ""));

        Log.i(TAG, "editDiscussion: params >> " + params);
        UiUtils.showUncancelableProgress(this, "Getting data");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/edit_discussion", params, AddDiscussion.this, AddDiscussion.this);
        jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(300000, 2, 1.0F));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "Discussion Edit Delete");

    }

    /**
     * Used when an edit adds files. Only newAttachmentsJson and editAttachmentTypes are written,
     * together with the deletions and the edited text, under the d_edit_ keys. The service is
     * started with check false, where the new-post path passes true, and the screen closes with
     * RESULT_CANCELED.
     */
    public void uploadEditedFiles() {

        String deletedAttachments = deletedAttachmentIds.toString().replace("[", "").replace(" ", "").trim().replace("]", "");
        String typeString = editAttachmentTypes.toString().replace("[", "").replace(" ", "").trim().replace("]", "");
        PrefsHelper.putString("d_edit_type", typeString);
        PrefsHelper.putString("d_edit_delete_file",deletedAttachments);
        PrefsHelper.putString("d_edit_file_list", newAttachmentsJson.toString());
        PrefsHelper.putString("d_edit_can_comment",commentCheckBox.isChecked()?"1":"0");
        PrefsHelper.putString("d_edit_title",titleEditText.getText().toString());
        PrefsHelper.putString("d_edit_desc",DiscussionFormatter.encodeText(descriptionEditText.getText().toString()));
        PrefsHelper.putString("d_edit_discussion_id",getIntent().getStringExtra("did"));
        PrefsHelper.putString("class_discusstion_id",PrefsHelper.getString("class_id",""));
        PrefsHelper.commit();
        Intent intent = new Intent(this, UploadDiscussionFileService.class).putExtra("check",false);
        startService(intent);
        Toast.makeText(this, getString(R.string.uploading_in_progress), Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Store mode writes every listed attachment, its type list, and the store and class ids from
     * the intent under the store keys. It then sets store_upload, starts UploadStoreFileService
     * and finishes with RESULT_CANCELED.
     */
    private void uploadStoreFiles() {
        PrefsHelper.putBoolean("store_upload", true);
        PrefsHelper.commit();
        String typeString = attachmentTypes.toString().replace("[", "").replace(" ", "").trim().replace("]", "");
        Log.e(TAG, "doUploadStore: " + typeString);
        PrefsHelper.putString("storeType", typeString);
        PrefsHelper.putString("storeFileList", attachmentsJson.toString());
        PrefsHelper.putString("storeUploadId", getIntent().getStringExtra("store_id"));
        PrefsHelper.putString("storeClassId", getIntent().getStringExtra("class_id"));
        PrefsHelper.commit();
        new UploadServiceConfig();
        Intent intent = new Intent(this, UploadStoreFileService.class);
        startService(intent);
        Toast.makeText(this, getString(R.string.uploading_in_progress), Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so the PDF is added only after the user picks Secure (secure
     * 1) or Normal (secure 0). The choice can still be changed later with the row's radio buttons.
     */
    private void showPdfUploadDialog(final Uri uri) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddDiscussion.this);
        builder.setTitle(R.string.upload_pdf);
        builder.setCancelable(false);
        builder.setMessage(R.string.how_you_want_upload_pdf);
        builder.setPositiveButton(R.string.secure_upper, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                addDocumentUri(uri, true);
            }
        });
        builder.setNegativeButton(R.string.normal_upper, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                addDocumentUri(uri, false);
            }
        });
        builder.show();
    }
}
