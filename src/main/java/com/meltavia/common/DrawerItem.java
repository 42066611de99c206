package com.meltavia.common;

/**
 * One row of the navigation drawer: a title and an icon, without a counter.
 */
public class DrawerItem {
    private final String title;
    private final int iconRes;

    public DrawerItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isIconVisible() {
        return iconRes > 0;
    }

    public boolean hasCounter() {
        return false;
    }

    public String getCounterText() {
        return "";
    }
}
