package com.meltavia.classroom.model;

/** A watched discussion, known by its id. */
public class DiscussionItem {
    private String id;

    public String getId() {
        return id;
    }
}
