/*
 * Stores one classroom member in Realm and is filled from server JSON by Gson. The @SerializedName
 * tags map server keys such as "ID", "User", "USERID" and "role_code" onto the fields, and
 * unannotated fields match on their own names. Besides the get/set pairs there is a second set of
 * read-only getters (getId, getName, getImage, getStatus, getUserId). These return the same fields
 * as getID, getUser, getProfilePic, getUserStatus and getUserid, so either name reads the same
 * stored value.
 */
package com.meltavia.classroom.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm object for a member of a classroom, in the "member" list of a stored ClassGroup.
 */
public class MemberBean extends RealmObject {
    /**
     * The server sends two separate ids, "ID" and "USERID"; they land in id and userId and are
     * never copied into each other.
     */
    @SerializedName("ID")
    private int id;

    @SerializedName("User")
    private String user;

    private String mobile;

    @SerializedName("parent_mobile")
    private String parentMobile;

    @SerializedName("user_status")
    private String userStatus;

    @SerializedName("profile_pic")
    private String profilePic;

    private String city;

    /**
     * The server sends this as a number and it is kept as an int; the shown code gives its values
     * no meaning.
     */
    @SerializedName("Admin")
    private int admin;

    @SerializedName("join_date")
    private String joinDate;

    @SerializedName("_$PremiumUser1")
    private String premiumUser1;

    @SerializedName("parent_mobile2")
    private String parentMobile2;

    @SerializedName("USERID")
    private int userId;

    /**
     * email, gender and about match on their field names. These three and roleCode have getters
     * but no setters, so only deserialization gives them values.
     */
    private String email;

    private String gender;

    private String about;

    @SerializedName("role_code")
    private int roleCode;


    /**
     * getID and getId both return id, and setID is the only writer.
     */
    public int getID() {
        return id;
    }

    public void setID(int value) {
        this.id = value;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String value) {
        this.mobile = value;
    }

    public String getParentMobile() {
        return parentMobile;
    }

    public void setParentMobile(String value) {
        this.parentMobile = value;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String value) {
        this.userStatus = value;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String value) {
        this.profilePic = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int value) {
        this.admin = value;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String value) {
        this.joinDate = value;
    }

    public String getPremiumUser1() {
        return premiumUser1;
    }

    public void setPremiumUser1(String value) {
        this.premiumUser1 = value;
    }

    public String getParentMobile2() {
        return parentMobile2;
    }

    public void setParentMobile2(String value) {
        this.parentMobile2 = value;
    }

    /**
     * getUserid and getUserId both return userId, and setUserid is the only setter that writes it.
     */
    public int getUserid() {
        return userId;
    }

    public void setUserid(int value) {
        this.userId = value;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return user;
    }

    public String getImage() {
        return profilePic;
    }

    public String getStatus() {
        return userStatus;
    }

    public int getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getAbout() {
        return about;
    }

    public int getRoleCode() {
        return roleCode;
    }

}
