/*
 * Represents one classroom member that Realm can store and that Gson can map by the names in its
 * SerializedName annotations. The JSON constructor reads the same keys by hand. The fields are
 * reached only through the accessors, and a few getters are aliases of one another. No key read by
 * the constructor sets the selection flag used by the lists.
 */
package com.meltavia.classroom.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * A member of a classroom as the member lists show it ("MemberData" when stored): built from a
 * member object of the class-details response, or from a stored MemberBean.
 */
public class Member extends RealmObject {
    /**
     * Each annotation names the JSON key that Gson maps to the field, and it matches the key the
     * JSON constructor reads for that field.
     */
    @SerializedName("id")
    private String strMember_id;

    @SerializedName("name")
    private String strMemberName;

    @SerializedName("is_admin")
    private String strAdmin;

    @SerializedName("mobile")
    private String mNO;

    @SerializedName("parent_mobile")
    private String pNo;

    @SerializedName("join_date")
    private String strJoinDate;

    @SerializedName("is_premium")
    private String strPremiumUser;

    private String strClassImage;

    private String strClassName;

    @SerializedName("city")
    private String strCity;

    @SerializedName("status")
    private String strUserStatus;

    @SerializedName("image")
    private String profilePic;

    @SerializedName("user_id")
    private String memberUserId;

    /**
     * Selection state for the member lists. It starts false and changes through setSelected.
     */
    private boolean mIsChecked;

    private String email;

    private String role;

    private int roleCode;

    private String gender;

    private String about;

    /**
     * Realm builds instances through this no-argument constructor, so it has to stay.
     */
    public Member() {
    }

    /**
     * Reads the member object of a class-details response; a missing key leaves the value empty.
     */
    public Member(JSONObject json) {
        // The object must not be null, because its methods are called without a check.
        strMember_id = json.optString("id");
        memberUserId = json.optString("user_id");
        strMemberName = json.optString("name");
        profilePic = json.optString("image");
        mNO = json.optString("mobile");
        pNo = json.optString("parent_mobile");
        email = json.optString("email");
        role = json.optString("role");
        // role_code is parsed as a number and becomes 0 when it is missing or not numeric.
        roleCode = json.optInt("role_code");
        strJoinDate = json.optString("join_date");
        strUserStatus = json.optString("status");
        strCity = json.optString("city");
        strAdmin = json.optString("is_admin");
        strPremiumUser = json.optString("is_premium");
        gender = json.optString("gender");
        about = json.optString("about");
    }

    /**
     * getId and getMemberId both return the member id, while getUserId returns the separate
     * user_id value.
     */
    public String getId() {
        return strMember_id;
    }

    public void setId(String id) {
        this.strMember_id = id;
    }

    public String getMemberId() {
        return strMember_id;
    }

    public String getUserId() {
        return memberUserId;
    }

    public void setUserId(String userId) {
        this.memberUserId = userId;
    }

    public String getName() {
        return strMemberName;
    }

    public void setName(String name) {
        this.strMemberName = name;
    }

    /**
     * getImageUrl and getAvatarUrl both return the picture set from "image" or through setImage.
     */
    public String getImageUrl() {
        return profilePic;
    }

    public String getAvatarUrl() {
        return profilePic;
    }

    public void setImage(String image) {
        this.profilePic = image;
    }

    /**
     * getMobile and getStudentMobile return the member's own number. The parent's number is kept
     * apart in getParentMobile.
     */
    public String getMobile() {
        return mNO;
    }

    public String getStudentMobile() {
        return mNO;
    }

    public void setMobile(String mobile) {
        this.mNO = mobile;
    }

    public String getParentMobile() {
        return pNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleCode(int roleCode) {
        this.roleCode = roleCode;
    }

    public void setJoinDate(String joinDate) {
        this.strJoinDate = joinDate;
    }

    public void setStatus(String status) {
        this.strUserStatus = status;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getCity() {
        return strCity;
    }

    /**
     * Admin and premium stay as the text the server sent, so callers compare it themselves.
     */
    public String getIsAdmin() {
        return strAdmin;
    }

    public String getIsPremium() {
        return strPremiumUser;
    }

    public boolean isSelected() {
        return mIsChecked;
    }

    public void setSelected(boolean selected) {
        this.mIsChecked = selected;
    }
}
