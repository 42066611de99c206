/*
 * Shows a user summary screen where a role (students or staff members) and a department are
 * chosen, and the matching classes are listed with totals. On creation the views are bound, the
 * department label is filled from institute records stored in Realm, and the role list defaults to
 * students. Departments are then fetched from the server: the first one becomes
 * selectedDepartmentId, the spinner is built, and the class list is requested. Each class list
 * request carries the current department id and role, and its answer refills classRooms, the total
 * counters and the adapter. Tapping a class opens UserSummeryDetailsActivity with the class id,
 * the role and the department label.
 */
package com.meltavia.userSummery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.canteenmodule.CanteenUtils.MaterialSpinner;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.holidayCalendarModule.adapters.GenericItemAdapter;
import com.meltavia.model.ClassDepartmentModel;
import com.meltavia.model.ClassroomListing;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userSummery.adapter.ClassroomListingAdapter;
import com.myclasscampus.meltavia.R;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the department label, which onClick routes to the
 * selection dialog.
 */
public class UserSummeryFilterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserSummeryFilterActivity";

    @BindView(R.id.rvSelectRoles)
    RecyclerView rvSelectRoles;

    @BindView(R.id.llSelectRoleJobContainer)
    LinearLayout llSelectRoleJobContainer;

    @BindView(R.id.txtDropDownDepartment)
    TextView txtDropDownDepartment;

    @BindView(R.id.recyclerViewClassList)
    RecyclerView recyclerViewClassList;

    @BindView(R.id.linearStudentSearchContainer)
    LinearLayout linearStudentSearchContainer;

    @BindView(R.id.spDepartmentName)
    MaterialSpinner spDepartmentName;

    @BindView(R.id.txtTotalCountsofStudent)
    TextView txtTotalCountsofStudent;

    @BindView(R.id.txtTotalCountsofClass)
    TextView txtTotalCountsofClass;

    @BindView(R.id.txtTotalCountsofRole)
    TextView txtTotalCountsofRole;

    @BindView(R.id.txtTotalCountsofMembers)
    TextView txtTotalCountsofMembers;

    @BindView(R.id.llStudentCounts)
    LinearLayout llStudentCounts;

    @BindView(R.id.llMemberCounts)
    LinearLayout llMemberCounts;

    private GenericItemAdapter<GenericAPIResponse> roleAdapter;
    private ClassroomListingAdapter classListAdapter;
    /**
     * Current role: 1 for students, 2 for staff members. It is sent as the role type of each class
     * list request and passed on as listType when a class is opened.
     */
    private int selectedRole;

    /**
     * Department id sent with each class list request. It is 0 until departments arrive, then the
     * first department the server returns, then the spinner's choice.
     */
    private int selectedDepartmentId;
    private int selectedDepartmentIndex;

    /**
     * Departments read from Realm for the current institute. They feed the label and the selection
     * dialog, apart from departmentBeans, which hold the server's departments for the spinner.
     */
    private List<Department2> departmentItems = new ArrayList<>();
    private AlertDialog departmentDialog;
    private Department2 selectedDepartment;
    /**
     * Handed to ClassroomListingAdapter in initViews. loadClassList clears and refills this list
     * and then calls notifyDataSetChanged.
     */
    private ArrayList<ClassroomListing.DataBean> classRooms = new ArrayList<>();
    private List<ClassDepartmentModel.DataBean> departmentBeans = new ArrayList<>();

    /**
     * totalCount is the sum of getTotal over the listed rows, rebuilt from zero on each successful
     * answer.
     */
    private int totalCount = 0, classCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_summery_filter);
        // Binding must follow setContentView so the @BindView fields are found in the inflated
        // layout, and it must precede initViews, which uses them at once.
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews because its callback uses classListAdapter and the selectedRole set
        // in setupRoleList.
        loadDepartments();
    }

    private void initViews() {
        txtDropDownDepartment.setOnClickListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.userSummery));
        }
        DatabaseUtils db = new DatabaseUtils();
        // The stored institute id and selected department id are read with Integer.parseInt, which
        // throws NumberFormatException if the stored text is not a whole number.
        RealmResults<InstituteRecord> instituteRecords = db.getInstitutes(Integer.parseInt(AppUtils.SessionPrefs.getInstituteId()));
        // Departments of every returned institute record are gathered into one list, so the dialog
        // shows them all.
        for (int i = 0; i < instituteRecords.size(); i++) {
            departmentItems.addAll(instituteRecords.get(i).getDepartments());
        }
        if (departmentItems != null && departmentItems.size() > 0) {
            // The loop does not stop at a match, so with duplicate ids the last matching
            // department is shown. With no match the label keeps its layout text and stays
            // visible.
            for (int i = 0; i < departmentItems.size(); i++) {
                if (departmentItems.get(i).getId() == Integer.parseInt(AppUtils.SessionPrefs.getSelectedDeptId())) {
                    selectedDepartment = departmentItems.get(i);
                    showSelectedDepartment(selectedDepartment);
                }
            }
        }
        // A tap on a class row reports its id to openClassDetails.
        classListAdapter = new ClassroomListingAdapter(context, activity, classRooms, (id) -> openClassDetails(id));
        recyclerViewClassList.setAdapter(classListAdapter);
        recyclerViewClassList.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewClassList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewClassList.setNestedScrollingEnabled(false);
        setupRoleList();
    }

    private void openClassDetails(int classId) {
        Intent intent = new Intent(context, UserSummeryDetailsActivity.class);
        // Every extra is sent as a String by joining it to an empty string; for example, class 17
        // under role 2 gives "17" and "2".
        intent.putExtra("id", "" + classId);
        intent.putExtra("listType", "" + selectedRole);
        intent.putExtra("departmentName", "" + txtDropDownDepartment.getText());
        context.startActivity(intent);
    }

    private void setupDepartmentSpinner() {
        List departmentSpinnerList = new ArrayList();
        // Names are added in the same order as departmentBeans, so a spinner position indexes the
        // bean it came from.
        for (ClassDepartmentModel.DataBean bean : departmentBeans) {
            departmentSpinnerList.add(bean.getName());
        }
        spDepartmentName.setItems(departmentSpinnerList);
        spDepartmentName.setSelectedIndex(0);
        spDepartmentName.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // With no server departments a selection is ignored, since
                // departmentBeans.get(position) would throw.
                if (!departmentBeans.isEmpty()) {
                    selectedDepartmentIndex = position;
                    spDepartmentName.setSelectedIndex(position);
                    selectedDepartmentId = departmentBeans.get(position).getId();
                    // Changing the department reloads classes for the role already chosen.
                    loadClassList(selectedRole);
                }
            }
        });
        spDepartmentName.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the item is still passed to the base class.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    private void showSelectedDepartment(Department2 department) {
        if (department != null) {
            txtDropDownDepartment.setText(department.getName());
            // The tag stores the department id as an Integer. DepartmentAdapter.getView compares
            // it to highlight the selected department.
            txtDropDownDepartment.setTag(department.getId());
        } else {
            // With no department the label is hidden rather than left empty.
            txtDropDownDepartment.setVisibility(View.GONE);
        }
    }

    private void showDepartmentDialog() {
        // The keyboard is hidden so it does not cover the dialog.
        AppUtils.hideSoftInput(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(view);
        builder.setCancelable(true);

        // OK and Cancel are hidden because tapping a row selects it and dismisses the dialog at
        // once.
        view.findViewById(R.id.tvDialogClassCancel).setVisibility(View.GONE);
        view.findViewById(R.id.tvDialogClassOK).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.tvDialogClass)).setText(getString(R.string.select_department));

        ListView lvDialogClass = (ListView) view.findViewById(R.id.lvDialogClass);
        // Mode 1 is the only mode in which the adapter shows items.
        lvDialogClass.setAdapter(new DepartmentAdapter(1, departmentItems));
        UiUtils.setListViewHeightToContent(lvDialogClass);
        // Kept in a field so DepartmentAdapter.onItemClick can dismiss it.
        departmentDialog = builder.create();
        departmentDialog.show();
    }

    private void setupRoleList() {
        // Status 1 lists students, status 2 lists staff members
        List<GenericAPIResponse> items = new ArrayList<>();
        items.add(new GenericAPIResponse(1, getResources().getString(R.string.Student)));
        items.add(new GenericAPIResponse(2, getResources().getString(R.string.Staff_Members)));
        // Students are chosen by default, so the first class list request asks for role 1.
        selectedRole = items.get(0).getStatus();
        // Each role row is drawn by bindRoleItem, which compares it against selectedRole.
        roleAdapter = new GenericItemAdapter<>(context, items, (holder, item, index) -> {
            bindRoleItem(holder, item, index);
        });
        rvSelectRoles.setAdapter(roleAdapter);
        rvSelectRoles.setItemAnimator(new DefaultItemAnimator());
        rvSelectRoles.setNestedScrollingEnabled(false);
    }

    private void bindRoleItem(GenericItemAdapter.ElementViewHolder holder, GenericAPIResponse item, int index) {
        // The chosen role is drawn in blue at full opacity with its marker shown; the other is
        // grey, dimmed to 0.54, with its marker hidden but still taking space.
        if (selectedRole == item.getStatus()) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.primaryBlue));
            holder.nameText.setAlpha(1f);
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.grey_60));
            holder.nameText.setAlpha(.54f);
            holder.selectedView.setVisibility(View.INVISIBLE);
        }
        holder.nameText.setText(item.getMsg());
        // The click listener is set on each bind, so a reused row always reports the item it
        // currently shows.
        holder.nameText.setOnClickListener((view) -> onRoleClicked(item, view));
    }

    private void onRoleClicked(GenericAPIResponse item, View view) {
        // Staff members can be chosen only when the current user's staff access is 1. Otherwise a
        // message is shown, and the role and list stay as they were.
        if (item.getStatus() == 2) {
            DatabaseUtils db = new DatabaseUtils();
            if (db.getCurrentUser().getStaffAccess() == 1) {
                selectedRole = item.getStatus();
                // notifyDataSetChanged rebinds every role row, which moves the highlight to the
                // new choice.
                roleAdapter.notifyDataSetChanged();
                loadClassList(selectedRole);
            } else {
                AppUtils.showToast(getString(R.string.otherMemberMessageFailure));
            }
        } else {
            selectedRole = item.getStatus();
            roleAdapter.notifyDataSetChanged();
            loadClassList(selectedRole);
        }
    }

    /**
     * Returns the current role, 1 for students or 2 for staff members.
     */
    public int getSelectedRole() {
        return selectedRole;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtDropDownDepartment) {
            showDepartmentDialog();
        }
    }

    private void loadClassList(int roleType) {
        // Without a network the request is skipped silently: no progress shows and the current
        // list stays.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        String instituteId = AppUtils.SessionPrefs.getInstituteId();
        String selectedYear = AppUtils.SessionPrefs.getSelectedYearId();
        String instituteUserId = AppUtils.SessionPrefs.getInstituteUserId();
        // Progress is hidden again in both onResponse and onFailure.
        showProgress();

        // The department id and role are sent as strings, for example "0" and "1" before any
        // department has arrived.
        Call<ClassroomListing> call = ApiHelper.getApiService().getClassListOfUserSummery(instituteId, selectedYear, instituteUserId, "" + selectedDepartmentId, "" + roleType);
        call.enqueue(new Callback<ClassroomListing>() {
            @Override
            public void onResponse(Call<ClassroomListing> call, Response<ClassroomListing> response) {
                hideProgress();
                // An answer for a role no longer chosen is not shown: its rows would open with the
                // current role's list type.
                if (response == null || roleType != selectedRole) {
                    return;
                }
                ClassroomListing classRoomListing = response.body();
                if (classRoomListing == null) {
                    return;
                }
                // Status 0 is taken as success. Any other status shows the server's message as a
                // toast and leaves the list as it was.
                if (classRoomListing.getStatus() == 0) {
                    // totalCount restarts at zero and adds each row's total. For example, rows
                    // with totals 30 and 25 give 55 and a count of 2.
                    totalCount = 0;
                    if (classRoomListing.getData().size() > 0) {
                        classRooms.clear();
                        classRooms.addAll(classRoomListing.getData());
                        for (ClassroomListing.DataBean dataBean : classRooms) {
                            totalCount = totalCount + dataBean.getTotal();
                        }
                    } else {
                        classRooms.clear();
                    }
                    // Role 1 shows the student and class counts; any other role shows the member
                    // and role counts, and each branch hides the other block.
                    if (roleType == 1) {
                        llMemberCounts.setVisibility(View.GONE);
                        llStudentCounts.setVisibility(View.VISIBLE);
                        txtTotalCountsofStudent.setText(context.getString(R.string.totalStudent) + " : " + String.valueOf(totalCount));
                        txtTotalCountsofClass.setText(context.getString(R.string.totalClass) + " : " + classRooms.size());
                    } else {
                        llMemberCounts.setVisibility(View.VISIBLE);
                        llStudentCounts.setVisibility(View.GONE);
                        txtTotalCountsofMembers.setText(context.getString(R.string.totalMember) + " : " + String.valueOf(totalCount));
                        txtTotalCountsofRole.setText(context.getString(R.string.totalRole) + " : " + classRooms.size());
                    }
                    // The adapter reads the refilled classRooms, so the rows change only after
                    // this call.
                    classListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, classRoomListing.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClassroomListing> call, Throwable t) {
                hideProgress();
                // Network or parsing failures leave the list unchanged and go to
                // AppUtils.handleError.
                AppUtils.handleError(t);
            }
        });
    }

    private void loadDepartments() {
        // As in loadClassList, a missing network skips the request, so neither the spinner nor the
        // class list is loaded.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        String instituteId = AppUtils.SessionPrefs.getInstituteId();
        String selectedYear = AppUtils.SessionPrefs.getSelectedYearId();
        String role = AppUtils.SessionPrefs.getRole();
        String subRole = AppUtils.SessionPrefs.getSubrole();
        String SelectedDeptId = AppUtils.SessionPrefs.getSelectedDeptId();
        String studentOrInstituteUserId = AppUtils.SessionPrefs.getStudentOrInstituteUserId();
        showProgress();
        Call<ClassDepartmentModel> call = ApiHelper.getApiService().getDepartments(instituteId, selectedYear, role, subRole, SelectedDeptId, studentOrInstituteUserId);
        call.enqueue(new Callback<ClassDepartmentModel>() {
            @Override
            public void onResponse(Call<ClassDepartmentModel> call, Response<ClassDepartmentModel> response) {
                hideProgress();
                // A response with no body hides the progress and leaves everything else unchanged.
                if (response.body() == null) {
                    return;
                }
                ClassDepartmentModel classDepartmentModel = response.body();
                // Only status 0 is handled. Any other status leaves departments, spinner and list
                // unchanged, with no message.
                if (classDepartmentModel.getStatus() == 0) {
                    if (classDepartmentModel.getData().size() > 0) {
                        departmentBeans.clear();
                        departmentBeans.addAll(classDepartmentModel.getData());
                        // The first department becomes the one sent with class list requests until
                        // the spinner changes it.
                        selectedDepartmentId = departmentBeans.get(0).getId();
                    } else {
                        departmentBeans.clear();
                    }
                    classListAdapter.notifyDataSetChanged();
                    // The spinner is built only when there are names to show.
                    if (!departmentBeans.isEmpty()) {
                        setupDepartmentSpinner();
                    }
                    // The class list is requested even when no department came back, using
                    // whatever selectedDepartmentId already holds, which is 0 before any
                    // department arrived.
                    loadClassList(selectedRole);
                }
            }

            @Override
            public void onFailure(Call<ClassDepartmentModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Lists departments in the selection dialog. Mode 1 is the only mode with items; any other
     * mode shows an empty list.
     */
    public class DepartmentAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mode;
        private List<Department2> items = new ArrayList<>();

        public DepartmentAdapter(int mode, List<?> items) {
            this.mode = mode;
            // The list is kept, not copied, and cast unchecked to Department2. In mode 1 it must
            // hold Department2 objects, or the later get calls throw ClassCastException.
            if (mode == 1) this.items = (List<Department2>) items;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (mode == 1) return items.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mode == 1) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused and only inflated when none is given.
            if (view == null) {
                view = inflater.inflate(R.layout.element_select_class, parent, false);
            }
            TextView facultyName = (TextView) view.findViewById(R.id.tvElementFacultyName);
            facultyName.setVisibility(View.VISIBLE);
            CheckBox className = (CheckBox) view.findViewById(R.id.cbElementClassName);
            // The checkbox from the shared class row layout is hidden, so only the name shows.
            className.setVisibility(View.GONE);
            if (mode == 1) {
                // Integer.valueOf boxes the id so equals can match the Integer stored in the
                // label's tag. The current department is drawn in the primary color.
                if (Integer.valueOf(items.get(position).getId()).equals(txtDropDownDepartment.getTag())) {
                    facultyName.setTextColor(activity.getResources().getColor(R.color.primary));
                }
                facultyName.setText(items.get(position).getName());
                view.setOnClickListener((v) -> onItemClick(position, v));
            }
            return view;
        }

        /**
         * A tap copies the department's name and id into the label and its tag, then closes the
         * dialog. Only the label, the tag and selectedDepartment change here; class list requests
         * read selectedDepartmentId, which the spinner sets.
         */
        private void onItemClick(int position, View view) {
            txtDropDownDepartment.setText(items.get(position).getName());
            txtDropDownDepartment.setTag(items.get(position).getId());
            selectedDepartment = items.get(position);
            departmentDialog.dismiss();
        }

    }
}
