/*
 * Runs a filter panel inside the user search screen. It has four dropdown texts (department,
 * standard, class and roles), and each one opens a list dialog. Each dialog writes its choice back
 * as display text and keeps the chosen ids in fragment fields. Departments, standards and classes
 * come from the local Realm store for the session's institute, and roles are fetched over the
 * network. The choices cascade: picking a department resets standards and classes, and confirming
 * standards resets the class choice, so the class dialog needs a department first and, while
 * standards are shown, a standard too. One inner adapter serves the department, standard and class
 * dialogs by a mode number, and every dialog shares one dialog field.
 */
package com.meltavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.adapter.RoleAdapter;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.SectionRecord;
import com.meltavia.model.UserRecord;
import com.meltavia.model.ClassObjects;
import com.meltavia.model.RoleList;
import com.meltavia.model.StandardObject;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userDirectoryModule.activity.SearchUserProfileActivity;
import com.myclasscampus.meltavia.R;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by SearchUserProfileActivity, because submit and close cast the host activity to
 * that type to collapse its bottom sheet.
 */
public class FilterDataFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the dialog most recently shown. Each show method overwrites it, and the OK, cancel and
     * row handlers dismiss whatever it holds at that moment.
     */
    private AlertDialog dialog;
    private Activity activity;
    private Context context;
    /**
     * Source of the standards, classes and assignments used by the standard and class dialogs. It
     * is set by initFilters from the session's department or by a tap in the department dialog,
     * and stays null until one of those runs.
     */
    private Department2 selectedDepartment;
    private Unbinder unbinder;
    /**
     * The adapters are kept in fields so the OK handlers can read the pending picks they hold.
     * classAdapter is replaced each time the class dialog opens.
     */
    private FilterDataFragment.SelectionAdapter classAdapter = null,standardAdapter;
    private List<Department2> departments = new ArrayList<>();
    /**
     * Committed standard ids, kept as strings and compared against the String form of numeric ids.
     * They are cleared whenever a department is chosen and replaced when standard OK is pressed.
     */
    private ArrayList<String> selectedStandardIds = new ArrayList<>();
    /**
     * Committed class ids. After class OK this field refers to the class adapter's own list rather
     * than a copy. Subject ids are only ever copied into mode 4 adapters.
     */
    private List<String> selectedClassIds = new ArrayList<>(), selectedSubjectIds = new ArrayList<>();
    /**
     * Working list for the class dialog, rebuilt each time it opens. The class OK handler reads it
     * to turn picked ids back into names.
     */
    private List<ClassRecord> classes = new ArrayList<>();
    private static final String TAG = FilterDataFragment.class.getSimpleName();
    @BindView(R.id.txtDropDownDepartment)
    TextView txtDropDownDepartment;
    @BindView(R.id.txtDropDownStandard)
    TextView txtDropDownStandard;
    @BindView(R.id.txtDropDownClass)
    TextView txtDropDownClass;
    @BindView(R.id.txtDropDownSubject)
    TextView txtDropDownSubject;
    @BindView(R.id.txtDropDownRoles)
    TextView txtDropDownRoles;

    /**
     * Roles loaded by fetchRoles and handed to each RoleAdapter built by showRoleDialog. It stays
     * empty when there is no network or no status 0 response.
     */
    private ArrayList<RoleList.DataBean> roles = new ArrayList<>();
    private RoleAdapter roleAdapter;
    /**
     * Committed role ids as strings, matched against the String form of getSubrole_id.
     */
    private ArrayList<String> selectedRoleIds = new ArrayList<>();

    @BindView(R.id.btnFilterSubmit)
    Button btnFilterSubmit;

    @BindView(R.id.btnCloseFilter)
    TextView btnCloseFilter;

    @BindView(R.id.btnClearFilter)
    TextView btnClearFilter;


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filteration, container, false);
        // Views are bound here and released in onDestroyView, so the bound fields must not be used
        // after the view is destroyed.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initFilters runs before the listeners are attached, so restoring the session department
        // sets the dropdown texts directly without going through onClick.
        initFilters();
        bindListeners();
    }



    private void initFilters() {
        // Both fields hold the host activity. Dialogs, toasts and the adapter's inflater rely on
        // them, so they must be set before any adapter is built.
        context = getActivity();
        activity = getActivity();
        // The role request is started first and completes asynchronously. The role dialog can open
        // before it finishes and then shows whatever roles holds at that moment.
        fetchRoles();
        txtDropDownSubject.setVisibility(View.GONE);
        // The institute id is stored in session prefs as a String and must parse as an int, or
        // parseInt throws NumberFormatException.
        RealmResults<InstituteRecord> institutes = new DatabaseUtils().getYearsByInstitute(Integer.parseInt(AppUtils.SessionPrefs.getInstituteId()));
        departments.clear();
        // The departments of every returned record are merged into one flat list, and the
        // department dialog lists them all together.
        for (int i = 0; i < institutes.size(); i++) {
            departments.addAll(institutes.get(i).getDepartments());
        }
        if (departments != null && departments.size() > 0) {
            // Every department whose id equals the saved department id is selected in turn, so if
            // ids repeat the last match wins. With no match nothing is selected, and the
            // department text stays empty.
            for (int i = 0; i < departments.size(); i++) {
                if (departments.get(i).getId() == Integer.parseInt(AppUtils.SessionPrefs.getSelectedDeptId())) {
                   selectedDepartment = departments.get(i);
                   selectDepartment(selectedDepartment);
                }
            }
        }
    }
    /**
     * Shows the department's name and stores its id as an Integer tag, which the department dialog
     * reads back to colour the current row. It then resets standards and classes. A null
     * department hides the dropdown instead.
     */
    private void selectDepartment( Department2 department) {
        if (department != null) {
            txtDropDownDepartment.setText(department.getName());
            txtDropDownDepartment.setTag(department.getId());
            updateStandards(department);
        } else
            txtDropDownDepartment.setVisibility(View.GONE);
    }

    /**
     * Resets the standard choice for a newly chosen department: the ids are cleared and the text
     * and tag are emptied in both branches. The dropdown is hidden when the department has no
     * standards. Later steps read that visibility as a switch: showClassDialog takes all of the
     * department's classes when the dropdown is hidden, and the class dropdown only asks for a
     * standard when it is visible.
     */
    private void updateStandards( Department2 department) {
        if (department != null) {
            selectedStandardIds.clear();
            RealmList<UserRecord> standards = department.getStandards();
            if (standards == null || standards.size() == 0) {
                Log.i(TAG, "updateStandard: >>>>>>  Standard is empty");
                txtDropDownStandard.setVisibility(View.GONE);
                txtDropDownStandard.setText("");
                txtDropDownStandard.setTag(0);
            } else {
                txtDropDownClass.setHint(getString(R.string.select_class));
                txtDropDownStandard.setVisibility(View.VISIBLE);
                txtDropDownStandard.setText("");
                txtDropDownStandard.setTag(0);
            }
            // Class state is reset after standards, so it sees the standard ids that were just
            // cleared.
            updateClasses(department);
        }
    }


    private void bindListeners() {
        txtDropDownDepartment.setOnClickListener(this);
        txtDropDownStandard.setOnClickListener(this);
        txtDropDownClass.setOnClickListener(this);
        txtDropDownRoles.setOnClickListener(this);

        btnCloseFilter.setOnClickListener(this);


        btnFilterSubmit.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Dispatches on the view id. Each dropdown checks the step before it, and it uses that
     * dropdown's shown text as the only sign that a choice was made.
     */
    @Override
    public void onClick( View v) {

        switch (v.getId()) {

            case R.id.txtDropDownDepartment:
                showDepartmentDialog();
                break;

            // Submit only collapses the host sheet. The chosen ids stay in this fragment's fields.
            case R.id.btnFilterSubmit:
                ((SearchUserProfileActivity) getActivity()).collapseBottomSheet();
                break;

            case R.id.txtDropDownStandard:
                // An empty department text means no department has been chosen, either by the
                // session restore or by the dialog.
                if (txtDropDownDepartment.getText().length() == 0)
                    Toast.makeText(context, "Please select Department first", Toast.LENGTH_SHORT).show();
                else
                    showStandardDialog();
                break;
            case R.id.txtDropDownClass:
                AppUtils.hideSoftInput(activity);
                if (txtDropDownDepartment.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(context,"Please select department", Toast.LENGTH_SHORT).show();
                } else if (txtDropDownStandard.getVisibility() == View.VISIBLE && txtDropDownStandard.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(context, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else {
                    showClassDialog();
                }
                break;

            case R.id.txtDropDownRoles:
                showRoleDialog();
                break;

            case R.id.btnCloseFilter:
                ((SearchUserProfileActivity) getActivity()).collapseBottomSheet();
                break;


        }
    }


    /**
     * Builds the class list from the selected department's classes for every selected standard id,
     * or from all of its classes while the standard dropdown is hidden (a department without
     * standards). It dedupes the list, rebuilds ClassRecord copies holding only id, name and
     * subjects, and marks each one selectable or not. With no class found the no-data message is
     * shown instead.
     */
    private void showClassDialog() {
        AppUtils.hideSoftInput(activity);
        Department2 department = selectedDepartment;
        classes.clear();
        // Runs one Realm query per committed standard id on the department's classes, matching on
        // standard_id. Each id is parsed back to an int, so it must be numeric. With no standard
        // chosen this loop adds nothing.
        for (int i = 0; i < selectedStandardIds.size(); i++) {
            ArrayList<Department2> departments = new ArrayList<>();
            RealmResults<ClassRecord> rsDepartment = department.getClasses().where().equalTo("standard_id", Integer.parseInt(selectedStandardIds.get(i))).findAll();
            if (rsDepartment != null) {
                classes.addAll(rsDepartment);
            }
        }
        // A hidden standard dropdown means the department has no standards, so every one of its
        // classes is taken.
        if (txtDropDownStandard.getVisibility() != View.VISIBLE)
            classes.addAll(department.getClasses());
        // The set removes duplicates through ClassObjects' equals and hashCode. The list built
        // from it follows HashSet iteration order, not the order of the queries.
        HashSet<ClassObjects> classObj = new HashSet<>();
        for (int i=0;i<classes.size();i++) {
            ClassObjects classObject = new ClassObjects();
            classObject.setClassId(classes.get(i).getClassId());
            classObject.setClassName(classes.get(i).getClassName());
            classObject.setSubjects2(classes.get(i).getSubjects());
            classObj.add(classObject);
        }
        classes.clear();
        List<ClassObjects> filterList = new ArrayList<ClassObjects>(classObj);
        for (int i=0;i<filterList.size();i++){
            Log.i(TAG, "openSubjectSelectionDialog: id >> "+filterList.get(i).getClassId());
            Log.i(TAG, "openSubjectSelectionDialog: name >> "+filterList.get(i).getClassName());
            ClassRecord classRecord = new ClassRecord();
            classRecord.setClassId(filterList.get(i).getClassId());
            classRecord.setClassName(filterList.get(i).getClassName());
            classRecord.setSubjects(filterList.get(i).getSubjects2());
            classes.add(classRecord);

        }

        // A class for which isClassAvailable returns true is shown disabled, and the rest can be
        // ticked. Example: a class with sections 5 and 7, where no assignment matches section 7,
        // gets selectable false.
        for (int i=0;i<classes.size();i++){
            if (isClassAvailable(classes.get(i))){
                classes.get(i).setSelectable(false);
            }else {
                classes.get(i).setSelectable(true);
            }
        }
        if (classes != null && classes.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View dialogClasses = LayoutInflater.from(context).inflate(R.layout.dialog_select_class, null, false);
            builder.setView(dialogClasses);
            dialogClasses.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
            dialogClasses.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    dialog.dismiss();
                }
            });

            dialogClasses.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
            dialogClasses.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    // clear() empties the old committed list before the field is pointed at the
                    // adapter's list, and from then on both share one list object. An empty pick
                    // keeps the dialog open and shows a toast.
                    selectedClassIds.clear();
                    selectedClassIds = classAdapter.getSelectedClassIds();
                    if (selectedClassIds.size() == 0){
                        Toast.makeText(activity, "Please Select Class", Toast.LENGTH_SHORT).show();
                    }else{
                        dialog.dismiss();
                        // If the pick count equals the number of listed classes, the label reads
                        // All Class. Otherwise the picked names are joined.
                        if (classes.size()==selectedClassIds.size()){
                            txtDropDownClass.setText("All Class");
                        }else{
                            // Names are joined in list order, with a comma after each name except
                            // the last, which gets a space. Example: classes A, B, C with ids 1,
                            // 2, 3 and picks "1" and "3" give "A,C ".
                            StringBuilder sb = new StringBuilder();
                            int appended = 0;
                            for (int i=0;i<classes.size();i++){
                                if (selectedClassIds.contains(""+classes.get(i).getClassId())){
                                    sb.append(classes.get(i).getClassName());
                                    appended++;
                                    if (appended==selectedClassIds.size()){
                                        sb.append(" ");
                                    }else{
                                        sb.append(",");
                                    }
                                }

                            }
                            txtDropDownClass.setText(sb.toString());
                        }
                    }
                }
            });

            ((TextView) dialogClasses.findViewById(R.id.tvDialogClass)).setText("Select Class");
            ListView lvClasses = (ListView) dialogClasses.findViewById(R.id.lvDialogClass);
            // Mode 3 puts a Select All row at position 0, so each class sits one position later in
            // the list.
            classAdapter = new FilterDataFragment.SelectionAdapter(3, classes);
            lvClasses.setAdapter(classAdapter);
            UiUtils.setListViewHeightToContent(lvClasses);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();
        } else
            NetworkUtils.showNoDataMessage(activity);
    }

    /**
     * Returns true as soon as one of the class's sections has no assignment in the selected
     * department for this class id and that section id. It returns false when every section has
     * one or when the class has no sections. The caller turns true into a disabled row.
     */
    private boolean isClassAvailable( ClassRecord classRecord) {
        RealmList<SectionRecord> sections = classRecord.getSubjects();
        for (int i = 0; i < sections.size(); i++) {
            if (countClassrooms(classRecord.getClassId(), sections.get(i).getSectionId()) == 0)
                return true;
        }
        return false;
    }

    /**
     * Counts the department's assignments whose linked classrooms match the class id and whose
     * linked subjects2 match the subject id, using Realm link field paths. With no department
     * selected it returns 0, which makes isClassAvailable report true for the first section.
     */
    private int countClassrooms(int classId, int subjectId) {
        if (selectedDepartment != null)
            return selectedDepartment.getAssignments().where().equalTo("classrooms.class_id", classId).equalTo("classrooms.subjects2.subject_id", subjectId).findAll().size();
        return 0;
    }


    /**
     * Clears the committed class ids and resets the class label. Because the ids have just been
     * cleared, the size check below always takes the empty-text branch.
     */
    private void updateClasses( Department2 department) {
        if (departments != null) {
            selectedClassIds.clear();
            RealmList<ClassRecord> rsClass = new RealmList<>(), updatedClasses = new RealmList<>();
            ArrayList<Department2> departments = new ArrayList<>();
            // Each committed standard id must parse as an int for the standard_id query.
            for (int i = 0; i < selectedStandardIds.size(); i++) {
                RealmResults<ClassRecord> rsDepartment = department.getClasses().where().equalTo("standard_id", Integer.parseInt(selectedStandardIds.get(i))).findAll();
                rsClass.addAll(rsDepartment.where().equalTo("class_id", 0).findAll());
            }
            if (txtDropDownStandard.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < rsClass.size(); i++) {
                    if (selectedStandardIds.contains("" + rsClass.get(i).getStandardId())) {
                        updatedClasses.add(rsClass.get(i));
                    }
                }
                rsClass.clear();
                rsClass.addAll(updatedClasses);
            }
            if(selectedClassIds.size() >0){
                txtDropDownClass.setText(getString(R.string.all_classes));
            }else{
                txtDropDownClass.setText("");
            }



        }
    }

    /**
     * Tap-to-pick dialog: OK and Cancel are hidden, and a row tap in mode 1 commits the department
     * and dismisses the dialog. It lists the flat department list built in initFilters.
     */
    private void showDepartmentDialog() {
        AppUtils.hideSoftInput(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogClasses = LayoutInflater.from(context).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(dialogClasses);
        builder.setCancelable(true);
        dialogClasses.findViewById(R.id.tvDialogClassCancel).setVisibility(View.GONE);
        dialogClasses.findViewById(R.id.tvDialogClassOK).setVisibility(View.GONE);
        ((TextView) dialogClasses.findViewById(R.id.tvDialogClass)).setText(getString(R.string.select_department));
        ListView lvClasses = (ListView) dialogClasses.findViewById(R.id.lvDialogClass);
        FilterDataFragment.SelectionAdapter adapter = new FilterDataFragment.SelectionAdapter(1, departments);
        lvClasses.setAdapter(adapter);
        UiUtils.setListViewHeightToContent(lvClasses);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds id/name pairs from the selected department's standards so the OK handler can map
     * picked ids back to names. It then shows a mode 2 adapter seeded with the committed standard
     * ids. Picks stay in the adapter until OK copies them into selectedStandardIds, and Cancel
     * drops them.
     */
    private void showStandardDialog() {
        AppUtils.hideSoftInput(activity);
        List<StandardObject> standardObjectList = new ArrayList<>();

        RealmList<UserRecord> rsStandard =  selectedDepartment.getStandards();
        if (rsStandard != null && rsStandard.size() > 0) {
            for (int i = 0; i < rsStandard.size(); i++){
                StandardObject standardObj = new StandardObject();
                standardObj.setStandardId(rsStandard.get(i).getId()+"");
                standardObj.setStandardName(rsStandard.get(i).getName());
                standardObjectList.add(standardObj);

            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogClasses = LayoutInflater.from(context).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(dialogClasses);

        dialogClasses.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
        dialogClasses.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);

        dialogClasses.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                dialog.cancel();
            }
        });
        ((TextView) dialogClasses.findViewById(R.id.tvDialogClassOK)).setText(getString(R.string.ok));
        dialogClasses.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {

                // An empty pick keeps the dialog open and shows a toast. updateClasses still runs
                // after both branches, so pressing OK always clears the committed class choice.
                if (standardAdapter != null && standardAdapter.getSelectedStandardIds() != null) {
                    if (standardAdapter.getSelectedStandardIds().size() > 0) {
                        selectedStandardIds.clear();
                        selectedStandardIds.addAll(standardAdapter.getSelectedStandardIds());
                        // Each picked name is prefixed with ", ", and the first two characters are
                        // removed later. Example: standards 1 One, 2 Two and 3 Three with picks
                        // "1" and "3" build ", One, Three", which is shown as "One, Three".
                        StringBuilder fullNameStandard = new StringBuilder();
                        for (int i = 0; i < standardObjectList.size(); i++) {
                            if (selectedStandardIds.contains("" + standardObjectList.get(i).getStandardId())) {
                                fullNameStandard.append(", ");
                                fullNameStandard.append(standardObjectList.get(i).getStandardName());
                            }
                        }

                        // Picking at least as many ids as there are standards shows the
                        // all-standards text instead of names.
                        if (selectedStandardIds.size() >= standardObjectList.size()) {
                            txtDropDownStandard.setText(getString(R.string.allStandard));
                        } else {
                            // This is done to remove the leading comma from starting position
                            fullNameStandard.replace(0, 2, "");
                            txtDropDownStandard.setText(fullNameStandard.toString());
                        }
                        dialog.cancel();
                    } else {
                        Toast.makeText(activity, getString(R.string.selectStandard), Toast.LENGTH_SHORT).show();
                    }
                    updateClasses(selectedDepartment);
                }
            }
        });
        ((TextView) dialogClasses.findViewById(R.id.tvDialogClass)).setText(R.string.selectStandard);
        ListView lvClasses = (ListView) dialogClasses.findViewById(R.id.lvDialogClass);
        // The adapter receives the department's RealmList directly. The id/name list above is used
        // only for labels.
        standardAdapter = new SelectionAdapter(2, rsStandard);
        lvClasses.setAdapter(standardAdapter);
        UiUtils.setListViewHeightToContent(lvClasses);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }


    /**
     * List adapter for the pick dialogs, switched by mode. It keeps its own pending pick lists,
     * copied from the fragment's committed ones when it is built, so taps in a dialog stay local
     * until that dialog's OK handler reads them through the getters. As an inner class it reads
     * and writes the fragment's dropdowns, selected department and dialog field directly.
     */
    public class SelectionAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private int mode;
        private List<Department2> departments = new ArrayList<>();
        private List<UserRecord> standards = new ArrayList<>();
        private List<SectionRecord> subjects = new ArrayList<>();
        private List<ClassRecord> classes = new ArrayList<>();
        /**
         * Pending ids are kept as strings. getView and the click handlers compare them with String
         * forms of numeric ids, so "5" matches id 5.
         */
        private List<String> selectedClassIds = new ArrayList<>(), selectedSubjectIds = new ArrayList<>(), selectedStandardIds = new ArrayList<>();

        /**
         * @param mode - 1 for departments, 2 for standards, 3 for classes, 4 for subjects
         */
        public SelectionAdapter(int mode,  List<?> data) {
            this.mode = mode;
            if (mode == 1)
                this.departments = (List<Department2>) data;
            else if (mode == 2) {
                this.standards = (List<UserRecord>) data;
                this.selectedStandardIds = new ArrayList<>();
                this.selectedStandardIds.addAll(FilterDataFragment.this.selectedStandardIds);
            } else if (mode == 3) {
                this.classes = (List<ClassRecord>) data;
                this.selectedClassIds.addAll(FilterDataFragment.this.selectedClassIds);
            } else if (mode == 4) {
                this.subjects = (List<SectionRecord>) data;
                this.selectedSubjectIds.addAll(FilterDataFragment.this.selectedSubjectIds);
            }
            // Uses the fragment's activity field, so initFilters must have run before any adapter
            // is built.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (mode == 1)
                return departments.size();
            else if (mode == 2)
                return standards.size();
            else if (mode == 3)
                return classes.size() + 1;
            else if (mode == 4)
                return subjects.size() + 1;
            return 0;
        }

        @Override
        public Object getItem( int position) {
            if (mode == 1)
                return departments.get(position);
            else if (mode == 2)
                return standards.get(position);
            else if (mode == 3)
                return classes.get(position);
            else if (mode == 4)
                return subjects.get(position);
            return null;
        }

        @Override
        public long getItemId( int position) {
            return position;
        }

        @Override
        public View getView(int position,  View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.element_select_class, parent, false);
            }

            TextView textView = (TextView) view.findViewById(R.id.tvElementFacultyName);
            textView.setVisibility(View.VISIBLE);
            CheckBox cbClassCheck = (CheckBox) view.findViewById(R.id.cbElementClassName);
            cbClassCheck.setVisibility(View.GONE);

            if (mode == 1) {
                // The department dropdown's tag is read as an int, so when set it must hold an
                // Integer. The current department is drawn in the primary
                // colour.
                if (txtDropDownDepartment.getTag() != null && departments.get(position).getId() == (int) txtDropDownDepartment.getTag()) {
                    textView.setTextColor(activity.getResources().getColor(R.color.primary));
                }
                textView.setText(departments.get(position).getName());
                view.setOnClickListener(view1 -> onDepartmentClicked(position, view1));
            } else if (mode == 2) {
                cbClassCheck.setVisibility(View.VISIBLE);
                textView.setText(standards.get(position).getName());
                // In mode 2 a tap on the box is forwarded to the text view, so both routes end in
                // onStandardClicked.
                cbClassCheck.setOnClickListener(view1 -> triggerStandardClick(textView, view1));
                textView.setOnClickListener(view12 -> onStandardClicked(position, view12));
                // The box state comes only from the pending ids, not from the tap itself, so after
                // notifyDataSetChanged it mirrors the adapter's list.
                if (selectedStandardIds.contains("" + standards.get(position).getId()))
                    cbClassCheck.setChecked(true);
                 else
                    cbClassCheck.setChecked(false);
            } else if (mode == 3) {
                cbClassCheck.setVisibility(View.VISIBLE);
                if (position == 0) {
                    textView.setText("Select All");
                } else{
                    textView.setText(classes.get(position-1).getClassName());
                    // Rows for classes with selectable false are disabled so they can't be ticked
                    // by hand, and Select All also skips them.
                    if (!classes.get(position-1).isSelectable()){
                        cbClassCheck.setEnabled(false);
                        textView.setEnabled(false);
                    }
                }


                // In mode 3 the box handles the click and the text forwards to it, the reverse of
                // mode 2.
                cbClassCheck.setOnClickListener(view13 -> onClassSelected(position, cbClassCheck, view13));
                textView.setOnClickListener(view14 -> cbClassCheck.performClick());
                // The Select All box is ticked only when every selectable class id is in the
                // pending selection.
                if (position==0){
                    if (selectedClassIds.size() == countSelectableClasses())
                        cbClassCheck.setChecked(true);
                    else if (selectedClassIds.size() < classes.size()) {
                        cbClassCheck.setChecked(false);
                    }
                }else{
                    if (selectedClassIds.contains("" + classes.get(position-1).getClassId()))
                        cbClassCheck.setChecked(true);
                     else
                        cbClassCheck.setChecked(false);
                }
            } else if (mode == 4) {
                cbClassCheck.setVisibility(View.VISIBLE);
                if (position==0){
                    textView.setText("All Subjects");
                }else{
                    textView.setText(subjects.get(position-1).getSectionName());
                }
                cbClassCheck.setOnClickListener(view1 -> triggerSubjectClick(textView, view1));
                textView.setOnClickListener(view1 -> onSubjectSelected(position, cbClassCheck, view1));

                if (position == 0) {
                    // All Subjects is ticked when the pending count equals the subject count, and
                    // unticked when it is lower.
                    if (selectedSubjectIds.size() == subjects.size())
                        cbClassCheck.setChecked(true);
                    else if (selectedSubjectIds.size() < subjects.size()) {
                        cbClassCheck.setChecked(false);
                    }
                } else {
                    if (selectedSubjectIds.contains("" + subjects.get(position-1).getSectionId()))
                        cbClassCheck.setChecked(true);
                     else
                        cbClassCheck.setChecked(false);
                }

            }
            return view;
        }

        /**
         * Commits a department at once: the label, the Integer tag and selectedDepartment are set,
         * then updateStandards clears the standard and class choices before the dialog closes.
         */
        private void onDepartmentClicked(int position,  View view) {
            txtDropDownDepartment.setText(departments.get(position).getName());
            txtDropDownDepartment.setTag(departments.get(position).getId());
            FilterDataFragment.this.selectedDepartment = departments.get(position);
            updateStandards(FilterDataFragment.this.selectedDepartment);
            dialog.dismiss();
        }

        private void triggerStandardClick( TextView textView,  View view) {
            textView.performClick();
        }

        /**
         * Replaces the pending standard set with this single id, so the dialog holds one pick at a
         * time, and the refresh re-checks every box from that set. Example: with "2" pending,
         * tapping standard 3 leaves only "3".
         */
        private void onStandardClicked(int position,  View view) {
            selectedStandardIds.clear();
            selectedStandardIds.add("" + standards.get(position).getId());
            notifyDataSetChanged();

        }

        private void triggerClassClick( TextView textView,  View view) {
            textView.performClick();
        }

        /**
         * Row 0 either selects every selectable class or clears all, depending on the checkbox state when
         * this runs. Other rows toggle their own id. The refresh keeps the Select All box in step.
         */
        private void onClassSelected(int position,  CheckBox checkbox,  View view) {
            if (position == 0) {
                selectedClassIds.clear();
                // CheckBox toggles its own state before calling its click listener, so this reads
                // the new state: ticking an unchecked Select All selects every selectable class,
                // and unticking it clears all.
                if (checkbox.isChecked()) {
                    for (int i = 0; i < classes.size(); i++)
                        if (classes.get(i).isSelectable())
                            selectedClassIds.add("" + classes.get(i).getClassId());
                }
                notifyDataSetChanged();
            } else {
                if (selectedClassIds.contains("" + classes.get(position-1).getClassId()))
                    selectedClassIds.remove("" + classes.get(position-1).getClassId());
                else
                    selectedClassIds.add("" + classes.get(position-1).getClassId());
                notifyDataSetChanged();
            }

        }

        private void triggerSubjectClick(TextView textView,  View view) {
            textView.performClick();
        }

        /**
         * Works like onClassSelected, but over every subject with no selectable check. Row 0 reads
         * the box's current state: a direct tap on the box has already toggled it, but a tap on
         * the text has not.
         */
        private void onSubjectSelected(int position,  CheckBox checkbox, View view) {
            if (position == 0) {
                selectedSubjectIds.clear();
                if (checkbox.isChecked()) {
                    for (int i = 0; i < subjects.size(); i++)
                        selectedSubjectIds.add("" + subjects.get(i).getSectionId());
                }
                notifyDataSetChanged();
            } else {
                if (selectedSubjectIds.contains("" + subjects.get(position-1).getSectionId()))
                    selectedSubjectIds.remove("" + subjects.get(position-1).getSectionId());
                else
                    selectedSubjectIds.add("" + subjects.get(position-1).getSectionId());
                notifyDataSetChanged();
            }
        }

        /**
         * Return the adapter's live lists, not copies, so a caller that keeps the reference sees
         * later taps in this adapter.
         */
        public List<String> getSelectedStandardIds() {
            return selectedStandardIds;
        }

        public List<String> getSelectedClassIds() {
            return selectedClassIds;
        }

        /**
         * Counts the enabled classes. The Select All box is ticked when the pending count equals
         * this number.
         */
        private int countSelectableClasses() {
            int count = 0;
            for (int i = 0; i < classes.size(); i++)
                if (classes.get(i).isSelectable())
                    count++;
            return count;
        }

    }

    /**
     * Loads the role list asynchronously, using the institute id, role and institute user id from
     * session prefs. It does nothing without network. Only a body with status 0 replaces roles,
     * and then roleAdapter is notified if a role dialog has built one. A null body is ignored, and
     * failures are passed to AppUtils.handleError.
     */
    private void fetchRoles() {
        if (!UiUtils.isNetworkAvailable(context))
            return;
        ApiHelper.getApiInterface().getRoleList(AppUtils.SessionPrefs.getInstituteId(),AppUtils.SessionPrefs.getRole(),AppUtils.SessionPrefs.getInstituteUserId()).enqueue(new Callback<RoleList>() {
            @Override
            public void onResponse( Call<RoleList> call,  Response<RoleList> response) {
                if (response.body() == null)
                    return;
                RoleList roleResponse = response.body();
                if (roleResponse.getStatus() == 0) {
                    roles.clear();
                    roles.addAll(roleResponse.getData());
                    if(roleAdapter != null) {
                        roleAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure( Call<RoleList> call,  Throwable t) {
               AppUtils.handleError(t);
            }
        });
    }

    /**
     * Builds a new RoleAdapter over the roles list on every opening. OK commits its picks through
     * applyRoleSelection, and Cancel drops them.
     */
    private void showRoleDialog() {
        AppUtils.hideSoftInput(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogClasses = LayoutInflater.from(context).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(dialogClasses);

        dialogClasses.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
        dialogClasses.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);

        dialogClasses.findViewById(R.id.tvDialogClassCancel).setOnClickListener(v -> dismissDialog(v));
        ((TextView) dialogClasses.findViewById(R.id.tvDialogClassOK)).setText(getString(R.string.ok).toUpperCase());
        dialogClasses.findViewById(R.id.tvDialogClassOK).setOnClickListener(v -> applyRoleSelection(v));

        ((TextView) dialogClasses.findViewById(R.id.tvDialogClass)).setText(R.string.select_role);
        ListView lvClasses = (ListView) dialogClasses.findViewById(R.id.lvDialogClass);
        roleAdapter = new RoleAdapter(context, roles);
        lvClasses.setAdapter(roleAdapter);
        UiUtils.setListViewHeightToContent(lvClasses);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }


    private void dismissDialog( View view) {
        dialog.cancel();
    }

    /**
     * Copies the adapter's picked ids, then labels the dropdown. It shows All Roles when the pick
     * count equals the role count; otherwise it lists the picked names in role order, each
     * followed by ", ". Example: roles A (subrole 1) and B (subrole 2) with pick "2" give "B, ".
     * With no roles loaded and no picks, 0 equals 0 and All Roles is shown.
     */
    private void applyRoleSelection( View view) {
        selectedRoleIds.clear();
        selectedRoleIds.addAll(roleAdapter.getSelectedRoles());

        if (selectedRoleIds.size() == roles.size()) {
            txtDropDownRoles.setText("All Roles");
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < roles.size(); i++) {
                if (selectedRoleIds.contains(String.valueOf(roles.get(i).getSubrole_id()))) {
                    sb.append(roles.get(i).getName()+", " );
                }
            }
            txtDropDownRoles.setText(sb.toString());
        }
        dialog.cancel();
    }

}
