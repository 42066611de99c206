/*
 * Parses a follow-up list reply into a status and a list of entries, matched to JSON keys by field
 * name.
 */
package com.meltavia.model;

import java.util.List;

public class InquiryFollowList {
    private int status;
    /**
     * Null when the key is absent.
     */
    private List<FollowupListBean> followup_list;

    public int getStatus() {
        return status;
    }

    public List<FollowupListBean> getFollowup_list() {
        return followup_list;
    }

    public static class FollowupListBean {
        private int notes_followup_id;
        private String student_name;
        private String student_mobile_no;
        private String notes;
        private String followup_date_time;
        /**
         * This per-entry status is a String, while the outer reply status is an int; they are
         * separate keys at different levels.
         */
        private String status;
        private int followup_flag;

        public int getNotes_followup_id() {
            return notes_followup_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_mobile_no() {
            return student_mobile_no;
        }

        public String getNotes() {
            return notes;
        }

        public String getFollowup_date_time() {
            return followup_date_time;
        }

        public String getStatus() {
            return status;
        }

        public int getFollowup_flag() {
            return followup_flag;
        }

        /**
         * The only setter, so followup_flag is the one value that can be changed on a parsed
         * entry.
         */
        public void setFollowup_flag(int followup_flag) {
            this.followup_flag = followup_flag;
        }
    }
}
