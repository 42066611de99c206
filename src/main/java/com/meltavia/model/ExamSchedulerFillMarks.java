/*
 * DataBean holds one list of class blocks, each with a class name and its students. StudentsBean
 * carries each student's identity, display data and a marks string that setMarks can overwrite. A
 * ClassDetailsBean parcels by writing itself as JSON, so its students, with any marks set so far,
 * travel inside that single string without StudentsBean implementing Parcelable itself.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of examscheduler_new/get_fill_marks_data (Gson): the students of each class of the exam
 * with the marks entered so far. A class block goes to its tab fragment as a Parcelable, written as
 * its JSON.
 */
public class ExamSchedulerFillMarks {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Starts empty, so a reply without class_details gives an empty list rather than null.
         */
        private List<ClassDetailsBean> class_details = new ArrayList<>();

        public List<ClassDetailsBean> getClass_details() {
            return class_details;
        }

        public static class ClassDetailsBean implements Parcelable {
            private String class_name;
            private List<StudentsBean> students = new ArrayList<>();

            public String getClass_name() {
                return class_name;
            }

            public List<StudentsBean> getStudents() {
                return students;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Serializes the class name and its full student list as one JSON string.
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<ClassDetailsBean> CREATOR = new Creator<ClassDetailsBean>() {
                @Override
                public ClassDetailsBean createFromParcel(Parcel source) {
                    // Parses the string back into a new object; Gson rebuilds the nested
                    // StudentsBean objects, not any Parcel code.
                    return new Gson().fromJson(source.readString(), ClassDetailsBean.class);
                }

                @Override
                public ClassDetailsBean[] newArray(int size) {
                    return new ClassDetailsBean[size];
                }
            };

            public static class StudentsBean {
                /**
                 * institute_user_id and classroom_id are Strings with no default, so they stay
                 * null unless the reply sends them.
                 */
                private String institute_user_id;
                private String name;
                /**
                 * roll_no, classroom_name, profile_pic and marks default to empty strings when the
                 * key is absent. Gson drops null fields when writing, so if one of these is null
                 * before parcelling, it comes back as the empty-string default after parsing,
                 * because the implicit constructor runs the initializers.
                 */
                private String roll_no = "";
                private String classroom_id;
                private String classroom_name = "";
                private String profile_pic = "";
                private String marks = "";

                public String getInstitute_user_id() {
                    return institute_user_id;
                }

                public String getName() {
                    return name;
                }

                public String getRoll_no() {
                    return roll_no;
                }

                public String getClassroom_id() {
                    return classroom_id;
                }

                public String getClassroom_name() {
                    return classroom_name;
                }

                public String getProfile_pic() {
                    return profile_pic;
                }

                public String getMarks() {
                    return marks;
                }

                /**
                 * This is the only setter in the model, and it stores entered marks on the student
                 * object. Because writeToParcel serializes the live object, marks set before
                 * parcelling travel with the class block.
                 */
                public void setMarks(String marks) {
                    this.marks = marks;
                }
            }
        }
    }
}
