package com.meltavia.classroom.model;

/**
 * One keyword token of the classroom keyword fields; its text is both its name and its value.
 */
public class ContactItem {
    private final String name;

    public ContactItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
