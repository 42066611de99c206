package com.meltavia.Utils;

import android.util.Log;

import com.meltavia.calenderModule.Event.EventRecord;
import com.meltavia.calenderModule.Exam.ExamResultRecord;
import com.meltavia.calenderModule.Exam.ExamStudentRecord;
import com.meltavia.model.AcademicYear;
import com.meltavia.model.ClassGroup;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.ClassRoom;
import com.meltavia.model.CreatedClassObj;
import com.meltavia.model.DefaultClassObj;
import com.meltavia.model.Department;
import com.meltavia.model.Department2;
import com.meltavia.model.GroupRecord;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.LoginResponse;
import com.meltavia.model.LookupListRecord;
import com.meltavia.model.LookupRecord;
import com.meltavia.model.MultiInstituteResponse;
import com.meltavia.model.OfflineAudienceResponse;
import com.meltavia.model.OfflineResponse;
import com.meltavia.model.ProfileRecord;
import com.meltavia.model.UserProfile2;
import com.meltavia.model.Attendance;
import com.meltavia.model.Homework;
import com.meltavia.model.Notice;

import io.realm.RealmList;
import io.realm.ca;
import io.realm.cg;
import io.realm.cn;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

/**
 * Each instance holds its own database handle, opened in the constructor; every method below works
 * through that one field.
 */
public class DatabaseUtils {
    private String logTag = DatabaseUtils.class.getSimpleName();
    private ca realm;

    public DatabaseUtils() {
        // Only RealmMigrationNeededException is handled; any other failure while opening
        // propagates out of the constructor.
        try {
            realm = ca.n();
            if (!realm.a()) {
                realm.b();
            }
        } catch (RealmMigrationNeededException e) {
            Log.e(logTag, "DatabaseUtils: " + e);
            // The realm.a() check and realm.b() call from the try block are not repeated on this
            // path.
            ca.c(realm.h());
            realm = ca.n();
        }
    }

    public void saveSession(String sessionResponse) {
        realm.a(MultiInstituteResponse.class).b().c();
        realm.a(UserProfile2.class).b().c();
        realm.a(realm.a(MultiInstituteResponse.class, sessionResponse));
        realm.c();
    }

    public void saveUserProfile(JSONObject jsonLogin) {
        realm.b(LoginResponse.class);
        realm.a(realm.a(LoginResponse.class, jsonLogin));
        realm.c();
    }

    public List<LookupRecord> getAnnouncements() {
        cn<LookupRecord> list = realm.a(LookupRecord.class).b();
        realm.c();
        return list;
    }

    public List<List<String>> getInstituteNamesAndIds() {
        List<UserProfile2> userProfile = realm.a(UserProfile2.class).b();
        realm.c();
        List<String> name = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Names and ids are filled in the same pass, so index i of both lists refers to the same
        // profile.
        if (userProfile != null) {
            for (int i = 0; i < userProfile.size(); i++) {
                name.add(userProfile.get(i).ad());
                ids.add(userProfile.get(i).M());
            }
        }


        // Always exactly two entries, names first and ids second; both lists are empty when no
        // profiles are found.
        List<List<String>> list = new ArrayList<>();
        list.add(name);
        list.add(ids);

        return list;
    }

    public void replaceClassRoom(String classRoomResponse) {
        realm.b(ClassRoom.class);
        realm.b(DefaultClassObj.class);
        realm.b(CreatedClassObj.class);
        realm.a(realm.a(ClassRoom.class, classRoomResponse));
        realm.c();
    }

    public void deleteStudent(String s) {
        realm.a(realm.a(ClassGroup.class, s));
        realm.c();
    }

    public cn<ClassGroup> getStudentsByClass(String selectedClassId) {
        cn<ClassGroup> classGroup = realm.a(ClassGroup.class).a("class_id", selectedClassId).b();
        return classGroup;
    }

    public cg<DefaultClassObj> getSubjects(String instituteId) {
        cn<ClassRoom> result = realm.a(ClassRoom.class).a("i_id", instituteId).b();
        // Only the first matching ClassRoom is used; with no match an empty list is returned,
        // never null.
        if (result != null && result.size() > 0) {
            cg<DefaultClassObj> subjects = result.a(0).a();
            return subjects;
        }

        return new cg<>();
    }

    public cg<CreatedClassObj> getSections(String instituteId) {
        cn<ClassRoom> result = realm.a(ClassRoom.class).a("i_id", instituteId).b();
        // Same first-match rule as getSubjects.
        if (result != null && result.size() > 0) {
            cg<CreatedClassObj> getSetionList = result.a(0).b();
            return getSetionList;
        }

        return new cg<>();
    }

    public UserProfile2 getCurrentInstitute() {
        String currentInstitute = PrefsHelper.get("institute_id", "");
        Log.d(logTag, "getCurrentInstituteObj: ======== currentInstitute" + currentInstitute);
        UserProfile2 mUserProfile = realm.a(UserProfile2.class).a("institute_id", currentInstitute).c();
        realm.c();
        return mUserProfile;
    }

    /**
     * The current institute's record under the names other screens call it by.
     */
    public UserProfile2 getUserProfile() {
        return getCurrentInstitute();
    }

    public UserProfile2 getCurrentUser() {
        return getCurrentInstitute();
    }

    public RealmList<ClassRecord> getSelectedDepartmentItems() {
        cg<Department2> departmentList = new cg<>();

        // The stored institute id must parse as an int; Integer.valueOf throws
        // NumberFormatException otherwise.
        int training_id = Integer.valueOf(PrefsHelper.get("institute_id", ""));

        int selectedDept = PrefsHelper.get("selected_dept_id", 0);
        DatabaseUtils databaseUtils = this;

        cn<InstituteRecord> trainingYears = databaseUtils.getYearsByInstitute(training_id);
        // Departments from every year of this institute are merged into one list before the
        // search.
        for (int index = 0; index < trainingYears.size(); index++) {
            InstituteRecord year = trainingYears.a(index);
            cg<Department2> departments = year.getDepartments();
            departmentList.addAll(departments);
        }

        Department2 departmentRecord = null;
        // There is no break, so if several departments share the selected id, the last one wins.
        for (int i = 0; i < departmentList.size(); i++) {
            Department2 a = departmentList.b(i);
            if (a.b() == selectedDept) {
                departmentRecord = departmentList.b(i);
            }
        }
        // An empty list, never null, when no department matches.
        if (departmentRecord != null) {
            return departmentRecord.d();
        }

        return new RealmList<>();
    }

    public cg<Department> getChapters(String chapterId) {

        // chapterId must be numeric, or Integer.parseInt throws NumberFormatException. Unlike
        // getSubjects, this returns null when no year matches.
        AcademicYear academicYear = realm.a(AcademicYear.class).a("id", Integer.parseInt(chapterId)).c();
        if (academicYear != null) {
            return academicYear.e();
        }

        return null;
    }

    public String getInstituteNameById(String institute_id) {
        UserProfile2 instituteRecord = realm.a(UserProfile2.class).a("institute_id", institute_id).c();
        if (instituteRecord != null) {
            return instituteRecord.ad();
        }

        // An empty string rather than null for an unknown id.
        return "";
    }

    public void saveHolidays(JSONObject jsonObject) {
        realm.b(LookupListRecord.class);
        realm.b(LookupRecord.class);
        realm.a(realm.a(LookupListRecord.class, jsonObject));
        realm.c();
    }

    public void clearOfflineData() {
        realm.a(Attendance.class).b().c();
        realm.a(Homework.class).b().c();
        realm.a(Notice.class).b().c();
        realm.a(ClassRoom.class).b().c();
    }

    public void storeOfflineUsers(JSONArray jsonObject) {
        try {
            JSONObject jsonObj = new JSONObject();
            // The array is wrapped under the "offlineUserList" key, and that wrapper object is
            // what gets stored as OfflineResponse.
            jsonObj.put("offlineUserList", jsonObject);

            Log.e(logTag, "storeOfflineUser: "+jsonObj);

            int departmentId = 0;
            JSONArray offlineUserArray = jsonObj.getJSONArray("offlineUserList");
            for (int i = 0; i < offlineUserArray.length(); i++) {
                JSONObject offlineUserObject = (JSONObject) offlineUserArray.get(i);
                // Each user entry needs a "departments" array and each department an int "id";
                // otherwise JSONException is caught and printed, and nothing is stored.
                JSONArray departmentsArray = offlineUserObject.getJSONArray("departments");
                for (int j = 0; j < departmentsArray.length(); j++) {
                    JSONObject department = (JSONObject) departmentsArray.get(j);
                    departmentId = department.getInt("id");
                    Log.e(logTag, "storeOfflineUser:DepartmentsId = " + departmentId);
                }
            }

            cn<Department2> rows = realm.a(Department2.class).a("id", departmentId).b();

            if (rows.d()) {
                Log.e(logTag, "storeOfflineUser: TRUE");
            }

            // Runs only after parsing succeeded, so a JSONException leaves existing offline data intact.
            clearOfflineData();
            realm.a(realm.a(OfflineResponse.class, jsonObj));
            realm.c();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean hasAcademicYears() {
        cn<InstituteRecord> allInstitute = realm.a(InstituteRecord.class).b();
        // True only for a non-null, non-empty result.
        if (allInstitute != null && allInstitute.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public cn<InstituteRecord> getAcademicYears() {
        cn<InstituteRecord> result = realm.a(InstituteRecord.class).b();
        cn<Department2> departmentResults = realm.a(Department2.class).b();
        return result;
    }

    public cn<InstituteRecord> getYearsByInstitute(int instituteId) {
        cn<InstituteRecord> result = realm.a(InstituteRecord.class)
                .a("i_id", instituteId).b();

        return result;
    }


    public cn<InstituteRecord> getInstitutes(int instituteId) {
        return getYearsByInstitute(instituteId);
    }

    public void clearAll() {
        realm.l();
        realm.c();
    }

    public int getLectureCount(int instituteId, String yearString, int departmentId) {
        cn<InstituteRecord> instituteRecordResultSet = realm.a(InstituteRecord.class)
                .a("i_id", instituteId).a("year_id",yearString).b();
        if (instituteRecordResultSet != null && instituteRecordResultSet.size() > 0) {

            // Returns the count from the first year record that has a department with this id and
            // a non-null list; 0 when none does.
            for (int i = 0; i < instituteRecordResultSet.size(); i++) {

                InstituteRecord instituteRecord = instituteRecordResultSet.a(i);
                cg<Department2> department2RealmList = instituteRecord.getDepartments();
                if (department2RealmList != null && department2RealmList.size() > 0) {
                    Department2 selectedDepartment = department2RealmList.b().a("id", departmentId).c();
                    if (selectedDepartment != null) {
                        cg<OfflineAudienceResponse> lectures = selectedDepartment.e();
                        if (lectures != null) {
                            return lectures.size();
                        }
                    }
                }
            }
        }

        return 0;
    }

    // Delete Reminder
    public void deleteReminder(String timestamp) {
        realm.b(GroupRecord.class);
        cn<ProfileRecord> rows = realm.a(ProfileRecord.class).a("bloodGroup", timestamp).b();
        if (rows != null) {
            rows.c();
        }
        realm.c();
    }

    public void deleteEvents(String timestamp) {
        cn<EventRecord> rows = realm.a(EventRecord.class).a("updatedAt", timestamp).b();
        if (rows != null) {
            rows.c();
        }
    }

    // Replace reminder with updated reminder object
    public void replaceReminder(String groupRercord) {
        realm.b(GroupRecord.class);
        realm.a(realm.a(GroupRecord.class, groupRercord));
        realm.c();
    }

    public void saveExams(JSONObject exams) {
        realm.b(ExamResultRecord.class);
        realm.a(realm.a(ExamResultRecord.class, exams));
        realm.c();
    }

    public void deleteExams(String timestamp) {
        realm.b(ExamResultRecord.class);
        cn<ExamStudentRecord> rows = realm.a(ExamStudentRecord.class).a("timestamp_key", timestamp).b();
        if (rows != null) {
            rows.c();
        }
    }
}
