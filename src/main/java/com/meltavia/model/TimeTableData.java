package com.meltavia.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TimeTableData {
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
        private String time;
        private List<TimetableListBean> timetable_list;

        public String getTime() {
            return time;
        }

        public List<TimetableListBean> getTimetable_list() {
            return timetable_list;
        }

        public static class TimetableListBean {
            private String subject;
            @SerializedName("class")
            private String classX;
            private String name;
            private String status;

            public String getSubject() {
                return subject;
            }

            public String getClassX() {
                return classX;
            }

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
