/*
 * Models the public-class reply, nested two levels deep: info, then data, then one DataBean per
 * class. Each class carries its date as three separate ints (year, month, day) rather than one
 * string. amount and vendor_percent arrive as strings, so arithmetic on them needs parsing first.
 */
package com.meltavia.model;

import java.util.List;

/**
 * Gson reply of view_class: public classes to browse, join or buy (guest dashboard, tab 1).
 */
public class OtherClassListing {
    /**
     * Null when the reply has no info object, so reaching the class list needs a null check at
     * this level and again at data.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * class_id is an int here, unlike the string class_id of
         * MyClassroomListing.CreatedClassBean. is_capacity and is_joined are strings, not
         * booleans.
         */
        public static class DataBean {
            private int class_id;
            private String class_name;
            private String class_desc;
            private int class_type;
            private String is_capacity;
            private String is_joined;
            private int members;
            /**
             * The date parts are kept apart. Nothing here checks their ranges or says whether
             * month counts from 0 or from 1.
             */
            private int year;
            private int month;
            private int day;
            private String amount;
            private String vendor_code;
            private String vendor_percent;
            private String create_By;
            private String profile_pic;

            public int getClass_id() {
                return class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getClass_desc() {
                return class_desc;
            }

            public int getClass_type() {
                return class_type;
            }

            public String getIs_capacity() {
                return is_capacity;
            }

            public String getIs_joined() {
                return is_joined;
            }

            public int getMembers() {
                return members;
            }

            public int getYear() {
                return year;
            }

            public int getMonth() {
                return month;
            }

            public int getDay() {
                return day;
            }

            public String getAmount() {
                return amount;
            }

            public String getVendor_code() {
                return vendor_code;
            }

            public String getVendor_percent() {
                return vendor_percent;
            }

            public String getCreate_By() {
                return create_By;
            }

            public String getProfile_pic() {
                return profile_pic;
            }
        }
    }
}
