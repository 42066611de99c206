/*
 * Holds one dashboard section: a title, a type code and its tiles, which the grid adapter reads
 * through getTitle and getItems.
 */
package com.meltavia.Dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of dashboard tiles. Type 0 = modules, 1 = activities, 2 = analysis.
 */
public class DashboardSection {
    private String title;
    private int type;
    /**
     * Starts as an empty list, so getItems returns null only after setItems(null).
     */
    private List<DashboardItem> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DashboardItem> getItems() {
        return items;
    }

    public void setItems(List<DashboardItem> items) {
        this.items = items;
    }
}
