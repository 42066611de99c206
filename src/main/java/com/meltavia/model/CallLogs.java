/*
 * Holds one call entry as five Strings that are set once in the constructor; only getters follow,
 * so the class never changes them afterwards.
 */
package com.meltavia.model;

/**
 * One entry of the device call log shown on the call logs screen.
 */
public class CallLogs {
    private String callerName;
    private String callDate;
    private String phoneNumber;
    /**
     * Duration, date and type are all kept as display Strings, so any sorting or arithmetic must
     * parse them first.
     */
    private String callDuration;
    private String callType;

    /**
     * Arguments are stored as given, with no null check or formatting. All five are Strings, so
     * swapping two arguments still compiles and silently mislabels the entry.
     */
    public CallLogs(String callerName, String callDate, String phoneNumber, String callDuration, String callType) {
        this.callerName = callerName;
        this.callDate = callDate;
        this.phoneNumber = phoneNumber;
        this.callDuration = callDuration;
        this.callType = callType;
    }

    public String getCallerName() {
        return callerName;
    }

    public String getCallDate() {
        return callDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public String getCallType() {
        return callType;
    }
}
