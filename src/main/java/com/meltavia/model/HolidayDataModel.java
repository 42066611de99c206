/*
 * Parses a holiday reply: the caller's rights flags plus two lists, dated entries in data and
 * week-off entries in weekoff_data. Gson matches each field to the JSON key of the same name. Both
 * item types are Parcelable by writing themselves as one Gson JSON string and reading it back, so
 * a bundle carries only what Gson serializes. The outer object, with the rights flags and status,
 * is not Parcelable.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class HolidayDataModel {
    private int status;
    private String msg;
    /**
     * The four rights flags are plain booleans; a missing key leaves a flag false.
     */
    private boolean all_class_rights;
    private boolean holiday_create_rights;
    private boolean holiday_update_rights;
    private boolean holiday_delete_rights;
    /**
     * data and weekoff_data are null when their keys are absent, not empty lists.
     */
    private List<DataBean> data;
    private List<WeekoffDataBean> weekoff_data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isAll_class_rights() {
        return all_class_rights;
    }

    public boolean isHoliday_create_rights() {
        return holiday_create_rights;
    }

    public boolean isHoliday_update_rights() {
        return holiday_update_rights;
    }

    public boolean isHoliday_delete_rights() {
        return holiday_delete_rights;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<WeekoffDataBean> getWeekoff_data() {
        return weekoff_data;
    }

    /**
     * One dated entry. Unlike WeekoffDataBean it also has title, description, start, end and days.
     * Several fields have setters, so an entry can be changed after parsing, and writeToParcel
     * carries the changed values.
     */
    public static class DataBean implements Parcelable {
        /**
         * id is a String while UserRoleBean uses int ids; a JSON number still parses into it,
         * because Gson reads numbers as text for String fields.
         */
        private String id;
        private int type;
        private String title;
        private String description;
        /**
         * start and end stay as the raw strings from the reply; nothing here parses or checks them
         * as dates.
         */
        private String start;
        private String end;
        /**
         * A double, so a fractional day count from the reply is kept without rounding.
         */
        private double days;
        /**
         * is_halfday and is_week_off are ints, not booleans, so numeric values parse; a JSON true
         * or false in these keys makes Gson throw.
         */
        private int is_halfday;
        private int is_week_off;
        private String day_name;
        private String day_type;
        private String day_frequency;
        /**
         * applied_classrooms and the two id fields are single strings, not lists; nothing here
         * splits them into separate ids.
         */
        private String applied_classrooms;
        private String applied_classrooms_ids;
        private String job_title_ids;
        private List<UserRoleBean> user_role;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public double getDays() {
            return days;
        }

        public int getIs_halfday() {
            return is_halfday;
        }

        public void setIs_halfday(int is_halfday) {
            this.is_halfday = is_halfday;
        }

        public int getIs_week_off() {
            return is_week_off;
        }

        public void setIs_week_off(int is_week_off) {
            this.is_week_off = is_week_off;
        }

        public String getDay_name() {
            return day_name;
        }

        public void setDay_name(String day_name) {
            this.day_name = day_name;
        }

        public String getDay_type() {
            return day_type;
        }

        public void setDay_type(String day_type) {
            this.day_type = day_type;
        }

        public String getDay_frequency() {
            return day_frequency;
        }

        public void setDay_frequency(String day_frequency) {
            this.day_frequency = day_frequency;
        }

        public String getApplied_classrooms() {
            return applied_classrooms;
        }

        public void setApplied_classrooms(String applied_classrooms) {
            this.applied_classrooms = applied_classrooms;
        }

        public String getApplied_classrooms_ids() {
            return applied_classrooms_ids;
        }

        public void setApplied_classrooms_ids(String applied_classrooms_ids) {
            this.applied_classrooms_ids = applied_classrooms_ids;
        }

        public String getJob_title_ids() {
            return job_title_ids;
        }

        public void setJob_title_ids(String job_title_ids) {
            this.job_title_ids = job_title_ids;
        }

        public List<UserRoleBean> getUser_role() {
            return user_role;
        }

        public void setUser_role(List<UserRoleBean> user_role) {
            this.user_role = user_role;
        }

        /**
         * Rebuilds an entry from the one JSON string that writeToParcel wrote, with a new Gson
         * instance on each call. A null string makes fromJson return null, so the unparcelled
         * entry is null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only a string and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the whole entry, nested user_role included, as one string. Gson skips the
            // static CREATOR and leaves out null fields, which read back as null anyway.
            dest.writeString(new Gson().toJson(this));
        }

        /**
         * Role entries have no setters and are not Parcelable themselves; they cross a parcel only
         * inside the parent's JSON string.
         */
        public static class UserRoleBean {
            private int role_id;
            private String role_name;

            public int getRole_id() {
                return role_id;
            }

            public String getRole_name() {
                return role_name;
            }
        }
    }

    /**
     * Week-off entry with the same day and scope fields as DataBean, but without title, dates or
     * days, and with no setters. Its user_role reuses DataBean.UserRoleBean, so a change to that
     * class changes both types.
     */
    public static class WeekoffDataBean implements Parcelable {
        private String id;
        private int type;
        private int is_halfday;
        private int is_week_off;
        private String day_name;
        private String day_type;
        private String day_frequency;
        private String applied_classrooms;
        private String applied_classrooms_ids;
        private String job_title_ids;
        private List<DataBean.UserRoleBean> user_role;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getIs_halfday() {
            return is_halfday;
        }

        public int getIs_week_off() {
            return is_week_off;
        }

        public String getDay_name() {
            return day_name;
        }

        public String getDay_type() {
            return day_type;
        }

        public String getDay_frequency() {
            return day_frequency;
        }

        public String getApplied_classrooms() {
            return applied_classrooms;
        }

        public String getApplied_classrooms_ids() {
            return applied_classrooms_ids;
        }

        public String getJob_title_ids() {
            return job_title_ids;
        }

        public List<DataBean.UserRoleBean> getUser_role() {
            return user_role;
        }

        public static final Creator<WeekoffDataBean> CREATOR = new Creator<WeekoffDataBean>() {
            @Override
            public WeekoffDataBean createFromParcel(Parcel in) {
                // Same single-JSON-string round trip as DataBean, rebuilt into this class.
                return new Gson().fromJson(in.readString(), WeekoffDataBean.class);
            }

            @Override
            public WeekoffDataBean[] newArray(int size) {
                return new WeekoffDataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }
    }
}
