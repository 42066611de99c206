/*
 * Gson fills this response and its nested beans by matching JSON keys to the snake_case field
 * names, since none carry annotations. The lists in the beans start as empty ArrayLists, which
 * stay in place when a key is absent because Gson builds these classes through their implicit
 * no-arg constructors; an explicit JSON null still overwrites them. ExamDetailsBean and
 * MarksDataBean move as one JSON string inside a Parcel, which also carries MarksDataBean's nested
 * students and their subjects, even though those inner classes are not Parcelable.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of examscheduler_new/get_exam_result (Gson): exam details, toppers, one marks block per
 * tab (overall first, then each subject) and the classes to filter by. The beans handed to the
 * result fragments travel as Parcelables, written as their JSON.
 */
public class ExamResultAdmin {
    private int status;
    private String msg;
    /**
     * No initializer, so getData() returns null when the key is absent.
     */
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
         * Not initialized, so it is null when exam_details is missing, unlike the three lists
         * below.
         */
        private ExamDetailsBean exam_details;
        private List<ToppersBean> toppers = new ArrayList<>();
        /**
         * Gson keeps the JSON array order, so the block order here is the order received.
         */
        private List<MarksDataBean> marks_data = new ArrayList<>();
        private List<ClassDataBean> class_data = new ArrayList<>();

        public ExamDetailsBean getExam_details() {
            return exam_details;
        }

        public List<ToppersBean> getToppers() {
            return toppers;
        }

        public List<MarksDataBean> getMarks_data() {
            return marks_data;
        }

        /**
         * Returns the live list, not a copy, so changes made through it change this bean.
         */
        public List<ClassDataBean> getClass_data() {
            return class_data;
        }

        public static class ExamDetailsBean implements Parcelable {
            private String name;
            private String description;
            /**
             * Subjects, presence and result come as single strings rather than lists or numbers.
             */
            private String subjects;
            private String presence;
            private String result;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getSubjects() {
                return subjects;
            }

            public String getPresence() {
                return presence;
            }

            public String getResult() {
                return result;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the whole bean as one JSON string, so each field Gson can serialize is
                // parcelled without per-field code; a new Gson is built on every call.
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<ExamDetailsBean> CREATOR = new Creator<ExamDetailsBean>() {
                @Override
                public ExamDetailsBean createFromParcel(Parcel source) {
                    // Reads one string and parses it with Gson, relying on writeToParcel having
                    // written exactly that one string.
                    return new Gson().fromJson(source.readString(), ExamDetailsBean.class);
                }

                @Override
                public ExamDetailsBean[] newArray(int size) {
                    // Lets Android allocate typed arrays when unparcelling arrays of this bean.
                    return new ExamDetailsBean[size];
                }
            };
        }

        public static class ToppersBean {
            /**
             * rank is an int here but a String in StudentsBean, so the two are compared
             * differently.
             */
            private int rank;
            private String name;
            private String user_id;
            /**
             * Percentage and marks are kept as strings as sent, so arithmetic needs parsing first.
             */
            private String percentage;
            private String obtained_marks;
            private String total_marks;
            private String profile_pic;

            public int getRank() {
                return rank;
            }

            public String getName() {
                return name;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getPercentage() {
                return percentage;
            }

            public String getObtained_marks() {
                return obtained_marks;
            }

            public String getTotal_marks() {
                return total_marks;
            }

            public String getProfile_pic() {
                return profile_pic;
            }
        }

        /**
         * The subject summary fields and the students list form one block, and all summary values
         * stay Strings.
         */
        public static class MarksDataBean implements Parcelable {
            private String subject_id;
            private String subject_name;
            private String maximum_marks;
            private String passing_marks;
            private String highest_mark;
            private String lowest_mark;
            private String average_marks;
            private String present;
            /**
             * Two separate counts arrive, total_students and total_student_count, each filled from
             * its own key.
             */
            private String total_students;
            private String total_student_count;
            /**
             * Initialized empty, so getStudents() is non-null when the key is absent, though an
             * explicit null in the JSON replaces it.
             */
            private List<StudentsBean> students = new ArrayList<>();

            public String getSubject_id() {
                return subject_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public String getMaximum_marks() {
                return maximum_marks;
            }

            public String getPassing_marks() {
                return passing_marks;
            }

            public String getHighest_mark() {
                return highest_mark;
            }

            public String getLowest_mark() {
                return lowest_mark;
            }

            public String getAverage_marks() {
                return average_marks;
            }

            public String getPresent() {
                return present;
            }

            public String getTotal_students() {
                return total_students;
            }

            public String getTotal_student_count() {
                return total_student_count;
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
                // Uses the same JSON-in-Parcel scheme as ExamDetailsBean, so the whole students
                // list, with each student's subjects, is written inside this one string; a large
                // list makes a large Parcel.
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<MarksDataBean> CREATOR = new Creator<MarksDataBean>() {
                @Override
                public MarksDataBean createFromParcel(Parcel source) {
                    // Rebuilds the bean and its nested students list from the JSON string; when a
                    // key is present, its list comes from the JSON, not from the field
                    // initializer.
                    return new Gson().fromJson(source.readString(), MarksDataBean.class);
                }

                @Override
                public MarksDataBean[] newArray(int size) {
                    return new MarksDataBean[size];
                }
            };

            /**
             * Not Parcelable itself; it crosses a Parcel only inside its MarksDataBean's JSON.
             */
            public static class StudentsBean {
                private String user_id;
                private String name;
                private String gr_no;
                private String roll_no;
                private String rank;
                private String percentage;
                private String percentile;
                private String obtained_marks;
                private String total_marks;
                private String profile_pic;
                /**
                 * A JSON boolean; a missing key leaves false.
                 */
                private boolean pass;
                /**
                 * Classroom entries as plain strings; an absent key leaves the list empty.
                 */
                private List<String> classroom = new ArrayList<>();
                private List<SubjectsBeanX> subjects = new ArrayList<>();

                public String getUser_id() {
                    return user_id;
                }

                public String getName() {
                    return name;
                }

                public String getGr_no() {
                    return gr_no;
                }

                public String getRoll_no() {
                    return roll_no;
                }

                public String getRank() {
                    return rank;
                }

                public String getPercentage() {
                    return percentage;
                }

                public String getPercentile() {
                    return percentile;
                }

                public String getObtained_marks() {
                    return obtained_marks;
                }

                public String getTotal_marks() {
                    return total_marks;
                }

                public String getProfile_pic() {
                    return profile_pic;
                }

                public boolean isPass() {
                    return pass;
                }

                public List<String> getClassroom() {
                    return classroom;
                }

                public List<SubjectsBeanX> getSubjects() {
                    return subjects;
                }

                /**
                 * One student's per-subject marks, all kept as strings.
                 */
                public static class SubjectsBeanX {
                    private String name;
                    private String obtained_marks;
                    private String passing_marks;
                    private String total_marks;

                    public String getName() {
                        return name;
                    }

                    public String getObtained_marks() {
                        return obtained_marks;
                    }

                    public String getPassing_marks() {
                        return passing_marks;
                    }

                    public String getTotal_marks() {
                        return total_marks;
                    }
                }
            }
        }

        /**
         * One class entry with a numeric id and class_name.
         */
        public static class ClassDataBean {
            private int id;
            private String class_name;

            public int getId() {
                return id;
            }

            public String getClass_name() {
                return class_name;
            }
        }
    }
}
