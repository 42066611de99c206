/*
 * Holds the status code and message of a reply. There are no setters, so values come from Gson or
 * from the two-argument constructor.
 */
package com.meltavia.model;

public class GenericAPIResponse {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public GenericAPIResponse() {
    }

    public GenericAPIResponse(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
