/*
 * Holds a reply made of status, msg and a flat list of exams. Each exam gives its subject, total
 * marks, a status string, date and time strings and the names of the classes it covers. Every
 * value is read-only through a getter, so nothing in this model changes after it is filled.
 */
package com.meltavia.model;

import java.util.List;

public class ExamScheduleListCalendarDataModel {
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
        private int exam_id;
        private String exam_name;
        private String subject_name;
        private int total_marks;
        /**
         * The exam's status is a String here, unlike the int status on the reply that wraps the
         * list.
         */
        private String status;
        private String exam_date;
        private String exam_time;
        /**
         * Classes are given as plain names, not ids, and the list has no default, so it stays null
         * unless the reply fills it.
         */
        private List<String> class_names;

        public int getExam_id() {
            return exam_id;
        }

        public String getExam_name() {
            return exam_name;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public int getTotal_marks() {
            return total_marks;
        }

        public String getStatus() {
            return status;
        }

        public String getExam_date() {
            return exam_date;
        }

        public String getExam_time() {
            return exam_time;
        }

        public List<String> getClass_names() {
            return class_names;
        }
    }
}
