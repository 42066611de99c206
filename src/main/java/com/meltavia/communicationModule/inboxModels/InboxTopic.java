/*
 * Immutable inbox topic holding the author's picture url, roles, name, message and comment count,
 * all as strings.
 */
package com.meltavia.communicationModule.inboxModels;

/** One topic of the inbox list: who started it, their roles, the message and the comment count. */
public class InboxTopic {
    private final String id;
    private final String imageUrl;
    private final String roles;
    private final String userName;
    private final String userMessage;
    private final String numberOfComment;

    /**
     * The comment count is kept as text, as given, and is not parsed, so the caller decides how to
     * show or read it.
     */
    public InboxTopic(String id, String imageUrl, String roles, String userName, String userMessage, String numberOfComment) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.roles = roles;
        this.userName = userName;
        this.userMessage = userMessage;
        this.numberOfComment = numberOfComment;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRoles() {
        return roles;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getNumberOfComment() {
        return numberOfComment;
    }
}
