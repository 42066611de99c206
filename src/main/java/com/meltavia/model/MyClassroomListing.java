/*
 * Models the reply holding the user's classrooms as a list of CreatedClassBean entries, which
 * expose getters only. Flags come in mixed types: is_admin and is_premium are booleans, but
 * active_discussion, can_store_mat, can_test, is_default and can_post_topic are strings. Reading
 * those as yes or no therefore needs a text comparison, not a boolean test.
 */
package com.meltavia.model;

import java.util.List;

/**
 * Gson reply of get_class_rooms: the classrooms the user belongs to (guest dashboard, tab 0).
 */
public class MyClassroomListing {
    /**
     * Stays null when the reply has no created_class key, because Gson leaves absent fields unset.
     */
    private List<CreatedClassBean> created_class;

    public List<CreatedClassBean> getCreated_class() {
        return created_class;
    }

    /**
     * One classroom. Field names are the reply keys, including the mixed case of create_By.
     * class_id and user_id are strings here, while members is an int.
     */
    public static class CreatedClassBean {
        private String class_id;
        private String user_id;
        private String class_name;
        private String create_By;
        private int members;
        private boolean is_admin;
        private boolean is_premium;
        private String active_discussion;
        private String can_store_mat;
        private String can_test;
        private String is_default;
        private String type;
        private String description;
        private String profile_pic;
        private String city;
        private String can_post_topic;

        public String getClass_id() {
            return class_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getCreate_By() {
            return create_By;
        }

        public int getMembers() {
            return members;
        }

        public boolean isIs_admin() {
            return is_admin;
        }

        public boolean isIs_premium() {
            return is_premium;
        }

        public String getActive_discussion() {
            return active_discussion;
        }

        public String getCan_store_mat() {
            return can_store_mat;
        }

        public String getCan_test() {
            return can_test;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public String getCity() {
            return city;
        }

        public String getCan_post_topic() {
            return can_post_topic;
        }
    }
}
