/*
 * Carries one material comment and does no parsing of its own. Code that reads the server reply
 * fills it through setters named after the server's keys, and the list reads it through getters
 * named for the list. For example, setPostedBy feeds getCommentBy and setMessage feeds
 * getDescription. Fields stay null until set.
 */
package com.meltavia.classroom.model;

/** A comment on a material: written with the server's names, read with the list's names. */
public class Comment {
    private String userId;
    private String profilePic;
    private String postedOn;
    private String postedBy;
    private String message;
    private String userCity;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getImagePath() { return profilePic; }
    public void setProfilePic(String profilePic) { this.profilePic = profilePic; }
    public String getDate() { return postedOn; }
    public void setPostedOn(String postedOn) { this.postedOn = postedOn; }
    public String getCommentBy() { return postedBy; }
    public void setPostedBy(String postedBy) { this.postedBy = postedBy; }
    public String getDescription() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getLocation() { return userCity; }
    public void setUserCity(String userCity) { this.userCity = userCity; }
}
