/*
 * Gson fills the status and a list of user id and name pairs by field name; the list is null when
 * its key is absent.
 */
package com.meltavia.model;

import java.util.List;

/**
 * Response of inquiry_users_list: the users an inquiry can be assigned to.
 */
public class InquiryUserList {
    private int status;
    private List<InquiryUsersBean> inquiry_users;

    public int getStatus() {
        return status;
    }

    public List<InquiryUsersBean> getInquiry_users() {
        return inquiry_users;
    }

    public static class InquiryUsersBean {
        /**
         * user_id is an int, so an id beyond the int range makes Gson throw.
         */
        private int user_id;
        private String user_name;

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
