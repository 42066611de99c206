/*
 * Read-only holder for a reply that carries a status, a message and a list of message entries.
 * Each entry has its text, its creation and publish times, a numeric status and a transfer status.
 */
package com.meltavia.model;

import java.util.List;

public class BulkSmsListModel {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String message;
        private String created_at;
        /**
         * This status is the entry's own int and is separate from the outer reply status;
         * transfer_status, by contrast, is kept as a String.
         */
        private int status;
        private String publish_timestamp;
        private String transfer_status;

        public String getMessage() {
            return message;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getStatus() {
            return status;
        }

        public String getPublish_timestamp() {
            return publish_timestamp;
        }

        public String getTransfer_status() {
            return transfer_status;
        }
    }
}
