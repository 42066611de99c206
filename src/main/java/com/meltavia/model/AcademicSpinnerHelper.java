/*
 * Drives a Spinner that lists either the current institute's academic years or its departments,
 * and keeps the chosen item in PrefsHelper under selected_year_id/selected_year_name or
 * selected_dept_id/selected_dept_name. The constructor loads the list through DatabaseUtils and
 * calls updateSpinner, which fills the adapter, restores or seeds the stored choice and, at its
 * end, registers this helper as the item-selected listener. When the user picks an item whose name
 * differs from the stored one, onItemSelected asks for confirmation. OK refreshes the
 * DrawerActivity and reports the pick through the abstract onSelectionChanged, and Cancel puts the
 * spinner back on the stored item. loadDepartments switches the helper into department mode for
 * one year.
 */
package com.meltavia.model;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activityViews.DrawerActivity;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used as a helper for working with the academic year and department button
 */
public abstract class AcademicSpinnerHelper implements AdapterView.OnItemSelectedListener {
    private Spinner spinner;
    /**
     * Picks year mode or department mode for every method; it starts from the constructor
     * argument, loadDepartments sets it to false, and nothing here sets it back to true.
     */
    private boolean showingYears;
    /**
     * Used for adapters, toasts, colors and dialogs; both OK handlers cast it to DrawerActivity,
     * so confirming a change needs it to be one.
     */
    private Context context;
    /**
     * Current institute read once at construction; updateSpinner compares its current year id with
     * each year's id.
     */
    private UserProfile2 session;
    /**
     * Always non-null after construction, because this list is only emptied and filled, never
     * replaced.
     */
    private List<DepartmentInfo> departments;
    /**
     * In year mode this holds AcademicYear elements, which updateSpinner and onItemSelected cast
     * to.
     */
    private List<?> years;
    /**
     * Only updateSpinner's first check hides it.
     */
    private LinearLayout container;
    /**
     * Chooses primaryBlue over white for the text of the item the spinner shows.
     */
    private boolean useBlueText;
    private String tag = AcademicSpinnerHelper.class.getSimpleName();
    private DatabaseUtils utils;

    /**
     * All setup, including the toasts and pref writes in updateSpinner, runs inside this
     * constructor, before any subclass constructor body.
     */
    public AcademicSpinnerHelper(Context context, Spinner spinner, LinearLayout container,
                                 boolean showingYears, boolean useBlueText) {
        this.spinner = spinner;
        this.showingYears = showingYears;
        this.context = context;
        this.container = container;
        this.useBlueText = useBlueText;

        departments = new ArrayList<>();

        utils = new DatabaseUtils();
        session = utils.getCurrentInstitute();
        // Fetched in both modes, though only the department branch reads it.
        RealmResults<InstituteRecord> realmResultSet = new DatabaseUtils().getAcademicYears();
        // With no current institute neither list is loaded and updateSpinner is never called, so
        // the spinner gets no adapter or listener from this helper.
        if (session != null) {
            if (showingYears) {
                // year info
                years = session.getYears();

                updateSpinner();
            } else {
                //div info
                for (int i = 0; i < realmResultSet.size(); i++) {
                    // Keeps only records whose instituteId, as text, equals the institute_id pref;
                    // the default empty text never equals the text of an int, so with no stored
                    // institute no departments are added.
                    if ((String.valueOf(realmResultSet.get(i).getInstituteId())).equals(PrefsHelper.get("institute_id", ""))) {
                    RealmList<Department2> rl = realmResultSet.get(i).getDepartments();
                        // A null or empty department list adds nothing for that record.
                        if (rl != null && rl.size() > 0) {
                            for (int j = 0; j < rl.size(); j++) {
                                // Copies id and name into a DepartmentInfo, so the list does not
                                // hold the Realm Department2 objects themselves.
                                DepartmentInfo department = new DepartmentInfo();
                                department.setId(rl.get(j).getId());
                                department.setName(rl.get(j).getName());
                                departments.add(department);
                            }
                        }
                    }
                    // Runs once per InstituteRecord, after that record's departments (if it
                    // matched) are appended, so the adapter is rebuilt per record and the last
                    // call sees the full list; with no records it never runs.
                    updateSpinner();
                }
            }
        }
    }

    /**
     * An abstract method (must be implemented by any class using this helper)
     * which notifies any classes which use this helper of a change.
     *
     * @param ID id of year/department
     * @param nm name of year/department
     */
    protected abstract void onSelectionChanged(int ID, String nm);

    /**
     * Updates the spinner according to the new data the user has selected if they choose to do so.
     */
    private void updateSpinner() {
        if (years == null && departments == null) {
            container.setVisibility(View.GONE);
            return;
        }

        // fill the spinner with the year or department names
        if (showingYears) {
            // An empty year list leaves the spinner's previous adapter in place.
            if (years.size() > 0) {
                // Names keep list order, so spinner position i is years.get(i); onItemSelected
                // relies on that mapping.
                String[] yearNames = new String[years.size()];

                for (int i = 0; i < years.size(); i++) {
                    yearNames[i] = ((AcademicYear) years.get(i)).getName();
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                        R.layout.simple_list_item, yearNames);
                spinner.setAdapter(adapter);
            }
        } else if (departments != null) {
            // Built even for an empty list, which gives an empty adapter.
            String[] deptNames = new String[departments.size()];

            for (int i = 0; i < departments.size(); i++) {
                deptNames[i] = departments.get(i).getName();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                    R.layout.simple_list_item, deptNames);
            spinner.setAdapter(adapter);
        }

        // update the spinner based on the selected year/department
        if (showingYears) {

            // Stays -1 when no year's id matches the session's current year id.
            int selectedYear = -1;

            // A null or blank stored year name means no year was chosen yet, so the session's
            // current year is picked and saved; otherwise the stored id is reused.
            if ((PrefsHelper.get("selected_year_name",
                    "") == null) || (PrefsHelper.get(
                    "selected_year_name", "").trim().equalsIgnoreCase(""))) {
                // update the year info

                for (int i = 0; i < years.size(); i++) {
                    // Compared as text: a current year id of "5" matches the year whose int id is
                    // 5.
                    String yearId = String.valueOf(((AcademicYear) years.get(i)).getId());
                    if ((session.getCurrentYearId()).equals(yearId)) {
                        selectedYear = ((AcademicYear) years.get(i)).getId();
                        Toast.makeText(context, context
                                        .getString(R.string.selectedYearToast)
                                        +
                                        ((AcademicYear) years
                                                .get(i)).getName(),
                                Toast.LENGTH_SHORT).show();

                        // Saving id and name before the listener is attached lets the first
                        // onItemSelected callback find the same name in prefs and show no dialog.
                        PrefsHelper.put("selected_year_id", ((AcademicYear) years.get(i)).getId());
                        PrefsHelper.put("selected_year_name", ((AcademicYear) years.get(i)).getName());
                        PrefsHelper.commit();
                        break;
                    }
                }
            } else {
                // With no stored id the default 0 is used.
                selectedYear = PrefsHelper.get("selected_year_id", 0);
            }

            // No break, so if several years share the id the last one's position wins; ids [3, 5,
            // 7] with selectedYear 5 call setSelection(1).
            for (int i = 0; i < years.size(); i++) {
                if (((AcademicYear) years.get(i)).getId() == selectedYear) {
                    spinner.setSelection(i);
                }
            }
        } else {

            // Same rule as for years: a blank stored department name means the first department
            // becomes the default.
            if ((PrefsHelper.get("selected_dept_name",
                    "") == null) || (PrefsHelper.get(
                    "selected_dept_name", "").trim().equalsIgnoreCase(""))) {
                // update the department info

                // updating selected department in prefs
                if (departments.size() == 0) {
                    // Returns before setOnItemSelectedListener, so with no departments this call
                    // attaches no listener.
                    return;
                }
                // For departments [A id 4, B id 9] this stores id 4 and name A and selects
                // position 0.
                int selectedDept = departments.get(0).getId();
                PrefsHelper.put("selected_dept_id", selectedDept);
                Toast.makeText(
                        context,
                        context
                                        .getString(R.string.selectedDepartmentToast)
                                + departments.get(0).getName(), Toast.LENGTH_SHORT
                ).show();

                PrefsHelper.put("selected_dept_name", departments.get(0).getName());
                PrefsHelper.commit();

                for (int i = 0; i < departments.size(); i++) {
                    if (departments.get(i).getId() == selectedDept) {
                        spinner.setSelection(i);
                    }
                }
            } else {
                // updating spinner according to selected department
                int selectedDept = PrefsHelper.get("selected_dept_id", 0);

                // If no department has the stored id, setSelection is not called and the spinner
                // stays where its new adapter put it.
                for (int i = 0; i < departments.size(); i++) {
                    if (departments.get(i).getId() == selectedDept) {
                        spinner.setSelection(i);
                    }
                }
            }
        }
        // Attached last, after the stored choice is set, so callbacks compare against the prefs
        // written above.
        spinner.setOnItemSelectedListener(this);

    }

    /**
     * When a new item is selected by the user show a dialog prompting the user to confirm
     * their choice.
     *
     * @param parent   parent view
     * @param view     view
     * @param position position of selected item
     * @param id       id of selected item
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               final int position, long id) {
        // Restyles the first child of the parent on every selection, skipped when there is none
        // yet; the casts need R.layout.simple_list_item to inflate a TextView.
        if (parent.getChildAt(0) != null) {
            parent.getChildAt(0).setPadding(0, 0, 0, 0);
            if (useBlueText) {
                ((TextView) parent.getChildAt(0)).setTextColor(
                        ContextCompat.getColor(context, R.color.primaryBlue));
            } else {
                ((TextView) parent.getChildAt(0))
                        .setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER);
        }

        if (showingYears) {

            // A change is detected by name, not id: picking a year whose name equals the stored
            // selected_year_name, including the re-selection made by Cancel, shows no dialog.
            if (!((AcademicYear) years.get(position)).getName().equals(
                    PrefsHelper.get(
                            "selected_year_name", ""))) {
                // Needs institute_id to hold a whole number; Integer.valueOf throws
                // NumberFormatException on the empty default.
                int instID = Integer.valueOf(PrefsHelper.get("institute_id", ""));
                String yearID = String
                        .valueOf(((AcademicYear) years.get(position)).getId());
                // The count pairs the proposed year with the stored department id, default 0.
                int deptID = PrefsHelper.get(
                        "selected_dept_id", 0);

                new DatabaseUtils().getAudienceCount(instID, yearID, deptID);

                String msg = context.getString(R.string.changeYearMessage);

                // This method writes no selection prefs, so while the dialog is open the stored
                // year still names the previous pick.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setMessage(msg);

                // OK uses the final position captured from this callback: it refreshes the
                // DrawerActivity, toasts the year name and passes that year's id and name to
                // onSelectionChanged.
                alertDialogBuilder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                dialog.dismiss();
                                ((DrawerActivity) context).refreshScreen();
                                Toast.makeText(context, context.getString(R.string.selectedYearToast) + ((AcademicYear)
                                        years.get(position)).getName(), Toast.LENGTH_SHORT).show();
                                onSelectionChanged(((AcademicYear) years.get(
                                        position)).getId(), ((AcademicYear) years.get(
                                        position)).getName());
                            }
                        });

                // Cancel moves the spinner back to the first year whose id equals the stored
                // selected_year_id; if the stored name belongs to that year, the callback this
                // causes finds equal names and opens no second dialog.
                alertDialogBuilder.setNeutralButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                dialog.dismiss();

                                for (int i = 0; i < years.size(); i++) {
                                    if (((AcademicYear) years.get(i)).getId() == PrefsHelper.get("selected_year_id", 0)) {
                                        spinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        });

                alertDialogBuilder.create();

                alertDialogBuilder.show();
            }

        } else {
            // department has been changed

            if (!departments.get(position).getName()
                    .equals(PrefsHelper.get("selected_dept_name", ""
                    ))) {

                // Same numeric institute_id requirement as the year branch; the stored year id is
                // passed as text, "0" when absent.
                int instID = Integer.valueOf(PrefsHelper.get("institute_id", ""));
                String yearID = String.valueOf((PrefsHelper.get("selected_year_id", 0)));

                // Unlike the year branch, the count here uses the proposed department with the
                // stored year.
                int deptID = departments.get(position).getId();

                new DatabaseUtils().getAudienceCount(instID, yearID, deptID);

                String msg = context.getString(R.string.changeDepartmentMessage);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);

                alertDialogBuilder.setMessage(msg);

                // OK reports the department at the captured position after refreshing the
                // DrawerActivity, mirroring the year branch.
                alertDialogBuilder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                dialog.dismiss();

                                ((DrawerActivity) context).refreshScreen();

                                Toast.makeText(
                                        context,
                                        context.getString(R.string.selectedDepartmentToast)
                                                + departments.get(position)
                                                .getName(),
                                        Toast.LENGTH_SHORT).show();

                                onSelectionChanged(
                                        departments.get(position).getId(),
                                        departments.get(position).getName());
                            }
                        }
                );

                // Cancel restores the first department whose id equals the stored
                // selected_dept_id.
                alertDialogBuilder.setNeutralButton(
                        context.getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                dialog.dismiss();

                                for (int i = 0; i < departments.size(); i++) {
                                    if (departments.get(i).getId() == PrefsHelper.get("selected_dept_id", 0)) {
                                        spinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        });

                alertDialogBuilder.create();

                alertDialogBuilder.show();
            }
        }
    }

    /**
     * Required by the listener interface; losing the selection changes nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads the departments from the main set when a year is picked
     *
     * @param yearID yearID of the year picked by the user
     */
    public void loadDepartments(int yearID) {

        // Reads the current institute again; it must exist and yearID must match one of its years,
        // since findFirst gives null otherwise and obj is dereferenced below.
        DatabaseUtils sih = new DatabaseUtils();
        UserProfile2 sess = sih.getCurrentInstitute();

        AcademicYear obj = sess
                .getYears().where()
                .equalTo("id", yearID).findFirst();

        // Emptied in place, so the list object stays the same.
        departments.clear();
        for (Department yearDepartment : obj.getDepartments()) {
            DepartmentInfo department = new DepartmentInfo();
            department.setId(yearDepartment.getId());
            department.setName(yearDepartment.getName());
            departments.add(department);
        }
        // From here on the helper stays in department mode for updateSpinner and onItemSelected.
        showingYears = false;


        // Blanking the stored name sends updateSpinner down its default branch, which selects the
        // year's first department and saves it, e.g. [A id 4, B id 9] stores 4 and A; with no
        // departments it returns early and the old selected_dept_id stays.
        PrefsHelper.put("selected_dept_name", "");

        PrefsHelper.commit();

        updateSpinner();
    }
}
