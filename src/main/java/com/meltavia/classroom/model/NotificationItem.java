/*
 * Reads one notification JSON object into fields in the constructor, and the getters return those
 * fields unchanged. Absent string keys become "" through optString and an absent id becomes 0, so
 * building an item never throws on missing data. There are two exceptions: category falls back to
 * type, and the two flags fall back to "0".
 */
package com.meltavia.classroom.model;

import org.json.JSONObject;

/**
 * One row of the notification centre, read from an item of get_notifications' "info" array.
 */
public class NotificationItem {

    /**
     * type and id are public and written only by the constructor. type has no getter, while id
     * also has getId.
     */
    public String type;
    public int id;
    private String category;
    private String notificationId;
    private String classId;
    private String itemId;
    private String url;
    private String examId;
    private String senderName;
    private String readFlag;
    private String seenFlag;
    private String message;
    private String date;

    public NotificationItem(JSONObject json) {
        type = json.optString("type");
        id = json.optInt("id");
        // category defaults to the already-read type, so {"type":"exam"} with no "category" key
        // gives category "exam".
        category = json.optString("category", type);
        notificationId = json.optString("notification_id");
        classId = json.optString("class_id");
        itemId = json.optString("item_id");
        url = json.optString("url");
        examId = json.optString("exam_id");
        senderName = json.optString("sender_name");
        // Unlike the other strings, both flags default to "0" rather than "" when the key is
        // missing.
        readFlag = json.optString("read_flag", "0");
        seenFlag = json.optString("seen_flag", "0");
        message = json.optString("message");
        date = json.optString("date");
    }

    public int getId() { return id; }
    public String getCategory() { return category; }
    public String getNotificationId() { return notificationId; }
    public String getClassId() { return classId; }
    public String getItemId() { return itemId; }
    public String getUrl() { return url; }
    public String getExamId() { return examId; }
    public String getSenderName() { return senderName; }
    public String getReadFlag() { return readFlag; }
    public String getSeenFlag() { return seenFlag; }
    public String getMessage() { return message; }
    public String getDate() { return date; }
}
