/*
 * Stores a profile row in Realm and can also be filled by Gson from a reply. @SerializedName maps
 * snake_case keys to the camel-case fields, while id, name, email and cf1 to cf15 read keys of
 * their own names. Each field has a plain getter and setter, which Realm's managed proxy
 * overrides, so code should go through them rather than touch the fields.
 */
package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm object for a stored parent profile ("OfflineParentProfileObj"), removed with the other
 * offline data.
 */
public class Homework extends RealmObject {
    private long id;

    /**
     * instituteId and userId are int while id and instituteUserId are long; a reply value above
     * the int range in an int field makes Gson throw rather than wrap.
     */
    @SerializedName("institute_id")
    private int instituteId;

    @SerializedName("institute_user_id")
    private long instituteUserId;

    @SerializedName("user_id")
    private int userId;

    private String name;

    @SerializedName("profile_pic")
    private String profilePic;

    private String email;

    /**
     * cf1 to cf15 are nullable strings with the same accessor pattern. Adding or renaming one
     * changes the Realm schema, and Realm needs a migration for that on an existing database.
     */
    private String cf1;

    private String cf2;

    private String cf3;

    private String cf4;

    private String cf5;

    private String cf6;

    private String cf7;

    private String cf8;

    private String cf9;

    private String cf10;

    private String cf11;

    private String cf12;

    private String cf13;

    private String cf14;

    private String cf15;

    /**
     * createdAt and updatedAt stay as the reply's strings; Realm stores them as text, so a sort on
     * them orders by characters, not by time.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;


    public long getId() {
        return id;
    }

    /**
     * On a managed object, setters must run inside a Realm write transaction or Realm throws; on
     * an unmanaged copy they only set the field.
     */
    public void setId(long value) {
        this.id = value;
    }

    public int getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(int value) {
        this.instituteId = value;
    }

    public long getInstituteUserId() {
        return instituteUserId;
    }

    public void setInstituteUserId(long value) {
        this.instituteUserId = value;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int value) {
        this.userId = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String value) {
        this.profilePic = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getCf1() {
        return cf1;
    }

    public void setCf1(String value) {
        this.cf1 = value;
    }

    public String getCf2() {
        return cf2;
    }

    public void setCf2(String value) {
        this.cf2 = value;
    }

    public String getCf3() {
        return cf3;
    }

    public void setCf3(String value) {
        this.cf3 = value;
    }

    public String getCf4() {
        return cf4;
    }

    public void setCf4(String value) {
        this.cf4 = value;
    }

    public String getCf5() {
        return cf5;
    }

    public void setCf5(String value) {
        this.cf5 = value;
    }

    public String getCf6() {
        return cf6;
    }

    public void setCf6(String value) {
        this.cf6 = value;
    }

    public String getCf7() {
        return cf7;
    }

    public void setCf7(String value) {
        this.cf7 = value;
    }

    public String getCf8() {
        return cf8;
    }

    public void setCf8(String value) {
        this.cf8 = value;
    }

    public String getCf9() {
        return cf9;
    }

    public void setCf9(String value) {
        this.cf9 = value;
    }

    public String getCf10() {
        return cf10;
    }

    public void setCf10(String value) {
        this.cf10 = value;
    }

    public String getCf11() {
        return cf11;
    }

    public void setCf11(String value) {
        this.cf11 = value;
    }

    public String getCf12() {
        return cf12;
    }

    public void setCf12(String value) {
        this.cf12 = value;
    }

    public String getCf13() {
        return cf13;
    }

    public void setCf13(String value) {
        this.cf13 = value;
    }

    public String getCf14() {
        return cf14;
    }

    public void setCf14(String value) {
        this.cf14 = value;
    }

    public String getCf15() {
        return cf15;
    }

    public void setCf15(String value) {
        this.cf15 = value;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String value) {
        this.createdAt = value;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String value) {
        this.updatedAt = value;
    }

}
