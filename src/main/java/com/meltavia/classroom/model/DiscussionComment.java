/*
 * Reads one discussion comment from a JSON object, copying each key into a field once in the
 * constructor. The object only has getters afterwards, so its values do not change.
 */
package com.meltavia.classroom.model;

import org.json.JSONObject;

/** A comment of a class discussion, from getDiscussionDetails' "comments" array. */
public class DiscussionComment {
    private String id;
    private String userId;
    private String description;
    private String userName;
    private String createdAt;
    private String rating;
    private String ratingCount;
    private String location;
    private String userImage;

    /**
     * Missing keys give empty text, except the average rating and the rating count, which give
     * "0". Both stay strings, so a caller parses them before doing arithmetic. The object must not
     * be null.
     */
    public DiscussionComment(JSONObject json) {
        id = json.optString("comment_id", "");
        userId = json.optString("user_id", "");
        description = json.optString("comment", "");
        userName = json.optString("user_name", "");
        createdAt = json.optString("created_at", "");
        rating = json.optString("avg_rating", "0");
        ratingCount = json.optString("rating_count", "0");
        location = json.optString("city", "");
        userImage = json.optString("user_pic", "");
    }

    public String getId() { return id; }
    public String getUserId() { return userId; }
    public String getDescription() { return description; }
    public String getUserName() { return userName; }
    public String getCreatedAt() { return createdAt; }
    public String getRating() { return rating; }
    public String getRatingCount() { return ratingCount; }
    public String getLocation() { return location; }
    public String getUserImage() { return userImage; }
}
