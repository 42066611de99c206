/*
 * Models a reply listing remarks. Each remark carries its title, description, creator, date,
 * category and type, plus the users it concerns as nested UsersBean entries. Users are nested per
 * remark rather than listed once, so one reply can name the same user under several remarks.
 */
package com.meltavia.model;

import java.util.List;

public class RemarkListFacultyAdminModel {
    private int status;
    private String msg;
    private List<RemarksBean> remarks;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<RemarksBean> getRemarks() {
        return remarks;
    }

    /**
     * date, category and type are plain strings; no format or allowed values are checked here.
     */
    public static class RemarksBean {
        private int id;
        private String title;
        private String description;
        private String creator;
        private String date;
        private String category;
        private String type;
        private List<UsersBean> users;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCreator() {
            return creator;
        }

        public String getDate() {
            return date;
        }

        public String getCategory() {
            return category;
        }

        public String getType() {
            return type;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        /**
         * A user linked to one remark, with a numeric user_id and the classroom as a string.
         */
        public static class UsersBean {
            private int user_id;
            private String name;
            private String profile_pic;
            private String classroom;

            public int getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getProfile_pic() {
                return profile_pic;
            }

            public String getClassroom() {
                return classroom;
            }
        }
    }
}
