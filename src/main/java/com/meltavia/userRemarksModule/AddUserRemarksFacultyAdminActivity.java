/*
 * Screen that composes a user remark, or updates an existing one when a remark id arrives in the
 * intent or is left in preferences, and hands it to a background service for publishing. The user
 * finds recipients through a suggestion popup fed by a cancellable Retrofit search, picks a type
 * and category from lists loaded from the server, and sets title, description, date, visibility
 * and up to three attachments before confirming. Attachments live in the static attachmentsJson
 * array with the parallel attachmentTypes list, both rebuilt in initViews. In edit mode the
 * remark's details are requested only after types and categories arrive. Submitting writes the
 * form values under PrefsHelper keys, starts PublishUserRemarkService and finishes the activity.
 */
package com.meltavia.userRemarksModule;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.activity.BaseActivity;
import com.meltavia.announcement.Utils.LockableScrollView;
import com.meltavia.Utils.AppUtils;
import com.meltavia.calenderModule.utill.UriPathUtils;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.Utils.AnimationUtils2;
import com.meltavia.holidayCalendarModule.popupMenuUtils.DismissListener;
import com.meltavia.holidayCalendarModule.popupMenuUtils.OnItemClickListener;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenu;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenuItem;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.model.SearchUserProfile;
import com.meltavia.model.UserRemarkDetailsModel;
import com.meltavia.model.UserRemarkTypeCategoryModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userRemarksModule.adapters.AdapterAddRemarkSelectedUserList;
import com.meltavia.userRemarksModule.adapters.AdapterSearchAddRemarksUserslist;
import com.meltavia.userRemarksModule.adapters.AttachmentAdapter;
import com.meltavia.userRemarksModule.adapters.CategoryAdapter;
import com.meltavia.userRemarksModule.popup.SuggestedUsersPopupWindow;
import com.meltavia.userRemarksModule.services.PublishUserRemarkService;
import com.meltavia.userRemarksModule.utils.RemarkMenuUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.myclasscampus.meltavia.R;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import java.io.File;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddUserRemarksFacultyAdminActivity extends BaseActivity {
    private static final String logTag = AddUserRemarksFacultyAdminActivity.class.getSimpleName();
    @BindView(R.id.edt_description)
    AppCompatEditText edtDescription;
    @BindView(R.id.edt_title)
    AppCompatEditText edtTitle;

    @BindView(R.id.toggleSelectedUserList)
    ImageView btToggleSelectedUserList;
    @BindView(R.id.toggleCategoryList)
    ImageView btToggleCategoryList;
    @BindView(R.id.toggleTypeList)
    ImageView btToggleTypeList;

    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    @BindView(R.id.rvType)
    RecyclerView rvType;

    @BindView(R.id.nsvCategory)
    NestedScrollView nsvCategory;
    @BindView(R.id.nsvType)
    NestedScrollView nsvType;

    @BindView(R.id.lyt_expand_category_list)
    LinearLayout lytExpandCategoryList;

    @BindView(R.id.btnAdd)
    Button btnAdd;

    @BindView(R.id.cardSearchUser)
    CardView cardSearchUser;
    @BindView(R.id.cardType)
    CardView cardType;
    @BindView(R.id.cardCategory)
    CardView cardCategory;

    @BindView(R.id.txtSelectedFilterType)
    TextView txtSelectedFilterType;

    @BindView(R.id.imgFilterList)
    ImageButton imgFilterList;

    @BindView(R.id.lyt_expand_type_list)
    LinearLayout lytExpandTypeList;
    @BindView(R.id.nestedScrollViewSearchUser)
    NestedScrollView nestedScrollViewSearchUser;

    /**
     * Results of the latest user search. The search adapter and popup are built from this list, so
     * it is cleared and refilled in place rather than replaced.
     */
    private List<SearchUserProfile.DataBean> searchResults = new ArrayList<>();
    private AdapterSearchAddRemarksUserslist searchUserAdapter;
    /**
     * Non-null only while the suggestion popup exists: searchUsers creates it and its dismiss
     * listener sets it back to null. The user and type toggles test it and ignore clicks while
     * suggestions are shown.
     */
    private SuggestedUsersPopupWindow searchPopup;
    /**
     * Zero means a new remark; any other value is edit mode, which loads the existing remark after
     * types and categories arrive and is sent to the service as remark_remark_id.
     */
    private int remarkId = 0;
    private String searchQuery = "";
    /**
     * Selects which query parameter searchUsers fills: 1, 2, 3 or 4, set from the filter menu; any
     * other value is handled like 1.
     */
    private int searchFilterType = 1;
    /**
     * Recipients chosen so far. Duplicates are rejected with List.contains, so equality depends on
     * SearchUserProfile.DataBean's equals. Edit mode replaces the contents with the remark's
     * users.
     */
    private List<SearchUserProfile.DataBean> selectedUsers = new ArrayList<>();
    private AdapterAddRemarkSelectedUserList selectedUserAdapter;
    private List<UserRemarkTypeCategoryModel.TypesBean> typeItems = new ArrayList<>();
    private List<UserRemarkTypeCategoryModel.CategoriesBean> categoryItems = new ArrayList<>();
    private CategoryAdapter<UserRemarkTypeCategoryModel.TypesBean> typeAdapter;
    private CategoryAdapter<UserRemarkTypeCategoryModel.CategoriesBean> categoryAdapter;
    /**
     * -1 marks that no category is chosen yet, and validateRemark refuses to continue while it
     * stays -1.
     */
    private int selectedCategoryId = -1;
    /**
     * Starts at 1 so a type is preselected; the type list highlights the row whose id equals this
     * value.
     */
    private int selectedTypeId = 1;
    private SearchUserProfile searchResponse = null;
    private UserRemarkTypeCategoryModel typeCategoryResponse = null;
    private UserRemarkDetailsModel remarkDetailsResponse = null;
    /**
     * The most recent search request, kept so the next keystroke can cancel it before a new one is
     * sent and so onFailure can tell whether the cancelled request was the latest one.
     */
    private Call<SearchUserProfile> searchCall;
    private PowerMenu remarkMenu;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT; onActivityResult reads it back for the
     * captured image, so it must be set before the capture intent starts.
     */
    private Uri cameraImageUri;
    /**
     * Shared by all three expand arrows: toggleExpandIcon sets it to the state of whichever arrow
     * it flipped last, not per list.
     */
    private boolean popupExpanded = false;
    private AttachmentAdapter attachmentAdapter;


    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    @BindView(R.id.progressBarAdd)
    ProgressBar progressbarAdd;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.txtType)
    TextView txtType;

    @BindView(R.id.cardDescription)
    CardView cardDescription;

    @BindView(R.id.cardTitle)
    CardView cardTitle;

    @BindView(R.id.rgRemarkPublishType)
    RadioGroup rgRemarkPublishType;

    @BindView(R.id.rbPrivate)
    AppCompatRadioButton rbPrivate;
    @BindView(R.id.rbPublic)
    AppCompatRadioButton rbPublic;
    /**
     * Remark date in yyyy-MM-dd form as sent to the service; the date field shows the same date
     * reformatted as dd MMM yyyy.
     */
    private String remarkDate = "";

    @BindView(R.id.lv_add_event_list)
    RecyclerView lvAddEventList;
    @BindView(R.id.btnAddEventAttachmentImage)
    ImageView btnAddEventAttachmentImage;
    @BindView(R.id.btnAddEventAttachmentVideo)
    ImageView btnAddEventAttachmentVideo;
    @BindView(R.id.btnAddEventAttachmentDocument)
    ImageView btnAddEventAttachmentDocument;
    @BindView(R.id.llAddEventAttachmentMaterial)
    LinearLayout llAddEventAttachmentMaterial;
    @BindView(R.id.btnAddEventAttachmentAudio)
    ImageView btnAddEventAttachmentAudio;
    /**
     * Public and static; initViews replaces them on each creation. Each object in attachmentsJson
     * carries type, file_path, file_name and fromOnline keys.
     */
    public static JSONArray attachmentsJson;
    /**
     * Parallel to attachmentsJson: index i names the kind of attachment i, so any add or remove
     * must touch both at the same index.
     */
    public static ArrayList<String> attachmentTypes;
    public static ArrayList<String> selectedFileNames;
    @BindView(R.id.edt_remark_date)
    AppCompatEditText edtRemarkDate;
    @BindView(R.id.remark_date_card)
    CardView remarkDateCard;

    @BindView(R.id.ll_popup_ref)
    LinearLayout llPopupRef;
    @BindView(R.id.txt_user)
    TextView txtUser;
    @BindView(R.id.edt_search_user)
    EditText edtSearchUser;

    @BindView(R.id.rvSelectedUser)
    RecyclerView rvSelectedUser;

    @BindView(R.id.lyt_expand_list_selected_user)
    LinearLayout lytExpandListSelectedUser;
    private DatePickerDialog datePickerDialog;
    /**
     * Formats the picker's chosen date into remarkDate; Locale.US keeps the digits and layout
     * fixed whatever the device language.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.US);
    private Calendar selectedDate;
    @BindView(R.id.imgFromDateCalIcon)
    ImageView imgFromDateCalIcon;
    @BindView(R.id.scrollview)
    LockableScrollView scrollview;
    @BindView(R.id.cbSendNotification)
    CheckBox cbSendNotification;
    @BindView(R.id.cbAddAsInstituteAchivment)
    CheckBox cbAddAsInstituteAchivment;
    @BindView(R.id.txtWordCount)
    TextView txtWordCount;
    /**
     * Filter Menu implementation
     */
    private OnItemClickListener<PowerMenuItem> filterMenuListener = new OnItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(int position, PowerMenuItem item) {
            selectFilter(position, item);
        }

        // Maps the chosen menu row to a search mode: clears the search box, switches the keyboard
        // to digits for mode 2 or person-name text otherwise, shows a one-letter marker and stores
        // the mode. Position 0 and any unknown position take the default branch, which sets mode 1
        // but leaves the typed text in place.
        public void selectFilter(int position, PowerMenuItem item) {
            switch (position) {
                case 1:
                    // Clearing the text fires the search watcher with an empty query, which
                    // dismisses any open suggestion popup and cancels a pending request.
                    edtSearchUser.setText("");
                    edtSearchUser.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    txtSelectedFilterType.setText("N");
                    searchFilterType = 1;
                    break;
                case 2:
                    edtSearchUser.setText("");
                    edtSearchUser.setInputType(InputType.TYPE_CLASS_NUMBER);
                    txtSelectedFilterType.setText("M");
                    searchFilterType = 2;

                    break;
                case 3:
                    edtSearchUser.setText("");
                    edtSearchUser.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    txtSelectedFilterType.setText("G");
                    searchFilterType = 3;
                    break;
                case 4:
                    edtSearchUser.setText("");
                    edtSearchUser.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    txtSelectedFilterType.setText("U");
                    searchFilterType = 4;
                    break;
                default:
                    edtSearchUser.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    txtSelectedFilterType.setText("N");
                    searchFilterType = 1;
                    break;
            }

            Toast.makeText(getBaseContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
            // Row 0 never becomes the menu's selected position through this handler.
            if (position != 0) // Only for positions after the first one
                remarkMenu.setSelectedPosition(position);
        }
    };
    /**
     * Passed to createRemarkMenu; on dismiss it only writes a debug log.
     */
    private DismissListener powerMenuListener = new DismissListener() {
        @Override
        public void onDismiss() {
            Log.d("Test", "onDismissed menu");
        }
    };
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them together with
     * FilePickerConst codes, so a clash would be a duplicate case label and fail to compile.
     */
    final int requestImageCapture = 2;
    final int requestVideoGallery = 3;
    final int requestVideoCapture = 4;
    final int requestDocument = 5;
    final int requestAudio = 7;

    /**
     * Paths from the photo picker: pickPhotos clears it and passes it as the preselection, and
     * onActivityResult replaces it with the picker's result.
     */
    private ArrayList<String> selectedPhotoPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_remarks_faculty_admin);

        // initViews starts the type and category request; its callback reads remarkId only when
        // the response arrives, after the branch below has set it, which is how edit mode reaches
        // loadRemarkDetails.
        initViews();

        // An id in the intent means edit mode; it is saved under REMARK_ID so a later launch
        // without the extra resumes the same remark. The fallback 999999999 applies only if the
        // extra exists but cannot be read as an int.
        if (getIntent().hasExtra("userRemarkID")) {
            remarkId = getIntent().getIntExtra("userRemarkID",
                    999999999);
            PrefsHelper.putInt("REMARK_ID", remarkId);
            PrefsHelper.apply();
            btnAdd.setText(getResources().getString(R.string.update));
        } else {
            remarkId = 0;
            btnAdd.setText(getResources().getString(R.string.ADD));
            // Without an intent id the screen is in add mode unless an earlier session left
            // REMARK_ID behind; that key is removed only on a confirmed back or after submitting.
            if (PrefsHelper.contains("REMARK_ID")) {
                remarkId = PrefsHelper.getInt("REMARK_ID", 0);
                btnAdd.setText(getResources().getString(R.string.update));
            }
        }
    }

    /**
     * Initialize data binding variable and recyclerView data list
     * Note: View binding by Annotation remove the findViewById
     */
    private void initViews() {
        // Binding must come first because every setup call below touches the @BindView fields.
        ButterKnife.bind(this);
        PrefsHelper.init(context);

        setupToolbar();

        setupSelectedUserToggle();
        setupTypeToggle();
        setupCategoryToggle();

        setupSelectedUserList();
        setupSearchList();
        setupTypeList();
        setupCategoryList();



        // The static attachment containers are reset here, before the date setup and the network
        // load, so attachments held by an earlier instance are dropped.
        attachmentsJson = new JSONArray();

        attachmentTypes = new ArrayList<>();
        selectedFileNames = new ArrayList<>();
        setupDateField();
        // The filter menu's listener writes searchFilterType and the marker text that searchUsers
        // and the search box depend on.
        remarkMenu = RemarkMenuUtils
                .createRemarkMenu(this, this, filterMenuListener, powerMenuListener);

        setupSearchListeners();

        // Starts the first network request; its callback fills the type and category adapters
        // created above, so those setups must run before this.
        loadTypesAndCategories();


        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the title length against 80: a 12-character title reads "12 / 80 "
                // followed by the localized Character label.
                txtWordCount.setText(charSequence.length()+" / 80 "+getResources().getString(R.string.Character));


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Page scrolling is switched off while the search popup is up and switched back on when it
        // is dismissed; this sets the starting state.
        scrollview.setScrollingEnabled(true);


        // Only rbPrivate has a listener, so the notification options react to its checked state
        // flipping either way.
        rbPrivate.setOnCheckedChangeListener((buttonView, isChecked) ->
                updateNotificationOptions(buttonView, isChecked)
        );

    }

    /**
     * Private remarks hide both options and untick them, so a hidden tick is not carried along;
     * submitRemark also forces both flags to 0 when private. Becoming non-private shows the boxes
     * again but does not restore earlier ticks.
     */
    private void updateNotificationOptions(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            cbSendNotification.setChecked(false);
            cbSendNotification.setVisibility(View.GONE);
            cbAddAsInstituteAchivment.setChecked(false);
            cbAddAsInstituteAchivment.setVisibility(View.GONE);
        } else {
            cbSendNotification.setVisibility(View.VISIBLE);
            cbAddAsInstituteAchivment.setVisibility(View.VISIBLE);

        }
    }

    private void setupDateField() {
        // TYPE_NULL keeps the soft keyboard away from this field, so the picker is the only way to
        // change the date.
        edtRemarkDate.setInputType(InputType.TYPE_NULL);
        edtRemarkDate.clearFocus();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Defaults the remark date to today; remarkDate keeps the API form while the field below
        // shows the display form.
        remarkDate = sdf.format(calendar.getTime());

        SimpleDateFormat apidateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat displayFormatter = new SimpleDateFormat("dd MMM yyyy");
        String dateToStr = remarkDate;
        try {

            // Parse then format converts yyyy-MM-dd into dd MMM yyyy; a ParseException is only
            // logged and leaves the field as it was.
            Date date = apidateFormatter.parse(dateToStr);
            String formattedDate = displayFormatter.format(date);
            edtRemarkDate.setText(formattedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Focus, a tap on the field and a tap on the calendar icon each clear the field and open
        // the picker. If the picker is closed without a choice, the field stays blank while
        // remarkDate keeps its previous value.
        edtRemarkDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AppUtils.hideSoftInput(activity);
                if (hasFocus) {
                    AppUtils.hideSoftInput(activity);
                    edtRemarkDate.setText("");
                    showDatePicker();
                }
            }
        });
        edtRemarkDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftInput(activity);
                edtRemarkDate.setText("");
                showDatePicker();
            }
        });
        imgFromDateCalIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftInput(activity);
                edtRemarkDate.setText("");
                showDatePicker();
            }
        });
    }

    private void showDatePicker() {

        // The picker always opens on today rather than on the date already chosen.
        Calendar defaultDate = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        selectedDate = Calendar.getInstance();
                        // The picker's monthOfYear is zero-based, the same convention Calendar.set
                        // expects, so it passes through unchanged.
                        selectedDate.set(year, monthOfYear, dayOfMonth);

                        // remarkDate and the displayed text are both updated here, which is the
                        // only place a picked date reaches them.
                        remarkDate = dateFormat.format(selectedDate.getTime());
                        SimpleDateFormat apidateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat displayFormatter = new SimpleDateFormat("dd MMM yyyy");
                        String dateToStr = remarkDate;
                        try {

                            Date date = apidateFormatter.parse(dateToStr);
                            String formattedDate = displayFormatter.format(date);
                            edtRemarkDate.setText(formattedDate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
                defaultDate.get(Calendar.DATE));

        datePickerDialog.show();
    }

    /**
     * Posting defers the scroll until after the pending layout pass, so getBottom reflects the
     * newly expanded height. The y target is the view's bottom edge relative to its parent, and x
     * is fixed at 500.
     */
    public static void scrollToView(NestedScrollView scrollViewParent, View view) {
        // Scroll once the view has been laid out.
        scrollViewParent.post(new Runnable() {
            @Override
            public void run() {
                scrollViewParent.scrollTo(500, view.getBottom());
            }
        });
    }

    /**
     * Flips an arrow and reports the new state. Rotation exactly 0 counts as collapsed, so it
     * animates to 180 over 200 ms and returns true; any other rotation animates back to 0 and
     * returns false. A second tap mid-animation sees a value between 0 and 180 and so collapses.
     * The result also overwrites the shared popupExpanded flag.
     */
    public boolean toggleExpandIcon(View view) {
        boolean isExpanded;
        if (view.getRotation() == 0F) {
            view.animate().setDuration(200).rotation(180F);
            isExpanded = true;
            popupExpanded = true;
        } else {
            view.animate().setDuration(200).rotation(0F);
            isExpanded = false;
            popupExpanded = false;
        }
        return isExpanded;
    }

    /**
     * toggleSelectedUserList
     */
    private void setupSelectedUserToggle() {
        // Lists start hidden with arrows at rotation 0, the state toggleExpandIcon treats as
        // collapsed.
        lytExpandListSelectedUser.setVisibility(View.GONE);

        btToggleSelectedUserList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while searchPopup is non-null, that is while suggestions are
                // on screen.
                if (searchPopup == null) {
                    toggleSelectedUserList(btToggleSelectedUserList);
                }
            }
        });
    }

    private void toggleSelectedUserList(View view) {
        // The arrow decides the direction; once expansion finishes the surrounding scroll view
        // moves to bring the list into view.
        boolean isExpanded = toggleExpandIcon(view);
        if (isExpanded) {
            AnimationUtils2.expandView(lytExpandListSelectedUser, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nestedScrollViewSearchUser, lytExpandListSelectedUser);
                }
            });
        } else {
            AnimationUtils2.collapseView(lytExpandListSelectedUser);
        }

    }

    /**
     * toggleTypeList
     */
    private void setupTypeToggle() {
        lytExpandTypeList.setVisibility(View.GONE);

        btToggleTypeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchPopup == null) {
                    toggleTypeList(btToggleTypeList);
                }
            }
        });

        // Tapping the type label behaves exactly like tapping its arrow, including the popup
        // check.
        txtType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchPopup == null) {
                    toggleTypeList(btToggleTypeList);
                }
            }
        });
    }

    private void toggleTypeList(View view) {
        boolean isExpanded = toggleExpandIcon(view);
        if (isExpanded) {
            AnimationUtils2.expandView(lytExpandTypeList, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nsvType, lytExpandTypeList);
                }
            });
        } else {
            AnimationUtils2.collapseView(lytExpandTypeList);
        }

    }

    /**
     * toggleCategoryList
     */
    private void setupCategoryToggle() {
        lytExpandCategoryList.setVisibility(View.GONE);

        btToggleCategoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the user and type arrows, this handler has no searchPopup check, so the
                // category list toggles even while suggestions are shown.
                toggleCategoryList(btToggleCategoryList);
            }
        });

        txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCategoryList(btToggleCategoryList);
            }
        });
    }

    private void toggleCategoryList(View view) {
        boolean isExpanded = toggleExpandIcon(view);
        if (isExpanded) {
            AnimationUtils2.expandView(lytExpandCategoryList, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nsvCategory, lytExpandCategoryList);
                }
            });
        } else {
            AnimationUtils2.collapseView(lytExpandCategoryList);
        }
    }

    /**
     * SelectedUserList
     */
    private void setupSelectedUserList() {
        // Selected users are laid out by a FlexboxLayoutManager instead of a linear list.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        rvSelectedUser.setLayoutManager(layoutManager);

        // The adapter is built from selectedUsers; code elsewhere changes that list and then calls
        // notifyDataSetChanged to redraw.
        selectedUserAdapter = new AdapterAddRemarkSelectedUserList(context, selectedUsers);
        rvSelectedUser.setAdapter(selectedUserAdapter);
    }

    /**
     * SearchUserList
     */
    private void setupSearchList() {
        searchUserAdapter = new AdapterSearchAddRemarksUserslist(context, searchResults);
        searchUserAdapter.setListener(new AdapterSearchAddRemarksUserslist.OnUserSelectedListener() {

            @Override
            public void onUserSelected(SearchUserProfile.DataBean user) {

                // A repeated pick only shows a notice; the list is left unchanged.
                if (!selectedUsers.contains(user)) {
                    selectedUsers.add(user);
                    Toast.makeText(context, user.getName() + " "+getResources().getString(R.string.IsSelected), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, user.getName() + " "+getResources().getString(R.string.IsAlreadySelected), Toast.LENGTH_SHORT)
                            .show();
                }
                selectedUserAdapter.notifyDataSetChanged();
                // Auto-expands the selected-user list on a pick when popupExpanded is false.
                // Because the flag is shared, if another list was expanded last this step is
                // skipped and the user list stays as it is.
                boolean isExpanded = popupExpanded;
                if (!isExpanded) {

                    isExpanded = toggleExpandIcon(btToggleSelectedUserList);
                    if (isExpanded) {
                        AnimationUtils2.expandView(lytExpandListSelectedUser, new AnimationUtils2.AnimationEndListener() {
                            @Override
                            public void onFinish() {
                                scrollToView(nestedScrollViewSearchUser, lytExpandListSelectedUser);
                            }
                        });
                    }


                }
                // Dismissing fires the popup's dismiss listener, which nulls searchPopup and
                // re-enables scrolling; clearing the text then cancels any pending search and
                // starts none, since the empty text is under three characters.
                searchPopup.dismiss();
                edtSearchUser.setText("");

            }
        });

        setupSearchListeners();

    }

    /**
     * typeList
     */
    private void setupTypeList() {
        // CategoryAdapter passes each row's holder, item and position to this callback, which does
        // all row setup: text, highlight and click handler.
        typeAdapter = new CategoryAdapter<>(context, typeItems,
                new CategoryAdapter.CategoryClickListener<UserRemarkTypeCategoryModel.TypesBean>() {

                    @Override
                    public void onItemClick(CategoryAdapter.CategoryViewHolder<UserRemarkTypeCategoryModel.TypesBean> holder, UserRemarkTypeCategoryModel.TypesBean item, int position) {
                        holder.titleText.setText(item.getName());
                        // Only the selected type is tinted, with a colour chosen by its id: ids 1,
                        // 2 and 3 each have their own colour and any other id uses the blue one;
                        // every other row is white.
                        if (item.getId() == selectedTypeId) {
                            switch (selectedTypeId) {
                                case 1:
                                    holder.titleText.setBackgroundColor(getResources().getColor(R.color.emerald_light_new));
                                    break;
                                case 2:
                                    holder.titleText.setBackgroundColor(getResources().getColor(R.color.red_light_new));
                                    break;
                                case 3:
                                    holder.titleText.setBackgroundColor(getResources().getColor(R.color.orange_light_new));

                                    break;
                                default:
                                    holder.titleText.setBackgroundColor(getResources().getColor(R.color.blue_light_new));
                                    break;
                            }

                        } else {
                            holder.titleText.setBackgroundColor(getResources().getColor(R.color.white));

                        }
                        holder.titleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap redraws every row so the old highlight clears, updates the
                                // label, and 300 ms later clicks the arrow, which collapses the
                                // list because the arrow sits at 180 while it is open. The delayed
                                // click is ignored if the search popup exists.
                                selectedTypeId = item.getId();
                                typeAdapter.notifyDataSetChanged();
                                txtType.setText(item.getName());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        btToggleTypeList.performClick();
                                    }
                                }, 300);

                            }
                        });
                    }
                });
        rvType.setAdapter(typeAdapter);
    }

    /**
     * categoryList
     */
    private void setupCategoryList() {
        categoryAdapter = new CategoryAdapter<>(context, categoryItems,
                new CategoryAdapter.CategoryClickListener<UserRemarkTypeCategoryModel.CategoriesBean>() {

                    @Override
                    public void onItemClick(CategoryAdapter.CategoryViewHolder<UserRemarkTypeCategoryModel.CategoriesBean> holder, UserRemarkTypeCategoryModel.CategoriesBean item, int position) {
                        holder.titleText.setText(item.getName());
                        if (item.getId() == selectedCategoryId) {
                            holder.titleText.setBackgroundColor(getResources().getColor(R.color.blue_light_new));
                        } else {
                            holder.titleText.setBackgroundColor(getResources().getColor(R.color.white));

                        }
                        holder.titleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same flow as the type rows but with a single highlight colour;
                                // the id stored here is what validateRemark compares with -1.
                                selectedCategoryId = item.getId();
                                categoryAdapter.notifyDataSetChanged();
                                txtCategory.setText(item.getName());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        btToggleCategoryList.performClick();
                                    }
                                }, 300);
                            }
                        });
                    }
                });
        rvCategory.setAdapter(categoryAdapter);
    }

    protected void setupToolbar() {
        // Shows the up arrow and the screen title; the up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.AddUserRemarks));
    }

    private void setupSearchListeners() {
        edtSearchUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The query is captured on every change so searchUsers reads the current text. An
                // empty box closes the popup and hides the spinner, because no request will
                // follow.
                searchQuery = charSequence.toString();
                if (searchQuery.isEmpty()
                ) {
                    if (searchPopup != null) {
                        if (searchPopup.isShowing()) {
                            searchPopup.dismiss();
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any request still in flight is cancelled before deciding whether to start
                // another, so at most the latest query's request stays active.
                if (searchCall != null) {
                    searchCall.cancel();
                }
                // Searches start from the third character: "ab" sends nothing, "abc" sends a
                // request.
                if (editable.length() > 2) {
                    searchUsers();
                }
            }
        });

        imgFilterList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterMenu(imgFilterList);
            }
        });
    }

    @Override
    public void onBackPressed() {


        // Back always asks first; only Yes clears REMARK_ID and closes, so cancelling leaves the
        // edit state in place.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setTitle(getString(R.string.quit_title));
        builder.setMessage(getString(R.string.quit_msg));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();
                // Removing the key means the next launch without an intent id opens in add mode.
                PrefsHelper.remove("REMARK_ID");
                AppUtils.hideSoftInput(activity);
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
                dialog.dismiss();
                AppUtils.hideSoftInput(activity);
            }
        });

        // 3. Create the AlertDialog
        builder.create();

        // 4. show dialog
        builder.show();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through the same quit confirmation as the hardware back
            // button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showFilterMenu(View view) {
        // A second tap on the filter icon closes the menu instead of reopening it.
        if (remarkMenu.isShowing()) {
            remarkMenu.dismiss();
            return;
        }
        remarkMenu.show(view);
    }

    /**
     * On Activity result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestImageCapture:
                if (resultCode == RESULT_OK) {
                    // The result intent is not read; the picture is found through the URI saved
                    // when the capture was launched.
                    File picFile = new File(cameraImageUri.getPath());
                    addTypedAttachment(picFile.getAbsolutePath(), 1, "image");
                }
                break;
            case requestVideoGallery:
                if (resultCode == RESULT_OK) {
                    String path;
                    // Each SDK range resolves the picked content URI to a file path with a
                    // different helper; the path is then size-checked in addFileAttachment.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        path = UriPathUtils.getPathFromUriViaResolver(this, data.getData(),
                                false);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        path = UriPathUtils.getPathFromUri(this, data.getData(),
                                false);
                    } else {
                        path = CommonUtil
                                .getRealPathFromUri(this, data.getData());
                    }

                    addTypedAttachment(path, 2, "video");
                }
                break;
            case requestVideoCapture:
                if (resultCode == RESULT_OK) {
                    // The capture intent sets no output location, so the recorded clip is found
                    // through getVideoPathFromGallery rather than read from data.
                    String path = CommonUtil.getVideoPathFromGallery(this);
                    addTypedAttachment(path, 2, "video");
                }
                break;
            case requestDocument:
                if (resultCode == RESULT_OK) {

                    Uri uri;
                    uri = data.getData();
                    try {
                        // The resolved path is used only to classify the file; what gets stored is
                        // the content URI's string form, which addFileAttachment handles as a
                        // path.
                        String path = CommonUtil.getRealPathFromUri(this, uri);
                        // A 0 from getDocumentType means none of the known extensions appeared,
                        // and the file is rejected with a toast. A null path throws inside
                        // getDocumentType and is caught below.
                        int documentType = getDocumentType(path);

                        switch (documentType) {
                            case 1:
                                Toast.makeText(this, "Doc file", Toast.LENGTH_SHORT).show();
                                addDocumentAttachment(uri);
                                break;
                            case 2:
                                Toast.makeText(this, "PPT file", Toast.LENGTH_SHORT).show();
                                addDocumentAttachment(uri);
                                break;
                            case 3:
                                Toast.makeText(this, "Exel file", Toast.LENGTH_SHORT).show();
                                addDocumentAttachment(uri);
                                break;
                            case 4:
                                Toast.makeText(this, "PDF file", Toast.LENGTH_SHORT).show();
                                addDocumentAttachment(uri);
                                break;
                            default:
                                Toast.makeText(this, "Wrong file", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case requestAudio:
                if (resultCode == RESULT_OK) {
                    // Audio passes through the same size check and is recorded with type 4.
                    addTypedAttachment(CommonUtil.getRealPathFromUri(this, data.getData()), 4, "audio");
                }
                break;
            case FilePickerConst.REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Image paths are added directly as type 1 with no size check; any other
                    // picked path takes the document route through addDocumentAttachment.
                    selectedPhotoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (selectedPhotoPaths != null) {
                        for (int i = 0; i < selectedPhotoPaths.size(); i++) {
                            if (isImageFile(selectedPhotoPaths.get(i))) {


                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("type", 1);
                                    jsonObject.put("file_path", selectedPhotoPaths.get(i));
                                    // The name is everything after the last slash; a path with no
                                    // slash is kept whole because lastIndexOf returns -1 and the
                                    // substring then starts at 0.
                                    jsonObject.put("file_name", selectedPhotoPaths.get(i)
                                            .substring(selectedPhotoPaths.get(i).lastIndexOf("/") + 1));
                                    jsonObject.put("fromOnline", "no");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                attachmentsJson.put(jsonObject);
                                attachmentTypes.add("image");

                            } else {
                                addDocumentAttachment(Uri.parse(selectedPhotoPaths.get(i)));
                            }
                        }

                        // The adapter is created once and afterwards only given the current array;
                        // its preview and click callbacks do nothing for local picks.
                        if (attachmentAdapter == null) {
                            attachmentAdapter = new AttachmentAdapter(this, attachmentsJson, true, "AddAnnouncement", new AttachmentAdapter.OnAttachmentPreviewListener() {
                                @Override
                                public void onAttachmentPreview(int i, String fileName) {

                                }
                            }, new AttachmentAdapter.OnAttachmentClickListener() {
                                @Override
                                public void onAttachmentClick(int i, String fileName, String onlineUrl) {

                                }
                            });
                            lvAddEventList.setAdapter(attachmentAdapter);
                        } else {
                            attachmentAdapter.setAttachments(attachmentsJson);
                        }
                    }
                }
                break;
            case FilePickerConst.REQUEST_CODE_DOC:
                // data is null-checked here, but the adapter refresh below runs even when the
                // picker returned nothing.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> selectedDocPaths = data.getStringArrayListExtra("SELECTED_DOCS");
                    for (int i = 0; i < selectedDocPaths.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Picked documents are added as type 3 without the 25 MB check that
                            // addFileAttachment applies.
                            jsonObject.put("type", 3);
                            jsonObject.put("file_path", selectedDocPaths.get(i));
                            jsonObject.put("file_name", selectedDocPaths.get(i).substring(selectedDocPaths.get(i).lastIndexOf("/") + 1));
                            jsonObject.put("fromOnline", "no");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        attachmentsJson.put(jsonObject);

                        attachmentTypes.add("document");
                    }
                }
                if (attachmentAdapter == null) {
                    attachmentAdapter = new AttachmentAdapter(this, attachmentsJson, true, "AddAnnouncement", new AttachmentAdapter.OnAttachmentPreviewListener() {
                        @Override
                        public void onAttachmentPreview(int i, String fileName) {

                        }
                    }, new AttachmentAdapter.OnAttachmentClickListener() {
                        @Override
                        public void onAttachmentClick(int i, String fileName, String onlineUrl) {

                        }
                    });
                    lvAddEventList.setAdapter(attachmentAdapter);
                } else {
                    attachmentAdapter.setAttachments(attachmentsJson);
                }
                break;
        }
        // Passed on to BaseActivity after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void pickDocuments() {
        // The picker limit is the room left: with one attachment already present up to 2 may be
        // picked. The buttons open pickers only below 3 attachments, so the limit is at least 1
        // there.
        FilePickerBuilder.getInstance()
                .setMaxCount(3 - attachmentsJson.length())
                .setSelectedFiles(new ArrayList<String>())
                .setActivityTheme(R.style.FilePickerTheme)
                .pickFile(this);
    }

    private void pickPhotos() {

        Toast.makeText(this, "You can select upto " + (3 - attachmentsJson.length()) + " images.", Toast.LENGTH_SHORT).show();
        // The list is cleared before being passed as the preselection, so the picker opens with
        // nothing preselected.
        selectedPhotoPaths.clear();
        FilePickerBuilder.getInstance()
                .setMaxCount(3 - attachmentsJson.length())
                .setSelectedFiles(selectedPhotoPaths)
                .setActivityTheme(R.style.FilePickerTheme)
                .showGifs(false)
                .pickPhoto(this);
    }

    /**
     * Opens a picker for an audio attachment.
     */
    public void pickAudio() {
        // API 18 and below use GET_CONTENT; newer releases use OPEN_DOCUMENT. Both return under
        // requestAudio.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, requestAudio);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("audio/*");
            startActivityForResult(intent, requestAudio);
        }
    }

    /**
     * Builds a three-item dialog whose first item is photo or video capture depending on isImage.
     * Clicks are matched by comparing the item text with the same string resources, so those
     * labels must stay distinct from one another.
     */
    public void showMediaChooser(Boolean isImage) {
        final CharSequence[] items;

        if (isImage) {
            items = new CharSequence[]{
                    getString(R.string.take_photo), getString(R.string.choose_from_gallery),
                    getString(R.string.cancel)};
        } else {
            items = new CharSequence[]{
                    getString(R.string.take_video), getString(R.string.choose_from_gallery),
                    getString(R.string.cancel)};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isImage) {
            builder.setTitle(getString(R.string.choose_image));
        } else {
            builder.setTitle(getString(R.string.choose_video));
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.take_photo))) {

                    File appDir = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    // The capture target is a DCIM file named from the current Date's toString
                    // plus a fixed suffix; its file URI is kept in cameraImageUri for
                    // onActivityResult.
                    File picFile = new File(appDir, Calendar.getInstance().getTime() + "_Example.jpg");
                    cameraImageUri = Uri.fromFile(picFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(Intent.createChooser(intent,
                            "Select Camera Picture"), requestImageCapture);

                } else if (items[item].equals(getString(R.string.take_video))) {
                    Intent takeVideoIntent = new Intent(
                            MediaStore.ACTION_VIDEO_CAPTURE);
                    startActivityForResult(Intent.createChooser(takeVideoIntent,
                            "Select File"), requestVideoCapture);
                } else if (items[item].equals(getString(R.string.choose_from_gallery))) {
                    // The gallery label is shared by both modes, so isImage decides between the
                    // photo picker and the system video chooser.
                    if (isImage) {

                        pickPhotos();
                    } else {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(intent, requestVideoGallery);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("video/*");
                            startActivityForResult(intent, requestVideoGallery);
                        }
                    }
                } else if (items[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();


    }

    /**
     * The URI's string form is stored as the path; for a content URI no such file exists,
     * File.length returns 0, and the size check passes.
     */
    public void addDocumentAttachment(Uri selectedURL) {
        String realPath = String.valueOf(selectedURL);
        addTypedAttachment(realPath, 3, "document");
    }

    /**
     * Keeps attachmentTypes in step with attachmentsJson: the name is recorded only if
     * addFileAttachment actually appended, so a size rejection or caught exception leaves both
     * unchanged.
     */
    private void addTypedAttachment(String path, int type, String typeName) {
        int before = attachmentsJson.length();
        addFileAttachment(path, type);
        if (attachmentsJson.length() > before) {
            attachmentTypes.add(typeName);
        }
    }

    /**
     * Classifies by substring, not by suffix: "notes.docx" matches ".doc" and returns 1, and
     * "a.pdf.txt" returns 4. The groups return 1 to 4 in the order checked, and 0 when nothing
     * matches.
     */
    public static int getDocumentType(String fileName) {

        if (fileName.contains(".doc") || fileName.contains(".docx")) {
            // Word document
            return 1;
        } else if (fileName.contains(".ppt") || fileName.contains(".pptx")) {
            // Powerpoint file
            return 2;
        } else if (fileName.contains(".xls") || fileName.contains(".xlsx")) {
            // Excel file
            return 3;
        } else if (fileName.contains(".pdf")) {
            // PDF file
            return 4;
        }
        return 0;
    }

    public void addFileAttachment(String selectedURL, int type) {
        try {
            // Sizes are floored to whole megabytes: 26,214,399 bytes gives 24 and is accepted,
            // 26,214,400 gives 25 and is rejected. A path with no file behind it gives length 0
            // and is accepted.
            if (new File(selectedURL).length() / 1024 / 1024 < 25) {

                JSONObject jsonObject = new JSONObject();
                try {
                    // The next put replaces this value, so the stored type is the int argument.
                    jsonObject.put("type", attachmentTypes);
                    jsonObject.put("type", type);
                    jsonObject.put("file_path", selectedURL);
                    jsonObject.put("file_name", selectedURL.substring(selectedURL.lastIndexOf("/") + 1));
                    jsonObject.put("fromOnline", "no");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                attachmentsJson.put(jsonObject);
                // The first attachment creates the adapter with no-op callbacks and attaches it to
                // the list; later ones only hand over the same array.
                if (attachmentAdapter == null) {
                    attachmentAdapter = new AttachmentAdapter(this, attachmentsJson, true, "AddAnnouncement", new AttachmentAdapter.OnAttachmentPreviewListener() {
                        @Override
                        public void onAttachmentPreview(int i, String fileName) {

                        }
                    }, new AttachmentAdapter.OnAttachmentClickListener() {
                        @Override
                        public void onAttachmentClick(int i, String fileName, String onlineUrl) {

                        }
                    });
                    lvAddEventList.setAdapter(attachmentAdapter);
                } else {
                    attachmentAdapter.setAttachments(attachmentsJson);
                }
            } else {
                Toast.makeText(context, "Can't Add More Then 25 mb Video", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides by file name only: "x/y.png" maps to image/png and returns true, while a name whose
     * type is unknown yields null and returns false.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.indexOf("image") == 0;
    }

    /**
     * ButterKnife routes the add button and the four attachment buttons here by view id.
     */
    @OnClick({R.id.btnAdd, R.id.btnAddEventAttachmentImage, R.id.btnAddEventAttachmentVideo, R.id.btnAddEventAttachmentDocument,
            R.id.btnAddEventAttachmentAudio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                validateRemark();
                break;
            case R.id.btnAddEventAttachmentImage:
                // All four attachment buttons share one cap of 3, counted across every kind held
                // in attachmentsJson.
                if (attachmentsJson.length() < 3) {
                    showMediaChooser(true);
                } else {
                    Toast.makeText(context, "Can't Add More Than 3 Attachment.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnAddEventAttachmentVideo:
                if (attachmentsJson.length() < 3) {
                    showMediaChooser(false);
                } else {
                    Toast.makeText(context, "Can't Add More Than 3 Attachment.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnAddEventAttachmentDocument:
                if (attachmentsJson.length() < 3) {

                    pickDocuments();
                } else {
                    Toast.makeText(context, "Can't Add More Than 3 Attachment.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnAddEventAttachmentAudio:
                if (attachmentsJson.length() < 3) {
                    pickAudio();
                } else {
                    Toast.makeText(context, "Can't Add More Than 3 Attachment.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    public void validateRemark() {

        // Checks title, recipients and category in that order and reports only the first problem;
        // description, date and attachments are not required. A title of only spaces passes
        // because it is not empty.
        if (edtTitle.getText().toString().isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.plz_add_title), Toast.LENGTH_SHORT).show();

        } else if (selectedUsers.size() == 0) {
            Toast.makeText(context, getResources().getString(R.string.plz_select_users), Toast.LENGTH_SHORT).show();

        } else if (selectedCategoryId == -1) {
            Toast.makeText(context, getResources().getString(R.string.plz_select_category), Toast.LENGTH_SHORT).show();

        } else {
            showPublishConfirmDialog();
        }
    }

    private void showPublishConfirmDialog() {
        // The summary shows the recipient count, visibility and whether any attachment exists;
        // setCancelable(false) below means a button must be pressed to leave it.
        String isAttachments = attachmentsJson.length() > 0 ? "YES" : "NO";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_remark_publish);
        builder.setMessage("Total users selected :  " + selectedUsers.size()
                + "\nRemark As :  "+ (rbPrivate.isChecked()?getResources().getString(R.string.Private): getResources().getString(R.string.Public))
                + "\nAttachments :  " + isAttachments);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                submitRemark();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * API CALL
     */
    private void searchUsers() {
        // With no network the method returns silently and the spinner is not shown.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        String username = null;
        String mobile = null;
        String group = null;
        String classroom = null;
        // Only one of the four query parameters is filled, chosen by searchFilterType, and the
        // rest go as null: mode 2 with the text "987" sets mobile and leaves username, group and
        // classroom null.
        switch (searchFilterType) {
            case 1:
                username = searchQuery;
                break;
            case 2:
                mobile = searchQuery;
                break;
            case 3:
                group = searchQuery;
                break;
            case 4:
                classroom = searchQuery;
                break;
            default:
                username = searchQuery;
        }
        // The search is scoped to the session's institute id.
        searchCall = ApiHelper.getApiInterface().getSearchUserList(
                username, mobile, group, classroom,
                AppUtils.SessionPrefs.getInstituteId());

        searchCall.enqueue(new Callback<SearchUserProfile>() {
            @Override
            public void onResponse(Call<SearchUserProfile> call, Response<SearchUserProfile> response) {
                // A null body stops after hiding the spinner; status 0 means success, and any
                // other status closes the popup and shows the server message.
                if (response == null) return;
                searchResponse = response.body();
                if (searchResponse == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                if (searchResponse.getStatus() == 0) {

                    // The list swap runs on a worker thread, but join blocks the calling thread
                    // until it ends, so the popup code below sees the updated results.
                    Thread th = new Thread() {
                        @Override
                        public void run() {
                            if (!searchResponse.getData().isEmpty()) {
                                searchResults.clear();
                                searchResults.addAll(searchResponse.getData());
                            } else {
                                searchResults.clear();
                            }
                        }
                    };
                    th.start();
                    try {
                        th.join();
                        // First results create the popup and lock page scrolling; later results
                        // reuse it and only refresh the adapter.
                        if (searchPopup == null) {
                            scrollview.setScrollingEnabled(false);
                            searchPopup = new SuggestedUsersPopupWindow(edtSearchUser.getContext(),searchUserAdapter);
                            searchPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                            // Up to three results let the popup size to its content; more fix it
                            // at 550 pixels.
                            searchPopup.setHeight(searchResults.size() <= 3 ? ViewGroup.LayoutParams.WRAP_CONTENT : 550);
                            searchPopup.show(edtSearchUser, 2, 0, true);
                            searchPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

                            // Dismissal from any path nulls the field, which lets the next search
                            // create a new popup and lets the guarded toggles respond again.
                            searchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    searchPopup = null;
                                    scrollview.setScrollingEnabled(true);
                                }
                            });

                            // Not focusable, so typing continues in edtSearchUser while the popup
                            // is shown.
                            searchPopup.setFocusable(false);
// min sdk 21 required
                            searchPopup.setElevation(16);

                            searchPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            progressBar.setVisibility(View.GONE);
                        } else {
                            scrollview.setScrollingEnabled(false);
                            searchUserAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (InterruptedException e) {
                        progressBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    if (searchPopup != null) {
                        searchPopup.dismiss();
                    }
                    AppUtils.showMessage(searchResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SearchUserProfile> call, Throwable t) {
                // A cancel comes from a newer keystroke. If searchCall now refers to a new request
                // the spinner stays for it; if the text shrank below three characters no new
                // request exists, searchCall is the cancelled one, and the spinner hides.
                if (call.isCanceled()) {
                    Log.e(logTag, "request was cancelled");
                    progressBar.setVisibility(searchCall.isCanceled() ? View.GONE : View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.handleError(t);
                    Log.e(logTag, "other larger issue, i.e. no network connection?");
                }
            }
        });
    }

    private void loadTypesAndCategories() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        if (remarkId != 0) {
            showProgress();
        }
        // Types and categories are requested for the session's role, institute and institute user.
        ApiHelper.getApiInterface().getUserRemarkTypeCategoryList(
                AppUtils.SessionPrefs.getRole(),
                AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getInstituteUserId())
                .enqueue(new Callback<UserRemarkTypeCategoryModel>() {
                    @Override
                    public void onResponse(Call<UserRemarkTypeCategoryModel> call,
                                           Response<UserRemarkTypeCategoryModel> response) {
                        if (response == null) return;
                        typeCategoryResponse = response.body();
                        if (typeCategoryResponse == null) {
                            progressBar.setVisibility(View.GONE);
                            if (remarkId != 0) {
                                AddUserRemarksFacultyAdminActivity.this.hideProgress();
                            }
                            return;
                        }
                        // Both lists are emptied before the status check, so a non-zero status
                        // leaves them empty.
                        typeItems.clear();
                        categoryItems.clear();
                        if (typeCategoryResponse.getStatus() == 0) {
                            typeItems.addAll(typeCategoryResponse.getTypes());
                            categoryItems.addAll(typeCategoryResponse.getCategories());
                            typeAdapter.notifyDataSetChanged();
                            categoryAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            AppUtils.showMessage(typeCategoryResponse.getMsg());
                        }
                        // In edit mode the remark is loaded only after types and categories are in
                        // place, so the ids it sets can match rows in the lists.
                        if (remarkId != 0) {
                            AddUserRemarksFacultyAdminActivity.this.hideProgress();
                        }
                        if (remarkId != 0) {
                            loadRemarkDetails();
                        }
                        // Clicking the type arrow expands the type list at start, since it is
                        // still at rotation 0; the click is ignored while the search popup exists.
                        btToggleTypeList.performClick();
                    }

                    // On failure the lists stay empty and edit details are not requested.
                    @Override
                    public void onFailure(Call<UserRemarkTypeCategoryModel> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        AppUtils.handleError(t);
                    }
                });
    }

    private void submitRemark() {
        // Builds a comma-separated id list: ids 12 and 34 give "[12, 34]", then "12, 34" once the
        // brackets are stripped, and that passes through removeWhitespace.
        List<String> expandedIds = new ArrayList<>();
        for (SearchUserProfile.DataBean user : selectedUsers) {
            expandedIds.add(String.valueOf(user.getInstitute_user_id()));
        }
        String removeSquareBrackets = expandedIds.toString().replace("[", "").replace("]", "");
        String instituteUserIds = AppUtils
                .removeWhitespace(removeSquareBrackets);

        // Every value is staged in PrefsHelper under remark_ keys and applied before the service
        // starts; the service intent itself carries no extras.
        PrefsHelper.putString("remark_remark_id", String.valueOf(remarkId));
        PrefsHelper.putString("remark_role_id", AppUtils.SessionPrefs.getRole());
        PrefsHelper.putString("remark_institute_id", AppUtils.SessionPrefs.getInstituteId());
        PrefsHelper.putString("remark_year_id", AppUtils.SessionPrefs.getSelectedYearId());
        PrefsHelper.putString("remark_institute_user_id", instituteUserIds);
        PrefsHelper.putString("remark_creator_id", AppUtils.SessionPrefs.getInstituteUserId());
        PrefsHelper.putString("remark_category_id", String.valueOf(selectedCategoryId));
        PrefsHelper.putString("remark_type_id", String.valueOf(selectedTypeId));

        PrefsHelper.putString("remark_date", String.valueOf(remarkDate));

        // Visibility is the inverse of rbPrivate: checked stores "0", unchecked stores "1".
        PrefsHelper.putString("remark_is_public", rbPrivate.isChecked()
                ? "0"
                : "1");
        // The achievement and notification flags are "1" only when the remark is not private and
        // the matching box is ticked.
        PrefsHelper.putString("remark_institute_achievement", (rbPrivate.isChecked() || !cbAddAsInstituteAchivment.isChecked())
                ? "0"
                : "1");
        PrefsHelper.putString("remark_title", edtTitle.getText().toString());
        PrefsHelper.putString("remark_description", edtDescription.getText().toString());

        PrefsHelper.putString("remark_send_notification", (rbPrivate.isChecked() || !cbSendNotification.isChecked())
                ? "0"
                : "1");

        // Attachments go as the JSON array's string, including entries marked fromOnline yes in
        // edit mode.
        PrefsHelper.putString("remark_files", attachmentsJson.toString());
        PrefsHelper.apply();
        Toast.makeText(this, R.string.selected_items_uploading_background, Toast.LENGTH_LONG).show();
        Intent serviceIntent = new Intent(context, PublishUserRemarkService.class);
        startService(serviceIntent);
        // Clears the edit state and returns RESULT_OK to the caller before the upload has
        // finished.
        PrefsHelper.remove("REMARK_ID");
        this.setResult(RESULT_OK);
        finish();
    }

    private void loadRemarkDetails() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        this.showProgress();
        ApiHelper.getApiInterface().getRemarkDetailsFacultyAdminModelList(
                AppUtils.SessionPrefs.getRole(),
                AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getInstituteUserId(),
                AppUtils.SessionPrefs.getSelectedYearId(),
                remarkId)
                .enqueue(new Callback<UserRemarkDetailsModel>() {

                    @Override
                    public void onResponse(Call<UserRemarkDetailsModel> call,
                                           Response<UserRemarkDetailsModel> response) {
                        if (response == null) return;
                        remarkDetailsResponse = response.body();
                        if (remarkDetailsResponse == null) {
                            AddUserRemarksFacultyAdminActivity.this.hideProgress();
                            return;
                        }
                        // The selected users are replaced once a body arrives; with a non-zero
                        // status the list stays empty and the server message is shown.
                        selectedUsers.clear();
                        if (remarkDetailsResponse.getStatus() == 0) {
                            for (UserRemarkDetailsModel.RemarksBean.UsersBean user : remarkDetailsResponse.getRemarks().getUsers()) {


                                // Each remark user is converted to a search bean so the same
                                // selected-user adapter and submit code handle it.
                                selectedUsers.add(new SearchUserProfile.DataBean(
                                        user.getUser_id(),
                                        user.getId(),
                                        user.getName(),
                                        user.getProfile_pic(),
                                        user.getClassroom()));
                            }

                            edtTitle.setText(remarkDetailsResponse.getRemarks().getTitle());
                            edtDescription.setText(remarkDetailsResponse.getRemarks().getDescription());
                            selectedTypeId = remarkDetailsResponse.getRemarks().getType().getId();
                            selectedCategoryId = remarkDetailsResponse.getRemarks().getCategory().getId();

                            // Both buttons are set from is_public: 1 checks public, 0 checks
                            // private.
                            rbPublic.setChecked(remarkDetailsResponse.getRemarks().getIs_public() == 1);

                            rbPrivate.setChecked(remarkDetailsResponse.getRemarks().getIs_public() == 0);
                            cbAddAsInstituteAchivment.setChecked(remarkDetailsResponse.getRemarks().getInstitute_achievement() == 1

                            );
                            txtType.setText(remarkDetailsResponse.getRemarks().getType().getName());
                            txtCategory.setText(remarkDetailsResponse.getRemarks().getCategory().getName());


                            // The server date feeds remarkDate unchanged; only the display copy is
                            // reformatted, and a parse failure leaves the field as it was.
                            remarkDate = remarkDetailsResponse.getRemarks().getSelect_date();
                            SimpleDateFormat apidateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat displayFormatter = new SimpleDateFormat("dd MMM yyyy");
                            String dateToStr = remarkDate;
                            try {

                                Date date = apidateFormatter.parse(dateToStr);
                                String formattedDate = displayFormatter.format(date);
                                edtRemarkDate.setText(formattedDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            // Each existing attachment is added as an online entry; a .mycc folder
                            // under external storage is created if missing, and a local path is
                            // built from the file name guessed from the URL.
                            for (UserRemarkDetailsModel.RemarksBean.AttachmentBean remarkAttachment : remarkDetailsResponse.getRemarks().getAttachment()) {

                                String AttechementLink = remarkAttachment.getPath();
                                String fileName = URLUtil.guessFileName(AttechementLink, null, null);
                                File mCCFolder = new File(Environment.getExternalStorageDirectory().getPath(), ".mycc");
                                if (!mCCFolder.exists()) {
                                    mCCFolder.mkdirs();
                                }
                                String localFilePath = CommonUtil.getMyccPath(context) + fileName;

                                addOnlineAttachment(AttechementLink, fileName, localFilePath);
                            }
                            // Setting the adapter again makes the selected-user row rebuild from
                            // the refilled selectedUsers list.
                            rvSelectedUser.setAdapter(selectedUserAdapter);
                            typeAdapter.notifyDataSetChanged();
                            categoryAdapter.notifyDataSetChanged();
                            // The arrows are flipped and all three lists expanded. The type arrow
                            // is flipped only if still collapsed, which leaves popupExpanded true.
                            toggleExpandIcon(btToggleCategoryList);
                            toggleExpandIcon(btToggleSelectedUserList);
                            if (btToggleTypeList.getRotation() == 0F) {
                                toggleExpandIcon(btToggleTypeList);
                            }
                            expandAndScroll(nestedScrollViewSearchUser, lytExpandListSelectedUser);
                            expandAndScroll(nsvType, lytExpandTypeList);
                            expandAndScroll(nsvCategory, lytExpandCategoryList);
                        } else {
                            AppUtils.showMessage(remarkDetailsResponse.getMsg());
                        }
                        AddUserRemarksFacultyAdminActivity.this.hideProgress();
                    }

                    @Override
                    public void onFailure(Call<UserRemarkDetailsModel> call, Throwable t) {
                        AddUserRemarksFacultyAdminActivity.this.hideProgress();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Classifies the URL by extension, compared case-insensitively: images become 1, video 2,
     * documents 3 and audio 4; anything else becomes 1001 with an empty type name.
     */
    public void addOnlineAttachment(String onlineAttechement,
                                    String fileName, String localPath) {
        // A local application context shadows the activity's context field for the rest of this
        // method.
        Context context = MyApplication.getAppContext();
        int type;
        String ext = AppUtils.getTextAfterLastDot(onlineAttechement);
        String attachmentType;
        if (ext.equalsIgnoreCase("jpg")
                || ext.equalsIgnoreCase("png")
                || ext.equalsIgnoreCase("jpeg")
                || ext.equalsIgnoreCase("gif")
                || ext.equalsIgnoreCase("eps")
                || ext.equalsIgnoreCase("bmp")
                || ext.equalsIgnoreCase("tif")
                || ext.equalsIgnoreCase("tiff")
                ) {
            type = 1;
            attachmentType = "image";
        } else if (ext.equalsIgnoreCase("avi")
                || ext.equalsIgnoreCase("flv")
                || ext.equalsIgnoreCase("wmv")
                || ext.equalsIgnoreCase("mov")
                || ext.equalsIgnoreCase("mp4")
                || ext.equalsIgnoreCase("mpg")
                || ext.equalsIgnoreCase("mpeg")
                || ext.equalsIgnoreCase("3g2")
                || ext.equalsIgnoreCase("flv")
                || ext.equalsIgnoreCase("3gp")
                ) {
            type = 2;
            attachmentType = "video";
        } else if (ext.equalsIgnoreCase("pdf")
                || ext.equalsIgnoreCase("odf")
                ) {
            type = 3;
            attachmentType = "document";
        } else if (ext.equalsIgnoreCase("doc")
                || ext.equalsIgnoreCase("docx")
                || ext.equalsIgnoreCase("odt")
                || ext.equalsIgnoreCase("ods")
                || ext.equalsIgnoreCase("ppt")
                || ext.equalsIgnoreCase("pptx")
                || ext.equalsIgnoreCase("html")
                || ext.equalsIgnoreCase("htm")
                || ext.equalsIgnoreCase("txt")
                || ext.equalsIgnoreCase("xls")
                || ext.equalsIgnoreCase("xlsx")
                ) {
            type = 3;
            attachmentType = "document";
        } else if (ext.equalsIgnoreCase("mp3")
                || ext.equalsIgnoreCase("ogg")
                || ext.equalsIgnoreCase("aac")
                || ext.equalsIgnoreCase("wma")
                || ext.equalsIgnoreCase("flac")
                ) {
            type = 4;
            attachmentType = "audio";
        } else {
            type = 1001;
            attachmentType = "";
        }
        // Audio entries are skipped entirely, so they reach neither attachmentsJson nor
        // attachmentTypes; the rest are marked fromOnline yes with the remote URL as their path.
        if (type != 4) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", type);
                jsonObject.put("file_path", onlineAttechement);
                jsonObject.put("file_name", fileName);
                jsonObject.put("fromOnline", "yes");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            attachmentsJson.put(jsonObject);
            attachmentTypes.add(attachmentType);

            // If the adapter already exists, the edit-mode callbacks below are not installed and
            // the existing adapter only receives the new array.
            if (attachmentAdapter == null) {
                attachmentAdapter = new AttachmentAdapter(activity, attachmentsJson, true, "AddARemarkEDIT",
                        new AttachmentAdapter.OnAttachmentPreviewListener() {
                            @Override
                            public void onAttachmentPreview(int itemPos, String fileName) {
                                // Finds the server id by matching file names guessed from each
                                // remote path; the last match wins, and 1000000000 remains if
                                // nothing matches.
                                int id = 1000000000;
                                for (UserRemarkDetailsModel.RemarksBean.AttachmentBean attachment : remarkDetailsResponse.getRemarks().getAttachment()) {
                                    String fileName1 = URLUtil.guessFileName(attachment.getPath(), null, null);
                                    if (fileName1.equals(fileName)) {
                                        id = attachment.getId();
                                    }
                                }

                                confirmDeleteAttachment(id, itemPos);
                            }
                        }, new AttachmentAdapter.OnAttachmentClickListener() {
                    @Override
                    public void onAttachmentClick(int itemPos, String fileName, String onlineUrl) {
                        // Opening or downloading happens only in edit mode, using the same .mycc
                        // location as the detail load.
                        if (remarkId != 0) {
                            File mCCFolder = new File(Environment.getExternalStorageDirectory().getPath(), ".mycc");
                            if (!mCCFolder.exists()) {
                                mCCFolder.mkdirs();
                            }
                            AppUtils.openOrDownloadFile(onlineUrl, fileName, CommonUtil.getMyccPath(context) + fileName);
                        }
                    }
                });
                lvAddEventList.setAdapter(attachmentAdapter);
            } else {
                attachmentAdapter.setAttachments(attachmentsJson);
            }
        }
    }

    /**
     * Confirmation comes first because the delete call acts on the server right away rather than
     * at submit; the dialog cannot be dismissed by tapping outside.
     */
    private void confirmDeleteAttachment(int finalId, int itemPos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.deleteAttechementPemanatlyFromEdit);
        builder.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteAttachment(finalId, itemPos);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    private void deleteAttachment(int finalId, int itemPos) {
        if (!CommonUtil.isNetworkAvailable(context)) {
            return;
        }
        this.showProgress();
        ApiHelper.getApiInterface().getRemarkAttachmentDeleteModel(finalId, remarkId)
                .enqueue(new Callback<GenericAPIResponse>() {

                    @Override
                    public void onResponse(Call<GenericAPIResponse> call,
                                           Response<GenericAPIResponse> response) {
                        // The spinner is hidden before any null check, so every response path
                        // clears it.
                        AddUserRemarksFacultyAdminActivity.this.hideProgress();
                        if (response == null) return;
                        GenericAPIResponse genericAPIResponse = response.body();
                        if (genericAPIResponse == null) return;
                        if (genericAPIResponse.getStatus() == 0) {
                            // Any position other than 10000000 removes the entry from both
                            // attachmentsJson and attachmentTypes at the same index;
                            // attachmentTypes.remove(int) removes by index, not by value.
                            if (itemPos != 10000000) {
                                AddUserRemarksFacultyAdminActivity.attachmentsJson =
                                        NetworkUtils.removeItemAt(itemPos, AddUserRemarksFacultyAdminActivity.attachmentsJson);
                                AddUserRemarksFacultyAdminActivity.attachmentTypes.remove(itemPos);
                                // The adapter is given the new array returned by removeItemAt so
                                // its rows match the updated attachments.
                                AddUserRemarksFacultyAdminActivity.this.attachmentAdapter.refreshAttachments(AddUserRemarksFacultyAdminActivity.attachmentsJson);
                                AddUserRemarksFacultyAdminActivity.this.attachmentAdapter.setAttachments(AddUserRemarksFacultyAdminActivity.attachmentsJson);

                            }

                            AppUtils.showMessage(getResources().getString(R.string.attechment_remove));

                        } else {
                            AppUtils.showMessage(genericAPIResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                        AddUserRemarksFacultyAdminActivity.this.hideProgress();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Expands the given list and, when the animation ends, scrolls its scroll view to it; despite
     * the parameter name it serves all three lists.
     */
    public void expandAndScroll(NestedScrollView scrollViewParent, LinearLayout lytExpandListSelectedUser) {
        AnimationUtils2.expandView(lytExpandListSelectedUser, new AnimationUtils2.AnimationEndListener() {
            @Override
            public void onFinish() {
                scrollToView(scrollViewParent, lytExpandListSelectedUser);
            }
        });
    }
}
