/*
 * Result of deleting an announcement: a status, a message, and who deleted it and when.
 */
package com.meltavia.model;

public class AnnouncementDeleteModel {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Same field names as the deleted_by and deleted_at values an AnnouncementListModel row can be
     * set to.
     */
    public static class DataBean {
        private String deleted_by;
        private String deleted_at;

        public String getDeleted_by() {
            return deleted_by;
        }

        public String getDeleted_at() {
            return deleted_at;
        }
    }
}
