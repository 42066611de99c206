/*
 * Models the leave manager's reply: a list of DataBean requests with the reply's status, message
 * and sms_available count. Each request has its own status field, separate from the reply's
 * status. It is also the only field here with a setter, so a request's state can be changed in
 * place after acting on it, without reloading the list.
 */
package com.meltavia.model;

import java.util.List;

/**
 * Student leave requests for the leave manager, as student_leave/student_management_list returns them.
 */
public class StudentLeaveManagementModel {
    private int status;
    private String msg;
    private int sms_available;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getSms_available() {
        return sms_available;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int leave_id;
        /**
         * The request's own state. It shares a name with the outer status, which reports on the
         * reply itself, but the two mean different things.
         */
        private int status;
        private String name;
        private String gr_no;
        private String classroom;
        /**
         * date is one string beside an int days count; no end date field exists here.
         */
        private String date;
        private int days;
        private String reason;
        private String remark;
        private String created_at;
        private int user_id;

        public int getLeave_id() {
            return leave_id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changes only this in-memory object; nothing here sends the new value anywhere.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public String getGr_no() {
            return gr_no;
        }

        public String getClassroom() {
            return classroom;
        }

        public String getDate() {
            return date;
        }

        public int getDays() {
            return days;
        }

        public String getReason() {
            return reason;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getUser_id() {
            return user_id;
        }

    }
}
