/*
 * Lists the students of the currently selected class from the local Realm database, with no
 * network access. initViews gathers every department of the institute stored in session
 * preferences and picks the one whose id matches the selected department id. It then queries that
 * department's members for role_id 3, keeping one row per institute_user_id, sorted by name. The
 * search box reruns the same query with a case-insensitive name filter and swaps the result into
 * the adapter. An empty result shows the no-student view instead of the list.
 */
package com.meltavia.calenderModule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.adapter.StudentSelectAdapter;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.OfflineAudienceResponse;
import com.myclasscampus.meltavia.R;

import io.realm.Case;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class StudentSelectActivity extends BaseActivity {

    private EditText searchField;
    private RecyclerView studentList;
    private StudentSelectAdapter adapter;
    private RealmResults<InstituteRecord> classResults = null;
    private List<Department2> classes;
    private Department2 selectedClass;
    /**
     * Base result of the selected class's members; search queries run on it, so typing has no
     * effect until it is set.
     */
    private RealmResults<OfflineAudienceResponse> students;
    private LinearLayout emptyView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_select);

        initViews();
    }


    private void initViews() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setTitle(R.string.select_student);

        studentList = (RecyclerView) findViewById(R.id.rvSelectStudent);
        searchField = (EditText) findViewById(R.id.etSelectStudentSearch);
        emptyView = (LinearLayout) findViewById(R.id.llNoStudent);

        studentList.setLayoutManager(new LinearLayoutManager(context));


        classes = new ArrayList<>();


        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Students (role 3), one per institute user, sorted by name
                if (students != null && adapter != null) {
                    // Both branches rebuild the query from students; the text is lowercased and
                    // matched against "name" with Case.INSENSITIVE. Nothing happens while students
                    // or adapter is null, for example when no class matched.
                    if (s.toString().length() > 0) {
                        RealmResults<OfflineAudienceResponse> result = students
                                .where().equalTo("role_id", 3).distinct("institute_user_id").where()
                                .contains("name", s.toString().toLowerCase(), Case.INSENSITIVE).findAllSorted("name");
                        adapter.setStudents(result);
                    } else {
                        RealmResults<OfflineAudienceResponse> result = students
                                .where().equalTo("role_id", 3).distinct("institute_user_id").where().findAllSorted("name");
                        adapter.setStudents(result);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        DatabaseUtils utils = new DatabaseUtils();
        // Integer.parseInt throws NumberFormatException if the stored institute id is not numeric.
        // The departments of every year record are merged into one list.
        classResults = utils.getYearsByInstitute(Integer.parseInt(AppUtils.SessionPrefs.getInstituteId()));
        for (int i = 0; i < classResults.size(); i++) {
            InstituteRecord record = classResults.get(i);
            classes.addAll(record.getDepartments());
        }

        if (classes != null && classes.size() > 0) {
            // If several departments share the selected id, the last match wins, because the loop
            // does not stop at the first one.
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).getId() == Integer.parseInt(AppUtils.SessionPrefs.getSelectedDeptId())) {
                    selectedClass = classes.get(i);
                }
            }

            // When no department matches, neither the list nor the empty view changes visibility,
            // and the search watcher stays inactive.
            if (selectedClass != null) {
                // Distinct on institute_user_id keeps one row per user even if that user appears
                // more than once among the members; these are the same filters the search uses.
                students = selectedClass.getMembers().where().distinct("institute_user_id").where().equalTo("role_id", 3).findAllSorted("name");

                // An empty result hides the list and shows emptyView; no adapter is created in
                // that case, so searching does nothing.
                if (students != null && students.size() > 0) {
                    adapter = new StudentSelectAdapter(StudentSelectActivity.this, students);
                    studentList.setAdapter(adapter);
                    studentList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    studentList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // The up arrow goes through onBackPressed, so the keyboard is hidden on this path too.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes, hides the soft keyboard, then also runs the default back handling.
        finish();
        AppUtils.hideSoftInput(StudentSelectActivity.this);
        super.onBackPressed();
    }
}
