/*
 * Wraps one Realm instance that opens a write transaction when constructed and serves as the app's
 * local store for sessions, institutes, academic years, class rooms, offline audiences, lookups,
 * exams and reminder groups. Save and replace methods mostly delete the existing rows of a type,
 * parse a JSON string or object with createObjectFromJson, copy the result in and commit. Several
 * readers also commit, and no method begins a new transaction. An instance therefore accepts
 * writes only until its first committing call. Methods that only delete or query leave the
 * transaction open for the caller to commit.
 */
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
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class DatabaseUtils {
    private String logTag = DatabaseUtils.class.getSimpleName();
    /**
     * Shared by every method; later writes and commits all use the transaction opened in the
     * constructor.
     */
    private Realm realm;

    public DatabaseUtils() {
        try {
            // Write methods assume a transaction is open, and the check avoids beginning a second
            // one when this thread's default instance is already inside a transaction.
            realm = Realm.getDefaultInstance();
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
        } catch (RealmMigrationNeededException e) {
            Log.e(logTag, "DatabaseUtils: " + e);
            // A schema mismatch is handled by deleting the whole default database and reopening it
            // empty, and this path begins no transaction.
            Realm.deleteRealm(Realm.getDefaultConfiguration());
            realm = Realm.getDefaultInstance();
        }
    }

    public void saveSession(String sessionResponse) {
        // Every institute response and user profile is dropped before the import, so only the
        // latest session's institutes remain stored.
        realm.where(MultiInstituteResponse.class).findAll().deleteAllFromRealm();
        realm.where(UserProfile2.class).findAll().deleteAllFromRealm();
        realm.copyToRealm(realm.createObjectFromJson(MultiInstituteResponse.class, sessionResponse));
        realm.commitTransaction();
    }

    public void saveUserProfile(JSONObject jsonLogin) {
        // Keeps a single login record by emptying the table before the new one is copied in.
        realm.delete(LoginResponse.class);
        realm.copyToRealm(realm.createObjectFromJson(LoginResponse.class, jsonLogin));
        realm.commitTransaction();
    }

    public List<LookupRecord> getCountries() {
        RealmResults<LookupRecord> list = realm.where(LookupRecord.class).findAll();
        // The returned results stay live query results on this thread's Realm after the commit.
        realm.commitTransaction();
        return list;
    }

    /**
     * Returns two parallel lists, names at index 0 and ids at index 1, so entry i of one belongs
     * with entry i of the other. For example, profiles (A, 5) and (B, 9) give [[A, B], [5, 9]],
     * and with no profiles both inner lists are empty.
     */
    public List<List<String>> getInstituteNamesAndIds() {
        List<UserProfile2> userProfile = realm.where(UserProfile2.class).findAll();
        realm.commitTransaction();
        List<String> name = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        if (userProfile != null) {
            for (int i = 0; i < userProfile.size(); i++) {
                name.add(userProfile.get(i).getInstituteName());
                ids.add(userProfile.get(i).getInstituteId());
            }
        }


        List<List<String>> list = new ArrayList<>();
        list.add(name);
        list.add(ids);

        return list;
    }

    public void replaceClassRoom(String classRoomResponse) {
        // Realm does not cascade deletes, so the nested default and created class objects are
        // cleared separately to keep them from being left behind.
        realm.delete(ClassRoom.class);
        realm.delete(DefaultClassObj.class);
        realm.delete(CreatedClassObj.class);
        realm.copyToRealm(realm.createObjectFromJson(ClassRoom.class, classRoomResponse));
        realm.commitTransaction();
    }

    public void saveClassGroup(String s) {
        // Appends without deleting older groups, then commits the constructor's transaction.
        realm.copyToRealm(realm.createObjectFromJson(ClassGroup.class, s));
        realm.commitTransaction();
    }

    public RealmResults<ClassGroup> getStudentsByClass(String selectedClassId) {
        // Queries without committing, so the transaction stays open.
        return realm.where(ClassGroup.class).equalTo("class_id", selectedClassId).findAll();
    }

    public RealmList<DefaultClassObj> getDefaultClasses(String instituteId) {
        // Only the first ClassRoom with a matching i_id is used, and with none an empty unmanaged
        // list is returned instead of null.
        RealmResults<ClassRoom> result = realm.where(ClassRoom.class).equalTo("i_id", instituteId).findAll();
        if (result != null && result.size() > 0) {
            return result.get(0).getDefaultClasses();
        }

        return new RealmList<>();
    }

    public RealmList<CreatedClassObj> getCreatedClasses(String instituteId) {
        RealmResults<ClassRoom> result = realm.where(ClassRoom.class).equalTo("i_id", instituteId).findAll();
        // Same first-match rule as getDefaultClasses.
        if (result != null && result.size() > 0) {
            return result.get(0).getCreatedClasses();
        }

        return new RealmList<>();
    }

    public UserProfile2 getCurrentInstitute() {
        String currentInstitute = PrefsHelper.get("institute_id", "");
        Log.d(logTag, "getCurrentInstituteObj: ======== currentInstitute" + currentInstitute);
        // findFirst gives null when no profile has the stored id, and callers get that null.
        UserProfile2 mUserProfile = realm.where(UserProfile2.class).equalTo("institute_id", currentInstitute).findFirst();
        realm.commitTransaction();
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

    /**
     * Finds the selected department among all academic years of the stored institute and returns
     * its classes. The stored institute_id must be numeric, because Integer.valueOf throws
     * NumberFormatException on empty or non-numeric text.
     */
    public RealmList<ClassRecord> getSelectedDepartmentItems() {
        RealmList<Department2> departmentList = new RealmList<>();

        int training_id = Integer.valueOf(PrefsHelper.get("institute_id", ""));

        int selectedDept = PrefsHelper.get("selected_dept_id", 0);
        DatabaseUtils databaseUtils = this;

        RealmResults<InstituteRecord> trainingYears = databaseUtils.getYearsByInstitute(training_id);
        // Flattens the departments of every year into one list, so the department is found
        // whichever year holds it.
        for (int index = 0; index < trainingYears.size(); index++) {
            InstituteRecord year = trainingYears.get(index);
            RealmList<Department2> departments = year.getDepartments();
            departmentList.addAll(departments);
        }

        Department2 departmentRecord = null;
        // The loop does not stop at a match, so when several years hold the same department id,
        // the last one wins.
        for (int i = 0; i < departmentList.size(); i++) {
            Department2 a = departmentList.get(i);
            if (a.getId() == selectedDept) {
                departmentRecord = departmentList.get(i);
            }
        }
        if (departmentRecord != null) {
            return departmentRecord.getClasses();
        }

        // An unmanaged empty list when nothing matches, so callers can iterate without a null
        // check.
        return new RealmList<>();
    }

    public RealmList<Department> getDepartmentsOfYear(String yearId) {

        // yearId must be numeric, or Integer.parseInt throws NumberFormatException. Unlike
        // getDefaultClasses, this returns null when no year matches.
        AcademicYear academicYear = realm.where(AcademicYear.class).equalTo("id", Integer.parseInt(yearId)).findFirst();
        if (academicYear != null) {
            return academicYear.getDepartments();
        }

        return null;
    }

    public String getInstituteNameById(String institute_id) {
        // Returns an empty string rather than null when no profile matches.
        UserProfile2 instituteRecord = realm.where(UserProfile2.class).equalTo("institute_id", institute_id).findFirst();
        if (instituteRecord != null) {
            return instituteRecord.getInstituteName();
        }

        return "";
    }

    public void saveCountries(JSONObject jsonObject) {
        // Both the list and its entries are deleted before the import, so an older list leaves no
        // stray LookupRecord rows.
        realm.delete(LookupListRecord.class);
        realm.delete(LookupRecord.class);
        realm.copyToRealm(realm.createObjectFromJson(LookupListRecord.class, jsonObject));
        realm.commitTransaction();
    }

    public void clearOfflineData() {
        // Deletes without committing, so the caller must commit the open transaction, as
        // storeOfflineUsers does.
        realm.where(Attendance.class).findAll().deleteAllFromRealm();
        realm.where(Homework.class).findAll().deleteAllFromRealm();
        realm.where(Notice.class).findAll().deleteAllFromRealm();
        realm.where(ClassRoom.class).findAll().deleteAllFromRealm();
    }

    public void storeOfflineUsers(JSONArray jsonObject) {
        try {
            // Wraps the array under the key offlineUserList, so the whole payload imports as one
            // OfflineResponse object.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("offlineUserList", jsonObject);

            Log.e(logTag, "storeOfflineUser: "+jsonObj);

            // After both loops this holds the id of the last department of the last user, or 0
            // when there are none. It feeds only the log lines and the query below.
            int departmentId = 0;
            JSONArray offlineUserArray = jsonObj.getJSONArray("offlineUserList");
            for (int i = 0; i < offlineUserArray.length(); i++) {
                JSONObject offlineUserObject = (JSONObject) offlineUserArray.get(i);
                // If a user has no departments array, getJSONArray throws JSONException, and the
                // clear, import and commit below are all skipped.
                JSONArray departmentsArray = offlineUserObject.getJSONArray("departments");
                for (int j = 0; j < departmentsArray.length(); j++) {
                    JSONObject department = (JSONObject) departmentsArray.get(j);
                    departmentId = department.getInt("id");
                    Log.e(logTag, "storeOfflineUser:DepartmentsId = " + departmentId);
                }
            }

            // The query result is only checked for logging, and nothing is read from it.
            RealmResults<Department2> rows = realm.where(Department2.class).equalTo("id", departmentId).findAll();

            if (rows.isLoaded()) {
                Log.e(logTag, "storeOfflineUser: TRUE");
            }

            // Runs only after parsing succeeded, so a JSONException leaves existing offline data intact.
            clearOfflineData();
            realm.copyToRealm(realm.createObjectFromJson(OfflineResponse.class, jsonObj));
            realm.commitTransaction();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean hasAcademicYears() {
        // True when any InstituteRecord of any institute is stored.
        RealmResults<InstituteRecord> allInstitute = realm.where(InstituteRecord.class).findAll();
        if (allInstitute != null && allInstitute.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public RealmResults<InstituteRecord> getAcademicYears() {
        RealmResults<InstituteRecord> result = realm.where(InstituteRecord.class).findAll();
        RealmResults<Department2> departmentResults = realm.where(Department2.class).findAll();
        return result;
    }

    public RealmResults<InstituteRecord> getYearsByInstitute(int instituteId) {
        // i_id is compared as an int on InstituteRecord, while getDefaultClasses compares i_id as
        // a string on ClassRoom.
        RealmResults<InstituteRecord> result = realm.where(InstituteRecord.class)
                .equalTo("i_id", instituteId).findAll();

        return result;
    }


    public RealmResults<InstituteRecord> getInstitutes(int instituteId) {
        return getYearsByInstitute(instituteId);
    }

    public void clearAll() {
        // Removes every object of every stored type, the session included, then commits.
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Counts a department's members within the institute's records for one year. Year records are
     * scanned in query order, and the first record that holds the department decides the result,
     * even when its member list is empty. For example, if the first record holds department 7 with
     * 12 members, 12 is returned without checking the others. Returns 0 when no record holds it.
     */
    public int getAudienceCount(int instituteId, String yearString, int departmentId) {
        RealmResults<InstituteRecord> instituteRecordResultSet = realm.where(InstituteRecord.class)
                .equalTo("i_id", instituteId).equalTo("year_id",yearString).findAll();
        if (instituteRecordResultSet != null && instituteRecordResultSet.size() > 0) {

            for (int i = 0; i < instituteRecordResultSet.size(); i++) {

                InstituteRecord instituteRecord = instituteRecordResultSet.get(i);
                RealmList<Department2> department2RealmList = instituteRecord.getDepartments();
                if (department2RealmList != null && department2RealmList.size() > 0) {
                    Department2 selectedDepartment = department2RealmList.where().equalTo("id", departmentId).findFirst();
                    if (selectedDepartment != null) {
                        RealmList<OfflineAudienceResponse> audience = selectedDepartment.getMembers();
                        if (audience != null) {
                            return audience.size();
                        }
                    }
                }
            }
        }

        return 0;
    }

    public void deleteAttendance(String timestamp) {
        // Every GroupRecord is removed whatever the timestamp; only ProfileRecord rows are
        // filtered by it.
        realm.delete(GroupRecord.class);
        RealmResults<ProfileRecord> rows = realm.where(ProfileRecord.class).equalTo("bloodGroup", timestamp).findAll();
        if (rows != null) {
            rows.deleteAllFromRealm();
        }
        realm.commitTransaction();
    }

    public void deleteEvents(String timestamp) {
        // Deletes the matching events without committing, so the caller must commit.
        RealmResults<EventRecord> rows = realm.where(EventRecord.class).equalTo("updatedAt", timestamp).findAll();
        if (rows != null) {
            rows.deleteAllFromRealm();
        }
    }

    // Replace reminder with updated reminder object
    public void replaceReminder(String groupRercord) {
        // All stored groups are replaced, not only the one described in the JSON.
        realm.delete(GroupRecord.class);
        realm.copyToRealm(realm.createObjectFromJson(GroupRecord.class, groupRercord));
        realm.commitTransaction();
    }

    public void saveExams(JSONObject exams) {
        // Clears every stored exam result before importing the new set.
        realm.delete(ExamResultRecord.class);
        realm.copyToRealm(realm.createObjectFromJson(ExamResultRecord.class, exams));
        realm.commitTransaction();
    }

    public void deleteExams(String timestamp) {
        // Also clears every exam result, then removes student records whose timestamp_key equals
        // the argument. Nothing is committed here.
        realm.delete(ExamResultRecord.class);
        RealmResults<ExamStudentRecord> rows = realm.where(ExamStudentRecord.class).equalTo("timestamp_key", timestamp).findAll();
        if (rows != null) {
            rows.deleteAllFromRealm();
        }
    }
}
