/*
 * Holds a named test's question list, count and id as plain fields filled through setters. Only
 * the name and the question list can be read back here.
 */
package com.meltavia.classroom.Test;

import java.util.List;

public class TestData {

    private String name;

    private int count;

    private int id;

    /**
     * Null until setItems is called, and getItems returns the list as it was stored.
     */
    private List<Question> items ;

    public List<Question> getItems() {
        return items;
    }

    public void setItems(List<Question> item) {
        this.items = item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }
}
