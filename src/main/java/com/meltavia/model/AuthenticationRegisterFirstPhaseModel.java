/*
 * Read-only holder for the reply to the first registration step: status, message, name, an
 * institute-code message and five int field_* values. With no setters, each int stays 0 and each
 * String stays null unless set reflectively.
 */
package com.meltavia.model;

public class AuthenticationRegisterFirstPhaseModel {
    private int status;
    private String msg;
    private String name;
    private String i_code_message;
    /**
     * The field_* values are ints, so callers test them against numbers rather than as booleans.
     */
    private int field_password;
    private int field_city;
    private int field_institute_code;
    private int field_parent_number;
    private int field_parent_name;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getI_code_message() {
        return i_code_message;
    }

    public int getField_password() {
        return field_password;
    }

    public int getField_city() {
        return field_city;
    }

    public int getField_institute_code() {
        return field_institute_code;
    }

    public int getField_parent_number() {
        return field_parent_number;
    }

    public int getField_parent_name() {
        return field_parent_name;
    }
}
