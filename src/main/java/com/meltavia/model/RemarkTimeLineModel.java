/*
 * Models a reply of remarks for a timeline. Its entries resemble RemarkListFacultyAdminModel's,
 * but they have a month field in place of description and no user list.
 */
package com.meltavia.model;

import java.util.List;

public class RemarkTimeLineModel {
    private int status;
    private String msg;
    private List<RemarksBean> remarks;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<RemarksBean> getRemarks() {
        return remarks;
    }

    public static class RemarksBean {
        private int id;
        /**
         * month is a separate string next to date, so entries can be grouped by month without
         * parsing date.
         */
        private String month;
        private String title;
        private String creator;
        private String date;
        private String category;
        private String type;

        public int getId() {
            return id;
        }

        public String getMonth() {
            return month;
        }

        public String getTitle() {
            return title;
        }

        public String getCreator() {
            return creator;
        }

        public String getDate() {
            return date;
        }

        public String getCategory() {
            return category;
        }

        public String getType() {
            return type;
        }
    }
}
