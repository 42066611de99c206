/*
 * Holds the reply's status, msg and an int sms_available beside a list of request rows. Each row
 * gives who asked and their mobile, when, how many days, the reasons and group, the approval state
 * and the sandwich details. Two setters make rows editable after parsing: one for is_approve and
 * one for sms_availableD.
 */
package com.meltavia.model;

import java.util.List;

/**
 * Faculty leave requests for the leave manager, as faculty_leave/faculty_management_list2 returns them. sms_availableD is
 * not sent by the server: the list copies the reply's sms_available into each row.
 */
public class FacultyLeaveManagementModel {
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
        private String random_no;
        private String name;
        /**
         * user_id is an int while mobile is a String, so leading zeros or a plus sign in a number
         * are kept.
         */
        private int user_id;
        private String mobile;
        private String date;
        private String time;
        /**
         * days is a double, so a request of 1.5 days keeps its fraction.
         */
        private double days;
        private String reason;
        private String remark;
        private String leave_reason_selected;
        private String leave_group;
        private String partial_leave;
        private String type;
        /**
         * is_approve is an int whose setter lets code change a row after parsing; the new value
         * lives only in this object.
         */
        private int is_approve;
        private String attachment;
        private String created_at;
        private String updated_by;
        private String approved_date;
        /**
         * sandwitch_applied appears both on the row and inside sandwitch_leave_details; the two
         * are separate ints, and nothing here keeps them equal.
         */
        private int sandwitch_applied;
        /**
         * Has no default and stays null when the reply has no details object, so callers must
         * check it before reading its flag.
         */
        private SandwitchLeaveDetailsBean sandwitch_leave_details;
        /**
         * Stays 0 until setSms_availableD copies a value in.
         */
        private int sms_availableD;

        public String getRandom_no() {
            return random_no;
        }

        public String getName() {
            return name;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public double getDays() {
            return days;
        }

        public String getReason() {
            return reason;
        }

        public String getRemark() {
            return remark;
        }

        public String getLeave_reason_selected() {
            return leave_reason_selected;
        }

        public String getLeave_group() {
            return leave_group;
        }

        public String getPartial_leave() {
            return partial_leave;
        }

        public String getType() {
            return type;
        }

        public int getIs_approve() {
            return is_approve;
        }

        public void setIs_approve(int is_approve) {
            this.is_approve = is_approve;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public String getApproved_date() {
            return approved_date;
        }

        public int getSandwitch_applied() {
            return sandwitch_applied;
        }

        public SandwitchLeaveDetailsBean getSandwitch_leave_details() {
            return sandwitch_leave_details;
        }

        public int getSms_availableD() {
            return sms_availableD;
        }

        /**
         * For example, if the reply holds sms_available 40 and three rows, each row reads 0 until
         * this is called on it, and 40 afterwards.
         */
        public void setSms_availableD(int sms_availableD) {
            this.sms_availableD = sms_availableD;
        }

        public static class SandwitchLeaveDetailsBean {
            private int sandwitch_applied;

            public int getSandwitch_applied() {
                return sandwitch_applied;
            }

        }
    }
}
