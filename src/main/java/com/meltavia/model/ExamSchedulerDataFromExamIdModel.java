/*
 * Gson fills the private fields straight from the reply's keys, so each field name must stay equal
 * to its JSON key. The nested DataBean starts its four lists and its action object non-null.
 * SubjectBean moves between screens by writing itself as one JSON string into the Parcel and
 * parsing that string back with a fresh Gson on the other side.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of examscheduler_new/get_exam_data (Gson): one exam with its classes, subjects and what
 * the signed-in user may do with it. A subject goes to the fill-marks screen as a Parcelable,
 * written as its JSON.
 */
public class ExamSchedulerDataFromExamIdModel {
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
        private int exam_id;
        private String name;
        private String description;
        private int status;
        private int sms_balance;
        private String created_at;
        private String department;
        private int department_id;
        private String standard;
        private int standard_id;
        /**
         * The lists start empty and action starts as a new object, so a reply that omits one of
         * these keys still gives callers something to iterate or call. A key sent as an explicit
         * null would still replace the default with null.
         */
        private List<String> classrooms = new ArrayList<>();
        /**
         * classrooms holds names and classrooms_data holds id and name pairs; they are separate
         * keys, and nothing here keeps them aligned.
         */
        private List<ClassroomsDataBean> classrooms_data = new ArrayList<>();
        private List<String> subject_names = new ArrayList<>();
        /**
         * subject holds the full subject objects, while subject_names is a separate list of plain
         * names taken from the reply.
         */
        private List<SubjectBean> subject = new ArrayList<>();
        /**
         * The action type is borrowed from ExamScheduleExamListModel, so a change to that class
         * changes what this reply can parse.
         */
        private ExamScheduleExamListModel.ActionBean action = new ExamScheduleExamListModel.ActionBean();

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

        public int getSms_balance() {
            return sms_balance;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDepartment() {
            return department;
        }

        public int getDepartment_id() {
            return department_id;
        }

        public String getStandard() {
            return standard;
        }

        public int getStandard_id() {
            return standard_id;
        }

        public List<String> getClassrooms() {
            return classrooms;
        }

        public List<ClassroomsDataBean> getClassrooms_data() {
            return classrooms_data;
        }

        public List<String> getSubject_names() {
            return subject_names;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }

        public ExamScheduleExamListModel.ActionBean getAction() {
            return action;
        }

        /**
         * Only class_id has a getter; class_name is still filled by Gson and written again if this
         * object is serialized.
         */
        public static class ClassroomsDataBean {
            private String class_id;
            private String class_name;

            public String getClass_id() {
                return class_id;
            }
        }

        /**
         * Parcelable by way of JSON: all eight fields travel as one string, so adding a field
         * needs no parcel code, only a matching JSON key.
         */
        public static class SubjectBean implements Parcelable {
            private int subject_id;
            private String name;
            private int total_marks;
            private int required_marks;
            private String exam_date;
            private String exam_time;
            /**
             * can_fill_marks and is_marks_filled are ints and stay 0 when the reply omits them.
             */
            private int can_fill_marks;
            private int is_marks_filled;

            public int getSubject_id() {
                return subject_id;
            }

            public String getName() {
                return name;
            }

            public int getTotal_marks() {
                return total_marks;
            }

            public int getRequired_marks() {
                return required_marks;
            }

            public String getExam_date() {
                return exam_date;
            }

            public String getExam_time() {
                return exam_time;
            }

            public int getCan_fill_marks() {
                return can_fill_marks;
            }

            public int getIs_marks_filled() {
                return is_marks_filled;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds only a string and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Gson skips null fields by default, so a null name, date or time is left out of
                // the JSON. It comes back null after parsing because SubjectBean has no field
                // initializers.
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<SubjectBean> CREATOR = new Creator<SubjectBean>() {
                @Override
                public SubjectBean createFromParcel(Parcel source) {
                    // Reads exactly the one string that writeToParcel wrote. Gson builds the
                    // object through the implicit no-argument constructor and sets its fields by
                    // reflection.
                    return new Gson().fromJson(source.readString(), SubjectBean.class);
                }

                @Override
                public SubjectBean[] newArray(int size) {
                    // Required by the Creator contract for arrays of parcelled subjects.
                    return new SubjectBean[size];
                }
            };
        }
    }
}
