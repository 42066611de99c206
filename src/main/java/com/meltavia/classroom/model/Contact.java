package com.meltavia.classroom.model;

/** A phone contact kept in the local contacts table (name, number, whether they use the app). */
public class Contact {
    private int isUser;
    private String name;
    private String number;

    public int getIsUser() { return isUser; }
    public String getName() { return name; }
    public String getNumber() { return number; }
}
