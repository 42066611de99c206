package com.meltavia.classroom.model;

/** A watched discussion, known by its id. */
public class DiscussionItem {
    private String id;

    public DiscussionItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
