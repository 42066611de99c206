/*
 * Gson fills the page and its rows by snake_case field names. In each row the lists and the action
 * bean start initialized, so they stay non-null when their keys are absent, while data at the top
 * has no initializer. Rows cross a Parcel as one JSON string, which carries the nested ActionBean
 * too.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of examscheduler_new/exam_list (Gson): one page of exams. A row goes to the details
 * screen as a Parcelable, written as its JSON.
 */
public class ExamScheduleExamListModel {
    private int status;
    private String msg;
    /**
     * No initializer, so it is null when data is missing.
     */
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

    public static class DataBean implements Parcelable {
        private int exam_id;
        private String name;
        private String description;
        /**
         * Row status, separate from the response-level status above.
         */
        private int status;
        private int sms_balance;
        private String created_at;
        private List<String> classrooms = new ArrayList<>();
        private List<String> subject_names = new ArrayList<>();
        /**
         * Initialized, so getAction() is non-null when the action key is absent; all its
         * permissions then read 0.
         */
        private ActionBean action = new ActionBean();

        public int getExam_id() {
            return exam_id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in this file; writeToParcel serializes current field values, so a status
         * set here is what the parcelled copy carries.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getSms_balance() {
            return sms_balance;
        }

        public String getCreated_at() {
            return created_at;
        }

        public List<String> getClassrooms() {
            return classrooms;
        }

        public List<String> getSubject_names() {
            return subject_names;
        }

        public ActionBean getAction() {
            return action;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the row, including classrooms, subject_names and action, as one JSON string;
            // a new Gson is built per call.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Parses the string written above back into a new DataBean.
                return new Gson().fromJson(source.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    /** What the signed-in user may do with an exam: 1 allowed, 0 not. */
    public static class ActionBean {
        /**
         * Each flag is an int, and a missing key leaves 0.
         */
        private int can_edit_exam;
        private int can_delete;
        private int can_delete_result;
        private int can_publish_exam;
        private int can_declare_result;

        public int getCan_edit_exam() {
            return can_edit_exam;
        }

        public int getCan_delete() {
            return can_delete;
        }

        public int getCan_delete_result() {
            return can_delete_result;
        }

        public int getCan_publish_exam() {
            return can_publish_exam;
        }

        public int getCan_declare_result() {
            return can_declare_result;
        }
    }
}
