/*
 * Read-only holder for a registration reply: status, message, name, stud_id, the institute's id,
 * name and logo, the institute user id and the role id. No setters exist, so each field stays 0 or
 * null unless filled reflectively.
 */
package com.meltavia.model;

public class AuthenticationUserRegisterModel {
    private int status;
    private String msg;
    private String name;
    private int stud_id;
    private int institute_id;
    private String institute_name;
    private String institute_logo;
    private int institute_user_id;
    private int role_id;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public int getStud_id() {
        return stud_id;
    }

    public int getInstitute_id() {
        return institute_id;
    }

    public String getInstitute_name() {
        return institute_name;
    }

    public String getInstitute_logo() {
        return institute_logo;
    }

    public int getInstitute_user_id() {
        return institute_user_id;
    }

    public int getRole_id() {
        return role_id;
    }
}
