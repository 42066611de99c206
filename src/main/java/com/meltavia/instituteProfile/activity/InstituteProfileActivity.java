/*
 * Shows the current institute's profile, fetched from the server and revealed only once a status-0
 * response has been bound. onCreate binds views, sets the contact button and remarks card from the
 * locally stored institute record, and starts the asynchronous profile request. A successful
 * response runs bindInstituteData, which fills the text fields, refills the three lists the
 * adapters were built over, and hides empty sections. Click handlers open the website, a map, the
 * logo in a gallery viewer, a contact screen or a call dialog; the call path is gated on
 * CALL_PHONE. The app bar offset listener swaps the logo for a collapsed title, and granting both
 * location permissions re-runs initViews.
 */
package com.meltavia.instituteProfile.activity;

import android.Manifest;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activityViews.InstituteName;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.UserProfile2;
import com.meltavia.instituteProfile.MyGalleryOpenViewActivity;
import com.meltavia.announcement.Utils.ExpandableTextHelper;
import com.meltavia.instituteProfile.adapter.InstituteAchievementAdapter;
import com.meltavia.instituteProfile.adapter.InstituteDownloadsAdapter;
import com.meltavia.instituteProfile.adapter.InstituteInfraAdapter;
import com.meltavia.instituteProfile.callDialog.CallDialogFragment;
import com.meltavia.model.DownloadFileModel;
import com.meltavia.model.InstituteProfileModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userRemarksModule.RemarkTimeLineActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static java.lang.Math.abs;

public class InstituteProfileActivity extends BaseActivity {
    private static final String TAG = "InstituteProfileActivity";
    @BindView(R.id.img_InstituteIcon)
    CircleImageView img_InstituteIcon;
    @BindView(R.id.txtInstName)
    TextView txtInstName;
    @BindView(R.id.txt_InstAboutus)
    TextView txtInstAboutus;
    @BindView(R.id.txt_InstAddress)
    TextView txtInstAddress;
    @BindView(R.id.txt_InstPhoneNum)
    TextView txtInstPhoneNum;
    @BindView(R.id.txt_InstEmail)
    TextView txtInstEmail;
    @BindView(R.id.rv_Achievement)
    RecyclerView rvAchievement;
    @BindView(R.id.rv_Infrastructure)
    RecyclerView rvInfrastructure;
    @BindView(R.id.ll_Alldownloads)
    LinearLayout llAlldownloads;
    @BindView(R.id.ll_InstituteProfile)
    LinearLayout llInstituteProfile;
    @BindView(R.id.ll_InstitutePhone)
    LinearLayout llInstitutePhone;
    @BindView(R.id.ll_InstituteAddress)
    LinearLayout llInstituteAddress;
    @BindView(R.id.ll_InstituteEmail)
    LinearLayout llInstituteEmail;
    @BindView(R.id.ll_Infrastructure)
    LinearLayout llInfrastructure;
    @BindView(R.id.ll_Achievement)
    LinearLayout llAchievement;
    @BindView(R.id.imgCallBtn)
    Button imgCallBtn;
    @BindView(R.id.btnVisitweb)
    Button btnVisitweb;
    @BindView(R.id.img_InstituteDirection)
    ImageView imgInstituteDirection;
    @BindView(R.id.txtInstAddress2)
    TextView txtInstAddress2;
    @BindView(R.id.ll_InstituteDirection)
    LinearLayout llInstituteDirection;

    @BindView(R.id.rv_Downloads)
    RecyclerView rvDownloads;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout instituteContainer;
    @BindView(R.id.imgCntctBtn)
    Button imgCntctBtn;
    @BindView(R.id.dummyLineInfra)
    LinearLayout dummyLineInfra;
    @BindView(R.id.dummyLineAchivemnts)
    LinearLayout dummyLineAchivemnts;
    @BindView(R.id.dummyLineDownload)
    LinearLayout dummyLineDownload;
@BindView(R.id.cardInstituteRemark)
CardView cardInstituteRemark;
@BindView(R.id.remarkCount)
TextView remarkCount;
    private InstituteAchievementAdapter achievementAdapter;
    private InstituteInfraAdapter infrastructureAdapter;
    private InstituteDownloadsAdapter downloadsAdapter;
    /**
     * The adapters are built over these exact list instances, so bindInstituteData must clear and
     * addAll rather than assign new lists, or the adapters would keep rendering the old ones.
     */
    private List<String> infrastructureItems = new ArrayList<>();
    private List<String> achievementItems = new ArrayList<>();
    private List<String> downloadItems = new ArrayList<>();
    /**
     * Set only when the fetched phone is non-empty; checkCallPermission treats the empty default
     * as no number and shows a toast instead of the dialog. The raw string may hold several
     * comma-separated numbers, which CallDialogFragment splits.
     */
    private String phoneNumber = "";
    private InstituteProfileModel instituteData;
    private List<String> extraItems = new ArrayList<>();
    /**
     * Starts true and stays true while the logo is shown and the title is blank; the offset
     * listener flips it so each animation runs once per crossing of the threshold rather than on
     * every offset callback.
     */
    private boolean isCollapsed = true;
    /**
     * Starts as the generic profile string and is replaced by the fetched name in
     * bindInstituteData; the offset listener reads it for the collapsed title, so collapsing
     * before data arrives shows the generic string.
     */
    private String instituteName = "";
    private ExpandableTextHelper readMoreHelper;
    /**
     * Total scroll range of the app bar, cached on the first offset callback while still 0 and
     * then used as the divisor for the collapse fraction.
     */
    private int scrollRange;
    /**
     * Locally stored current institute record; when null the contact button keeps its layout
     * visibility and the remarks card is shown.
     */
    private UserProfile2 userProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_profile);
        initViews();
    }

    /**
     * Binds views, configures the toolbar, lists and visibility, and starts the profile fetch. It
     * is also called again from onRequestPermissionsResult once both location permissions are
     * granted, which repeats all of this setup, including a new request.
     */
    private void initViews() {
        // activity and context are not declared here, so they come from the BaseActivity
        // hierarchy; the listeners, Picasso calls and location client below read them.
        activity = this;
        context = this;
        // Must precede any use of a @BindView field, starting with the toolbar on the next line.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        instituteName = getString(R.string.institute_profile);
        // Tapping anywhere on the toolbar closes the screen, in addition to the up button handled
        // in onSupportNavigateUp and onOptionsItemSelected.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        userProfile = new DatabaseUtils().getCurrentInstitute();
        if (userProfile != null) {

            // Only a showContact of 1 exposes the contact button; any other value hides it.
            if (userProfile.getShowContact() == 1) {
                imgCntctBtn.setVisibility(View.VISIBLE);
            } else {
                imgCntctBtn.setVisibility(View.GONE);

            }
        }

        appBar.addOnOffsetChangedListener(appBarListener);

        // The request is asynchronous, so the read-more helper and adapters created below already
        // exist by the time its callback reaches bindInstituteData.
        loadInstituteProfile();

        // Stays hidden until a status-0 response is bound; with no network the fetch returns early
        // and the screen remains hidden.
        instituteContainer.setVisibility(View.INVISIBLE);

        // Collapses long about text behind read more and read less labels; it is attached to
        // txtInstAboutus in bindInstituteData.
        readMoreHelper = new ExpandableTextHelper.ExpandableTextBuilder(context)
                .moreLabel(context.getResources().getString(R.string.read_more))
                .lessLabel(context.getResources().getString(R.string.read_less_))
                .moreLabelColor(context.getResources().getColor(R.color.deep_blue_new))
                .lessLabelColor(context.getResources().getColor(R.color.deep_blue_new))
                .labelUnderline(false)
                .moreLabelSize(30.0f)
                .lessLabelSize(30.0f)
                .build();

        // Underlines the second address text, which is the tap target that opens the map in
        // onViewClicked.
        txtInstAddress2.setPaintFlags(txtInstAddress2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Achievements and infrastructure scroll horizontally and downloads vertically; each
        // adapter shares its list field with bindInstituteData.
        achievementAdapter = new InstituteAchievementAdapter(context, achievementItems);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(InstituteProfileActivity.this, LinearLayoutManager.HORIZONTAL, false);

        rvAchievement.setLayoutManager(horizontalLayoutManager);
        rvAchievement.setAdapter(achievementAdapter);

        infrastructureAdapter = new InstituteInfraAdapter(context, infrastructureItems);
        LinearLayoutManager horizontalLayoutManager2
                = new LinearLayoutManager(InstituteProfileActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvInfrastructure.setLayoutManager(horizontalLayoutManager2);
        rvInfrastructure.setAdapter(infrastructureAdapter);

        downloadsAdapter = new InstituteDownloadsAdapter(context, downloadItems);
        LinearLayoutManager verticalLayoutManager2
                = new LinearLayoutManager(InstituteProfileActivity.this, LinearLayoutManager.VERTICAL, false);
        rvDownloads.setLayoutManager(verticalLayoutManager2);
        rvDownloads.setAdapter(downloadsAdapter);
        // The remarks card is hidden only when a stored profile exists and its showRemarks is 0; a
        // null profile leaves it visible.
        if (userProfile != null && userProfile.getShowRemarks() == 0) {
            cardInstituteRemark.setVisibility(View.GONE);
        } else {
            cardInstituteRemark.setVisibility(View.VISIBLE);
        }

cardInstituteRemark.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        Intent i=new Intent(activity,RemarkTimeLineActivity.class);
        i.putExtra("REMEMARKTYPE",1);
        startActivity(i);
    }
});
    }
@Override
    public boolean onSupportNavigateUp(){
        // Up navigation behaves the same as the back button.
        onBackPressed();
        return true;
}
    /**
     * Runs only from the response path, after instituteData is set and its status is 0. Each
     * section is shown or hidden by whether its field is empty, and list sections replace their
     * adapter contents in place. The getInfo() strings and lists are dereferenced directly, so
     * each must be non-null.
     */
    private void bindInstituteData() {
        toolbar.setTitle(instituteData.getInfo().getInstitute_name());
        if (getSupportActionBar() != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

        }
        txtInstAboutus.setText(instituteData.getInfo().getAbout());
        txtInstName.setText(instituteData.getInfo().getInstitute_name());
        // Kept so the app bar listener shows the real name once the bar collapses.
        instituteName = instituteData.getInfo().getInstitute_name();
        if (instituteData.getInfo().getAddress().isEmpty() || instituteData.getInfo().getAddress().length() == 0) {
            llInstituteAddress.setVisibility(View.GONE);
        } else {
            llInstituteAddress.setVisibility(View.VISIBLE);
            txtInstAddress.setText(instituteData.getInfo().getAddress());
        }
        // Location permission is checked each time data is bound: when both are held, a location
        // client is connected; otherwise request code 200 is issued and handled in
        // onRequestPermissionsResult.
        if (hasLocationPermission()) {
            connectLocationClient();
        } else {
            requestLocationPermission();
        }
        if (instituteData.getInfo().getPhone().isEmpty()) {
            llInstitutePhone.setVisibility(View.GONE);
        } else {
            llInstitutePhone.setVisibility(View.VISIBLE);
            txtInstPhoneNum.setText(instituteData.getInfo().getPhone());
            phoneNumber = instituteData.getInfo().getPhone();
        }
        if (instituteData.getInfo().getEmail().isEmpty()) {
            llInstituteEmail.setVisibility(View.GONE);
        } else {
            llInstituteEmail.setVisibility(View.VISIBLE);
            txtInstEmail.setText(instituteData.getInfo().getEmail());
        }
       // notifyDataSetChanged is needed because the adapter holds this same list and is not told
       // about the clear and addAll otherwise.
       if (instituteData.getInfo().getInfrastructure().isEmpty() || instituteData.getInfo().getInfrastructure().size() == 0) {
            llInfrastructure.setVisibility(View.GONE);
        } else {
            llInfrastructure.setVisibility(View.VISIBLE);
           infrastructureItems.clear();
            infrastructureItems.addAll(instituteData.getInfo().getInfrastructure());
            infrastructureAdapter.notifyDataSetChanged();
        }
        if (instituteData.getInfo().getAchivement().isEmpty() || instituteData.getInfo().getAchivement().size() == 0) {
            llAchievement.setVisibility(View.GONE);
        } else {
           llAchievement.setVisibility(View.VISIBLE);
            achievementItems.clear();
            achievementItems.addAll(instituteData.getInfo().getAchivement());
            achievementAdapter.notifyDataSetChanged();
        }
        if (instituteData.getInfo().getDownloads().isEmpty() || instituteData.getInfo().getDownloads().size() == 0) {
           llAlldownloads.setVisibility(View.GONE);
        } else {
           llAlldownloads.setVisibility(View.VISIBLE);
            downloadItems.clear();
            downloadItems.addAll(instituteData.getInfo().getDownloads());
            downloadsAdapter.notifyDataSetChanged();
        }
        // A non-empty logo URL loads with the launcher icon as placeholder and error image; an
        // empty one falls back to the bundled user drawable.
        if (!(instituteData.getInfo().getInstitute_logo().isEmpty()))

        {
            Picasso.with(context).load(instituteData.getInfo().getInstitute_logo()).error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into(img_InstituteIcon);
        } else {
            Picasso.with(context).load(R.drawable.user).error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into(img_InstituteIcon);
        }
        // Applied after the plain setText above, giving the helper the full about text to
        // truncate.
        readMoreHelper.addReadMoreTo(txtInstAboutus, instituteData.getInfo().getAbout());

        // Divider lines follow the local lists as filled above, one per section.
        if(downloadItems.isEmpty()){dummyLineDownload.setVisibility(View.GONE);}else{dummyLineDownload.setVisibility(View.VISIBLE);}
        if(achievementItems.isEmpty()){dummyLineAchivemnts.setVisibility(View.GONE);}else{dummyLineAchivemnts.setVisibility(View.VISIBLE);}
        if(infrastructureItems.isEmpty()){dummyLineInfra.setVisibility(View.GONE);}else{dummyLineInfra.setVisibility(View.VISIBLE);}
        remarkCount.setText(String.valueOf(instituteData.getInfo().getRemarks_count()));

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds a client for the location services API and connects it without keeping a reference or
     * registering callbacks.
     */
    private void connectLocationClient() {
        new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .build()
                .connect();
    }

    /**
     * Requests the profile for the session's user and institute ids and hands a status-0 result to
     * bindInstituteData.
     */
    private void loadInstituteProfile() {
        instituteContainer.setVisibility(View.INVISIBLE);
        // Without a network no progress is shown and the container keeps its hidden state.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        Call<InstituteProfileModel> instituteProfile = ApiHelper.getApiInterface()
                .getInstituteProfile(AppUtils.SessionPrefs.getUserId(),
                        AppUtils.SessionPrefs.getInstituteId());

        instituteProfile.enqueue(new Callback<InstituteProfileModel>() {

            @Override
            public void onResponse(Call<InstituteProfileModel> call, Response<InstituteProfileModel> response) {
                // Progress is hidden before any early return so the indicator never outlives the
                // request.
                hideProgress();
                // A null body leaves the screen hidden without a message.
                if (response.body() == null) {
                    return;

                } else {
                    instituteData = response.body();
                    if (instituteData != null) {
                        // Only status 0 binds data and reveals the content. Any other status shows
                        // the server's message and keeps the container invisible.
                        if (instituteData.getStatus() == 0) {
                            bindInstituteData();
                            instituteContainer.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(activity,instituteData.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InstituteProfileModel> call, Throwable e) {
                hideProgress();
                // On failure the throwable goes to AppUtils.handleError and the container stays
                // hidden.
                AppUtils.handleError(e);
            }
        });
    }


    /**
     * One ButterKnife handler for six views, dispatched by view id. The website, logo and map
     * branches read instituteData, which is set once a response body arrives.
     */
    @OnClick({R.id.btnVisitweb, R.id.imgCallBtn, R.id.img_InstituteDirection, R.id.txtInstAddress2,R.id.img_InstituteIcon,R.id.imgCntctBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnVisitweb:
                openWebsite();
                break;
            case R.id.imgCntctBtn:
            // Opens the InstituteName screen with extra type 1.
            Intent	i=new Intent(InstituteProfileActivity.this, InstituteName.class);
            i.putExtra("type",1);
            startActivity(i);
            break;
            case R.id.img_InstituteIcon:
                // Wraps the logo URL in a one-element DownloadFileModel list so the gallery viewer
                // can open it at position 0. URLUtil.guessFileName takes the name from the URL,
                // e.g. a path ending in /logo.png gives logo.png, and AppUtils.getTextAfterLastDot
                // supplies the extension field.
                final List<DownloadFileModel> downloadList = new ArrayList<>();
                String path = instituteData.getInfo().getInstitute_logo();
                String fName = URLUtil.guessFileName(path, null, null);
                String ext = AppUtils.getTextAfterLastDot(fName);
                downloadList.add(new DownloadFileModel(fName, "", ext, path));

                Intent galleryIntent = new Intent(context, MyGalleryOpenViewActivity.class);
                // The cast selects the Serializable overload of putExtra, since List itself is not
                // Serializable while ArrayList is.
                galleryIntent.putExtra("attachmentdata", (ArrayList<DownloadFileModel>) downloadList);
                galleryIntent.putExtra("position", 0);
                startActivity(galleryIntent);
                break;
            case R.id.imgCallBtn:
                // The call dialog opens only after CALL_PHONE is already held.
                checkCallPermission();
                break;
            case R.id.txtInstAddress2:
                // The q parameter carries lat,long(address): latitude 12.9, longitude 77.5 and
                // address Main St give q=12.9,77.5(Main St). The setPackage call below limits the
                // intent to a single maps app.
                Uri gmmIntentUri = Uri.parse("geo:00?q=" + instituteData.getInfo().getLat() + "," + instituteData.getInfo().getLongX() + "(" + instituteData.getInfo().getAddress() + ")");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
                break;
        }
    }

    /**
     * Shows CallDialogFragment under the tag dialog, first removing any fragment with that tag in
     * the same transaction so only one is present; adding the transaction to the back stack lets
     * back undo it. The phone string goes in the phone argument.
     */
    private void showCallDialog() {
        Bundle args = new Bundle();
        args.putString("phone", phoneNumber);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DialogFragment newFragment = new CallDialogFragment();
        newFragment.show(ft, "dialog");
        newFragment.setArguments(args);
    }

    /**
     * Opens web_url as given in an external viewer; when no activity can handle it, a toast is
     * shown.
     */
    private void openWebsite() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(instituteData.getInfo().getWeb_url())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to open website", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Code 200 is the location request from requestLocationPermission, with results ordered coarse
     * then fine; code 1001 is the CALL_PHONE request from checkCallPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    boolean coarseLocation = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean fineLocation = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (coarseLocation && fineLocation) {
                        // Both granted re-runs initViews, whose new fetch reaches
                        // bindInstituteData and now takes the connectLocationClient branch.
                        initViews();
                    } else {
                        // On denial a dialog explains the need: OK opens this app's details page
                        // in system settings as a new task and closes this screen, and Cancel only
                        // closes it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showPermissionDialog(getResources().getString(R.string.use_this_feature), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                Intent i = new Intent();
                                                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                i.setData(Uri.fromParts("package", "com.myclasscampus.meltavia", null));
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                InstituteProfileActivity.this.startActivity(i);
                                                InstituteProfileActivity.this.finish();
                                            }
                                        }
                                    }
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            InstituteProfileActivity.this.finish();
                                        }
                                    });
                        }
                    }
                }
                break;
            case 1001:
                // A grant only logs; the user must tap the call button again to reach the dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "permission granted");
                } else {
                    Toast.makeText(this, "Permission denied!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Without CALL_PHONE, requests it with code 1001; with it, shows the call dialog, or a toast
     * when no phone number was bound.
     */
    private void checkCallPermission() {

        Log.e(TAG, "getCallPermission: " );
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.CALL_PHONE},
                        1001
                );
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.CALL_PHONE},
                        1001
                );
            }
        } else {
            Log.e(TAG, "permission already granted");
            if (phoneNumber.isEmpty()) {
                Toast.makeText(context, R.string.mobile_no_not_available, Toast.LENGTH_SHORT).show();
            } else {
                showCallDialog();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        int id = item.getItemId();
        // Home triggers back, and the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * True only when both coarse and fine location are granted.
     */
    private boolean hasLocationPermission() {
        int permissionCoarseLocation = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_COARSE_LOCATION);
        int permissionFineLocation = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);

        return permissionCoarseLocation == PackageManager.PERMISSION_GRANTED
                && permissionFineLocation == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION},
                200
        );
    }

    /**
     * Shows a message with OK and Cancel buttons wired to the given handlers.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener okHandler1
            , DialogInterface.OnClickListener cancelHandler1) {
        new AlertDialog.Builder(context)

                .setMessage(message)

                .setPositiveButton("OK", okHandler1)

                .setNegativeButton("Cancel", cancelHandler1)
                .create()

                .show();

    }

    // Shrinks the logo and shows the title once the app bar starts collapsing, and reverses it when expanded
    AppBarLayout.OnOffsetChangedListener appBarListener = new AppBarLayout.OnOffsetChangedListener() {
        // i is the vertical offset: 0 when fully expanded, down to minus the total scroll range
        // when collapsed. ccc is the collapse fraction in thousandths; with a range of 600 and an
        // offset of -12, 12*1000/600 = 20, which meets the threshold of 20, i.e. 2%.
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {


            if (scrollRange == 0) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }


            int ccc = abs(i) * 1000 / scrollRange;

            if (ccc >= 20 && isCollapsed) {
                isCollapsed = false;
                // Shrinks the logo to nothing over 300 ms and shows the institute name as a white
                // collapsed title.
                img_InstituteIcon.animate().scaleY(0f).scaleX(0f).setDuration(300).start();
                toolbarLayout.setTitle(instituteName);
                toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
            }

            if (ccc < 20 && !isCollapsed) {
                isCollapsed = true;
                // Restores the logo at the default animation duration and clears the title so only
                // the logo shows.
                img_InstituteIcon.animate().scaleY(1f).scaleX(1f).start();
                toolbarLayout.setTitle("");
            }
        }
    };

}
