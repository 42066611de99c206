/*
 * Response listing who liked an announcement: a status and message, then data with users_list;
 * every field is read-only.
 */
package com.meltavia.model;

import java.util.List;

public class AnnouncementLikeViewModel {
    private int status;
    private String msg;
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
        private List<UsersListBean> users_list;

        public List<UsersListBean> getUsers_list() {
            return users_list;
        }

        /**
         * One user who liked it, with the display name and profile picture path as sent.
         */
        public static class UsersListBean {
            private String name;
            private String profile_pic;

            public String getName() {
                return name;
            }

            public String getProfile_pic() {
                return profile_pic;
            }
        }
    }
}
