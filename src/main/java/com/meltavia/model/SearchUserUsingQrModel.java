/*
 * Holds the reply's status and message with a DataBean carrying only the found user's id and name.
 */
package com.meltavia.model;

/** Response of user_by_qr: the user whose unique code was scanned. */
public class SearchUserUsingQrModel {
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

    /**
     * Only user_id and name; the fuller user fields are in SearchUserProfile.DataBean.
     */
    public static class DataBean {
        private int user_id;
        private String name;

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }
    }
}
