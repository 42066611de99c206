/*
 * Read-only holder for a classroom listing reply: a status, a message and a list of classrooms.
 * Each classroom has an int id, a name, a total and the class teacher as a single String.
 */
package com.meltavia.model;

import java.util.List;

public class ClassroomListing {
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
        private int id;
        private String name;
        /**
         * total is an int, so it reads 0 both when the key is absent and when the value really is
         * zero.
         */
        private int total;
        private String class_teacher;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public String getClass_teacher() {
            return class_teacher;
        }
    }
}
