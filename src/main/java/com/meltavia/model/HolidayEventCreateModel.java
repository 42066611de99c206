/*
 * Reads only status and msg from a create reply; Gson ignores any other key.
 */
package com.meltavia.model;

public class HolidayEventCreateModel {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
