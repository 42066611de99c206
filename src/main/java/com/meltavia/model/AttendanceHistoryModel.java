/*
 * Mutable record of one attendance session; every field has a plain getter and setter with no
 * checks or conversion, so it can be filled from a response or built and edited in code. It keeps
 * ids, names and time values for the class, subject, standard and department. It also keeps the
 * totals total_p, total_a and total_l with a percentage, plus a list of attached documents. Each
 * document is another plain get/set holder.
 */
package com.meltavia.model;

import java.util.List;

/**
 * One attendance record of the attendance history (a class, subject and time, its counts and its
 * attached documents), as get_class_attendance_list(2) sends it.
 */
public class AttendanceHistoryModel {

    /**
     * Id types are mixed: class_id, subject_id and department_id are ints, while standard_id,
     * attendance_id and created_id are Strings, so compare each with the matching type.
     */
    private int class_id;
    private String class_name;
    /**
     * Both time and real_time are plain Strings; nothing in this class parses or checks their
     * format.
     */
    private String time;
    private int attendance_taken;
    private String real_time;
    private String timestamp_key;
    private int no;
    private String created_by;
    private String created_id;
    /**
     * Whole-number totals; nothing here derives the percentage from them.
     */
    private int total_p;
    private int total_a;
    private int total_l;
    /**
     * Stored as text; parse it before doing any arithmetic.
     */
    private String percentage_p;
    private int subject_id;
    private String standard_id;
    private String standard_name;
    private String subject_name;
    private String attendance_id;
    private String caption;
    /**
     * The only camel-case field name; with Gson's default naming the JSON key must be
     * departmentName, not department_name.
     */
    private String departmentName;
    private int department_id;
    /**
     * Null until it is set or filled from a response; check for null before iterating.
     */
    private List<DocumentArrayBean> document_array;

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAttendance_taken() {
        return attendance_taken;
    }

    public void setAttendance_taken(int attendance_taken) {
        this.attendance_taken = attendance_taken;
    }

    public String getReal_time() {
        return real_time;
    }

    public void setReal_time(String real_time) {
        this.real_time = real_time;
    }

    public String getTimestamp_key() {
        return timestamp_key;
    }

    public void setTimestamp_key(String timestamp_key) {
        this.timestamp_key = timestamp_key;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_id() {
        return created_id;
    }

    public void setCreated_id(String created_id) {
        this.created_id = created_id;
    }

    public int getTotal_p() {
        return total_p;
    }

    public void setTotal_p(int total_p) {
        this.total_p = total_p;
    }

    public int getTotal_a() {
        return total_a;
    }

    public void setTotal_a(int total_a) {
        this.total_a = total_a;
    }

    public int getTotal_l() {
        return total_l;
    }

    public void setTotal_l(int total_l) {
        this.total_l = total_l;
    }

    public String getPercentage_p() {
        return percentage_p;
    }

    public void setPercentage_p(String percentage_p) {
        this.percentage_p = percentage_p;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getStandard_id() {
        return standard_id;
    }

    public void setStandard_id(String standard_id) {
        this.standard_id = standard_id;
    }

    public String getStandard_name() {
        return standard_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getAttendance_id() {
        return attendance_id;
    }

    public void setAttendance_id(String attendance_id) {
        this.attendance_id = attendance_id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    /**
     * Returns the stored list itself, so changes made through it change this record.
     */
    public List<DocumentArrayBean> getDocument_array() {
        return document_array;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setDocument_array(List<DocumentArrayBean> document_array) {
        this.document_array = document_array;
    }

    /** A document attached to the attendance record (Gson). */
    public static class DocumentArrayBean {
        private String document;
        private String document_path;
        private String type;
        /**
         * The document id is a String, like attendance_id.
         */
        private String id;

        public String getDocument() {
            return document;
        }

        public void setDocument(String document) {
            this.document = document;
        }

        public String getDocument_path() {
            return document_path;
        }

        public void setDocument_path(String document_path) {
            this.document_path = document_path;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
