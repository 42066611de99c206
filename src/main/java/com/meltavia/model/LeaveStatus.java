/*
 * Holds a reply's integer status and its message text.
 */
package com.meltavia.model;

public class LeaveStatus {
    private int status;
    private String msg;
}
