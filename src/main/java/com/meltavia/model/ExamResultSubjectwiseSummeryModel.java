/*
 * Gson response nesting results three levels deep: each classroom holds its subjects, and each
 * subject holds its exams. Marks are kept as strings, except the subject percentage.
 */
package com.meltavia.model;

import java.util.List;

public class ExamResultSubjectwiseSummeryModel {
    private int status;
    private String msg;
    /**
     * There is no initializer here or on the nested lists, so each list is null, not empty, when
     * its key is absent.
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

    /**
     * One classroom's block, named by classroom_name.
     */
    public static class DataBean {
        private String classroom_name;
        /**
         * Gson keeps the array order of subject_wise_data as received.
         */
        private List<SubjectWiseDataBean> subject_wise_data;

        public String getClassroom_name() {
            return classroom_name;
        }

        public List<SubjectWiseDataBean> getSubject_wise_data() {
            return subject_wise_data;
        }

        public static class SubjectWiseDataBean {
            private String subject_name;
            private String total_marks;
            private String obtained_marks;
            /**
             * The only numeric mark value in this file, a double; obtained_marks and total_marks
             * beside it stay strings to parse.
             */
            private double percentage;
            private List<ExamDetailBean> exam_detail;

            public String getSubject_name() {
                return subject_name;
            }

            public String getTotal_marks() {
                return total_marks;
            }

            public String getObtained_marks() {
                return obtained_marks;
            }

            public double getPercentage() {
                return percentage;
            }

            public List<ExamDetailBean> getExam_detail() {
                return exam_detail;
            }

            public static class ExamDetailBean {
                private String exam_name;
                /**
                 * The date is kept as the string sent; no parsing happens here.
                 */
                private String exam_date;
                private String obtained_marks;
                private String total_marks;

                public String getExam_name() {
                    return exam_name;
                }

                public String getExam_date() {
                    return exam_date;
                }

                public String getObtained_marks() {
                    return obtained_marks;
                }

                public String getTotal_marks() {
                    return total_marks;
                }
            }
        }
    }
}
