/*
 * Holds an id and a name, both set once by the constructor and with no setters.
 */
package com.meltavia.model;

/**
 * One inquiry type (1 inquiry .. 5 admission) offered for bulk SMS; equal by id.
 */
public class InquiryTypeListModel {
    private int id;
    private String inquiryTypeName;

    public InquiryTypeListModel(int id, String inquiryTypeName) {
        this.id = id;
        this.inquiryTypeName = inquiryTypeName;
    }

    public int getId() {
        return id;
    }

    public String getInquiryTypeName() {
        return inquiryTypeName;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with the same id are equal even when their names differ, for example (1,
        // "A") and (1, "B"). hashCode returns the id, so sets and maps treat such entries as one.
        return o instanceof InquiryTypeListModel && ((InquiryTypeListModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
