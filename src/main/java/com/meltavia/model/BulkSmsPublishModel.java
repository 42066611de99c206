package com.meltavia.model;

public class BulkSmsPublishModel {
    private int status;
    private String msg;
}
