/*
 * Gson model of one day's timetable. Each list and string starts with a default ('' or an empty
 * list), so an absent key leaves a usable value. Gson writes an explicit JSON null over those
 * defaults, which is why getClassX, getName and getStatus map null back to ''.
 */
package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Time table of one day (Gson model): one row per time slot, each with its lectures.
 */
public class TimeTableData {

    private String status;
    /**
     * Starts empty, so a reply with no data key still yields an empty list instead of null.
     */
    private List<DataBean> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time = "";
        private List<TimetableListBean> timetable_list = new ArrayList<>();

        public String getTime() {
            return time;
        }

        public List<TimetableListBean> getTimetable_list() {
            return timetable_list;
        }

        public static class TimetableListBean {
            private String subject = "";
            @SerializedName("class")
            private String classX = "";
            private String name = "";
            private String status = "";

            public String getSubject() {
                return subject;
            }

            public String getClassX() {
                return classX == null ? "" : classX;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public String getStatus() {
                return status == null ? "" : status;
            }
        }
    }
}
