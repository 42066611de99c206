/*
 * Parses a notes reply into a status and a list of note entries, each with an author name and two
 * time strings.
 */
package com.meltavia.model;

import java.util.List;

public class InquiryNotesListing {
    private int status;
    private List<InquiryNotesBean> inquiry_notes;

    public int getStatus() {
        return status;
    }

    public List<InquiryNotesBean> getInquiry_notes() {
        return inquiry_notes;
    }

    public static class InquiryNotesBean {
        private String notes;
        private String profile_name;
        private String created_at;
        /**
         * Both times stay raw strings; followup_date_time is null when the reply leaves the key
         * out.
         */
        private String followup_date_time;

        public String getNotes() {
            return notes;
        }

        public String getProfile_name() {
            return profile_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getFollowup_date_time() {
            return followup_date_time;
        }
    }
}
