/*
 * Android screen for creating a new gallery album or editing an existing one, scoped to chosen
 * departments, standards and classes. Departments come from the institute records in the local
 * Realm database, and the current choices live in three lists of ID strings. The choices cascade:
 * picking departments resets the standards, and resetting the standards resets the classes, each
 * to "all" of what is left. Each of the three pickers is a dialog backed by the shared
 * SelectionAdapter, which edits a copy of the selection until OK writes it back. Submitting posts
 * the choices as comma-joined IDs through Volley to a create or an update endpoint.
 */
package com.meltavia.galleryModule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.UserRecord;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the form state; the inner adapter and entry classes are non-static so they can
 * read its selection lists directly.
 */
public class GalleryCreateAlbum extends BaseActivity implements View.OnClickListener {

    Button submitButton;
    EditText classInput;
    EditText albumNameInput;
    EditText descriptionInput;
    private EditText standardInput;
    /**
     * Tag for the Log calls, taken from the simple class name.
     */
    private String logTag = GalleryCreateAlbum.class.getSimpleName();
    private EditText departmentInput;
    ArrayList<String> classNames;
    ArrayList<String> standardNames;
    Map<Integer, String> departmentNameMap;

    /**
     * Keyed by department ID and holding only the selected departments; several methods clear and
     * rebuild it from selectedDepartmentIds before reading it.
     */
    HashMap<Integer, String> departmentNamesById;
    /**
     * Selected IDs are held as strings so they can be matched with contains("" + id) against
     * numeric IDs from the records; toString() of these lists also builds the request parameters.
     */
    private List<String> selectedClassIds;
    private List<String> selectedStandardIds;
    private List<String> selectedDepartmentIds;
    /**
     * Flat list of the departments of every institute record loaded in onCreate; the order here is
     * the display order in the department dialog.
     */
    private List<Department2> departments;
    private RealmResults<InstituteRecord> faculties = null;
    /**
     * The dialog on screen right now, shared so the Cancel and OK handlers built inside each show
     * method can close it.
     */
    private AlertDialog dialog;
    private List<StandardEntry> standards = new ArrayList<>();
    /**
     * Reassigned whenever a picker dialog opens, so an OK handler reads the adapter built for the
     * dialog that was opened last.
     */
    private SelectionAdapter dialogAdapter;

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up and listeners attached before any branch below, because both the
        // create and the update paths write into these inputs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_create_album);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        selectedStandardIds = new ArrayList<>();
        classNames = new ArrayList<>();
        standardNames = new ArrayList<>();
        departments = new ArrayList<>();
        departmentNamesById = new HashMap<>();
        departmentNameMap = new HashMap<>();
        classInput = (EditText) findViewById(R.id.etGalleryCreateAlbumClass);
        albumNameInput = (EditText) findViewById(R.id.etGalleryCreateAlbumName);
        descriptionInput = (EditText) findViewById(R.id.etGalleryCreateAlbumDesc);
        submitButton = (Button) findViewById(R.id.btGalleryCreateAlbumSubmit);
        departmentInput = (EditText) findViewById(R.id.etSelectDepartment);
        departmentInput.setOnClickListener(this);
        classInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        selectedClassIds = new ArrayList<>();
        selectedDepartmentIds = new ArrayList<>();
        // The institute ID is saved as a string preference and parsed here to query the local
        // database.
        int instituteId = Integer.valueOf(PrefsHelper.getPref("institute_id", ""));
        String yearId = String.valueOf(PrefsHelper.getPref("selected_year_id", 0));
        faculties = new DatabaseUtils().getYearsByInstitute(instituteId);
        // Departments of all returned records are merged into one list, so every later loop runs
        // over departments from every record.
        for (int i = 0; i < faculties.size(); i++) {
            departments.addAll(faculties.get(i).getDepartments());
        }


        standardInput = (EditText) findViewById(R.id.etSelectStandard);
        // The standard field starts out as "all standards"; createAlbum and updateAlbum send
        // standardId 0 while the field still shows this text.
        standardInput.setText(getString(R.string.allStandard));
        standardInput.setTag("0");
        standardInput.setOnClickListener(this);
        // Update mode applies only when the "update" extra is present and true; every other launch
        // builds a new album.
        if (getIntent().hasExtra("update") && getIntent().getBooleanExtra("update", false)) {
            if (getIntent().getStringExtra("classNameId") != null) {
                try {
                    // The extra is a JSON array of objects; optInt yields 0 for an object with no
                    // classId, so such an entry becomes the string "0".
                    JSONArray classArray = new JSONArray(getIntent().getStringExtra("classNameId"));
                    if (classArray.length() > 0) {
                        for (int i = 0; i < classArray.length(); i++) {
                            selectedClassIds.add("" + classArray.optJSONObject(i).optInt("classId"));
                        }
                    }


                    // Standard IDs are read the same way from a second JSON array, which may be
                    // missing.
                    if (getIntent().getStringExtra("standardNameId") != null) {
                        JSONArray standArray = new JSONArray(getIntent().getStringExtra("standardNameId"));
                        if (standArray.length() > 0) {
                            for (int i = 0; i < standArray.length(); i++) {
                                selectedStandardIds.add("" + standArray.optJSONObject(i).optInt("standardId"));
                            }

                        }


                    }


                    DatabaseUtils databaseUtils = new DatabaseUtils();
                    // These class records supply the display names for the preselected class IDs.
                    RealmList<ClassRecord> items = databaseUtils.getSelectedDepartmentItems();
                    if (items != null) {
                        StringBuilder classNames = new StringBuilder();
                        // Each matching class is prefixed with ", ", so two matches A and B give
                        // ", A, B".
                        for (int i = 0; i < items.size(); i++)
                            if (selectedClassIds.contains("" + items.get(i).getClassId()))
                                classNames.append(", ").append(items.get(i).getClassName());
                        // Strips the leading ", ", so ", A, B" becomes "A, B"; on an empty builder
                        // the call leaves it empty.
                        classNames.replace(0, 2, "");


                        // The label shows "all classes" when as many classes are selected as there
                        // are records, for example 4 selected out of 4.
                        if (selectedClassIds.size() == items.size()) {
                            classInput.setText(getString(R.string.all_classes));
                        } else {
                            classInput.setText(classNames.toString());
                        }


                        // A department counts as selected when at least one of its classes is
                        // among the selected classes; the break stops after the first match so a
                        // department is added only once.
                        if (departments != null && departments.size() > 0) {
                            for (int i = 0; i < departments.size(); i++) {
                                RealmList<ClassRecord> classList = departments.get(i).getClasses();
                                if (classList != null && classList.size() > 0) {
                                    for (int j = 0; j < classList.size(); j++) {
                                        if (selectedClassIds.contains("" + classList.get(j).getClassId())) {
                                            selectedDepartmentIds.add("" + departments.get(i).getDepartmentId());
                                            break;

                                        }


                                    }


                                }


                            }


                        }

                        // The count comparison picks the label: with 3 departments and all 3
                        // derived as selected, the field reads "all departments".
                        if (selectedDepartmentIds.size() == departments.size()) {
                            departmentInput.setText(getString(R.string.all_departments));
                            departmentInput.setTag(0);
                            for (int i = 0; i < departments.size(); i++) {
                                // Every department goes into the map because all are selected, so
                                // the standard and class dialogs can see all of them.
                                departmentNamesById.put(departments.get(i).getDepartmentId(), departments.get(i).getDepartmentName());
                            }
                        } else {
                            StringBuilder deptName = new StringBuilder();
                            for (int i = 0; i < departments.size(); i++) {
                                if (selectedDepartmentIds.contains("" + departments.get(i).getDepartmentId())) {
                                    deptName.append(", ").append(departments.get(i).getDepartmentName());
                                    // This map is what the standard and class dialogs use to
                                    // find the selected departments.
                                    departmentNamesById.put(departments.get(i).getDepartmentId(), departments.get(i).getDepartmentName());

                                }


                            }
                            // Removes the leading separator, as for the class names above.
                            deptName.replace(0, 2, "");
                            departmentInput.setText(deptName.toString());
                        }
                    }
                } catch (JSONException e) {
                    // A JSON parse error stops the preselection here, but the name, description
                    // and title below are still filled in.
                    e.printStackTrace();
                }
            }
            albumNameInput.setText(getIntent().getStringExtra("name"));
            // The album ID is kept as the tag of the name field; updateAlbum reads the ID from the
            // intent again.
            albumNameInput.setTag(getIntent().getStringExtra("albumId"));
            descriptionInput.setText(getIntent().getStringExtra("desc"));


            // In update mode the title and the button both switch to the update wording.
            getSupportActionBar().setTitle(R.string.update_album);
            submitButton.setText(R.string.update_album);
        } else {

            // A new album starts with every department selected; with no departments the field is
            // hidden.
            if (departments != null && departments.size() > 0) {
                for (int i = 0; i < departments.size(); i++) {
                    selectedDepartmentIds.add("" + departments.get(i).getDepartmentId());

                }
                departmentInput.setText(R.string.all_departments);
            } else {
                departmentInput.setVisibility(View.GONE);
            }


            // Standards must be refreshed before classes, because the class filter depends on the
            // selected standards and on whether the standard field is visible.
            updateStandardList();
            updateClassList();
        }

    }

    /**
     * Handles the submit button and the three picker fields, all registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btGalleryCreateAlbumSubmit:
                // Checks run in order: first a class label, then an album name; either one empty
                // shows a toast and sends nothing.
                if (TextUtils.isEmpty(classInput.getText().toString())) {
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(albumNameInput.getText().toString())) {
                    Toast.makeText(this, R.string.please_enter_album_name, Toast.LENGTH_SHORT).show();
                } else {
                    // The same update check as in onCreate picks between the two requests.
                    if (getIntent().hasExtra("update") && getIntent().getBooleanExtra("update", false)) {
                        updateAlbum();
                    } else {
                        createAlbum();
                    }
                }
                break;
            case R.id.etSelectDepartment:
                showDepartmentDialog();
                break;
            case R.id.etGalleryCreateAlbumClass:
                // Called before the class dialog is built.
                AppUtils.disableTemporarily(v);
                showClassDialog();
                break;
            case R.id.etSelectStandard:
                showStandardDialog();
                break;
        }
    }

    /**
     * Shows a checkbox dialog over all departments; with none it shows a no-data toast.
     */
    private void showDepartmentDialog() {
        if (departments != null && departments.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
            rootView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; the changes stay in the adapter's copy and
                    // are discarded.
                    dialog.cancel();
                }
            });


            rootView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK commits only when at least one department is ticked; an empty choice
                    // shows a toast and keeps the dialog open.
                    if (dialogAdapter != null && dialogAdapter.getSelectedDepartmentIds() != null) {
                        if (dialogAdapter.getSelectedDepartmentIds().size() > 0) {
                            selectedDepartmentIds.clear();
                            selectedDepartmentIds.addAll(dialogAdapter.getSelectedDepartmentIds());
                            StringBuilder sb = new StringBuilder();
                            // The map is rebuilt from the new selection, because the standard and
                            // class dialogs read it rather than the list.
                            departmentNamesById.clear();
                            for (int i = 0; i < departments.size(); i++) {
                                if (selectedDepartmentIds.contains("" + departments.get(i).getDepartmentId())) {
                                    sb.append(", ").append(departments.get(i).getDepartmentName());
                                    departmentNamesById.put(departments.get(i).getDepartmentId(), departments.get(i).getDepartmentName());
                                }
                            }

                            // Selecting every department shows "all departments"; otherwise the
                            // names are joined, for example ", Arts, Science" becomes "Arts,
                            // Science".
                            if (selectedDepartmentIds.size() >= departments.size()) {
                                departmentInput.setText(getString(R.string.all_departments));
                            } else {
                                sb.replace(0, 2, "");
                                departmentInput.setText(sb.toString());

                            }
                            // Any change of departments resets standards and classes to everything
                            // under the new departments, dropping earlier standard and class
                            // picks.
                            updateStandardList();
                            dialog.cancel();
                        } else {
                            Toast.makeText(GalleryCreateAlbum.this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            ListView listView = (ListView) rootView.findViewById(R.id.lvDialogClass);
            // Mode 1 makes the adapter list departments and copy selectedDepartmentIds.
            dialogAdapter = new SelectionAdapter(this, departments, 1);
            listView.setAdapter(dialogAdapter);
            // The list is sized to its content before the dialog is built around it.
            UiUtils.setListViewHeightToContent(listView);
            builder.setView(rootView);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();
        } else {
            UiUtils.showNoDataToast(this);
        }
    }

    /**
     * Sends a create request from the form; called from onClick only after the class and name
     * checks pass.
     */
    public void createAlbum() {
        Map<String, String> params = new HashMap<>();
        // The user ID is read from a saved preference.
        params.put("userId", PrefsHelper.getPref("user112", ""));
        params.put("desc", descriptionInput.getText().toString().trim());
        params.put("name", albumNameInput.getText().toString().trim());
        // The label text decides between all classes and a list; the label "all classes" sends 0
        // instead of listing every ID.
        if (classInput.getText().toString().trim().equalsIgnoreCase(getString(R.string.all_classes))) {
            params.put("classId", "0");
        } else {
            // List toString() gives "[12, 15]", and stripping the brackets sends "12, 15", with a
            // space after each comma.
            params.put("classId", selectedClassIds.toString().replace("[", "").replace("]", ""));
        }
        params.put("instituteId", PrefsHelper.getPref("institute_id", ""));
        params.put("year_id", String.valueOf(PrefsHelper.getPref("selected_year_id", 0)));
        // Departments are always sent as an explicit list, even when all are selected.
        params.put("department_id", selectedDepartmentIds.toString().replace("[", "").replace("]", ""));
        // The standard label is compared without trim, unlike the class label.
        if (standardInput.getText().toString().equalsIgnoreCase(getString(R.string.allStandard))) {
            params.put("standardId", "0");
        } else {
            params.put("standardId", selectedStandardIds.toString().replace("[", "").replace("]", ""));
        }

        Log.e(logTag, "URL: https://gallery-server.example/api/create_album | params: " + params);
        // The progress indicator opened here is closed in both the success and the error listener.
        UiUtils.showProgress(this, getString(R.string.get_data));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://gallery-server.example/api/create_album", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(logTag, "onResponse: " + response);
                UiUtils.dismissProgress();
                // Status 0 counts as success; any other status, or a null response, takes the else
                // branch and shows a toast.
                if (response != null && response.optInt("status") == 0) {
                    // Only a non-empty "album" array opens the new album's item list, passing the
                    // first entry's albumId and a created flag, and closes this screen.
                    if (response.optJSONArray("album") != null && response.optJSONArray("album").length() > 0) {
                        startActivity(new Intent(GalleryCreateAlbum.this, GalleryItemListActivity.class).
                                putExtra("albumId", response.optJSONArray("album").optJSONObject(0).optString("albumId")).
                                putExtra("isAlbumCreated", true));
                        finish();
                    }
                    // The server's message is shown whether or not an album came back.
                    Toast.makeText(GalleryCreateAlbum.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GalleryCreateAlbum.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
                // Any Volley error, including a timeout, is reported as a missing connection.
                UiUtils.showNoInternetToast(GalleryCreateAlbum.this);
            }
        });
        // A 20000 ms timeout with 0 retries, so the POST is sent only once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "Create album");

    }

    /**
     * Sends the edited album to the update endpoint, with the album ID taken from the launching
     * intent.
     */
    public void updateAlbum() {

        Map<String, String> params = new HashMap<>();
        // The update call uses the keys "title" and "class_id" where createAlbum uses "name" and
        // "classId".
        params.put("albumId", getIntent().getStringExtra("albumId").trim());
        params.put("title", albumNameInput.getText().toString().trim());
        params.put("desc", descriptionInput.getText().toString().trim());
        if (classInput.getText().toString().trim().equalsIgnoreCase(getString(R.string.all_classes))) {
            params.put("class_id", "0");
        } else {
            params.put("class_id", selectedClassIds.toString().replace("[", "").replace("]", ""));
        }

        params.put("department_id", selectedDepartmentIds.toString().replace("[", "").replace("]", ""));
        if (standardInput.getText().toString().equalsIgnoreCase(getString(R.string.allStandard))) {
            params.put("standardId", "0");
        } else {
            params.put("standardId", selectedStandardIds.toString().replace("[", "").replace("]", ""));
        }


        UiUtils.showProgress(this, getString(R.string.get_data));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://gallery-server.example/api/update_album", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                UiUtils.dismissProgress();
                // On success the local album folder is renamed to match the new title, RESULT_OK
                // is set and the screen closes; a non-zero status only closes the progress
                // indicator.
                if (response != null && response.optInt("status") == 0) {
                    renameAlbumFolder();
                    setResult(RESULT_OK);
                    finish();
                    Toast.makeText(GalleryCreateAlbum.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
                UiUtils.showNoInternetToast(GalleryCreateAlbum.this);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "GetUpdateAlbum");
    }

    //***************************** Refresh Standards ***************************//
    private void updateStandardList() {
        // Rebuilds the standards from the selected departments and selects all of them, then
        // refreshes the classes.
        if (departments != null) {
            RealmList<UserRecord> standards = new RealmList<>();
            // The map is rebuilt first, because the loop below and the class refresh both filter
            // departments by it.
            departmentNamesById.clear();
            for (int i = 0; i < departments.size(); i++) {
                if (selectedDepartmentIds.contains("" + departments.get(i).getDepartmentId())) {
                    departmentNamesById.put(departments.get(i).getDepartmentId(), departments.get(i).getDepartmentName());
                }
            }

            for (int i = 0; i < departments.size(); i++) {
                if (departmentNamesById.containsKey(departments.get(i).getDepartmentId())) {
                    standards.addAll(departments.get(i).getStandards());
                }
            }

            // Every standard of the selected departments becomes selected, so a change of
            // departments always resets the standards to "all".
            selectedStandardIds.clear();
            for (int i = 0; i < standards.size(); i++) {
                selectedStandardIds.add("" + standards.get(i).getId());
            }

            // With no standards the field is hidden; updateClassList then skips standard
            // filtering, since it checks this visibility.
            if (standards.size() == 0) {
                standardInput.setVisibility(View.GONE);
            } else {
                standardInput.setVisibility(View.VISIBLE);
            }

            // Visibility must be set before this call, because the class filter reads it.
            updateClassList();
            // The label is "all standards" when any standard exists; otherwise it is cleared.
            if (selectedStandardIds.size() > 0) {
                standardInput.setText(getString(R.string.allStandard));
            } else {
                standardInput.setText("");
            }
        }

    }

    /**
     * Recomputes the class list from the selected departments and standards and selects all of it.
     */
    private void updateClassList() {
        if (departments != null) {

            RealmList<ClassRecord> classes = new RealmList<>();
            RealmList<ClassRecord> newClasses = new RealmList<>();
            // Rebuilt from selectedDepartmentIds, just as in updateStandardList, so it is current
            // even when this method is called on its own.
            departmentNamesById.clear();
            for (int i = 0; i < departments.size(); i++) {
                if (selectedDepartmentIds.contains("" + departments.get(i).getDepartmentId())) {
                    departmentNamesById.put(departments.get(i).getDepartmentId(), departments.get(i).getDepartmentName());
                }
            }

            for (int i = 0; i < departments.size(); i++) {
                if (departmentNamesById.containsKey(departments.get(i).getDepartmentId())) {
                    classes.addAll(departments.get(i).getClasses());
                }
            }

            // Keep only classes of the selected standards, or those without a standard (-999)
            if (standardInput.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < classes.size(); i++) {
                    if (selectedStandardIds.contains("" + classes.get(i).getStandardId()) || classes.get(i).getStandardId() == -999) {
                        newClasses.add(classes.get(i));
                    }
                }
                classes.clear();
                classes.addAll(newClasses);
            }

            // All remaining classes become selected, replacing any earlier class choice.
            selectedClassIds.clear();
            for (int i = 0; i < classes.size(); i++) {
                selectedClassIds.add("" + classes.get(i).getClassId());
            }

            // An empty class list clears the label, and submit then asks the user to pick a class.
            if (selectedClassIds.size() > 0) {
                classInput.setText(getString(R.string.all_classes));
            } else {
                classInput.setText("");
            }
        }
    }

    //********************** Show Standard *************************//
    private void showStandardDialog() {
        // Lists the standards of the departments in departmentNamesById, which updateStandardList
        // and the department OK handler keep in step with the selection.
        if (departments != null) {

            // This local list hides the field of the same name; the OK handler below uses it to
            // build labels.
            final List<StandardEntry> standards = new ArrayList<>();
            RealmList<UserRecord> standardList = new RealmList<>();

            for (int i = 0; i < departments.size(); i++) {
                if (departmentNamesById.containsKey(departments.get(i).getDepartmentId())) {
                    standardList.addAll(departments.get(i).getStandards());
                }
            }

            Log.e(logTag, "openStandardListViewPopup: " + standardList.size());
            // Each standard record is turned into a StandardEntry with a string ID, so it matches
            // the string selection list.
            if (standardList.size() > 0) {
                for (int i = 0; i < standardList.size(); i++) {
                    StandardEntry entry = new StandardEntry();
                    entry.setId("" + standardList.get(i).getId());
                    entry.setName(standardList.get(i).getName());
                    standards.add(entry);
                }

            }


            // With no standards the dialog is not shown and a no-items message appears instead.
            if (standards.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
                rootView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                rootView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK commits only when at least one standard is ticked; an empty choice
                        // shows a toast.
                        if (dialogAdapter != null && dialogAdapter.getSelectedStandardIds() != null) {
                            if (dialogAdapter.getSelectedStandardIds().size() > 0) {
                                selectedStandardIds.clear();
                                selectedStandardIds.addAll(dialogAdapter.getSelectedStandardIds());
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < standards.size(); i++) {
                                    if (selectedStandardIds.contains("" + standards.get(i).getId())) {
                                        sb.append(", ").append(standards.get(i).getName());

                                    }
                                }

                                // Classes are recomputed from the new standards before the label
                                // is set, which resets the class choice to every class matching
                                // them.
                                updateClassList();
                                // Selecting every listed standard shows "all standards"; otherwise
                                // the names are joined without the leading separator.
                                if (selectedStandardIds.size() >= standards.size()) {
                                    standardInput.setText(getString(R.string.allStandard));
                                } else {
                                    sb.replace(0, 2, "");
                                    standardInput.setText(sb.toString());

                                }
                                dialog.cancel();
                            } else {
                                Toast.makeText(GalleryCreateAlbum.this, getString(R.string.selectStandard), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                ListView listView = (ListView) rootView.findViewById(R.id.lvDialogClass);
                // This constructor sets mode 3 and copies selectedStandardIds.
                dialogAdapter = new SelectionAdapter(standards, this);

                listView.setAdapter(dialogAdapter);
                UiUtils.setListViewHeightToContent(listView);
                builder.setView(rootView);
                builder.setCancelable(true);
                dialog = builder.create();
                dialog.show();
            } else {
                NetworkUtils.showNoItemsMessage(this);
            }
        } else {
            UiUtils.showNoDataToast(this);
        }

    }
    /////////////////////////////////Show Class///////////////////////////


    private void showClassDialog() {
        // Builds the class dialog from the selected departments, filtered by standard in the same
        // way as updateClassList, without changing the current selection.
        if (departments != null) {


            final List<ClassEntry> classesItems = new ArrayList<>();
            RealmList<ClassRecord> classesList = new RealmList<>();
            RealmList<ClassRecord> newClasses = new RealmList<>();

            for (int i = 0; i < departments.size(); i++) {
                if (departmentNamesById.containsKey(departments.get(i).getDepartmentId())) {
                    classesList.addAll(departments.get(i).getClasses());
                }
            }

            // Filters only while the standard field is visible; classes on a selected standard and
            // those marked -999 are kept.
            if (standardInput.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < classesList.size(); i++) {
                    if (selectedStandardIds.contains("" + classesList.get(i).getStandardId()) || classesList.get(i).getStandardId() == -999) {
                        newClasses.add(classesList.get(i));
                    }
                }
                classesList.clear();
                classesList.addAll(newClasses);
            }

            Log.e(logTag, "openClassSelectionDialog: " + classesList.size());
            // Each class record becomes a ClassEntry whose string ID matches the format in
            // selectedClassIds.
            if (classesList.size() > 0) {
                for (int i = 0; i < classesList.size(); i++) {
                    ClassEntry entry = new ClassEntry();
                    entry.setId("" + classesList.get(i).getClassId());
                    entry.setName(classesList.get(i).getClassName());
                    classesItems.add(entry);
                }
            }


            if (classesItems.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
                rootView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                rootView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK commits only when at least one class is ticked; otherwise a toast
                        // asks for a class and the dialog stays open.
                        if (dialogAdapter != null && dialogAdapter.getSelectedClassIds() != null) {
                            if (dialogAdapter.getSelectedClassIds().size() > 0) {
                                selectedClassIds.clear();
                                selectedClassIds.addAll(dialogAdapter.getSelectedClassIds());
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < classesItems.size(); i++) {
                                    if (selectedClassIds.contains("" + classesItems.get(i).getId())) {
                                        sb.append(", ").append(classesItems.get(i).getName());

                                    }
                                }

                                // Ticking every listed class shows "all classes", which makes the
                                // request send classId 0.
                                if (selectedClassIds.size() >= classesItems.size()) {
                                    classInput.setText(getString(R.string.all_classes));
                                } else {
                                    sb.replace(0, 2, "");
                                    classInput.setText(sb.toString());

                                }
                                dialog.cancel();
                            } else {
                                Toast.makeText(GalleryCreateAlbum.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                ListView listView = (ListView) rootView.findViewById(R.id.lvDialogClass);
                // Mode 0 falls into the adapter's class branch and copies selectedClassIds.
                dialogAdapter = new SelectionAdapter(this, classesItems, 0);

                listView.setAdapter(dialogAdapter);
                UiUtils.setListViewHeightToContent(listView);
                builder.setView(rootView);
                builder.setCancelable(true);
                dialog = builder.create();
                dialog.show();
            } else {
                // With no classes to show, a no-data message appears instead of the dialog.
                NetworkUtils.showNoDataMessage(this);
            }
        } else {
            UiUtils.showNoDataToast(this);
        }
    }

    ///////////////////////////Rename Folder name ////////////////
    public void renameAlbumFolder() {
        // Renames the folder named after the album's old name (the "name" extra) to the current
        // text of the name field, both inside the gallery directory; updateAlbum calls it only
        // after a successful update.
        File file = new File(CommonUtil.getGalleryPathNoPrefix(this));
        File from = new File(file, getIntent().getStringExtra("name"));
        File to = new File(file, albumNameInput.getText().toString());
        from.renameTo(to);
    }

    /////////////////////Adapter//////////

    public class SelectionAdapter extends BaseAdapter {
        Activity activity;
        List<ClassEntry> classes;
        List<String> selectedClassIds;
        List<String> selectedDepartmentIds;
        List<StandardEntry> standards;
        List<String> selectedStandardIds;
        List<Department2> departments;
        // 1 = departments, 3 = standards, anything else = classes
        private int mode;

        /**
         * A mode of 1 lists departments; every other value is taken as classes, and the class
         * dialog passes 0.
         */
        public SelectionAdapter(Activity activity, List<?> objArrayList, int i) {
            if (i == 1) {
                this.departments = (List<Department2>) objArrayList;
                this.activity = activity;
                this.mode = i;
                selectedDepartmentIds = new ArrayList<>();
                // The selection is copied, not shared, so ticks in the dialog do not touch the
                // activity until OK.
                selectedDepartmentIds.addAll(GalleryCreateAlbum.this.selectedDepartmentIds);
            } else {
                this.mode = i;
                selectedClassIds = new ArrayList<>();
                selectedClassIds.addAll(GalleryCreateAlbum.this.selectedClassIds);
                this.activity = activity;
                this.classes = (List<ClassEntry>) objArrayList;
            }
        }

        /**
         * The parameter order (list first) tells this constructor apart from the one above; it
         * always sets mode 3 for standards.
         */
        public SelectionAdapter(List<StandardEntry> standards, Activity activity) {
            this.mode = 3;
            this.activity = activity;
            selectedStandardIds = new ArrayList<>();
            selectedStandardIds.addAll(GalleryCreateAlbum.this.selectedStandardIds);
            this.standards = standards;

        }

        public List<String> getSelectedClassIds() {
            return selectedClassIds;
        }

        public List<String> getSelectedStandardIds() {
            return selectedStandardIds;
        }

        public List<String> getSelectedDepartmentIds() {
            return selectedDepartmentIds;
        }


        /**
         * Adds one row for the leading "All" entry, so 3 departments give 4 rows; a null list
         * gives 0.
         */
        @Override
        public int getCount() {
            if (mode == 1) {
                return departments != null ? departments.size() + 1 : 0;
            } else if (mode == 3) {
                return standards != null ? standards.size() + 1 : 0;

            } else {
                return classes != null ? classes.size() + 1 : 0;
            }
        }

        @Override
        public Object getItem(int i) {
            if (mode == 1) {
                return departments.get(i);
            } else if (mode == 3) {
                return standards == null ? 0 : standards.get(i);

            } else {
                return classes.get(i);
            }
        }

        /**
         * The row position serves as the ID.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Binds a recycled or newly inflated row; the checked state is reset first, so a reused
         * row cannot keep the previous row's tick.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.element_select_class, viewGroup, false);

                holder = new ViewHolder();
                holder.checkBox = (CheckBox) view.findViewById(R.id.cbElementClassName);
                holder.facultyLabel = (TextView) view.findViewById(R.id.tvElementFacultyName);
                // The faculty label is hidden once, when the row is inflated.
                holder.facultyLabel.setVisibility(View.GONE);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(false);

            if (mode == 1) {
                if (position == 0) {
                    holder.checkBox.setText(getString(R.string.all_departments));
                } else {
                    holder.checkBox.setText(departments.get(position - 1).getDepartmentName());
                }
                // A new listener is attached on each bind so it captures this row's position.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox has already toggled when onClick runs, so isChecked is its
                        // new state: ticking "All" selects every department, and unticking it
                        // clears them all.
                        if (position == 0) {
                            selectedDepartmentIds.clear();
                            if (holder.checkBox.isChecked()) {
                                for (int i = 0; i < departments.size(); i++)
                                    selectedDepartmentIds.add("" + departments.get(i).getDepartmentId());
                            }
                            // The list is redrawn so every row, including "All", shows the new
                            // state.
                            notifyDataSetChanged();
                        } else {
                            // Other rows toggle a single department ID in or out of the copy.
                            if (selectedDepartmentIds.contains("" + departments.get(position - 1).getDepartmentId()))
                                selectedDepartmentIds.remove("" + departments.get(position - 1).getDepartmentId());
                            else
                                selectedDepartmentIds.add("" + departments.get(position - 1).getDepartmentId());
                            notifyDataSetChanged();
                        }
                    }
                });

                // "All" is ticked when the selection is at least as large as the list; with 3
                // departments and 2 selected it is unticked.
                if (position == 0) {
                    if (selectedDepartmentIds.size() >= departments.size()) {
                        holder.checkBox.setChecked(true);
                    } else if (selectedDepartmentIds.size() < departments.size()) {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    if (selectedDepartmentIds.contains("" + departments.get(position - 1).getDepartmentId()))
                        holder.checkBox.setChecked(true);
                    else
                        holder.checkBox.setChecked(false);
                }
            } else if (mode == 3) {
                // Standards mode repeats the same row rules, with "All" at position 0 and item
                // positions shifted by one.
                if (position == 0) {
                    holder.checkBox.setText(getString(R.string.allStandard));
                } else {
                    holder.checkBox.setText(standards.get(position - 1).getName());
                }
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ticking "All" selects every standard ID; unticking it clears them all.
                        if (position == 0) {
                            selectedStandardIds.clear();
                            if (holder.checkBox.isChecked()) {
                                for (int i = 0; i < standards.size(); i++)
                                    selectedStandardIds.add("" + standards.get(i).getId());
                            }
                            notifyDataSetChanged();
                        } else {
                            if (selectedStandardIds.contains("" + standards.get(position - 1).getId()))
                                selectedStandardIds.remove("" + standards.get(position - 1).getId());
                            else
                                selectedStandardIds.add("" + standards.get(position - 1).getId());
                            notifyDataSetChanged();
                        }
                    }
                });

                // "All" is ticked while as many standards are selected as are listed.
                if (position == 0) {
                    if (selectedStandardIds.size() >= standards.size()) {
                        holder.checkBox.setChecked(true);
                    } else if (selectedStandardIds.size() < standards.size()) {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    if (selectedStandardIds.contains("" + standards.get(position - 1).getId()))
                        holder.checkBox.setChecked(true);
                    else
                        holder.checkBox.setChecked(false);
                }
            } else {
                // Class mode keeps the same rules, for classes.
                if (position == 0) {
                    holder.checkBox.setText(getString(R.string.all_classes));
                } else {
                    holder.checkBox.setText(classes.get(position - 1).getName());
                }
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ticking "All" selects every class ID in the dialog; unticking it clears
                        // them all.
                        if (position == 0) {
                            selectedClassIds.clear();
                            if (holder.checkBox.isChecked()) {
                                for (int i = 0; i < classes.size(); i++)
                                    selectedClassIds.add("" + classes.get(i).getId());
                            }
                            notifyDataSetChanged();
                        } else {
                            if (selectedClassIds.contains("" + classes.get(position - 1).getId()))
                                selectedClassIds.remove("" + classes.get(position - 1).getId());
                            else
                                selectedClassIds.add("" + classes.get(position - 1).getId());
                            notifyDataSetChanged();
                        }
                    }
                });

                // "All" is ticked while as many classes are selected as are listed.
                if (position == 0) {
                    if (selectedClassIds.size() >= classes.size()) {
                        holder.checkBox.setChecked(true);
                    } else if (selectedClassIds.size() < classes.size()) {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    if (selectedClassIds.contains("" + classes.get(position - 1).getId()))
                        holder.checkBox.setChecked(true);
                    else
                        holder.checkBox.setChecked(false);
                }
            }
            return view;
        }

        /**
         * Holds the row's views in the row tag so recycled rows skip the findViewById lookups.
         */
        private class ViewHolder {
            CheckBox checkBox;
            TextView facultyLabel;
        }
    }

    //************************Standard Entry*****************************//

    public class StandardEntry {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    //************************Class Entry*****************************//
    public class ClassEntry {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Returns true without adding any items, so the menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    ///////////Back Arrow////////
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen without sending anything.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
