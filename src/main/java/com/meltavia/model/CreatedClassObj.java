/*
 * Stores one classroom of the created-class listing as a Realm object that a Gson read can also
 * fill. @SerializedName maps each server key, such as "class_id" or "Create_By", onto a camelCase
 * field. Unannotated fields such as capacity, typ or stores take their own name as the key. Most
 * fields have a plain getter and setter. Several extra getters are aliases that read the same
 * field under a second name, so a change through one setter shows under both names. Flags come as
 * ints, Strings or booleans depending on the field, and callers must read each one in its own
 * type.
 */
package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm object for a classroom in the "created_class" list of the classroom listing (see ClassRoom).
 */
public class CreatedClassObj extends RealmObject {
    /**
     * The only identifier here; getClassId() and getId() both return it.
     */
    @SerializedName("class_id")
    private int classId;

    /**
     * The int fields read 0 when their key is absent, which cannot be told apart from a real 0.
     */
    @SerializedName("active_discussion")
    private int activeDiscussion;

    @SerializedName("can_post_topic")
    private int canPostTopic;

    @SerializedName("can_store_mat")
    private int canStoreMat;

    private int capacity;

    @SerializedName("subject_capacity")
    private int subjectCapacity;

    /**
     * Unannotated, so a Gson read uses the field name itself as the key.
     */
    private int typ;

    @SerializedName("class_name")
    private String className;

    @SerializedName("user_id")
    private String userId;

    /**
     * The capital letters in "Create_By" and "Profile_pic" must match the reply exactly, because
     * Gson matches keys case by case; a lowercase key would leave the field null.
     */
    @SerializedName("Create_By")
    private String createBy;

    @SerializedName("user_status")
    private String userStatus;

    @SerializedName("Profile_pic")
    private String profilePic;

    @SerializedName("create_on")
    private String createOn;

    @SerializedName("last_update")
    private String lastUpdate;

    /**
     * verified and isActive are Strings, not booleans, so callers compare their text rather than
     * test them directly.
     */
    private String verified;

    @SerializedName("is_active")
    private String isActive;

    private String stores;

    private String tests;

    /**
     * stores, tests and members are Strings; any numeric use needs parsing first.
     */
    private String members;

    /**
     * membersIos is a field separate from members; setting one never changes the other.
     */
    @SerializedName("members_ios")
    private String membersIos;

    @SerializedName("paid_materials")
    private String paidMaterials;

    @SerializedName("free_materials")
    private String freeMaterials;

    @SerializedName("is_joined")
    private String isJoined;

    @SerializedName("can_test")
    private String canTest;

    @SerializedName("is_default")
    private String isDefault;

    /**
     * Here "class_teachers" maps to one String, unlike ClassRecord, where the same key maps to a
     * list of ClassMember.
     */
    @SerializedName("class_teachers")
    private String classTeachers;

    private String description;

    /**
     * colorCode is passed through as text; nothing here checks its format.
     */
    @SerializedName("color_code")
    private String colorCode;

    @SerializedName("class_teacher_rights")
    private String classTeacherRights;

    @SerializedName("subject_teacher_rights")
    private String subjectTeacherRights;

    /**
     * The boolean fields start false and stay false when their key is missing.
     */
    @SerializedName("is_admin")
    private boolean isAdmin;

    @SerializedName("is_premium")
    private boolean isPremium;

    @SerializedName("can_display_discussion")
    private boolean canDisplayDiscussion;

    @SerializedName("can_display_library")
    private boolean canDisplayLibrary;

    @SerializedName("can_display_quiz")
    private boolean canDisplayQuiz;

    /**
     * location and cityId have getters but no setters, so only a reflective read can set them.
     */
    private String location;

    @SerializedName("city_id")
    private String cityId;


    public int getClassId() {
        return classId;
    }

    /**
     * On a Realm-managed object, each setter must run inside a write transaction or Realm throws;
     * on an unmanaged object, the setter only changes this instance.
     */
    public void setClassId(int value) {
        this.classId = value;
    }

    public int getActiveDiscussion() {
        return activeDiscussion;
    }

    public void setActiveDiscussion(int value) {
        this.activeDiscussion = value;
    }

    public int getCanPostTopic() {
        return canPostTopic;
    }

    public void setCanPostTopic(int value) {
        this.canPostTopic = value;
    }

    public int getCanStoreMat() {
        return canStoreMat;
    }

    public void setCanStoreMat(int value) {
        this.canStoreMat = value;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int value) {
        this.capacity = value;
    }

    public int getSubjectCapacity() {
        return subjectCapacity;
    }

    public void setSubjectCapacity(int value) {
        this.subjectCapacity = value;
    }

    public int getTyp() {
        return typ;
    }

    public void setTyp(int value) {
        this.typ = value;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        this.className = value;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String value) {
        this.createBy = value;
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

    public String getCreateOn() {
        return createOn;
    }

    public void setCreateOn(String value) {
        this.createOn = value;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String value) {
        this.lastUpdate = value;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String value) {
        this.verified = value;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String value) {
        this.isActive = value;
    }

    public String getStores() {
        return stores;
    }

    public void setStores(String value) {
        this.stores = value;
    }

    public String getTests() {
        return tests;
    }

    public void setTests(String value) {
        this.tests = value;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String value) {
        this.members = value;
    }

    public String getMembersIos() {
        return membersIos;
    }

    public void setMembersIos(String value) {
        this.membersIos = value;
    }

    public String getPaidMaterials() {
        return paidMaterials;
    }

    public void setPaidMaterials(String value) {
        this.paidMaterials = value;
    }

    public String getFreeMaterials() {
        return freeMaterials;
    }

    public void setFreeMaterials(String value) {
        this.freeMaterials = value;
    }

    public String getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(String value) {
        this.isJoined = value;
    }

    public String getCanTest() {
        return canTest;
    }

    public void setCanTest(String value) {
        this.canTest = value;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String value) {
        this.isDefault = value;
    }

    public String getClassTeachers() {
        return classTeachers;
    }

    public void setClassTeachers(String value) {
        this.classTeachers = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String value) {
        this.colorCode = value;
    }

    public String getClassTeacherRights() {
        return classTeacherRights;
    }

    public void setClassTeacherRights(String value) {
        this.classTeacherRights = value;
    }

    public String getSubjectTeacherRights() {
        return subjectTeacherRights;
    }

    public void setSubjectTeacherRights(String value) {
        this.subjectTeacherRights = value;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * Named setIsAdmin while the getters are isAdmin() and getIsAdmin(); both getters read this
     * same field.
     */
    public void setIsAdmin(boolean value) {
        this.isAdmin = value;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setIsPremium(boolean value) {
        this.isPremium = value;
    }

    /**
     * Reads the same field as isDiscussionEnabled().
     */
    public boolean getCanDisplayDiscussion() {
        return canDisplayDiscussion;
    }

    public void setCanDisplayDiscussion(boolean value) {
        this.canDisplayDiscussion = value;
    }

    /**
     * Unlike discussion and quiz, canDisplayLibrary has no second alias getter.
     */
    public boolean canDisplayLibrary() {
        return canDisplayLibrary;
    }

    public void setCanDisplayLibrary(boolean value) {
        this.canDisplayLibrary = value;
    }

    public boolean canDisplayQuiz() {
        return canDisplayQuiz;
    }

    public void setCanDisplayQuiz(boolean value) {
        this.canDisplayQuiz = value;
    }

    /**
     * Alias of getClassId(), so setClassId() changes what both return.
     */
    public int getId() {
        return classId;
    }

    public String getLocation() {
        return location;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * The classroom's test count, shown as its test material.
     */
    public String getTestMaterial() {
        // Returns the same String as getTests(), so setTests() changes both.
        return tests;
    }

    /**
     * The classroom's stores, shown as its display material.
     */
    public String getDisplayMaterial() {
        // Same field as getStores(), so setStores() changes both.
        return stores;
    }

    /**
     * The creator's name.
     */
    public String getUserName() {
        // Same field as getCreateBy(), which is filled from the "Create_By" key.
        return createBy;
    }

    /**
     * Alias of getCanDisplayDiscussion().
     */
    public boolean isDiscussionEnabled() {
        return canDisplayDiscussion;
    }

    /**
     * Alias of canDisplayQuiz().
     */
    public boolean isQuizEnabled() {
        return canDisplayQuiz;
    }

    /**
     * getIsAdmin() and getIsPremium() repeat isAdmin() and isPremium() under get-prefixed names.
     */
    public boolean getIsAdmin() {
        return isAdmin;
    }

    public boolean getIsPremium() {
        return isPremium;
    }

}
