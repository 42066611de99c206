/*
 * Holds one joinable class read from a JSON object. The constructor copies each known key into a
 * field and falls back to a default when the key is absent, and the getters hand the values to the
 * screens. Only the id, name, creator name and location can change after construction, through the
 * four setters. Most counts and flags stay as the text the server sent.
 */
package com.meltavia.classroom.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A public class offered to join, as listed by view_class and the class search (free, or paid
 * when its type is 2).
 */
public class ClassRoom {
    /**
     * Each field starts at the same default the constructor uses for a missing key, so a null JSON
     * object gives the same values as an empty one.
     */
    private String id = "";
    private String name = "";
    private String description = "";
    private int type;
    private String capacityFlag = "true";
    private int capacity;
    private boolean member;
    private String memberCount = "0";
    private int years;
    private int months;
    private int days;
    private String price = "0";
    private String vendorCode = "";
    private String vendorPercentage = "";
    private String creatorId = "";
    private String creatorName = "";
    private String avatarUrl = "";
    private String coverPhoto = "";
    private String location = "";
    private String studentStatus = "";
    private String testMaterial = "0";
    private String freeMaterial = "0";
    private String paidMaterial = "0";
    private String discussionCount = "1";
    private String materialCount = "1";
    private String testCount = "1";
    private ArrayList<String> keywords = new ArrayList<>();

    public ClassRoom(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("class_id", "");
        name = json.optString("class_name", "");
        description = json.optString("class_desc", "");
        type = json.optInt("class_type", 0);
        capacityFlag = json.optString("is_capacity", "true");
        // Membership is true for "1" or for "true" in any letter case. "0", "false", any other
        // text or a missing key gives false.
        member = "1".equals(json.optString("is_joined")) || "true".equalsIgnoreCase(json.optString("is_joined"));
        // The same "members" key fills memberCount with the text sent and capacity with it parsed
        // as a number. A value such as "12" gives "12" and 12, while a non-numeric value gives its
        // text and 0.
        memberCount = json.optString("members", "0");
        capacity = json.optInt("members", 0);
        years = json.optInt("year", 0);
        months = json.optInt("month", 0);
        days = json.optInt("day", 0);
        price = json.optString("amount", "0");
        vendorCode = json.optString("vendor_code", "");
        vendorPercentage = json.optString("vendor_percent", "");
        creatorId = json.optString("user_id", "");
        creatorName = json.optString("create_By", "");
        avatarUrl = json.optString("profile_pic", "");
        coverPhoto = json.optString("class_image", "");
        location = json.optString("city", "");
        studentStatus = json.optString("user_status", "");
        testMaterial = json.optString("test_material", "0");
        freeMaterial = json.optString("free_materials", "0");
        paidMaterial = json.optString("paid_materials", "0");
        discussionCount = json.optString("active_discussion", "1");
        materialCount = json.optString("can_store_mat", "1");
        testCount = json.optString("can_test", "1");
        // Each array element is added as a string, in array order. When the key is missing or is
        // not an array, the list stays empty.
        JSONArray words = json.optJSONArray("keywords");
        if (words != null) {
            for (int i = 0; i < words.length(); i++) {
                keywords.add(words.optString(i));
            }
        }
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public int getType() { return type; }
    public String getCapacityFlag() { return capacityFlag; }
    public int getCapacity() { return capacity; }
    public boolean isMember() { return member; }
    public String getMemberCount() { return memberCount; }
    public int getYears() { return years; }
    public int getMonths() { return months; }
    public int getDays() { return days; }
    public String getPrice() { return price; }
    public String getVendorCode() { return vendorCode; }
    public String getVendorPercentage() { return vendorPercentage; }
    public String getCreatorId() { return creatorId; }
    public String getCreatorName() { return creatorName; }
    /**
     * Replaces the value that getCreatorName returns.
     */
    public void setUserName(String userName) { this.creatorName = userName; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getCoverPhoto() { return coverPhoto; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getStudentStatus() { return studentStatus; }
    public String getTestMaterial() { return testMaterial; }
    public String getFreeMaterial() { return freeMaterial; }
    public String getPaidMaterial() { return paidMaterial; }
    public String getDiscussionCount() { return discussionCount; }
    public String getMaterialCount() { return materialCount; }
    public String getTestCount() { return testCount; }
    /**
     * Returns the field's own list, so changes a caller makes to it show up in this object.
     */
    public ArrayList<String> getKeywords() { return keywords; }
}
