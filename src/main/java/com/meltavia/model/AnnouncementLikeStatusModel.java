/*
 * Response giving a status and an announcement's current like count.
 */
package com.meltavia.model;

public class AnnouncementLikeStatusModel {
    private int status;
    private int likes;

    public int getStatus() {
        return status;
    }

    public int getLikes() {
        return likes;
    }
}
