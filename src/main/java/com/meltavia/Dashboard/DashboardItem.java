package com.meltavia.Dashboard;

/**
 * One tile of the dashboard grid: its title and its icon. The icon resource id also names the
 * module the tile opens (DashboardActivity.onDashboardItemClick switches on it).
 */
public class DashboardItem {
    private String title;
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
