package com.meltavia.model;

public class HolidayEventCreateModel {
    private int status;
    private String msg;
}
