package com.meltavia.model;

import io.realm.RealmObject;
import io.realm.cu;

/**
 * Realm object for one punch record. Setters are e/f/g/h(String) and getters d/e/f/g(), so one
 * letter can mean different fields: e(String) writes loginUserId but e() reads instituteId.
 */
public class UserAttendanceRecord extends RealmObject implements cu {
    private Integer id;

    private String loginUserId;

    private String instituteId;

    private String userUniqueId;

    private String punchTime;

    /**
     * All four string fields start as empty strings, not null. id stays null until setRecordId is
     * called.
     */
    public UserAttendanceRecord() {
        this.g("");
        this.e("");
        this.f("");
        this.h("");
    }

    @Override
    public String toString() {
        // Labels use snake_case field names. A null id prints as "null".
        return "UserAttendanceObj{" +
                "id=" + c() +
                ", login_user_id='" + d() + '\'' +
                ", institute_id='" + e() + '\'' +
                ", user_unique_id='" + f() + '\'' +
                ", punch_time='" + g() + '\'' +
                '}';
    }

    public void setRecordId(Integer id) {
        this.b(id);
    }

    public String getUserUniqueId() {
        return this.f();
    }

    public void setUserUniqueId(String userUniqueId) {
        this.g(userUniqueId);
    }

    public String getPunchTime() {
        return this.g();
    }

    public void setPunchTime(String punchTime) {
        this.h(punchTime);
    }

    public void setLoginUserId(String loginUserId) {
        this.e(loginUserId);
    }

    public void setInstituteId(String instituteId) {
        this.f(instituteId);
    }

    /**
     * Takes a boxed Integer, so null is accepted and stored as is.
     */
    public void b(Integer id) {
        this.id = id;
    }

    @Override
    public Integer c() {
        return id;
    }

    @Override
    public String d() {
        return loginUserId;
    }

    @Override
    public void e(String storedLoginUserId) {
        this.loginUserId = storedLoginUserId;
    }

    @Override
    public String e() {
        return instituteId;
    }

    @Override
    public void f(String storedInstituteId) {
        this.instituteId = storedInstituteId;
    }

    @Override
    public String f() {
        return userUniqueId;
    }

    @Override
    public void g(String storedUserUniqueId) {
        this.userUniqueId = storedUserUniqueId;
    }

    @Override
    public String g() {
        return punchTime;
    }

    @Override
    public void h(String storedPunchTime) {
        this.punchTime = storedPunchTime;
    }
}
