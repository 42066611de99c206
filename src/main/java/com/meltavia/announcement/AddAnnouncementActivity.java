/*
 * Builds and sends a school announcement, either new or an edit of an existing one passed in the
 * EDIT_ANNOUNCEMENT extra. The user picks institutes, then departments of those institutes, then
 * roles, and adds a text, a hold-to-record audio clip and up to three attachments. All of these
 * land in shared selection lists and in the static attachment arrays. A publish click sets
 * pendingPublish and fetches audience counts first. The count response runs computeSmsAvailability
 * and validateAndConfirm, which opens the date picker or the confirmation dialog, and only that
 * dialog calls submitAnnouncement to upload everything as one multipart request with a progress
 * notification. In edit mode the institute data response fills the selections from the
 * announcement and then disables the form.
 */
package com.meltavia.announcement;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.NotificationHelper;
import com.meltavia.activity.BaseActivity;
import com.meltavia.announcement.Utils.LockableScrollView;
import com.meltavia.announcement.UtilsHoldAndRecord.HoldingButtonLayout;
import com.meltavia.announcement.UtilsHoldAndRecord.HoldToRecordListener;
import com.meltavia.announcement.adapters.AnnouncementAttachmentAdapter;
import com.meltavia.announcement.adapters.AnnouncementInstituteAdapter;
import com.meltavia.announcement.adapters.GenericRoleAdapter;
import com.meltavia.announcement.adapters.InstituteSectionAdapter;
import com.meltavia.announcement.audio.AudioPlayer;
import com.meltavia.calenderModule.utill.NonScrollListView;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.calenderModule.utill.UriPathUtils;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.holidayCalendarModule.listener.CalendarAdapter;
import com.meltavia.examSchedulerRevised.Utils.AnimationUtils2;
import com.meltavia.model.AnnouncementInstituteDataModel;
import com.meltavia.model.AnnouncementListModel;
import com.meltavia.model.AnnouncementUserCountModel;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.myclasscampus.meltavia.R;

import droidninja.filepicker.FilePickerBuilder;

import droidninja.filepicker.FilePickerConst;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The context, activity, showProgress and hideProgress members used throughout are not declared
 * here and so come from the superclass chain. Every network call pairs showProgress with
 * hideProgress in its callbacks.
 */
public class AddAnnouncementActivity extends BaseActivity
{
    /*ALL VIEWS : START*/
    @BindView(R.id.scrollview)
    LockableScrollView scrollview;
    /**
     * This is the target of every AppUtils.scrollToView call after a section expands. In edit mode
     * populateEditData disables it and all its children recursively.
     */
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Tapping this card does the same as tapping the arrow btToggleTextInstitute. It retries the
     * institute load first when the previous one failed.
     */
    @BindView(R.id.cardSelectInstitute)
    CardView cardSelectInstitute;
    @BindView(R.id.txtSelectInstitute)
    TextView txtSelectInstitute;
    /**
     * Rows come from instituteList through instituteAdapter, and a row's check state is read from
     * selectedInstitutes each time it binds.
     */
    @BindView(R.id.rvSelectInstitute)
    RecyclerView rvSelectInstitute;

    @BindView(R.id.btToggleTextInstitute)
    ImageView btToggleTextInstitute;
    @BindView(R.id.lytExpandTextInstitute)
    LinearLayout lytExpandTextInstitute;

    /**
     * Tapping the card is refused with a message until at least one institute is selected, while
     * the arrow toggles the section unconditionally.
     */
    @BindView(R.id.cardSelectDepartments)
    CardView cardSelectDepartments;
    @BindView(R.id.txtSelectDepartments)
    TextView txtSelectDepartments;
    /**
     * Shows filteredDepartments grouped by institute through departmentAdapter. Row state comes
     * from selectedDepartments.
     */
    @BindView(R.id.rvSelectDepartment)
    RecyclerView rvSelectDepartment;
    @BindView(R.id.btToggleTextDepartment)
    ImageView btToggleTextDepartment;
    @BindView(R.id.lytExpandTextDepartment)
    LinearLayout lytExpandTextDepartment;

    @BindView(R.id.cardSelectRole)
    CardView cardSelectRole;
    /**
     * Its listener is roleSelectAllListener. syncSelectAllRoles detaches that listener briefly so
     * it can set the box without selecting or clearing every role.
     */
    @BindView(R.id.cbRoleSelectAll)
    CheckBox cbRoleSelectAll;
    @BindView(R.id.rvSelectRole)
    RecyclerView rvSelectRole;
    @BindView(R.id.btToggleText)
    ImageView btToggleText;
    @BindView(R.id.lytExpandText)
    LinearLayout lytExpandText;
    /**
     * Visible exactly while roleSelectionEnabled is false; the role row binder sets this each time
     * a row binds.
     */
    @BindView(R.id.txtRoleSelectMessage)
    TextView txtRoleSelectMessage;

    /**
     * Visible only while cbShowAudience is ticked and institutes, departments and roles are all
     * non-empty.
     */
    @BindView(R.id.cardRoleCount)
    CardView cardRoleCount;
    @BindView(R.id.rvRoleCount)
    RecyclerView rvRoleCount;

    //    Text description
    @BindView(R.id.cardTextAnnouncement)
    CardView cardTextAnnouncement;
    @BindView(R.id.edtAnnouncementText)
    AppCompatEditText edtAnnouncementText;
    /**
     * Holds the text computed by the description watcher, not a true word count.
     */
    @BindView(R.id.txtWordCount)
    TextView txtWordCount;
    //Audio description
    @BindView(R.id.startRecord)
    ImageView startRecord;
    @BindView(R.id.txtOR)
    TextView txtOR;
    @BindView(R.id.cardAudio)
    CardView cardAudio;
    /**
     * Source of the hold-to-record gesture: press expands, release or slide collapses, and the
     * listener in setUpRecordButton reacts to each phase.
     */
    @BindView(R.id.mHoldingButtonLayout)
    HoldingButtonLayout mHoldingButtonLayout;
    /**
     * Its visibility doubles as the "audio already present" flag: onExpand asks to discard instead
     * of recording while it is visible.
     */
    @BindView(R.id.player_layout_container)
    LinearLayout player_layout_container;
    @BindView(R.id.mPlayerContainer)
    LinearLayout mPlayerContainer;
    /**
     * Slides left and fades with the drag offset while recording, then fades out to INVISIBLE on
     * collapse.
     */
    @BindView(R.id.mSlideToCancel)
    LinearLayout mSlideToCancel;
    /**
     * Restarted from SystemClock.elapsedRealtime when a recording starts, so it shows elapsed
     * recording time from zero.
     */
    @BindView(R.id.mTime)
    Chronometer mTime;
    @BindView(R.id.imgCancelAudioRecord)
    ImageView imgCancelAudioRecord;

    //Recording animation duration
    private int animDuration;
    /**
     * Kept in fields so the end listeners set in onBeforeCollapse can clear themselves. A view's
     * animate() hands back the same animator, so a listener left on it would fire again on the
     * next animation.
     */
    private ViewPropertyAnimator timeAnimator;
    private ViewPropertyAnimator slideAnimator;
    private Vibrator vibrator;

    //Description attachment
    public static ArrayList<String> attachmentTypes;
    public static ArrayList<String> attachmentLabels;
    /**
     * Each entry is an object with type (1 image, 2 video, 3 document, 4 audio, 1001 unknown
     * online kind), file_path, file_name and fromOnline "yes" or "no". Click handlers and picker
     * limits keep it to three entries.
     */
    public static JSONArray attachmentJson;
    @BindView(R.id.cardAddAttechment)
    CardView cardAddAttechment;
    @BindView(R.id.txtAddAttechment)
    TextView txtAddAttechment;
    @BindView(R.id.imgAttachment)
    ImageView imgAttachment;
    @BindView(R.id.llAddEventAttachmentMaterial)
    LinearLayout llAddEventAttachmentMaterial;
    @BindView(R.id.btnAddEventAttachmentImage)
    ImageView btnAddEventAttachmentImage;
    @BindView(R.id.btnAddEventAttachmentVideo)
    ImageView btnAddEventAttachmentVideo;
    @BindView(R.id.btnAddEventAttachmentAudio)
    ImageView btnAddEventAttachmentAudio;
    @BindView(R.id.btnAddEventAttachmentDocument)
    ImageView btnAddEventAttachmentDocument;
    @BindView(R.id.lvAddEventList)
    NonScrollListView lvAddEventList;
    /**
     * Non-null only after a recording ends normally in onCollapse, and cleared on discard.
     * validateAndConfirm, showPublishConfirmation and submitAnnouncement all branch on it.
     */
    private Uri audioUri;

    //Set preference view
    @BindView(R.id.cbShowAudience)
    CheckBox cbShowAudience;
    @BindView(R.id.cbSendSms)
    CheckBox cbSendSms;
    @BindView(R.id.edtSelectDateTime)
    EditText edtSelectDateTime;
    @BindView(R.id.btnPublishLater)
    Button btnPublishLater;
    @BindView(R.id.btnPublish)
    Button btnPublish;
    @BindView(R.id.cardPublish)
    CardView cardPublish;
    @BindView(R.id.cardPublishDateTime)
    CardView cardPublishDateTime;
    @BindView(R.id.cardPublishLater)
    CardView cardPublishLater;

    /*ALL VIEWS : END*/

    //Audio focus changes are only logged
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener()
    {
        @Override
        public void onAudioFocusChange(int focusChange)
        {
            switch (focusChange)
            {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.i("AudioFocus", "AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.e("AudioFocus", "AUDIOFOCUS_LOSS");
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.e("AudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.e("AudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
            }
        }
    };

    /**
     * Master lists refilled in place by loadInstituteData with clear and addAll. The same list
     * objects are handed to the adapters at setup, so they are never reassigned.
     */
    private List<AnnouncementInstituteDataModel.DataBean.RolesBean> roleList = new ArrayList<>();
    private List<AnnouncementInstituteDataModel.DataBean.DepartmentBean> departmentList = new ArrayList<>();
    private List<AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean> instituteList = new ArrayList<>();
    /**
     * Per-institute role counts from the last loadUserCounts response, shown by roleCountAdapter.
     */
    private List<AnnouncementUserCountModel.DataBean.InstituteDetailsBean> roleCountInstitutes = new ArrayList<>();

    /**
     * Departments whose institute is currently selected, rebuilt on every institute toggle and in
     * populateEditData. It is the department adapter's data.
     */
    private List<AnnouncementInstituteDataModel.DataBean.DepartmentBean> filteredDepartments = new ArrayList<>();
    private List<String> selectedInstituteIds = new ArrayList<>();

    /**
     * contains and remove on these lists use the bean classes' equals. The department filter
     * builds a throwaway InstituteDetailsBean with only the id set and tests contains, so it
     * matches only if equality depends on the institute id alone.
     */
    private ArrayList<AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean> selectedInstitutes = new ArrayList<>();
    private ArrayList<AnnouncementInstituteDataModel.DataBean.DepartmentBean> selectedDepartments = new ArrayList<>();
    private ArrayList<AnnouncementInstituteDataModel.DataBean.RolesBean> selectedRoles = new ArrayList<>();
    private GenericRoleAdapter roleAdapter;
    private GenericRoleAdapter instituteAdapter;
    private InstituteSectionAdapter departmentAdapter;
    private AnnouncementInstituteAdapter roleCountAdapter;
    private AnnouncementAttachmentAdapter attachmentAdapter;
    private AnnouncementInstituteDataModel instituteData;
    /**
     * Non-null only between startRecording and stopRecording; stopRecording's null check relies on
     * this.
     */
    private MediaRecorder recorder = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * "HH" is the 0–23 hour field, so a time just after midnight is written with hour 00. For
     * example, 00:30 becomes "00:30:00", which is what gets sent as publish_later_time.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Index into both outputFormats and selectedAudioExt. With 0 the recorder writes an MPEG_4
     * container to a ".mp3" name, and with 1 a THREE_GPP container to a ".3gp" name.
     */
    private int fileFormatIndex = 0;
    private int[] outputFormats = {MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.OutputFormat.THREE_GPP};
    private AudioPlayer audioPlayer;
    /**
     * Mirrors cbSendSms (1 ticked, 0 not) and is sent as send_sms.
     */
    private int sendSmsFlag = 0;
    /**
     * 0 for publish now and 1 for publish later. It is set by the two publish buttons and decides
     * whether validateAndConfirm shows the date picker.
     */
    private int publishLater;
    private String publishLaterDate;
    private String publishLaterTime;
    /**
     * Starts at 1, and loadInstituteData sets it to 0 when the server reports failure or no data.
     * While it is 0, opening the institute section retries the load.
     */
    private int instituteDataStatus = 1;
    /**
     * Kept equal to the field text by the watcher, and an empty field stays "". submitAnnouncement
     * replaces an empty value with "Announcement".
     */
    private String description = "";
    /**
     * Sum of all role counts in the last count response, filled by computeSmsAvailability and
     * shown in the confirmation dialog.
     */
    private int totalUserCount = 0;
    /**
     * 1 from a publish click until the count response arrives. That response then goes on to
     * validation only if it is still 1. The audience checkbox and loadRoleCountIfReady reset it to
     * 0 so their own count refreshes never publish.
     */
    private int pendingPublish = 0;
    private AnnouncementListModel.DataBean.InstituteDetailsBean editAnnouncement;
    /**
     * 1 when the activity opened with an announcement to edit. This hides publish-later and makes
     * submitAnnouncement send announcement_id.
     */
    private int editMode = 0;
    /**
     * 1 while the edited announcement still has its server audio. It drops to 0 after that audio
     * is deleted on the server.
     */
    private int editHasAudio = 0;
    private List<AnnouncementListModel.DataBean.InstituteDetailsBean.MediaBean> editMediaList;
    /**
     * Local copy of the edited announcement's audio, set in openOrDownloadAttachment and deleted
     * after the server removes that audio.
     */
    private File downloadedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_announcement);

        // setUpViews already starts loadInstituteData. The Retrofit callback runs on the main
        // thread after onCreate returns, so editMode is already 1 when the data arrives and
        // populateEditData can run.
        setUpViews();

        if (getIntent().hasExtra("EDIT_ANNOUNCEMENT"))
        {
            editAnnouncement = getIntent().getExtras().getParcelable("EDIT_ANNOUNCEMENT");
            editMediaList = editAnnouncement.getMedia();
            editMode = 1;
            // Editing offers only the immediate update button, so publish-later is hidden.
            cardPublishLater.setVisibility(View.GONE);
            edtAnnouncementText.setText(editAnnouncement.getDescription());
            // Without server audio, every media item goes straight into the attachment list. With
            // audio, openOrDownloadAttachment first fetches and loads the clip, and it adds the
            // media items itself once the clip is found or its download fails.
            if (editAnnouncement.getAudio_name().isEmpty())
            {
                editHasAudio = 0;
                for (AnnouncementListModel.DataBean.InstituteDetailsBean.MediaBean attachment : editAnnouncement.getMedia())
                {
                    String url = attachment.getPath();
                    String filename = URLUtil.guessFileName(url, null, null);
                    File file = new File(Environment.getExternalStorageDirectory().getPath(), ".schoolapp");
                    if (!file.exists()) file.mkdirs();
                    String fileName = filename;
                    String attachement = fileName;
                    String downloadpaht = CommonUtil.getMyccPath(context) + fileName;
                    // Each URL is classified by extension into the attachment list and marked
                    // fromOnline "yes", so submitAnnouncement will not try to upload it.
                    addOnlineAttachment(url, attachement, downloadpaht);
                }
            } else
            {
                editHasAudio = 1;
                String url = editAnnouncement.getAudio_name();
                String filename = URLUtil.guessFileName(url, null, null);
                File file = new File(Environment.getExternalStorageDirectory().getPath(), ".schoolapp");
                if (!file.exists()) file.mkdirs();
                String fileName = filename;
                String attachement = fileName;
                String downloadpaht = CommonUtil.getMyccPath(context) + fileName;
                openOrDownloadAttachment(url, attachement, downloadpaht);
            }
            // Same VM policy reset as in setUpViews. A freshly built VmPolicy turns off all VM
            // checks, including the one that rejects file Uris handed to other apps.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            cbSendSms.setText(getResources().getString(R.string.edit_sendsms));
            btnPublish.setText(getResources().getString(R.string.update));
        } else
        {
            // A new announcement offers both publish now and publish later.
            editMode = 0;
            editHasAudio = 0;
            cardPublishLater.setVisibility(View.VISIBLE);
            cbSendSms.setText(getResources().getString(R.string.sendsms));
            btnPublish.setText(getResources().getString(R.string.publish_now));
        }
    }

    //Set all UI views
    private void setUpViews()
    {
        // Binding must come first because every setUp step below touches bound views.
        ButterKnife.bind(this);
        setUpActionBar();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The toggles hide their sections first. setUpInstituteList then expands the institute
        // section, so that initial expansion is not undone.
        setUpTextToggle();
        setUpDepartmentToggle();
        setUpInstituteToggle();
        setUpRoleList();
        setUpDepartmentList();
        setUpInstituteList();
        setUpRoleCountList();
        // This also sets animDuration, which the recording animations read.
        setUpRecordButton();

        // Parent scrolling is disabled only while a recording is being made
        scrollview.setScrollingEnabled(true);

        setUpDescriptionWatcher();

        // The attachment arrays are static and outlive the activity, so they are recreated here.
        // They must exist before onCreate's edit branch adds online attachments.
        attachmentJson = new JSONArray();
        attachmentTypes = new ArrayList<>();
        attachmentLabels = new ArrayList<>();

        // A fresh VmPolicy has no checks enabled. This lets file Uris made with Uri.fromFile, such
        // as the camera output Uri, be passed to other apps.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Fires the institute, department and role request; nothing below waits for it.
        loadInstituteData();

        cbSendSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    sendSmsFlag = 1;
                } else
                {
                    sendSmsFlag = 0;
                }
            }
        });

        // pendingPublish is cleared so a count fetched from here never continues into publishing.
        // A missing selection opens a dialog whose OK unticks this box again, and that re-enters
        // this listener with false and hides the card.
        cbShowAudience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                pendingPublish = 0;
                if (isChecked)
                {
                    if (selectedInstitutes.size() == 0)
                    {
                        showRoleCountEmptyDialog();
                    } else if (selectedDepartments.size() == 0)
                    {
                        showRoleCountEmptyDialog();
                    } else if (selectedRoles.size() == 0)
                    {
                        showRoleCountEmptyDialog();
                    } else
                    {
                        cardRoleCount.setVisibility(View.VISIBLE);
                        loadUserCounts();
                    }
                } else
                {
                    cardRoleCount.setVisibility(View.GONE);
                }
            }
        });

        // All three permissions are requested together under code 200 and handled in
        // onRequestPermissionsResult.
        if (!hasRecordingPermissions())
        {
            requestRecordingPermissions();
        }
    }

    //set Default Action bar
    private void setUpActionBar()
    {
        // Home-as-up sends android.R.id.home to onOptionsItemSelected, which routes it to
        // onBackPressed and its leave dialog.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.add_announcement));
    }

    /**
     * Refreshes the audience counts only when the count card is meant to show, that is, all three
     * selections are non-empty and the box is ticked. pendingPublish is cleared so this refresh
     * never publishes.
     */
    public void loadRoleCountIfReady()
    {
        if (selectedInstitutes.size() != 0 &&
                selectedDepartments.size() != 0 &&
                selectedRoles.size() != 0 &&
                cbShowAudience.isChecked())
        {
            pendingPublish = 0;
            loadUserCounts();
        }
    }

    //set watcher on edit text
    private void setUpDescriptionWatcher()
    {
        edtAnnouncementText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                String wordCount;
                // Example: 10 characters gives "10 / 1". 159 characters fails the test because 160
                // is not below 160 and gives "1 / 1". 200 characters gives 160 - 40 = 120 and 200
                // / 160 + 1 = 2, so "120 / 2".
                if ((charSequence.length() + 1) < 160)
                {
                    wordCount = charSequence.length() + " / " + 1;
                } else
                {
                    wordCount = String.format("%d / %d", 160 - charSequence.length() % 160, (charSequence.length() / 160) + 1);
                }

                txtWordCount.setText(wordCount);
                // Keeps description "" for an empty field; validateAndConfirm tests for "" and
                // submitAnnouncement swaps in a default.
                if (charSequence.length() == 0)
                {
                    description = "";
                } else
                {
                    description = charSequence.toString();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
    }

    private void setUpInstituteList()
    {
        rvSelectInstitute.setLayoutManager(new LinearLayoutManager(this));
        // The lambda binds one institute row: it sets the name and the check state from
        // selectedInstitutes, then attaches the listener that updates every dependent selection.
        instituteAdapter = new GenericRoleAdapter<>(context, instituteList, (holder, institute, position) ->
        {
            holder.checkBox.setText(institute.getName());
            // The listener is removed before setChecked so that rebinding a recycled row does not
            // fire the previous row's listener and change the selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selectedInstitutes.contains(institute));

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked)
                    {
                        // The id string and the bean are both stored; the bean list is what the
                        // rest of the class reads.
                        selectedInstituteIds.add(String.valueOf(institute.getInstitute_id()));
                        selectedInstitutes.add(institute);
                        loadRoleCountIfReady();

                        // Having just added an institute, the list is non-empty here, so this
                        // branch expands the department section and scrolls to it.
                        if (selectedInstitutes.isEmpty())
                        {
                            cbShowAudience.setChecked(false);
                            cbRoleSelectAll.setChecked(false);
                        } else
                        {
                            scrollAfterExpand(nestedScrollView, lytExpandTextDepartment);
                        }
                    } else
                    {
                        // Removing an institute also removes every selected department belonging
                        // to it. loadRoleCountIfReady runs after each removal, so counts follow
                        // the shrinking selection.
                        selectedInstitutes.remove(institute);
                        selectedInstituteIds.remove(String.valueOf(institute.getInstitute_id()));

                        for (int i = 0; i < departmentList.size(); i++)
                        {
                            if (institute.getInstitute_id() == departmentList.get(i).getInstitute_id())
                            {
                                selectedDepartments.remove(departmentList.get(i));
                                loadRoleCountIfReady();
                            }
                        }

                        if (selectedInstitutes.isEmpty())
                        {
                            cbShowAudience.setChecked(false);
                            cbRoleSelectAll.setChecked(false);
                        } else
                        {
                            scrollAfterExpand(nestedScrollView, lytExpandTextDepartment);
                        }
                    }

                    // Rebuilt from scratch on every toggle. Example: with institute 7 selected,
                    // and departments of institutes 7 and 9 loaded, only institute 7's departments
                    // stay.
                    filteredDepartments.clear();
                    for (int i = 0; i < departmentList.size(); i++)
                    {
                        if (selectedInstitutes.contains(new AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean(
                                departmentList.get(i).getInstitute_id(), "", 0)))
                        {
                            filteredDepartments.add(departmentList.get(i));
                        }
                    }

                    // With no institute left, any remaining department selection is dropped too.
                    if (selectedInstitutes.isEmpty())
                    {
                        selectedDepartments.clear();
                    }

                    // The role gate is recomputed before the department list redraws, so role rows
                    // rebind with the new roleSelectionEnabled value.
                    refreshDepartmentState();
                    departmentAdapter.refreshData();
                }
            });
        });
        rvSelectInstitute.setAdapter(instituteAdapter);
        rvSelectInstitute.setNestedScrollingEnabled(false);
        // Starts with the institute section expanded and scrolled into view, since choosing an
        // institute is the first step.
        scrollAfterExpand(nestedScrollView, lytExpandTextInstitute);
    }

    private void setUpDepartmentList()
    {
        rvSelectDepartment.setLayoutManager(new LinearLayoutManager(this));

        // The adapter receives filteredDepartments plus both selection lists and three callbacks.
        // The first callback toggles the roleCountAdapter section that the clicked position maps
        // to.
        departmentAdapter = new InstituteSectionAdapter(context, filteredDepartments, selectedInstitutes, selectedDepartments, new CalendarAdapter()
        {
            @Override
            public void onItemClick(int pos)
            {
                if (roleCountAdapter.isSectionExpanded(roleCountAdapter.getSectionIndex(pos)))
                {
                    roleCountAdapter.collapseSection(roleCountAdapter.getSectionIndex(pos));
                } else
                {
                    roleCountAdapter.expandSection(roleCountAdapter.getSectionIndex(pos));
                }
            }
        }, new InstituteSectionAdapter.OnInstituteSelectionListener()
        {
            // An institute header toggle selects or clears all of that institute's departments at
            // once. The contains check keeps a department from being added twice.
            @Override
            public void onInstituteSelectionChanged(int position, boolean isSelected, int instituteId)
            {
                if (isSelected)
                {
                    // Select ALL departments for this institute
                    for (AnnouncementInstituteDataModel.DataBean.DepartmentBean depart : departmentList)
                    {
                        if (depart.getInstitute_id() == instituteId)
                        {
                            if (!selectedDepartments.contains(depart))
                            {
                                selectedDepartments.add(depart);
                            }
                        }
                    }
                    // Counts refresh only while the audience card is on, and loadRoleCountIfReady
                    // repeats that check itself.
                    if (cbShowAudience.isChecked())
                        loadRoleCountIfReady();
                    // This covers an institute with no departments: when nothing is selected after
                    // the loop, the audience box is unticked.
                    if (selectedDepartments.isEmpty())
                        cbShowAudience.setChecked(false);
                } else
                {
                    // Deselect ALL departments for this institute
                    for (AnnouncementInstituteDataModel.DataBean.DepartmentBean depart : departmentList)
                    {
                        if (depart.getInstitute_id() == instituteId)
                        {
                            selectedDepartments.remove(depart);
                        }
                    }
                    if (cbShowAudience.isChecked())
                        loadRoleCountIfReady();
                    if (selectedDepartments.isEmpty())
                        cbShowAudience.setChecked(false);
                }
                // Every header toggle can change whether each selected institute is covered, so
                // the role gate is recomputed.
                refreshDepartmentState();
                departmentAdapter.refreshData();
            }
        }, new InstituteSectionAdapter.OnRoleSelectListener()
        {
            @Override
            public void onRoleSelectionChanged(InstituteSectionAdapter.RoleViewHolder holder, AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBean, int position)
            {
                // Binds one department row like an institute row: the listener is cleared before
                // the state is set, so a rebind does not fire it.
                holder.roleCheckBox.setText(departmentBean.getName());
                holder.roleCheckBox.setOnCheckedChangeListener(null);
                // Use selectedDepartments for individual check state
                holder.roleCheckBox.setChecked(selectedDepartments.contains(departmentBean));
                holder.roleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            // The contains guard stops a duplicate entry when a bind or a header
                            // toggle has already added this department.
                            if (!selectedDepartments.contains(departmentBean))
                            {
                                selectedDepartments.add(departmentBean);
                                loadRoleCountIfReady();
                            }
                        } else
                        {
                            selectedDepartments.remove(departmentBean);
                            loadRoleCountIfReady();
                        }
                        // Here the list redraws before the role gate is recomputed, the reverse of
                        // the institute listener's order.
                        departmentAdapter.refreshData();
                        refreshDepartmentState();
                    }
                });
            }
        });
        rvSelectDepartment.setAdapter(departmentAdapter);
        rvSelectDepartment.setNestedScrollingEnabled(false);
    }

    /**
     * Roles can be chosen only when every selected institute has at least one selected department.
     * Example: institutes {1, 2} with departments only from 1 give s1 = 1 and s2 = 2, so role
     * selection turns off and selectedRoles is cleared.
     */
    void refreshDepartmentState()
    {
        // Check if ALL selected institutes have at least one department selected
        HashSet<Integer> s = new HashSet<>();
        for (AnnouncementInstituteDataModel.DataBean.DepartmentBean d : selectedDepartments)
        {
            s.add(d.getInstitute_id());
        }
        int s1 = s.size();
        int s2 = selectedInstitutes.size();

        // With nothing selected at all, the sizes would both be 0 and match, so this case is
        // forced to disabled.
        if (selectedInstitutes.isEmpty() && selectedDepartments.isEmpty())
        {
            roleSelectionEnabled = false;
        } else
        {
            roleSelectionEnabled = s1 == s2;
        }

        if (!roleSelectionEnabled)
        {
            selectedRoles.clear();
            // Unticking select-all runs roleSelectAllListener's unchecked branch, which clears
            // roles again and unticks the audience box.
            if (cbRoleSelectAll.isChecked())
                cbRoleSelectAll.setChecked(false);
        }
        // Enabled state and message visibility are applied only when a role row binds, so a full
        // rebind is how a gate change reaches the screen.
        if (roleAdapter != null)
            roleAdapter.notifyDataSetChanged();
    }

    private void setUpRoleList()
    {
        rvSelectRole.setLayoutManager(new LinearLayoutManager(this));
        // The binder runs on every row bind. It applies roleSelectionEnabled to this row and to
        // the select-all box, and sets the role message, before restoring the row's check state.
        roleAdapter = new GenericRoleAdapter<>(context, roleList, (holder, role, position) ->
        {
            holder.checkBox.setEnabled(roleSelectionEnabled);
            cbRoleSelectAll.setEnabled(roleSelectionEnabled);

            if (roleSelectionEnabled)
            {
                txtRoleSelectMessage.setVisibility(View.GONE);
            } else
            {
                txtRoleSelectMessage.setVisibility(View.VISIBLE);
            }
            holder.checkBox.setText(role.getName());
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selectedRoles.contains(role));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked)
                    {
                        // setChecked(false) re-enters this listener with isChecked false before
                        // the code below runs. The loop then removes every selected role.
                        if (selectedInstitutes.isEmpty())
                        {
                            holder.checkBox.setChecked(false);
                            for (AnnouncementInstituteDataModel.DataBean.RolesBean r : roleList)
                            {
                                if (selectedRoles.contains(r))
                                {
                                    selectedRoles.remove(r);
                                }
                            }
                        }

                        // s gets one entry for each selected institute that has a selected
                        // department. The inner break keeps it to one entry per institute.
                        // Example: institutes {1, 2} with departments from 1 only give s.size() 1
                        // against 2, and all roles are cleared with a toast.
                        ArrayList<Integer> s = new ArrayList<>();
                        for (AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean i : selectedInstitutes)
                        {
                            for (AnnouncementInstituteDataModel.DataBean.DepartmentBean d : selectedDepartments)
                            {
                                if (i.getInstitute_id() == d.getInstitute_id())
                                {
                                    s.add(1);
                                    break;
                                }
                            }
                        }

                        if (s.size() != selectedInstitutes.size())
                        {
                            for (AnnouncementInstituteDataModel.DataBean.RolesBean r : roleList)
                            {
                                if (selectedRoles.contains(r))
                                {
                                    selectedRoles.remove(r);
                                }
                            }
                            cbRoleSelectAll.setChecked(false);
                            Toast.makeText(context, getResources().getString(R.string.select_all_department), Toast.LENGTH_SHORT).show();
                        }

                        // Checked before this role is added: if every role is already in the list,
                        // select-all is ticked.
                        if (selectedRoles.size() == roleList.size())
                        {
                            cbRoleSelectAll.setChecked(true);
                        }

                        selectedRoles.add(role);
                        loadRoleCountIfReady();
                    } else
                    {
                        // Dropping one role means not all roles are selected, so select-all is
                        // resynced before the counts refresh.
                        selectedRoles.remove(role);
                        syncSelectAllRoles();
                        loadRoleCountIfReady();
                    }

                    // Runs on both paths so the select-all box ends matching the final count.
                    // Example: 4 loaded roles with 4 selected ticks it.
                    syncSelectAllRoles();
                }
            });
        });
        rvSelectRole.setAdapter(roleAdapter);
        rvSelectRole.setNestedScrollingEnabled(false);
        cbRoleSelectAll.setOnCheckedChangeListener(roleSelectAllListener);
    }

    /**
     * Starts true and is recomputed by refreshDepartmentState. It is read on every role row bind.
     */
    boolean roleSelectionEnabled = true;
    /**
     * When ticked, it applies the same coverage test as single role rows and then selects every
     * loaded role. When that test fails it unticks itself, which re-enters with false. Unticked,
     * it clears all roles and unticks the audience box, since counts need at least one role.
     */
    CompoundButton.OnCheckedChangeListener roleSelectAllListener =
            new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked)
                    {
                        ArrayList<Integer> s = new ArrayList<>();
                        for (AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean i : selectedInstitutes)
                        {
                            for (AnnouncementInstituteDataModel.DataBean.DepartmentBean d : selectedDepartments)
                            {
                                if (i.getInstitute_id() == d.getInstitute_id())
                                {
                                    s.add(1);
                                    break;
                                }
                            }
                        }
                        // Every selected institute has a department, so selectedRoles is replaced
                        // with the full roleList rather than merged, which avoids duplicates.
                        if (s.size() == selectedInstitutes.size())
                        {
                            selectedRoles.clear();
                            selectedRoles.addAll(roleList);
                            if (cbShowAudience.isChecked())
                            {
                                loadRoleCountIfReady();
                            }
                        } else
                        {
                            cbRoleSelectAll.setChecked(false);
                            Toast.makeText(context, getResources().getString(R.string.select_all_department), Toast.LENGTH_SHORT).show();
                        }
                    } else
                    {
                        selectedRoles.clear();
                        cbShowAudience.setChecked(false);
                    }
                    // Rebinding all rows shows the new check states and reapplies the enabled
                    // gate.
                    roleAdapter.notifyDataSetChanged();
                }
            };

    /**
     * The listener is detached so that setting the box from code does not select or clear every
     * role. With 0 loaded and 0 selected roles, the sizes match and the box is ticked.
     */
    public void syncSelectAllRoles()
    {
        cbRoleSelectAll.setOnCheckedChangeListener(null);
        cbRoleSelectAll.setChecked(selectedRoles.size() == roleList.size());
        cbRoleSelectAll.setOnCheckedChangeListener(roleSelectAllListener);
    }

    private void setUpRoleCountList()
    {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        rvRoleCount.setLayoutManager(layoutManager);

        CalendarAdapter adapter = new CalendarAdapter()
        {
            @Override
            public void onItemClick(int pos)
            {
                if (roleCountAdapter.isSectionExpanded(roleCountAdapter.getSectionIndex(pos)))
                {
                    roleCountAdapter.collapseSection(roleCountAdapter.getSectionIndex(pos));
                } else
                {
                    roleCountAdapter.expandSection(roleCountAdapter.getSectionIndex(pos));
                }
            }
        };

        // The adapter gets the count data and the full institute list. Its click callback expands
        // or collapses the clicked section.
        roleCountAdapter = new AnnouncementInstituteAdapter(context, roleCountInstitutes, instituteList, adapter);
        rvRoleCount.setAdapter(roleCountAdapter);
        roleCountAdapter.expandAllSections();
        rvRoleCount.setNestedScrollingEnabled(false);
    }

    private void setUpInstituteToggle()
    {
        lytExpandTextInstitute.setVisibility(View.GONE);
        btToggleTextInstitute.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Status 0 means the last load found no data or failed on the server, so opening
                // the section triggers a new load before toggling.
                if (instituteDataStatus == 0)
                {
                    loadInstituteData();
                }
                toggleInstituteSection(btToggleTextInstitute);
            }
        });
        cardSelectInstitute.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (instituteDataStatus == 0)
                {
                    loadInstituteData();
                }
                toggleInstituteSection(btToggleTextInstitute);
            }
        });
    }

    /**
     * AppUtils.toggleRotation reports the new expanded state from the arrow's rotation. The scroll
     * waits for the expand animation to finish so the section's final height is known.
     */
    private void toggleInstituteSection(View view)
    {
        boolean isExpanded = AppUtils.toggleRotation(view);
        if (isExpanded)
        {
            AnimationUtils2.expand(lytExpandTextInstitute, this::scrollToInstituteSection);
        } else
        {
            AnimationUtils2.collapse(lytExpandTextInstitute);
        }
    }

    private void scrollToInstituteSection()
    {
        AppUtils.scrollToView(nestedScrollView, lytExpandTextInstitute);
    }

    /**
     * The arrow always toggles. The card is refused until an institute is chosen, since the list
     * would be empty.
     */
    private void setUpDepartmentToggle()
    {
        lytExpandTextDepartment.setVisibility(View.GONE);
        btToggleTextDepartment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                toggleDepartmentSection(btToggleTextDepartment);
            }
        });
        cardSelectDepartments.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With no institute, filteredDepartments is empty, so the user is told to pick one
                // first.
                if (selectedInstitutes.isEmpty())
                {
                    AppUtils.showMessage(getResources().getString(R.string.please_select_institute_first));
                } else
                {
                    toggleDepartmentSection(btToggleTextDepartment);
                }
            }
        });
    }

    private void toggleDepartmentSection(View view)
    {
        boolean isExpanded = AppUtils.toggleRotation(view);
        if (isExpanded)
        {
            AnimationUtils2.expand(lytExpandTextDepartment, new AnimationUtils2.AnimationEndListener()
            {
                @Override
                public void onFinish()
                {
                    AppUtils.scrollToView(nestedScrollView, lytExpandTextDepartment);
                }
            });
        } else
        {
            AnimationUtils2.collapse(lytExpandTextDepartment);
        }
    }

    /**
     * The "Text" names refer to the role section: the arrow and the role card both toggle
     * lytExpandText.
     */
    private void setUpTextToggle()
    {
        lytExpandText.setVisibility(View.GONE);
        btToggleText.setOnClickListener(
                view -> onTextToggleClick(view));
        cardSelectRole.setOnClickListener(
                view -> onRoleToggleClick(view));
    }

    /**
     * Both click handlers pass btToggleText rather than the tapped view, so the rotation always
     * lands on the arrow.
     */
    private void onTextToggleClick(View view)
    {
        toggleTextSection(btToggleText);
    }

    private void onRoleToggleClick(View view)
    {
        toggleTextSection(btToggleText);
    }

    /**
     * Same expand-then-scroll pattern as the other sections, applied to the role section.
     */
    private void toggleTextSection(View view)
    {
        boolean isExpanded = AppUtils.toggleRotation(view);
        if (isExpanded)
        {
            AnimationUtils2.expand(lytExpandText, this::scrollToTextSection);
        } else
        {
            AnimationUtils2.collapse(lytExpandText);
        }
    }

    private void scrollToTextSection()
    {
        AppUtils.scrollToView(nestedScrollView, lytExpandText);
    }

    private void setUpRecordButton()
    {
        // The listener's callbacks arrive in gesture order: onBeforeExpand, onExpand while held,
        // onBeforeCollapse and onCollapse on release or cancel, with onOffsetChanged during the
        // slide.
        mHoldingButtonLayout.addListener(new HoldToRecordListener()
        {
            @Override
            public void onBeforeExpand()
            {
                // Focus moves off the text field to the record button before recording.
                edtAnnouncementText.clearFocus();
                mHoldingButtonLayout.requestFocus();
                //freeze the scrollView so it doesn't move that time
                scrollview.setScrollingEnabled(false);

                vibrator.vibrate(100);
                // The cancel hint is reset to its resting offset and full transparency before it
                // fades in. A hint left mid-slide by the last gesture therefore starts clean.
                mSlideToCancel.setTranslationX(0);
                mSlideToCancel.setAlpha(0);
                mSlideToCancel.setVisibility(View.VISIBLE);

                slideAnimator = mSlideToCancel.animate()
                        .alpha(1).setDuration(animDuration);
                slideAnimator.start();

                // The timer starts one view height lower and rises to its place while fading in.
                mTime.setTranslationY(mTime.getHeight());
                mTime.setAlpha(0);
                mTime.setVisibility(View.VISIBLE);

                timeAnimator = mTime.animate()
                        .translationY(0).alpha(1)
                        .setDuration(animDuration);
                timeAnimator.start();
            }

            @Override
            public void onExpand()
            {
                // A visible player means audio already exists. Pressing again asks whether to
                // discard it instead of recording over it.
                if (player_layout_container.getVisibility() == View.VISIBLE)
                {
                    confirmDiscardAudio();
                } else
                {
                    mTime.setBase(SystemClock.elapsedRealtime());
                    mTime.start();
                    player_layout_container.setVisibility(View.GONE);
                    // Every file in AudioRecorder is deleted before recording. The new file is
                    // then the only one there, which is what findLatestFile relies on afterwards.
                    String path = Environment.getExternalStorageDirectory().getPath();
                    File mFile = new File(path, "AudioRecorder");
                    if (mFile.isDirectory())
                    {
                        String[] children = mFile.list();
                        for (int i = 0; i < children.length; i++)
                        {
                            new File(mFile, children[i]).delete();
                        }
                    }
                    startRecording();
                }
            }

            // This reverses both entry animations. The views end INVISIBLE, not GONE, so they keep
            // their space in the layout.
            @Override
            public void onBeforeCollapse()
            {
                vibrator.vibrate(100);
                slideAnimator = mSlideToCancel.animate()
                        .alpha(0).setDuration(animDuration);
                slideAnimator.setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        mSlideToCancel.setVisibility(View.INVISIBLE);
                        // Clears itself because the view's animator is reused by the next
                        // animate() call, and this listener would otherwise run on later
                        // animations.
                        slideAnimator.setListener(null);

                    }
                });
                slideAnimator.start();

                timeAnimator = mTime.animate()
                        .translationY(mTime.getHeight()).alpha(0)
                        .setDuration(animDuration);
                timeAnimator.setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        mTime.setVisibility(View.INVISIBLE);
                        timeAnimator.setListener(null);

                    }
                });
                timeAnimator.start();
            }

            @Override
            public void onCollapse(boolean isCanceled)
            {
                // A cancelled gesture stops the recorder and deletes the newest file, the one just
                // written, so nothing is left for playback.
                if (isCanceled)
                {
                    vibrator.vibrate(100);
                    stopRecording();
                    File latestFile = findLatestFile(getRecordingDirectory());
                    if (latestFile != null) latestFile.delete();
                    scrollview.setScrollingEnabled(true);
                } else
                {
                    // Scrolling comes back before the recorder stops, and the finished file
                    // becomes audioUri and is loaded into the player.
                    scrollview.setScrollingEnabled(true);
                    stopRecording();
                    mTime.stop();
                    File latestFile = findLatestFile(getRecordingDirectory());
                    if (latestFile != null)
                    {
                        audioUri = Uri.fromFile(new File(latestFile.getPath()));
                        playRecording(audioUri);
                    }
                }
            }

            @Override
            public void onOffsetChanged(float percentage, boolean isLockPreview)
            {
                // Example: at percentage 0.2 the hint moves left by a fifth of the layout width,
                // and its alpha is 1 - 0.5 = 0.5. It is fully transparent from 0.4.
                mSlideToCancel.setTranslationX(-mHoldingButtonLayout.getWidth() * percentage);
                mSlideToCancel.setAlpha(1 - (percentage * 2.5f));
            }
        });
        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Creates AudioRecorder if needed and names the file with the current millisecond time plus
     * the extension for fileFormatIndex, for example "<millis>.mp3".
     */
    private String createRecordingPath()
    {
        String path = Environment.getExternalStorageDirectory().getPath();
        File mFile = new File(path, "AudioRecorder");
        if (!mFile.exists())
        {
            mFile.mkdirs();
        }
        return mFile.getAbsolutePath() + "/" + System.currentTimeMillis() + selectedAudioExt[fileFormatIndex];
    }

    /**
     * Parallel to outputFormats: each index pairs one container with one extension.
     */
    private String[] selectedAudioExt = {".mp3", ".3gp"};

    /**
     * Creates the folder on demand so findLatestFile always gets an existing directory path.
     */
    private String getRecordingDirectory()
    {
        String path = Environment.getExternalStorageDirectory().getPath();
        File mFile = new File(path, "AudioRecorder");
        if (!mFile.exists())
        {
            mFile.mkdirs();
        }
        return mFile.getAbsolutePath();
    }

    /**
     * A content Uri yields the provider's DISPLAY_NAME. Any other Uri, or a query with no row,
     * falls back to the last path segment. Example: a file Uri ending "/AudioRecorder/123.mp3"
     * gives "123.mp3", and a null Uri gives "".
     */
    public String getFileNameFromUri(Uri uri)
    {
        if (uri == null)
            return "";
        String result = null;
        if (uri.getScheme().equals("content"))
        {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try
            {
                if (cursor != null && cursor.moveToFirst())
                {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally
            {
                // Closing in finally releases the cursor even if reading the name throws.
                cursor.close();
            }
        }
        if (result == null)
        {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1)
            {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Only plain files are considered. The newest lastModified wins, and the first file seen keeps
     * a tie. An empty folder returns null.
     */
    public static File findLatestFile(String path)
    {
        File dir = new File(path);
        File[] list = dir.listFiles(new FileFilter()
        {
            @Override
            public boolean accept(File pathname)
            {
                return pathname.isFile();
            }
        });
        // Starting at Long.MIN_VALUE lets the first file always become the candidate.
        long latest = Long.MIN_VALUE;
        File files = null;

        for (File file : list)
        {
            if (file.lastModified() > latest)
            {
                latest = file.lastModified();
                files = file;
            }
        }
        return files;
    }

    /**
     * Recording starts only if audio focus is granted; otherwise nothing happens. The recorder is
     * set up in the order MediaRecorder requires: source, then output format, then encoder, then
     * output file, before prepare.
     */
    private void startRecording()
    {
        if (requestAudioFocus2(context))
        {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(outputFormats[fileFormatIndex]);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            String outputPath = createRecordingPath();
            recorder.setOutputFile(outputPath);
            recorder.setOnErrorListener(recorderErrorListener);
            recorder.setOnInfoListener(recorderInfoListener);
            try
            {
                recorder.prepare();
                recorder.start();
            } catch (IllegalStateException e)
            {
                // A failed prepare or start releases the recorder and abandons focus through
                // stopRecording, then deletes the partly created output file.
                e.printStackTrace();
                stopRecording();
                new File(outputPath).delete();
            } catch (IOException e)
            {
                e.printStackTrace();
                stopRecording();
                new File(outputPath).delete();
            }
        }
    }

    /**
     * Recorder errors and info events are only logged; recording is not stopped from here.
     */
    private MediaRecorder.OnErrorListener recorderErrorListener = new MediaRecorder.OnErrorListener()
    {
        @Override
        public void onError(MediaRecorder mediaRecorder, int i, int i1)
        {
            Log.d("AddAnnouncementActivity", "onError: " + i + ", " + i1);
        }
    };
    private MediaRecorder.OnInfoListener recorderInfoListener = new MediaRecorder.OnInfoListener()
    {
        @Override
        public void onInfo(MediaRecorder mediaRecorder, int i, int i1)
        {
            Log.d("AddAnnouncementActivity", "onInfo: " + i + ", " + i1);
        }
    };

    /**
     * Asks for full audio focus on the music stream and returns true only when the request is
     * granted.
     */
    private boolean requestAudioFocus2(Context mContext)
    {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int result = am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        {
            Log.d("AddAnnouncementActivity", "Audio focus received");
        } else
        {
            Log.d("AddAnnouncementActivity", "Audio focus NOT received");
            return false;
        }
        return true;
    }

    /**
     * Reset comes before release, and the field is nulled, so a second call does nothing. Focus is
     * abandoned only when a recorder existed.
     */
    private void stopRecording()
    {
        if (null != recorder)
        {
            recorder.reset();
            recorder.release();
            recorder = null;
            abandonAudioFocus2(context);
        }
    }

    void abandonAudioFocus2(Context mContext)
    {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(audioFocusListener);
    }

    /**
     * All three permissions must be granted. Missing any one of them triggers the request in
     * setUpViews.
     */
    private boolean hasRecordingPermissions()
    {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED &&
                result3 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestRecordingPermissions()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, 200);
    }

    /**
     * The result indexes follow the order of the request array: record audio, storage, camera. A
     * rationale is shown only when some permission is denied and the system says a rationale is
     * due for audio. Its OK asks again with the same code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 200 && grantResults.length > 0)
        {
            boolean permissionToRecord = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean permissionToStore = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean permissionToCamera = grantResults[2] == PackageManager.PERMISSION_GRANTED;

            if (!permissionToRecord || !permissionToStore || !permissionToCamera)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO))
                    {
                        showPermissionRationale("You need to allow access to both the permissions to record audio.", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                                }
                            }
                        });
                        return;
                    }
                }
            }
        }
    }

    /**
     * Cancel just closes the dialog, leaving permissions as they are.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener okListener)
    {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Any earlier player views are removed and playback is stopped before a new AudioPlayer is
     * attached. Focus is requested on play and given back on pause and on completion.
     */
    private void playRecording(Uri uri)
    {
        player_layout_container.setVisibility(View.VISIBLE);
        if (mPlayerContainer.getChildCount() > 0)
        {
            mPlayerContainer.removeAllViews();
        }
        AudioPlayer.getInstance().stopPlayback();
        audioPlayer = new AudioPlayer();
        audioPlayer.init(context, uri).attachTo(mPlayerContainer, getLayoutInflater());

        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                abandonAudioFocus2(context);
            }
        });
        audioPlayer.setOnPlayClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                requestAudioFocus2(context);
            }
        });
        audioPlayer.setOnPauseClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                abandonAudioFocus2(context);
            }
        });
    }

    /**
     * Leaving the screen stops playback so audio does not continue in the background.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        AudioPlayer.getInstance().stopPlayback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request codes match those passed to startActivityForResult in this class: 2 camera
        // photo, 3 gallery video, 4 captured video, 5 document, 7 audio, plus the file picker's
        // photo and document codes. super is called for every code.
        switch (requestCode)
        {
            case 1: // recorded audio picked
            {
                if (resultCode == RESULT_OK)
                {
                    Uri uri = intent.getData();
                    playRecording(uri);
                }
            }
            break;

            case 2: // camera photo
            {
                if (resultCode == RESULT_OK)
                {
                    // The photo comes from cameraImageUri, set before launch. With EXTRA_OUTPUT
                    // the camera writes to that Uri and the result intent need not carry data.
                    final File file = new File(cameraImageUri.getPath());
                    String mediaPath = file.getAbsolutePath();
                    addLocalAttachment(mediaPath, 1);
                    // The kind is added even when addLocalAttachment rejects the file for size.
                    attachmentTypes.add("image");
                }
            }
            break;
            case 3: // video from gallery
            {
                if (resultCode == RESULT_OK)
                {
                    // The path lookup depends on the SDK level: resolver-based below Honeycomb,
                    // Uri-based below KitKat, CommonUtil from KitKat on.
                    String mediaPath = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                            ? UriPathUtils.getPathFromUriViaResolver(this, intent.getData(), false)
                            : Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? UriPathUtils.getPathFromUri(this, intent.getData(), false)
                            : CommonUtil.getRealPathFromUri(this, intent.getData());

                    addLocalAttachment(mediaPath, 2);
                    attachmentTypes.add("video");
                }
            }
            break;
            case 4: // recorded video
            {
                if (resultCode == RESULT_OK)
                {
                    // The path comes from CommonUtil's gallery lookup, not from the result intent.
                    String mediaPath = CommonUtil.getVideoPathFromGallery(this);
                    addLocalAttachment(mediaPath, 2);
                    attachmentTypes.add("video");
                }
            }
            break;
            case 5: // document
            {
                if (resultCode == RESULT_OK)
                {
                    Uri uri = intent.getData();
                    try
                    {
                        String path = CommonUtil.getRealPathFromUri(this, uri);
                        // The document is classified from its resolved path, and only known office
                        // or PDF kinds are added. Anything thrown on the way, such as a null path,
                        // is caught and logged.
                        switch (getDocumentTypeCode(path))
                        {
                            case 1:
                            {
                                Toast.makeText(this, "Doc file", Toast.LENGTH_SHORT).show();
                                addDocumentAttachment(uri);
                            }
                            break;
                            case 2:
                            {
                                Toast.makeText(this, "PPT file", Toast.LENGTH_SHORT).show();
                                addDocumentAttachment(uri);
                            }
                            break;
                            case 3:
                            {
                                Toast.makeText(this, "Exel file", Toast.LENGTH_SHORT).show();
                                addDocumentAttachment(uri);
                            }
                            break;
                            case 4:
                            {
                                Toast.makeText(this, "PDF file", Toast.LENGTH_SHORT).show();
                                addDocumentAttachment(uri);
                            }
                            break;
                            default:
                            {
                                Toast.makeText(this, "Wrong file", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 7: // audio file
            {
                if (resultCode == RESULT_OK)
                {
                    Uri uri = intent.getData();
                    String mediaPath = CommonUtil.getRealPathFromUri(this, uri);

                    addLocalAttachment(mediaPath, 4);
                    attachmentTypes.add("audio");
                }
            }
            break;
            case FilePickerConst.REQUEST_CODE_PHOTO: // photos from the file picker
            {
                if (resultCode == RESULT_OK)
                {
                    // The picker's list replaces selectedPhotoPaths. Images are added as type 1
                    // without the 25 MB size check. Other files go through addDocumentAttachment.
                    selectedPhotoPaths = intent.getStringArrayListExtra("SELECTED_PHOTOS");

                    if (selectedPhotoPaths != null)
                    {
                        for (int i = 0; i < selectedPhotoPaths.size(); i++)
                        {
                            if (isImageFile(selectedPhotoPaths.get(i)))
                            {
                                JSONObject temp = new JSONObject();
                                try
                                {
                                    temp.put("type", 1);
                                    temp.put("file_path", selectedPhotoPaths.get(i));
                                    temp.put("file_name", selectedPhotoPaths.get(i).substring(selectedPhotoPaths.get(i).lastIndexOf("/") + 1));
                                    temp.put("fromOnline", "no");
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                attachmentJson.put(temp);
                                attachmentTypes.add("image");
                            } else
                            {
                                addDocumentAttachment(Uri.parse(selectedPhotoPaths.get(i)));
                            }
                        }

                        // The adapter is built once, with empty callbacks since local entries need
                        // no server action. Later results only hand it the updated array.
                        if (attachmentAdapter == null)
                        {
                            attachmentAdapter = new AnnouncementAttachmentAdapter(this, attachmentJson, true, "AddAnnouncement", new AnnouncementAttachmentAdapter.OnAttachmentDeleteListener()
                            {
                                @Override
                                public void onAttachmentDelete(int pos, String fileName)
                                {
                                }
                            }, new AnnouncementAttachmentAdapter.OnAttachmentClickListener()
                            {
                                @Override
                                public void onAttachmentClick(int pos, String fileName, String url)
                                {
                                }
                            });
                            lvAddEventList.setAdapter(attachmentAdapter);
                        } else
                            attachmentAdapter.setAttachments(attachmentJson);
                    }
                }
            }
            break;
            case FilePickerConst.REQUEST_CODE_DOC: // documents from the file picker
            {
                // Each picked document becomes a type 3 entry without a size check. The adapter
                // refresh below runs even when the result was not OK.
                if (resultCode == RESULT_OK && intent != null)
                {
                    ArrayList<String> docPaths = new ArrayList<>();
                    docPaths = intent.getStringArrayListExtra("SELECTED_DOCS");

                    for (int i = 0; i < docPaths.size(); i++)
                    {
                        JSONObject temp = new JSONObject();
                        try
                        {
                            temp.put("type", 3);
                            temp.put("file_path", docPaths.get(i));
                            temp.put("file_name", docPaths.get(i).substring(docPaths.get(i).lastIndexOf("/") + 1));
                            temp.put("fromOnline", "no");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        attachmentJson.put(temp);
                        attachmentTypes.add("document");
                    }
                }

                if (attachmentAdapter == null)
                {
                    attachmentAdapter = new AnnouncementAttachmentAdapter(this, attachmentJson, true, "AddAnnouncement", new AnnouncementAttachmentAdapter.OnAttachmentDeleteListener()
                    {
                        @Override
                        public void onAttachmentDelete(int pos, String fileName)
                        {
                        }
                    }, new AnnouncementAttachmentAdapter.OnAttachmentClickListener()
                    {
                        @Override
                        public void onAttachmentClick(int pos, String fileName, String url)
                        {

                        }
                    });
                    lvAddEventList.setAdapter(attachmentAdapter);
                } else
                    attachmentAdapter.setAttachments(attachmentJson);
            }
            break;
            default:
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The limit is what is left of three: with one attachment the picker allows two more.
     */
    private void openFilePicker()
    {
        FilePickerBuilder.getInstance()
                .setMaxCount(3 - attachmentJson.length())
                .setSelectedFiles(new ArrayList<String>())
                .setActivityTheme(R.style.FilePickerTheme)
                .pickFile(this);
    }

    private void openImagePicker()
    {
        Toast.makeText(this, "You can select upto " + (3 - attachmentJson.length()) + " images.", Toast.LENGTH_SHORT).show();
        // The list is cleared first because it is also passed as the picker's preselected files.
        selectedPhotoPaths.clear();
        FilePickerBuilder.getInstance()
                .setMaxCount(3 - attachmentJson.length())
                .setSelectedFiles(selectedPhotoPaths)
                .setActivityTheme(R.style.FilePickerTheme)
                .showGifs(false)
                .pickPhoto(this);
    }

    /**
     * Up to API 18 it uses ACTION_GET_CONTENT, and later ACTION_OPEN_DOCUMENT. Both return under
     * code 7.
     */
    public void pickAudio()
    {
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            Intent audioIntent = new Intent(Intent.ACTION_GET_CONTENT);
            audioIntent.setType("audio/*");
            audioIntent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(audioIntent, 7);
        } else
        {
            Intent audioIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            audioIntent.addCategory(Intent.CATEGORY_OPENABLE);
            audioIntent.setType("audio/*");
            startActivityForResult(audioIntent, 7);
        }
    }

    private Uri cameraImageUri;
    /**
     * These hold the same values as the literals passed to startActivityForResult and matched in
     * onActivityResult.
     */
    final int imageRequestCode = 2;
    final int videoPickRequestCode = 3;
    final int videoCaptureRequestCode = 4;
    final int documentRequestCode = 5;
    final int audioRequestCode = 7;

    /**
     * The chosen entry is matched by its label text, not its index, so the same handler serves
     * both the photo and the video lists.
     */
    public void showAttachmentSourceDialog(Boolean isSetForImage)
    {
        CharSequence[] items;

        if (isSetForImage)
        {
            items = new CharSequence[]{getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancel)};
        } else
        {
            items = new CharSequence[]{getString(R.string.take_video), getString(R.string.choose_from_gallery), getString(R.string.cancel)};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isSetForImage)
        {
            builder.setTitle(getString(R.string.choose_image));
        } else
        {
            builder.setTitle(getString(R.string.choose_video));
        }

        final CharSequence[] finalItems = items;
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                if (finalItems[item].equals(getString(R.string.take_photo)))
                {
                    File myDirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    // The file name embeds Date.toString, which contains spaces and colons,
                    // followed by "_SchoolApp.jpg" in the public DCIM folder.
                    File myFile = new File(myDirFile, Calendar.getInstance().getTime() + "_SchoolApp.jpg");
                    cameraImageUri = Uri.fromFile(myFile);

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    // The camera intent goes through a chooser and returns under code 2.
                    // onActivityResult then reads cameraImageUri.
                    startActivityForResult(Intent.createChooser(cameraIntent, "Select Camera Picture"), 2);
                } else if (finalItems[item].equals(getString(R.string.take_video)))
                {
                    Intent videoRecorderIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    startActivityForResult(Intent.createChooser(videoRecorderIntent, "Select File"), 4);

                } else if (finalItems[item].equals(getString(R.string.choose_from_gallery)))
                {
                    // Gallery images go through the multi-select photo picker. Videos use a system
                    // intent under code 3, chosen by SDK level as in pickAudio.
                    if (isSetForImage)
                    {
                        openImagePicker();
                    } else
                    {
                        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
                        {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(intent, 3);
                        } else
                        {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("video/*");
                            startActivityForResult(intent, 3);
                        }
                    }
                } else if (finalItems[item].equals(getString(R.string.cancel)))
                {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The content type is guessed from the file name alone. Example: "a/b.jpg" gives "image/jpeg"
     * and true, while an unknown extension gives null and false.
     */
    public static boolean isImageFile(String path)
    {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.indexOf("image") == 0;
    }

    /**
     * The Uri's string form becomes file_path. For a content Uri that is not a real path,
     * File.length returns 0 and the size check passes.
     */
    public void addDocumentAttachment(Uri path)
    {
        addLocalAttachment(String.valueOf(path), 3);
        attachmentTypes.add("document");
    }

    /**
     * Substring tests on the whole path, where the first match wins. ".docx" already contains
     * ".doc" and returns 1. "notes.docs/x.pdf" also returns 1 because ".doc" appears earlier in
     * the tests. Anything unmatched returns 0.
     */
    public static int getDocumentTypeCode(String fileName)
    {
        if (fileName.contains(".doc")
                || fileName.contains(".docx"))
        {
            return 1;
        } else if (fileName.contains(".ppt")
                || fileName.contains(".pptx"))
        {
            return 2;
        } else if (fileName.contains(".xls")
                || fileName.contains(".xlsx"))
        {
            return 3;
        } else if (fileName.contains(".pdf"))
        {
            return 4;
        } else
        {
            return 0;
        }
    }

    private ArrayList<String> selectedPhotoPaths = new ArrayList<String>();

    /**
     * Size is counted in whole megabytes by integer division. Example: 26,214,399 bytes gives 24
     * and is accepted, while 26,214,400 bytes gives 25 and is rejected with a toast for every
     * type, not only video.
     */
    public void addLocalAttachment(String mediaPath, int type)
    {
        try
        {
            File file = new File(mediaPath);
            long file_size = file.length() / 1024 / 1024;
            if (file_size < 25)
            {
                JSONObject temp = new JSONObject();
                try
                {
                    // The second put on "type" replaces the first, so the stored value is the
                    // numeric type.
                    temp.put("type", attachmentTypes);
                    temp.put("type", type);
                    temp.put("file_path", mediaPath);
                    temp.put("file_name", mediaPath.substring(mediaPath.lastIndexOf("/") + 1));

                    temp.put("fromOnline", "no");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                attachmentJson.put(temp);

                if (attachmentAdapter == null)
                {
                    attachmentAdapter = new AnnouncementAttachmentAdapter(this, attachmentJson, true, "AddAnnouncement", new AnnouncementAttachmentAdapter.OnAttachmentDeleteListener()
                    {
                        @Override
                        public void onAttachmentDelete(int pos, String fileName)
                        {
                        }
                    }, new AnnouncementAttachmentAdapter.OnAttachmentClickListener()
                    {
                        @Override
                        public void onAttachmentClick(int pos, String fileName, String url)
                        {

                        }
                    });
                    lvAddEventList.setAdapter(attachmentAdapter);
                } else
                    attachmentAdapter.setAttachments(attachmentJson);
            } else
            {
                Toast.makeText(context, "Can't Add More Then 25 mb Video", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves every bound button. The attachment buttons check the cap of three before
     * opening any picker.
     */
    @OnClick ({
            R.id.btnPublish, R.id.edtSelectDateTime,
            R.id.imgCancelAudioRecord, R.id.btnPublishLater,
            R.id.btnAddEventAttachmentAudio, R.id.btnAddEventAttachmentDocument, R.id.btnAddEventAttachmentImage, R.id.btnAddEventAttachmentVideo})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btnAddEventAttachmentImage:
                if (attachmentJson.length() < 3)
                {
                    showAttachmentSourceDialog(true);
                } else
                {
                    Toast.makeText(context, "Can't Add More Than 3 Attachment.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnAddEventAttachmentVideo:
                if (attachmentJson.length() < 3)
                {
                    showAttachmentSourceDialog(false);
                } else
                {
                    Toast.makeText(context, "Can't Add More Than 3 Attachment.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnAddEventAttachmentDocument:
                if (attachmentJson.length() < 3)
                {
                    openFilePicker();
                } else
                {
                    Toast.makeText(context, "Can't Add More Than 3 Attachment.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgCancelAudioRecord:
                confirmDiscardAudio();
                break;
            case R.id.btnPublish:
                // Publishing now clears any earlier schedule. It marks a publish as pending and
                // fetches counts, and the count response continues into validation.
                publishLater = 0;
                publishLaterDate = "";
                publishLaterTime = "";
                pendingPublish = 1;
                if (selectedRoles.isEmpty())
                {
                    Toast.makeText(context, getResources().getString(R.string.plz_select_role), Toast.LENGTH_SHORT).show();
                    pendingPublish = 0;
                } else
                {
                    loadUserCounts();
                }
                break;
            case R.id.btnAddEventAttachmentAudio:
                if (attachmentJson.length() < 3)
                {
                    pickAudio();
                } else
                {
                    Toast.makeText(context, "Can't Add More Than 3 Attachment.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Publish later keeps publishLaterDate and publishLaterTime until the picker sets
            // them, after the count response.
            case R.id.btnPublishLater:
                publishLater = 1;
                pendingPublish = 1;
                if (selectedRoles.isEmpty())
                {
                    Toast.makeText(context, getResources().getString(R.string.plz_select_role), Toast.LENGTH_SHORT).show();
                    pendingPublish = 0;
                } else
                {
                    loadUserCounts();
                }
                break;
            // Tapping the date field behaves exactly like the Publish Later button.
            case R.id.edtSelectDateTime:
                onViewClicked(btnPublishLater);
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. Content needs text or a
     * new recording, then institutes, departments and roles must be chosen. SMS is checked against
     * smsAvailable. Only then does it open the picker or the confirmation dialog.
     */
    public void validateAndConfirm()
    {
        if (description.equalsIgnoreCase("") && audioUri == null)
        {
            Toast.makeText(context, getResources().getString(R.string.plz_add_recording_title), Toast.LENGTH_SHORT).show();
        } else if (selectedInstitutes.size() == 0)
        {
            Toast.makeText(context, getResources().getString(R.string.plz_select_institute), Toast.LENGTH_SHORT).show();
        } else if (selectedDepartments.size() == 0)
        {
            Toast.makeText(context, getResources().getString(R.string.plz_select_department), Toast.LENGTH_SHORT).show();
        } else if (selectedRoles.size() == 0)
        {
            Toast.makeText(context, getResources().getString(R.string.plz_select_role), Toast.LENGTH_SHORT).show();
        } else if (cbSendSms.isChecked() && !smsAvailable)
        {
            Toast.makeText(context, getResources().getString(R.string.insufficient_sms), Toast.LENGTH_SHORT).show();
        } else if (publishLater == 1)
        {
            showDateTimePicker(edtSelectDateTime);
        } else
        {
            showPublishConfirmation();
        }
    }

    /**
     * Set by computeSmsAvailability from the latest counts; starts true so a missing count result
     * never blocks.
     */
    private boolean smsAvailable = true;

    /**
     * Maps each institute to its SMS balance, then sums role counts per institute in the count
     * response. Example: a balance of 50 against roles of 30 and 25 gives 55 and clears
     * smsAvailable. Institutes missing from the map never affect it.
     */
    public void computeSmsAvailability()
    {
        smsAvailable = true;
        Map<Integer, Integer> instituteSmsMap = new HashMap<>();

        for (AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean institute : instituteList)
        {
            instituteSmsMap.put(institute.getInstitute_id(), institute.getSms_count());
        }

        // Reset before summing so repeated count fetches do not accumulate.
        totalUserCount = 0;

        // userCountModel is set just before this runs in the count response, the only caller.
        for (AnnouncementUserCountModel.DataBean.InstituteDetailsBean instituteDetails : userCountModel.getData().getInstitute_details())
        {
            int instituteTotal = 0;
            for (AnnouncementUserCountModel.DataBean.InstituteDetailsBean.RolesBean role : instituteDetails.getRoles())
            {
                instituteTotal += role.getCount();
            }

            if (instituteSmsMap.containsKey(instituteDetails.getInstitute_id()) && instituteSmsMap.get(instituteDetails.getInstitute_id()) < instituteTotal)
            {
                smsAvailable = false;
            }

            totalUserCount += instituteTotal;
        }
    }

    //show announcement details for confirmation
    private void showPublishConfirmation()
    {
        final String smsStatus;
        if (cbSendSms.isChecked())
        {
            smsStatus = "YES";
        } else
        {
            smsStatus = "NO";
        }

        String audio;
        // Editing counts as having audio while the server clip is kept. Otherwise only a new
        // recording in audioUri counts.
        if (editMode == 1)
        {
            if (editHasAudio == 1)
            {
                audio = "YES";
            } else
            {
                if (audioUri == null) audio = "NO";
                else audio = "YES";
            }
        } else
        {
            if (audioUri == null) audio = "NO";
            else audio = "YES";
        }

        final String audioDetails = audio;
        final String attechments;
        // Online attachments kept from an edited announcement count here too.
        if (attachmentJson.length() > 0)
        {
            attechments = "YES";
        } else
        {
            attechments = "NO";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (editMode == 1)
        {
            builder.setTitle(R.string.title_annoucement_update);
        } else
        {
            builder.setTitle(R.string.title_annoucement_publish);
        }
        builder.setMessage("Total users selected :  " + totalUserCount + "\nSMS status :  " + smsStatus + "\nAudio :  " + audioDetails + "\nAttachments :  " + attechments);
        // Only this Yes button calls submitAnnouncement. The dialog cannot be dismissed by tapping
        // outside.
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, int id)
            {
                submitAnnouncement();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
    }

    /**
     * OK unticks the audience box, which re-enters its listener with false and hides the count
     * card.
     */
    private void showRoleCountEmptyDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.role_count_empty);
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, int id)
            {

                if (cbShowAudience.isChecked())
                {
                    cbShowAudience.setChecked(false);
                }
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
    }

    //Audio discard
    private void confirmDiscardAudio()
    {
        // Playback is paused before asking so audio does not continue under the dialog.
        if (audioPlayer != null) audioPlayer.pause();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.audio_discard);

        builder.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, int id)
            {
                // A new announcement, or an edit without server audio, discards locally. It
                // deletes the recorded files, hides the player and clears audioUri. Otherwise the
                // server clip has to be deleted on the server.
                if (editMode == 0 || editHasAudio == 0)
                {
                    if (editHasAudio == 0)
                    {
                        player_layout_container.setVisibility(View.GONE);
                        findLatestFile(getRecordingDirectory()).delete();

                        String path = Environment.getExternalStorageDirectory().getPath();
                        File mFile = new File(path, "AudioRecorder");
                        if (mFile.isDirectory())
                        {
                            String[] children = mFile.list();
                            for (int i = 0; i < children.length; i++)
                            {
                                new File(mFile, children[i]).delete();
                            }
                        }
                        audioUri = null;
                    } else
                    {
                        // 1000000000 stays as the id when no audio media is found. When several
                        // match, the last one wins.
                        int attachmentId = 1000000000;
                        for (AnnouncementListModel.DataBean.InstituteDetailsBean.MediaBean attachment : editMediaList)
                        {
                            if (attachment.getType().equalsIgnoreCase("audio"))
                            {
                                attachmentId = attachment.getAttachment_id();
                            }
                        }
                        // Position 10000000 tells deleteAttachment this is the announcement audio
                        // and not a list row.
                        confirmDeleteAttachment(attachmentId, 10000000);
                    }
                } else
                {
                    int attachmentId = 1000000000;
                    for (AnnouncementListModel.DataBean.InstituteDetailsBean.MediaBean attachment : editMediaList)
                    {
                        if (attachment.getType().equalsIgnoreCase("audio"))
                        {
                            attachmentId = attachment.getAttachment_id();
                        }
                    }
                    confirmDeleteAttachment(attachmentId, 10000000);
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.No, new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
    }

    /**
     * A second confirmation before the server delete. pos is passed through unchanged and tells
     * deleteAttachment what to update locally.
     */
    private void confirmDeleteAttachment(final int attachmentId, final int pos)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.deleteAttechementPemanatlyFromEdit);
        builder.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, int id)
            {
                deleteAttachment(attachmentId, pos);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.No, new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
    }

    //To select date and time
    private void showDateTimePicker(EditText tv)
    {
        // The picker cannot go earlier than the current time. On confirm it fills the two
        // publish-later fields and the text field, then goes straight to the confirmation dialog.
        final EditText target_tv = tv;
        new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener()
                {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millisSeconds)
                    {
                        try
                        {
                            Calendar c = Calendar.getInstance();
                            c.setTimeInMillis(millisSeconds);
                            // Date and time are formatted separately because they are sent as
                            // separate publish_later_date and publish_later_time parameters.
                            publishLaterDate = dateFormat.format(c.getTime());
                            publishLaterTime = timeFormat.format(c.getTime());
                            target_tv.setText(publishLaterDate + " " + publishLaterTime);

                            showPublishConfirmation();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                })
                .setCancelStringId(getString(R.string.cancel_upper))
                .setSureStringId(getString(R.string.ok_upper))
                .setTitleStringId(getString(R.string.calender_lib_title))
                .setYearText(" Y")
                .setMonthText("")
                .setDayText("")
                .setHourText("")
                .setMinuteText(" min")
                .setCyclic(true)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(ActivityCompat.getColor(context, R.color.primary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ActivityCompat.getColor(context, R.color.primary))
                .setWheelItemTextSize(16)
                .build()
                .show(getSupportFragmentManager(), getString(R.string.all));
    }

    /**
     * Back never leaves directly. Audio is paused and the activity finishes only through the leave
     * dialog's Yes.
     */
    @Override
    public void onBackPressed()
    {
        if (audioPlayer != null)
        {
            audioPlayer.pause();
        }
        showLeaveDialog();
    }

    private void showLeaveDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.quit_title));
        builder.setMessage(getString(R.string.quit_msg));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Yes closes the dialog and finishes the activity. The selections, recording and
                // attachments are not saved.
                dialog.cancel();
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //convert selected institutes and their departments to json
    private JSONArray buildInstituteJson()
    {
        // One object per selected institute, with its selected department ids joined by commas in
        // selection order. Example: institutes 3 and 5 with departments 10 and 11 of institute 3
        // give
        // [{"institute_id":"3","department_id":"10,11"},{"institute_id":"5","department_id":""}].
        JSONArray jsonArray = new JSONArray();
        try
        {
            for (int i = 0; i < selectedInstitutes.size(); i++)
            {
                JSONObject object = new JSONObject();
                StringBuilder departmentIds = new StringBuilder();
                // The institute id is sent as a string, while roles send numeric ids.
                object.put("institute_id", "" + selectedInstitutes.get(i).getInstitute_id());
                for (AnnouncementInstituteDataModel.DataBean.DepartmentBean selectedDepartment : selectedDepartments)
                {
                    if (selectedDepartment.getInstitute_id() == selectedInstitutes.get(i).getInstitute_id())
                    {
                        if (departmentIds.length() > 0)
                            departmentIds.append(",");
                        departmentIds.append(selectedDepartment.getDepartment_id());
                    }
                }
                object.put("department_id", departmentIds.toString());
                jsonArray.put(object);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        Log.i("AddAnnouncementActivity", "generateData: jsonArray >> " + jsonArray);
        return jsonArray;
    }

    //convert Selected roles to Json
    private JSONArray buildRolesJson()
    {
        // One object per selected role in selection order, with role_id, subrole_id and name.
        // Duplicates in selectedRoles would be sent twice.
        JSONArray jsonArray = new JSONArray();
        try
        {
            for (AnnouncementInstituteDataModel.DataBean.RolesBean selectedRole : selectedRoles)
            {
                JSONObject object = new JSONObject();
                object.put("role_id", selectedRole.getRole_id());
                object.put("subrole_id", selectedRole.getSubrole_id());
                object.put("name", selectedRole.getName());
                jsonArray.put(object);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        Log.i("AddAnnouncementActivity", "generateData: generateJsonObjectRoleData >> " + jsonArray);
        return jsonArray;
    }

    /**
     * Without a network it returns at once: no progress, no message, and instituteDataStatus
     * unchanged.
     */
    private void loadInstituteData()
    {
        if (!CommonUtil.isNetworkAvailable(context))
        {
            return;
        }

        showProgress();
        ApiHelper.getApiService()
                .getInstituteDepartmentRoleListing(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getInstituteUserId(), AppUtils.SessionPrefs.getRoleId(), AppUtils.SessionPrefs.getSubroleId(), AppUtils.SessionPrefs.getYearId())
                .enqueue(new Callback<AnnouncementInstituteDataModel>()
                {
                    @Override
                    public void onResponse(Call<AnnouncementInstituteDataModel> call, Response<AnnouncementInstituteDataModel> response)
                    {
                        hideProgress();
                        // A missing body ends the call after hiding progress, with no status
                        // change.
                        if (response == null || response.body() == null)
                            return;

                        instituteData = response.body();
                        // Here success == 0 is the success case; any other value falls to the
                        // server message below.
                        if (instituteData.getSuccess() == 0)
                        {
                            if (instituteData.getData() == null)
                            {
                                instituteDataStatus = 0;
                                Toast.makeText(context, getResources().getString(R.string.institute_data_not_found), Toast.LENGTH_SHORT).show();

                            } else
                            {
                                instituteDataStatus = 1;
                                // Lists are cleared and refilled in place so the adapters built at
                                // setup see the new rows.
                                instituteList.clear();
                                departmentList.clear();
                                roleList.clear();

                                instituteList.addAll(instituteData.getData().getInstitute_details());
                                departmentList.addAll(instituteData.getData().getDepartment());
                                roleList.addAll(instituteData.getData().getRoles());

                                instituteAdapter.notifyDataSetChanged();
                                departmentAdapter.refreshData();
                                roleAdapter.notifyDataSetChanged();

                                // Edit data is applied only after the lists exist, because
                                // matching needs the loaded beans.
                                if (editMode == 1)
                                {
                                    populateEditData();
                                }
                            }
                        } else
                        {
                            instituteDataStatus = 0;
                            hideProgress();
                            AppUtils.showMessage(instituteData.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AnnouncementInstituteDataModel> call, Throwable t)
                    {
                        hideProgress();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * The latest count response, read by computeSmsAvailability. It is set before that method is
     * called.
     */
    private AnnouncementUserCountModel userCountModel;

    /**
     * Posts the current institute and role selections and gets per-institute role counts back. A
     * network failure only reports the error. Without a network it returns silently and
     * pendingPublish stays set.
     */
    private void loadUserCounts()
    {
        if (!CommonUtil.isNetworkAvailable(context))
        {
            return;
        }

        showProgress();
        ApiHelper.getApiService()
                .getAnnouncementUserCountListing(buildInstituteJson().toString(), buildRolesJson().toString())
                .enqueue(new Callback<AnnouncementUserCountModel>()
                {
                    @Override
                    public void onResponse(Call<AnnouncementUserCountModel> call, Response<AnnouncementUserCountModel> response)
                    {
                        hideProgress();
                        if (response == null || response.body() == null)
                            return;

                        userCountModel = response.body();
                        if (userCountModel.getSuccess() == 0)
                        {
                            if (userCountModel.getData() == null)
                            {
                                Toast.makeText(context, getResources().getString(R.string.institute_data_not_found), Toast.LENGTH_SHORT).show();

                            } else
                            {
                                // Refilled in place, and the adapter is set again so it rebuilds
                                // its sections from the new data.
                                roleCountInstitutes.clear();
                                roleCountInstitutes.addAll(userCountModel.getData().getInstitute_details());

                                rvRoleCount.setAdapter(roleCountAdapter);
                                // Only a publish click reaches validation. Selections are
                                // rechecked because they may have changed while the request was in
                                // flight. pendingPublish is cleared either way.
                                if (pendingPublish == 1)
                                {
                                    if (selectedDepartments.isEmpty()
                                            || selectedInstitutes.isEmpty()
                                            || selectedRoles.isEmpty())
                                    {
                                        AppUtils.showMessage(getResources().getString(R.string.plz_select_role));
                                    } else
                                    {
                                        computeSmsAvailability();
                                        validateAndConfirm();
                                    }
                                    pendingPublish = 0;
                                }

                                // Sections are expanded 300 ms later, after the adapter has been
                                // reattached and laid out.
                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        roleCountAdapter.expandAllSections();
                                    }
                                }, 300);
                            }
                        } else
                        {
                            // A server failure also cancels a waiting publish, so the next count
                            // refresh cannot trigger it.
                            pendingPublish = 0;
                            hideProgress();
                            AppUtils.showMessage(userCountModel.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AnnouncementUserCountModel> call, Throwable t)
                    {
                        hideProgress();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Builds the form parameters and the list of files to upload, and starts a progress
     * notification. It then queues one multipart request. Success shows a completed notification
     * and closes the screen.
     */
    private void submitAnnouncement()
    {
        showProgress();
        Map<String, String> mParams = new HashMap<>();
        if (editMode == 1)
        {
            // Only an edit sends announcement_id.
            mParams.put("announcement_id", String.valueOf(editAnnouncement.getAnnouncement_id()));
        }
        mParams.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        mParams.put("institute_user_id", "" + AppUtils.SessionPrefs.getInstituteUserId());
        mParams.put("year_id", AppUtils.SessionPrefs.getYearId());
        mParams.put("department_id", AppUtils.SessionPrefs.getDepartmentId());
        mParams.put("institute_details", buildInstituteJson().toString());
        mParams.put("roles", buildRolesJson().toString());
        if (description.equalsIgnoreCase(""))
        {
            mParams.put("description", "Announcement");
        } else
        {
            mParams.put("description", description);
        }

        JSONArray attachmentCombined = new JSONArray();
        // Three audio cases. Editing with the server clip kept sends its existing file name. No
        // audio sends "". A new recording sends its name and is appended as a type 4 upload after
        // the attachments.
        if (audioUri == null)
        {
            if (editMode == 1 && editHasAudio == 1)
            {
                mParams.put("audio_name", URLUtil.guessFileName(editAnnouncement.getAudio_name(), null, null));

                for (int i = 0; i < attachmentJson.length(); i++)
                {
                    attachmentCombined.put(attachmentJson.optJSONObject(i));
                }
            } else
            {
                mParams.put("audio_name", "");

                for (int i = 0; i < attachmentJson.length(); i++)
                {
                    attachmentCombined.put(attachmentJson.optJSONObject(i));
                }
            }
        } else
        {
            mParams.put("audio_name", getFileNameFromUri(audioUri));

            for (int i = 0; i < attachmentJson.length(); i++)
            {
                attachmentCombined.put(attachmentJson.optJSONObject(i));
            }

            JSONObject temp = new JSONObject();
            try
            {
                temp.put("type", 4);
                // audioUri is only set from files in the recording folder, so rebuilding the path
                // from that folder and the display name points at the same file.
                temp.put("file_path", getRecordingDirectory() + "/" + getFileNameFromUri(audioUri));
                temp.put("file_name", getFileNameFromUri(audioUri));
                temp.put("fromOnline", "no");

            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            attachmentCombined.put(temp);
        }
        mParams.put("publish_later", String.valueOf(publishLater));
        mParams.put("publish_later_date", publishLaterDate);
        mParams.put("publish_later_time", publishLaterTime);
        mParams.put("send_sms", String.valueOf(sendSmsFlag));

        File mediaFiles[] = new File[attachmentCombined.length()];

        // Only local files are uploaded; online attachments stay null
        for (int i = 0; i < attachmentCombined.length(); i++)
        {
            if (!attachmentCombined.optJSONObject(i).optString("file_path").contains("http://") &&
                    !attachmentCombined.optJSONObject(i).optString("file_path").contains("https://") &&
                    !attachmentCombined.optJSONObject(i).optString("file_path").contains("HTTP://") &&
                    !attachmentCombined.optJSONObject(i).optString("file_path").contains("HTTPS://"))
            {
                mediaFiles[i] = new File(attachmentCombined.optJSONObject(i).optString("file_path"));
            }
        }
        // The total byte count of the local files, used as the progress bar maximum.
        long fileSize = 0;
        for (File file1 : mediaFiles)
        {
            if (file1 != null)
            {
                fileSize += file1.length();
                Log.d("AddAnnouncementActivity", "callWebserviceAnnouncementPublish: === " + file1.getName() + " === size === " + file1.length());
            }
        }
        Log.d("AddAnnouncementActivity", "callWebserviceAnnouncementPublish: === final size === " + fileSize);
        // Creates the static builder that onProgress updates, so it must run before the request is
        // queued.
        showUploadNotification(context, 8001, "0", "100");

        AppUtils.logRequest("callWebserviceAnnouncementPublish", "https://school.example/api/announcement/store_announcement", mParams);
        final long finalFileSize = fileSize;
        MultipartRequest multipartRequest = new MultipartRequest("https://school.example/api/announcement/store_announcement"
                , new com.android.volley.Response.Listener()
        {
            @Override
            public void onResponse(Object response)
            {
                JSONObject jsonResponse = (JSONObject) response;
                hideProgress();
                Log.d("AddAnnouncementActivity", "callWebserviceAnnouncementPublish : onResponse: >> " + jsonResponse.toString());
                // Here status 0 means success. The progress notification is replaced under the
                // same id 8001 before the activity finishes.
                if (jsonResponse.optInt("status") == 0)
                {
                    showUploadStartedNotification(getApplicationContext(), 8001, "Announcement", "Upload completed");
                    Toast.makeText(context, getResources().getString(R.string.announcement_published), Toast.LENGTH_SHORT).show();
                    finish();
                } else
                {
                    showUploadStartedNotification(getApplicationContext(), 8001, getResources().getString(R.string.announcement), "Upload Filed");
                    Toast.makeText(activity, jsonResponse.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                hideProgress();
                showUploadStartedNotification(getApplicationContext(), 8001, getResources().getString(R.string.announcement), "Upload Filed");
                Toast.makeText(activity, R.string.internet_error, Toast.LENGTH_LONG).show();
            }
        }, mediaFiles, mParams, "media[]", new MultipartRequest.ProgressListener()
        {
            @Override
            public void onProgress(long transferred, int progress)
            {
                // The bar's maximum is the total bytes and its value the bytes sent. Example:
                // 1,048,576 of 3,145,728 bytes reads "1.00 MB / 3.00 MB".
                uploadNotificationBuilder
                        .setProgress(Math.round(finalFileSize), Math.round(transferred), false)
                        .setContentText(formatFileSize(Math.round(transferred)) + " / " + formatFileSize(finalFileSize));

                Log.d("AddAnnouncementActivity", "onProgress: ==== transferred ==  " + Math.round(transferred) +
                        " === file === " + finalFileSize +
                        " === progress === " + progress);
                notificationManager.notify(8001, uploadNotificationBuilder.build());

            }
        });
        // A 20,000 ms timeout with zero retries, so a slow upload fails once instead of being sent
        // again.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(multipartRequest, "callWebserviceAnnouncementPublish");
    }

    /**
     * Deletes an attachment on the server, then updates the screen only when the server reports
     * status 0.
     */
    private void deleteAttachment(int attachmentId, final int pos)
    {
        if (!CommonUtil.isNetworkAvailable(context))
        {
            return;
        }
        showProgress();
        ApiHelper.getApiService().getAnnouncementAttachmentDeleteModel(String.valueOf(attachmentId))
                .enqueue(new Callback<GenericAPIResponse>()
                {
                    @Override
                    public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response)
                    {
                        hideProgress();
                        if (response == null || response.body() == null)
                            return;

                        GenericAPIResponse apiResponse = response.body();
                        if (apiResponse.getStatus() == 0)
                        {
                            // 10000000 marks the announcement audio instead of a list position
                            if (pos == 10000000)
                            {
                                player_layout_container.setVisibility(View.GONE);
                                // The audio sentinel clears the local clip and drops editHasAudio.
                                // A later submit then sends an empty audio_name unless a new clip
                                // is recorded.
                                downloadedFile.delete();
                                audioUri = null;
                                editHasAudio = 0;
                            } else
                            {
                                // pos is an int, so attachmentTypes.remove removes by index,
                                // matching the item removed from attachmentJson.
                                attachmentJson = NetworkUtils.removeJsonItem(pos, attachmentJson);
                                attachmentTypes.remove(pos);
                                attachmentAdapter.resetAttachments(attachmentJson);
                                attachmentAdapter.setAttachments(attachmentJson);
                            }
                            AppUtils.showMessage(getResources().getString(R.string.attechment_remove));
                        } else
                        {
                            AppUtils.showMessage(apiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericAPIResponse> call, Throwable t)
                    {
                        hideProgress();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Loads the edited announcement's audio. A local copy is played at once and the media list is
     * added. Otherwise it downloads and calls itself again to take the local path. An offline
     * device or failed download lists the media without audio.
     */
    public void openOrDownloadAttachment(final String url, final String attechement, final String downloadPath)
    {
        final Context context = MyApplication.getAppContext();
        showProgress();
        downloadedFile = new File(downloadPath);
        Log.e("AddAnnouncementActivity", "openAndDownload: " + downloadedFile);
        if (downloadedFile.exists())
        {
            // From API 23 a FileProvider Uri is used, which needs a provider declared with the
            // package name plus ".provider" as its authority.
            Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", downloadedFile)
                    : Uri.fromFile(downloadedFile);

            // audioUri is left null, so submitAnnouncement treats this as the kept server clip
            // through the editHasAudio branch.
            playRecording(photoURI);
            hideProgress();
            for (AnnouncementListModel.DataBean.InstituteDetailsBean.MediaBean attachment : editAnnouncement.getMedia())
            {
                String urlA = attachment.getPath();
                String filename = URLUtil.guessFileName(urlA, null, null);
                File file = new File(Environment.getExternalStorageDirectory().getPath(), ".schoolapp");
                if (!file.exists()) file.mkdirs();
                String fileName = filename;
                String attechementA = fileName;
                String downloadpaht = CommonUtil.getMyccPath(context) + fileName;
                addOnlineAttachment(urlA, attechementA, downloadpaht);
            }

        } else if (url.contains("http://") || url.contains("https://") || url.contains("HTTP://") || url.contains("HTTPS://"))
        {
            if (NetworkUtils.isConnected(context))
            {
                NotificationHelper.downloadFile((int) System.currentTimeMillis(), url, downloadedFile.getAbsolutePath(), new NotificationHelper.DownloadCallback()
                {
                    @Override
                    public void onDownloaded(File savedFile)
                    {
                        Toast.makeText(MyApplication.getAppContext(), R.string.downloaded, Toast.LENGTH_SHORT).show();
                        // After the download the file exists, so this call takes the local branch,
                        // plays it and adds the media.
                        openOrDownloadAttachment(url, attechement, downloadPath);
                    }

                    @Override
                    public void onDownloadFailed(Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(MyApplication.getAppContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                        showEditMediaWithoutAudio();
                    }
                });
            } else
            {
                showEditMediaWithoutAudio();
            }
        } else
        {
            // A URL without an http or https scheme only shows a toast. The media list is not
            // added here and progress is not hidden.
            Toast.makeText(context, R.string.invalid_file_url, Toast.LENGTH_SHORT).show();
        }
    }

    // Hides the progress and lists the other media when the announcement audio cannot be played.
    private void showEditMediaWithoutAudio()
    {
        hideProgress();
        for (AnnouncementListModel.DataBean.InstituteDetailsBean.MediaBean attachment : editAnnouncement.getMedia())
        {
            String fileName = URLUtil.guessFileName(attachment.getPath(), null, null);
            addOnlineAttachment(attachment.getPath(), fileName, CommonUtil.getMyccPath(MyApplication.getAppContext()) + fileName);
        }
    }


    /**
     * Classifies by the text after the last dot, ignoring case: images are 1, videos 2, documents
     * 3, audio 4, anything else 1001 with an empty kind name. Example: "x/report.PDF" becomes a
     * type 3 document.
     */
    public void addOnlineAttachment(String mediaPath, String fileName, String downloadPath)
    {
        final Context context = MyApplication.getAppContext();
        int type = 0;
        String typeName = "";
        if (AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("jpg") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("png") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("jpeg") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("gif") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("eps") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("bmp") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("tif") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("tiff"))
        {
            type = 1;
            typeName = "image";
        } else if (AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("avi") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("flv") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("wmv") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("mov") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("mp4") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("mpg") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("mpeg") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("3g2") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("flv") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("3gp"))
        {
            type = 2;
            typeName = "video";
        } else if (AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("pdf") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("odf") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("doc") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("docx") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("odt") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("ods") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("ppt") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("pptx") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("html") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("htm") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("txt") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("xls") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("xlsx"))
        {
            type = 3;
            typeName = "document";
        } else if (AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("mp3") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("ogg") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("aac") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("wma") ||
                AppUtils.getTextAfterLastDot(mediaPath).equalsIgnoreCase("flac"))
        {
            type = 4;
            typeName = "audio";
        } else
        {
            type = 1001;
        }

        // Audio is shown in the player, not in the attachment list
        if (type != 4)
        {
            JSONObject temp = new JSONObject();
            try
            {
                temp.put("type", type);
                temp.put("file_path", mediaPath);
                temp.put("file_name", fileName);
                temp.put("fromOnline", "yes");

            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            attachmentJson.put(temp);
            attachmentTypes.add(typeName);

            if (attachmentAdapter == null)
            {
                // Built with edit callbacks. Delete maps the row's file name back to its server
                // attachment id. Click opens or downloads the file while editing.
                attachmentAdapter = new AnnouncementAttachmentAdapter(this, attachmentJson, true, "AddAnnouncementEDIT", new AnnouncementAttachmentAdapter.OnAttachmentDeleteListener()
                {
                    @Override
                    public void onAttachmentDelete(int pos, String fileName)
                    {
                        // 1000000000 is used when no media file name matches, and the last match
                        // wins.
                        int attachmentId = 1000000000;
                        for (AnnouncementListModel.DataBean.InstituteDetailsBean.MediaBean attachment : editMediaList)
                        {
                            String fileNameA = URLUtil.guessFileName(attachment.getPath(), null, null);
                            if (fileNameA.equals(fileName))
                            {
                                attachmentId = attachment.getAttachment_id();
                            }
                        }
                        confirmDeleteAttachment(attachmentId, pos);
                    }
                }, new AnnouncementAttachmentAdapter.OnAttachmentClickListener()
                {
                    @Override
                    public void onAttachmentClick(int pos, String fileName, String url)
                    {
                        if (editMode == 1)
                        {
                            File file = new File(Environment.getExternalStorageDirectory().getPath(), ".schoolapp");
                            if (!file.exists()) file.mkdirs();
                            AppUtils.openOrDownloadFile(url, fileName, CommonUtil.getMyccPath(context) + fileName);
                        }
                    }
                });
                lvAddEventList.setAdapter(attachmentAdapter);
            } else
                attachmentAdapter.setAttachments(attachmentJson);
        }
    }

    /**
     * The parameters shadow the fields of the same names. The scroll waits for the expand
     * animation to finish so it lands on the full section.
     */
    public void scrollAfterExpand(NestedScrollView nestedScrollView, LinearLayout lytExpandText)
    {
        //expand the section, then scroll the nested scrollview to it
        AnimationUtils2.expand(lytExpandText, new AnimationUtils2.AnimationEndListener()
        {

            @Override
            public void onFinish()
            {
                AppUtils.scrollToView(nestedScrollView, lytExpandText);
            }
        });
    }

    /**
     * Rebuilds the selections from the edited announcement, expands and refreshes every section,
     * and then locks the form with two delayed steps.
     */
    public void populateEditData()
    {
        selectedInstitutes.clear();
        selectedDepartments.clear();
        selectedRoles.clear();

        // Roles are taken from the first institute entry only and matched on both role id and
        // subrole id.
        for (AnnouncementListModel.DataBean.InstituteDetailsBean.InstituteListBean.RolesBean rolesBean : editAnnouncement.getInstitute_list().get(0).getRoles())
        {
            for (AnnouncementInstituteDataModel.DataBean.RolesBean roles : roleList)
            {
                if (rolesBean.getRole_id() == roles.getRole_id() && rolesBean.getSubrole_id() == roles.getSubrole_id())
                {
                    selectedRoles.add(roles);
                }
            }
        }

        for (AnnouncementListModel.DataBean.InstituteDetailsBean.InstituteListBean instituteListBean : editAnnouncement.getInstitute_list())
        {
            for (AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean institute : instituteList)
            {
                // Institutes match by id, and departments match by institute id and then
                // department id against that entry's department list.
                if (instituteListBean.getInstitute_id() == institute.getInstitute_id())
                {
                    selectedInstitutes.add(institute);
                    filteredDepartments.clear();
                }
            }
            for (AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBeans : departmentList)
            {
                if (instituteListBean.getInstitute_id() == departmentBeans.getInstitute_id())
                {
                    for (AnnouncementListModel.DataBean.InstituteDetailsBean.InstituteListBean.DepartmentListBean department : instituteListBean.getDepartment_list())
                    {
                        if (department.getId() == departmentBeans.getDepartment_id())
                        {
                            selectedDepartments.add(departmentBeans);
                        }
                    }
                }
            }
        }

        // Refilled here with the departments of every matched institute, the same filter the
        // institute listener applies.
        for (int i = 0; i < departmentList.size(); i++)
        {
            if (selectedInstitutes.contains(new AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean(
                    departmentList.get(i).getInstitute_id(), "", 0)))
            {
                filteredDepartments.add(departmentList.get(i));
            }
        }

        scrollAfterExpand(nestedScrollView, lytExpandText);
        scrollAfterExpand(nestedScrollView, lytExpandTextInstitute);
        scrollAfterExpand(nestedScrollView, lytExpandTextDepartment);


        // Redraw runs after every list is filled so each row binds with its final state.
        roleAdapter.notifyDataSetChanged();
        departmentAdapter.refreshData();
        instituteAdapter.notifyDataSetChanged();

        // After 1000 ms the whole scroll view and its children are disabled, making the edited
        // targets read-only.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                AppUtils.setViewEnabledRecursive(nestedScrollView, false);
            }
        }, 1000);

        // At 500 ms, before the lock, ticking the box runs its listener and fetches counts. The
        // box is then disabled so the count stays shown.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                cbShowAudience.setChecked(true);
                cbShowAudience.setEnabled(false);
            }
        }, 500);

    }

    /**
     * Static and shared by both notification methods. onProgress updates whatever builder was last
     * assigned.
     */
    private static NotificationManager notificationManager;
    private static NotificationCompat.Builder uploadNotificationBuilder;

    /**
     * Posts an ongoing notification with a progress bar parsed from strings. Example: "0" and
     * "100" give 0 of 100 with "0 / 100". An empty total gives a maximum of 100 and empty text.
     */
    public static void showUploadNotification(Context context, int notificationId, String current, String total)
    {
        uploadNotificationBuilder = new NotificationCompat.Builder(context, "UPLOADNOTIFICATIONS");
        Uri oneShotSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "notification");
        NotificationCompat.Builder builder = uploadNotificationBuilder
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setTicker("Downloading...")
                .setWhen(0L)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentTitle("Downloading...")
                .setWhen(parseTimestamp(""))
                .setSound((Uri) null)
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setProgress(Integer.valueOf(total.isEmpty() ? "100" : total), Integer.valueOf(current.isEmpty() ? "0" : current), false)
                .setContentText(total.isEmpty() ? "" : current + " / " + total);


        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // From Android O the channel is created on every call. Repeated calls with the same id
            // do not add a second channel.
            NotificationChannel notificationChannel = new NotificationChannel("UPLOADNOTIFICATIONS", "My Notifications", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("School App Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Replaces the progress notification under the same id with a plain title and body. Without
     * setOngoing it is no longer pinned.
     */
    public static void showUploadStartedNotification(Context context, int notificationId, String title, String body)
    {
        uploadNotificationBuilder = new NotificationCompat.Builder(context, "UPLOADNOTIFICATIONS");
        Uri oneShotSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "notification");

        NotificationCompat.Builder builder = uploadNotificationBuilder
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setTicker("Uploading...")
                .setWhen(0L)
                .setAutoCancel(false)
                .setContentTitle(title)
                .setWhen(parseTimestamp(""))
                .setSound((Uri) null)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_splash_logo);


        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel("UPLOADNOTIFICATIONS", "My Notifications", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("School App Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Both callers pass "", which fails to parse, so they always get 0 after the stack trace is
     * printed.
     */
    private static long parseTimestamp(String isoTime)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try
        {
            return format.parse(isoTime).getTime();
        } catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Bytes become megabytes with two decimals. Example: 1,572,864 bytes gives "1.50 MB", and 0
     * gives "0.00 MB".
     */
    public static String formatFileSize(long sizeInBytes)
    {
        return new DecimalFormat("0.00").format(sizeInBytes / 1024.0 / 1024.0).concat(" MB");
    }

}
