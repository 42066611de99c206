/*
 * Parses a reply whose data object carries two lists: classrooms with their department, and job
 * titles. Gson matches each field to the JSON key of the same name.
 */
package com.meltavia.model;

import java.util.List;

public class HolidayClassJobListModel {
    private int status;
    private String msg;
    /**
     * Null when the reply has no data key, so callers check it before reading either list.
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
         * Both lists stay null when their key is absent; an empty JSON array gives an empty list
         * instead.
         */
        private List<ClassroomsBean> classrooms;
        private List<JobtitlesBean> jobtitles;

        public List<ClassroomsBean> getClassrooms() {
            return classrooms;
        }

        public List<JobtitlesBean> getJobtitles() {
            return jobtitles;
        }

        public static class ClassroomsBean {
            private int id;
            private String class_name;
            /**
             * department_id and department_name come straight from the reply beside the classroom;
             * nothing here checks that they agree.
             */
            private int department_id;
            private String department_name;

            public int getId() {
                return id;
            }

            public String getClass_name() {
                return class_name;
            }

            public int getDepartment_id() {
                return department_id;
            }

            public String getDepartment_name() {
                return department_name;
            }
        }

        public static class JobtitlesBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
