/*
 * Data for one popup menu row: a title, an optional icon resource, and a selected flag that the
 * adapter reads and rewrites.
 */
package com.meltavia.holidayCalendarModule.popupMenuUtils;

public class PowerMenuItem {
    protected String title;
    protected boolean selected;
    /**
     * 0, the default when no icon is given, means no icon.
     */
    protected int iconRes;

    public PowerMenuItem(String title) {
        this.title = title;
    }

    public PowerMenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public PowerMenuItem(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }
    public String getTitle() {
        return title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
