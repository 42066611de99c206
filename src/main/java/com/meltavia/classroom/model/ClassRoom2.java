/*
 * Holds one of the user's classes. The JSON constructor copies each known key into a field, with a
 * fallback for missing keys. The empty constructor keeps the field defaults so that code can fill
 * the object through setters. The admin and premium flags become booleans as they are read, while
 * the other flags and counts stay text.
 */
package com.meltavia.classroom.model;

import org.json.JSONObject;

/**
 * A class of the signed-in user, as listed by get_class_rooms (default, created and joined
 * classes) or rebuilt from the local class records when offline.
 */
public class ClassRoom2 {
    private String classId = "";
    private String className = "";
    private String memberCount = "0";
    private String userName = "";
    private String createUserId = "";
    private String location = "";
    private String freeMaterials = "0";
    private String paidMaterials = "0";
    private String testMaterial = "0";
    private String coverPhoto = "";
    private boolean admin;
    private boolean premium;
    private String discussionEnabled = "1";
    private String materialEnabled = "1";
    private String testEnabled = "1";
    private String isDefault = "0";
    private String type = "";
    private String description = "";
    private String keywords = "";
    private String cityId = "";
    private String countryId = "";
    private int typeCode;
    private String displayMaterial = "";
    private String status = "";

    /**
     * Leaves every field at its default. getDisplayMaterial therefore returns false until
     * setDisplayMaterial is called, whereas a JSON object without "can_store_mat" gives true
     * through the "1" fallback.
     */
    public ClassRoom2() {
    }

    /**
     * The object must not be null, because its methods are called without a check.
     */
    public ClassRoom2(JSONObject json) {
        classId = json.optString("class_id", "");
        className = json.optString("class_name", "");
        memberCount = json.optString("members", "0");
        userName = json.optString("create_By", "");
        createUserId = json.optString("user_id", "");
        location = json.optString("city", "");
        freeMaterials = json.optString("free_materials", "0");
        paidMaterials = json.optString("paid_materials", "0");
        testMaterial = json.optString("test_material", "0");
        // The cover photo is read from the "profile_pic" key.
        coverPhoto = json.optString("profile_pic", "");
        admin = isTrue(json.optString("is_admin"));
        premium = isTrue(json.optString("is_premium"));
        discussionEnabled = json.optString("active_discussion", "1");
        materialEnabled = json.optString("can_store_mat", "1");
        testEnabled = json.optString("can_test", "1");
        isDefault = json.optString("is_default", "0");
        // The same "type" key fills type as text and typeCode as a number. "2" gives "2" and 2,
        // and a non-numeric value gives its text and 0.
        type = json.optString("type", "");
        description = json.optString("description", "");
        keywords = json.optString("keywords", "");
        cityId = json.optString("city_id", "");
        countryId = json.optString("country_id", "");
        typeCode = json.optInt("type", 0);
        // displayMaterial repeats the "can_store_mat" value also held in materialEnabled. It is
        // kept as text and turned into a boolean only by getDisplayMaterial.
        displayMaterial = json.optString("can_store_mat", "1");
        status = json.optString("user_status", "");
    }

    /**
     * Accepts "1" or "true" in any letter case. Null, "0" and any other text give false.
     */
    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public String getClassId() { return classId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getMemberCount() { return memberCount; }
    public String getUserName() { return userName; }
    public String getCreateUserId() { return createUserId; }
    /**
     * Writes the value that getUserName returns and leaves createUserId unchanged.
     */
    public void setCreatorId(String creatorId) { this.userName = creatorId; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getFreeMaterials() { return freeMaterials; }
    public void setFreeMaterials(String freeMaterials) { this.freeMaterials = freeMaterials; }
    public String getPaidMaterials() { return paidMaterials; }
    public String getTestMaterial() { return testMaterial; }
    public void setTestMaterial(String testMaterial) { this.testMaterial = testMaterial; }
    public String getCoverPhoto() { return coverPhoto; }
    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public boolean isPremium() { return premium; }
    public void setPremium(boolean premium) { this.premium = premium; }
    public String getDiscussionEnabled() { return discussionEnabled; }
    public String getMaterialEnabled() { return materialEnabled; }
    public String getTestEnabled() { return testEnabled; }
    public String getIsDefault() { return isDefault; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDescription() { return description; }
    public String getKeywords() { return keywords; }
    public String getCityId() { return cityId; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public String getCountryId() { return countryId; }
    public int getTypeCode() { return typeCode; }

    /** The detail screen reads this flag as a boolean extra. */
    public boolean getDisplayMaterial() { return isTrue(displayMaterial); }
    public void setDisplayMaterial(String displayMaterial) { this.displayMaterial = displayMaterial; }
    public String getStatus() { return status; }
}
