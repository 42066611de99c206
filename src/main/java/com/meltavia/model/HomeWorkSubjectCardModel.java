/*
 * Gson parses the reply into data entries, each with media items. Field initializers give empty
 * defaults when a key is missing, and several getters also turn an explicit JSON null into an
 * empty value.
 */
package com.meltavia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Homework of one day for one class, one card per subject (Gson model of the homework list).
 */
public class HomeWorkSubjectCardModel {

    /**
     * status is a String here, unlike the int status of the other replies, so a numeric status
     * still parses but must be compared as text.
     */
    private String status;
    private List<DataBean> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * subject_id and subject_name have no null guard in their getters, so an explicit JSON
         * null reaches callers as null.
         */
        private String subject_id = "";
        private String subject_name = "";
        private String description = "";
        private String homework_given_by = "";
        /**
         * A plain int from the reply, 0 when the key is absent; nothing in this class applies it
         * to description.
         */
        private int description_limit;
        private List<MediaBean> media = new ArrayList<>();

        public String getSubject_id() {
            return subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHomework_given_by() {
            return homework_given_by == null ? "" : homework_given_by;
        }

        public int getDescription_limit() {
            return description_limit;
        }

        public List<MediaBean> getMedia() {
            // Replaces a null list with a new empty one and stores it, so later calls return the
            // same list and items added to it stay on the entry.
            if (media == null) media = new ArrayList<>();
            return media;
        }

        public static class MediaBean {
            private String id;
            private String type = "";
            private String path = "";
            private String uploadFilePath;

            public String getId() {
                return id;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPath() {
                return path;
            }

            public String getUploadFilePath() {
                return uploadFilePath;
            }

            public void setUploadFilePath(String uploadFilePath) {
                this.uploadFilePath = uploadFilePath;
            }
        }
    }
}
