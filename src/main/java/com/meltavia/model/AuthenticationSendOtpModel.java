/*
 * Read-only holder for a reply with a status, a message and a user id; each stays 0 or null unless
 * set reflectively.
 */
package com.meltavia.model;

public class AuthenticationSendOtpModel {
    private int status;
    private String msg;
    private int user_id;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getUser_id() {
        return user_id;
    }
}
