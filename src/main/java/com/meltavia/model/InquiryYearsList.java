/*
 * Holds only a status and a message, both private, with no accessors.
 */
package com.meltavia.model;

public class InquiryYearsList {
    private int status;
    private String msg;
}
