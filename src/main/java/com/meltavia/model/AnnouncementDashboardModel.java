/*
 * Response with a status and a list of dashboard entries; each entry carries an announcement
 * description, a count of new announcements and an audio name, all read-only.
 */
package com.meltavia.model;

import java.util.List;

public class AnnouncementDashboardModel {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String description;
        private int new_announcement_count;
        private String audio_name;

        public String getDescription() {
            return description;
        }

        public int getNew_announcement_count() {
            return new_announcement_count;
        }

        public String getAudio_name() {
            return audio_name;
        }
    }
}
