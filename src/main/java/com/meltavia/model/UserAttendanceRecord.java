/*
 * Realm model for one attendance punch: a nullable Integer id plus login user id, institute id,
 * user unique id and punch time kept as strings.
 */
package com.meltavia.model;

import io.realm.RealmObject;
import io.realm.UserAttendanceRecordRealmProxyInterface;

/**
 * Realm object for one punch record. The setters realmSet$<field>(String) and the getters
 * realmGet$<field>() write and read the field they name.
 */
public class UserAttendanceRecord extends RealmObject implements UserAttendanceRecordRealmProxyInterface {
    /**
     * Integer, so it can be null; the constructor leaves it unset while the four strings start
     * empty.
     */
    private Integer id;

    private String loginUserId;

    private String instituteId;

    private String userUniqueId;

    private String punchTime;

    /**
     * Sets the strings to empty through the realmSet$ methods, so a new record holds no null text;
     * id stays null until setRecordId runs.
     */
    public UserAttendanceRecord() {
        this.realmSet$userUniqueId("");
        this.realmSet$loginUserId("");
        this.realmSet$instituteId("");
        this.realmSet$punchTime("");
    }

    /**
     * Reads every value through realmGet$ and prints snake_case names, e.g.
     * UserAttendanceObj{id=null, login_user_id='', institute_id='', user_unique_id='',
     * punch_time=''} for a new record.
     */
    @Override
    public String toString() {
        return "UserAttendanceObj{" +
                "id=" + realmGet$id() +
                ", login_user_id='" + realmGet$loginUserId() + '\'' +
                ", institute_id='" + realmGet$instituteId() + '\'' +
                ", user_unique_id='" + realmGet$userUniqueId() + '\'' +
                ", punch_time='" + realmGet$punchTime() + '\'' +
                '}';
    }

    /**
     * Named setRecordId, but it writes id through realmSet$id.
     */
    public void setRecordId(Integer id) {
        this.realmSet$id(id);
    }

    public String getUserUniqueId() {
        return this.realmGet$userUniqueId();
    }

    public void setUserUniqueId(String userUniqueId) {
        this.realmSet$userUniqueId(userUniqueId);
    }

    /**
     * Returns the time text exactly as stored; no time format is parsed here.
     */
    public String getPunchTime() {
        return this.realmGet$punchTime();
    }

    public void setPunchTime(String punchTime) {
        this.realmSet$punchTime(punchTime);
    }

    /**
     * loginUserId and instituteId have setters but no named getters; only realmGet$loginUserId()
     * and realmGet$instituteId() read them.
     */
    public void setLoginUserId(String loginUserId) {
        this.realmSet$loginUserId(loginUserId);
    }

    public void setInstituteId(String instituteId) {
        this.realmSet$instituteId(instituteId);
    }

    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$loginUserId() {
        return loginUserId;
    }

    @Override
    public void realmSet$loginUserId(String storedLoginUserId) {
        this.loginUserId = storedLoginUserId;
    }

    @Override
    public String realmGet$instituteId() {
        return instituteId;
    }

    @Override
    public void realmSet$instituteId(String storedInstituteId) {
        this.instituteId = storedInstituteId;
    }

    @Override
    public String realmGet$userUniqueId() {
        return userUniqueId;
    }

    @Override
    public void realmSet$userUniqueId(String storedUserUniqueId) {
        this.userUniqueId = storedUserUniqueId;
    }

    @Override
    public String realmGet$punchTime() {
        return punchTime;
    }

    @Override
    public void realmSet$punchTime(String storedPunchTime) {
        this.punchTime = storedPunchTime;
    }
}
