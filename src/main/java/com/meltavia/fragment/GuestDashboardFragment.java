/*
 * Guest landing screen that shows the institute's material title and the selected department's
 * material counts, tints four action shortcuts with the institute theme color, and hosts a
 * two-page pager of class lists under custom tabs. onCreateView inflates the layout, then
 * initViews wires every view, builds the pager and tabs, and calls loadData to fill values from
 * the local database and preferences. The pager and tab layout are static so a child page can push
 * its class count through updateTabClassCount. Clicks open the material store, delegate to the
 * host dashboard, start a share chooser, or open an inquiry page in a Chrome custom tab, whose
 * service binding is released in onDestroy.
 */
package com.meltavia.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.classroom.materialstore.FragmentHelperActivity;
import com.meltavia.classroom.model.MaterialStore;
import com.meltavia.model.Department;
import com.meltavia.model.UserProfile2;
import com.meltavia.model.GuestDashboardOptions;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class GuestDashboardFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "b";
    private View rootView;
    private RecyclerView recyclerView;
    private UserProfile2 instituteInfo;
    private CardView bottomSheetCard, guestDashboardCard;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView backgroundContactUsText, backgroundAboutUsText, backgroundShareAppText, contentContactUsText, contentAboutUsText, contentShareAppText, materialTitleText, materialCountText, contentGuestInquiryText, backgroundGuestInquiryText;
    private Button newMaterialsButton;
    private AppBarLayout appBarLayout;
    private RealmList<Department> departmentList;
    private String departmentId, materialTitle;
    private ArrayList<GuestDashboardOptions> guestDashboardOptions = new ArrayList<>();
    /**
     * Static so updateTabClassCount can reach the tabs from a child fragment. They hold the views
     * of the most recently created instance until that view is destroyed.
     */
    private static TabLayout tabLayout;
    private static ViewPager viewPager;

    /**
     * Set only when the host activity is a DashboardActivity; the Contact Us and About Us clicks
     * call through it.
     */
    private DashboardActivity dashboardActivity;

    /*CHROME CUSTOM TAB*/
    private CustomTabsClient customTabsClient;
    /**
     * The connection is replaced on each inquiry click and unbound in onDestroy; the client and
     * session are filled in by the connection callback.
     */
    private CustomTabsServiceConnection customTabsConnection;
    private CustomTabsSession customTabsSession;
    private CustomTabsIntent customTabsIntent;

    /**
     * Custom tabs binding targets only this browser package.
     */
    private final String chromePackage = "com.android.chrome";
    /*CHROME CUSTOM TAB*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guest_user_dashboard, container, false);

        // initViews must run first, because the app bar listener reads appBarLayout and
        // bottomSheetBehavior assigned there.
        initViews();
        setupAppBarListener();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other host leaves dashboardActivity null.
        if (context instanceof DashboardActivity) {
            dashboardActivity = (DashboardActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        // The static references are cleared only while they still hold this instance's pager; if a
        // newer instance has already replaced them, its tabs stay reachable for
        // updateTabClassCount.
        if (viewPager == rootView.findViewById(R.id.viewpager)) {
            viewPager = null;
            tabLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the binding made by openChromeCustomTab; nulling the field stops a second
        // unbind of the same connection.
        if (customTabsConnection != null) {
            activity.unbindService(customTabsConnection);
            customTabsConnection = null;
        }
        super.onDestroy();
    }

    public static GuestDashboardFragment newInstance() {
        return new GuestDashboardFragment();
    }

    private void initViews() {

        appBarLayout = rootView.findViewById(R.id.appBarStart);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        newMaterialsButton = rootView.findViewById(R.id.btnTotalNewMaterials);
        newMaterialsButton.setOnClickListener(this);
        bottomSheetCard = rootView.findViewById(R.id.bottomSheet);
        guestDashboardCard = rootView.findViewById(R.id.cardViewGuestDashboard);
        guestDashboardCard.setOnClickListener(this);
        // A peek height of 0 makes the collapsed sheet fully hidden; it starts collapsed and is
        // expanded only by the app bar listener when the bar is fully open.
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.bottomSheet));
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        contentContactUsText = rootView.findViewById(R.id.txtContentContactUs);
        contentAboutUsText = rootView.findViewById(R.id.txtContentAboutUs);
        contentShareAppText = rootView.findViewById(R.id.txtContentShareApp);
        materialTitleText = rootView.findViewById(R.id.txtMaterialTitle);
        materialCountText = rootView.findViewById(R.id.txtMaterialCount);
        backgroundAboutUsText = rootView.findViewById(R.id.txtBackgroundAboutUs);
        backgroundContactUsText = rootView.findViewById(R.id.txtBackgroundContactUs);
        backgroundShareAppText = rootView.findViewById(R.id.txtBackgroundShareApp);
        backgroundGuestInquiryText = rootView.findViewById(R.id.txtBackgroundGuestInquiry);
        contentGuestInquiryText = rootView.findViewById(R.id.txtContentGuestInquiry);

        contentAboutUsText.setText(getString(R.string.about_us));
        contentShareAppText.setText(getString(R.string.share_app));
        contentContactUsText.setText(getString(R.string.contact_us));
        backgroundAboutUsText.setOnClickListener(this);
        backgroundContactUsText.setOnClickListener(this);
        backgroundShareAppText.setOnClickListener(this);
        backgroundGuestInquiryText.setOnClickListener(this);

        // The adapter must be on the pager before setupWithViewPager, which creates one tab per
        // page; setupTabs then relies on those two tabs existing.
        viewPager = rootView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        prefetchInstituteData();

        loadData();
    }

    private void loadData() {
        instituteInfo = new DatabaseUtils().getCurrentInstitute();


        if (instituteInfo != null) {
            // An empty configured title falls back to "Materials"; the chosen title is kept in
            // materialTitle for the material store click.
            if (instituteInfo.getMaterialTitle().isEmpty()) {
                materialTitle = "Materials";
                materialTitleText.setText(materialTitle);
            } else {
                materialTitle = instituteInfo.getMaterialTitle();
                materialTitleText.setText(materialTitle);
            }
            // All four shortcut icons take the same institute theme color.
            setIconColor(backgroundAboutUsText, instituteInfo.getThemeColor());
            setIconColor(backgroundContactUsText, instituteInfo.getThemeColor());
            setIconColor(backgroundShareAppText, instituteInfo.getThemeColor());
            setIconColor(backgroundGuestInquiryText, instituteInfo.getThemeColor());

        }
        // Both ids are stored as ints with default 0, so an unset selection gives "0";
        // departmentId is therefore always numeric for the parseInt below.
        String yearId = String.valueOf(PrefsHelper.getInt("selected_year_id", 0));
        departmentId = String.valueOf(PrefsHelper.getInt("selected_dept_id", 0));
        Log.i(TAG, "setData: departmentId >> " + departmentId + " yearId >> " + yearId);

        departmentList = new DatabaseUtils().getDepartmentsOfYear(yearId);

        Log.i(TAG, "setData: departmentList >> " + departmentList);

        if(departmentList != null) {
            // Finds the selected department by id among the year's departments; when nothing
            // matches, the count text is hidden.
            Department department = departmentList.where()
                    .equalTo("id", Integer.parseInt(departmentId))
                    .findFirst();

            if (department != null) {

                String totalMaterials = department.getTotalMaterials();

                // For example, a total of "12" shows "12" followed by a space and the localized
                // materials word.
                materialCountText.setText(totalMaterials + " " + getString(R.string.materials));
                Log.i(TAG, "setData: total Materials >> " + totalMaterials);

                String newMaterials = department.getNewMaterials();

                if (newMaterials != null) {
                    // The badge shows only for a non-empty count other than "0": "3" gives "3
                    // New", while null, "" or "0" make it INVISIBLE, so it keeps its space.
                    if (!newMaterials.isEmpty() && !newMaterials.equalsIgnoreCase("0")) {
                        newMaterialsButton.setText(newMaterials + " New");
                        newMaterialsButton.setVisibility(View.VISIBLE);
                    } else {
                        newMaterialsButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    newMaterialsButton.setVisibility(View.INVISIBLE);
                }


            } else {
                materialCountText.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setupTabs() {
        // Two iterations match the two pages added in setupViewPager, with index 0 as My Classes
        // and index 1 as Other Classes. Each tab gets custom_tab_layout, whose tvClassCount is
        // written later by updateTabClassCount.
        for (int i = 0; i < 2; i++) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_layout, null, false);

            if (i == 0) {
                ((TextView) view.findViewById(R.id.tvTabTitle)).setText(getString(R.string.my_classes));
            } else {
                ((TextView) view.findViewById(R.id.tvTabTitle)).setText(getString(R.string.other_classes));
            }

            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    /**
     * Static entry point for child pages, where position is the tab index (OtherClassesFragment
     * passes 1). It returns without effect while no instance's view is alive.
     */
    public static void updateTabClassCount(int position, int classCount) {
        if (viewPager == null || tabLayout == null) {
            return;
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            ((TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tvClassCount)).setText(classCount + "");
        }
    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 only when the app bar is fully expanded; any scroll away
                // collapses the bottom sheet, which the zero peek height hides completely.
                if (verticalOffset == 0) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the pages to this fragment, so getParentFragment inside
        // a page returns this instance.
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new ClassroomListingFragment(), "My Class");
        adapter.addFragment(new OtherClassesFragment(), "Other Class");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The new-materials badge and the card both open the material store the same way.
            case R.id.btnTotalNewMaterials:
            case R.id.cardViewGuestDashboard:
                // Records in prefs that the store was opened from the guest dashboard, before the
                // store screen starts.
                PrefsHelper.putString("fromGuestUserDashBoard", "1");
                // The MaterialStore sent has id "1", the current materialTitle, a price and counts
                // of "0", and empty strings for everything else; it travels with "from" set to 2.
                MaterialStore materialStore = new MaterialStore();
                materialStore.setId("1");
                materialStore.setCategoryId("");
                materialStore.setSubjectId("");
                materialStore.setChapterId("");
                materialStore.setTitle(materialTitle);
                materialStore.setDescription("");
                materialStore.setImage("");
                materialStore.setFileUrl("");
                materialStore.setPrice("0");
                materialStore.setCreatedAt("");
                materialStore.setUpdatedAt("");
                materialStore.setTotalMaterials("0");
                materialStore.setNewMaterials("0");
                Intent intent = new Intent(context, FragmentHelperActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("MaterialStoreList", materialStore);
                startActivity(intent);
                break;
            case R.id.txtBackgroundContactUs:
                // Icon resource ids act as the item keys for the host's dashboard handler; this
                // path needs dashboardActivity, which is set only when the host is a
                // DashboardActivity.
                dashboardActivity.onDashboardItemClick(R.mipmap.ic_grid_contactus);
                break;
            case R.id.txtBackgroundAboutUs:
                dashboardActivity.onDashboardItemClick(R.mipmap.ic_grid_about);
                break;
            case R.id.txtBackgroundShareApp:
                // The institute is read again at click time; without a record, the share link and
                // the institute code are left empty in the message.
                UserProfile2 userProfile = new DatabaseUtils().getCurrentInstitute();
                String ShareLink = "";
                if (userProfile != null) {
                    ShareLink = userProfile.getShareLink();
                }
                // The message runs in this order: the using-app line with the institute name from
                // prefs, the app name, the link between blank lines, the feature lines, and
                // finally the institute code.
                String shareBody = getString(R.string.i_am_using) + " " + PrefsHelper.getString("institute_name", "") + " " + getString(R.string.share_mobile_app) + getString(R.string.share_download) + " " + getString(R.string.app_name) + " \n\n" + ShareLink + "\n\n" + getString(R.string.in_contains_attendance) + "\n" + getString(R.string.join_now_connect) + "\n \n" + getString(R.string.use_institute_code) + " " + (userProfile != null ? userProfile.getInstituteCode() : "");
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                share.setType("text/*");
                // The share intent is wrapped in a chooser and started with request code 0.
                startActivityForResult(Intent.createChooser(share, getString(R.string.share_with)), 0);
                break;
            case R.id.txtBackgroundGuestInquiry:
                openChromeCustomTab("https://inquiry.example/inquiry-form.php");
                break;

        }
    }

    private void setIconColor(TextView textView, String iconColorCode) {
        // Tints the circular drawable by multiplying it with the parsed color and sets it as the
        // left compound drawable. Color.parseColor accepts forms such as #RRGGBB and throws
        // IllegalArgumentException for text it cannot parse.
        Drawable drawable = getResources().getDrawable(R.drawable.circular_view);
        drawable.setColorFilter(Color.parseColor(iconColorCode), PorterDuff.Mode.MULTIPLY);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void prefetchInstituteData() {
        ArrayList<String> urlList = new ArrayList<>();
        UserProfile2 userProfile = new DatabaseUtils().getCurrentInstitute();
    }
    private void openChromeCustomTab(String guestInquiryUrl) {
        try {
            // Each call releases the previous connection, then creates and binds a new one. The
            // callbacks keep the client and open a session on it.
            if (customTabsConnection != null) {
                activity.unbindService(customTabsConnection);
            }
            customTabsConnection = new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                    customTabsClient = client;

                    customTabsSession = customTabsClient.newSession(new CustomTabsCallback());
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    customTabsClient = null;
                }
            };

            // Binding is asynchronous, so the callback above runs later; the builder below
            // receives whatever session the field holds from an earlier connection.
            CustomTabsClient.bindCustomTabsService(activity, chromePackage, customTabsConnection);
            // The toolbar uses the app's primary color and shows the page title.
            customTabsIntent = new CustomTabsIntent.Builder(customTabsSession).setShowTitle(true).setToolbarColor(getResources().getColor(R.color.primary)).build();

            customTabsIntent.launchUrl(activity, Uri.parse(guestInquiryUrl));

        } catch (android.content.res.Resources.NotFoundException e) {
            // Only a missing resource is caught and logged here; any other exception propagates to
            // the click handler.
            e.printStackTrace();


        }


    }

    /**
     * Pager adapter backed by two parallel lists that addFragment keeps at the same length, so one
     * position indexes both a fragment and its title. getItem returns the stored instances rather
     * than creating new ones.
     */
    class DashboardPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public DashboardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
