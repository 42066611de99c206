/*
 * Gson response whose data is a single string, with an int status and a message.
 */
package com.meltavia.model;

public class ExamResultReportCardModel {
    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
