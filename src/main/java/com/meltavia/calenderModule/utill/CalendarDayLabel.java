/*
 * Plain mutable holder pairing a CalendarDay with a text label; both fields start null and the
 * setters accept any value, including null.
 */
package com.meltavia.calenderModule.utill;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class CalendarDayLabel {
    private CalendarDay day;
    private String label;
    public CalendarDay getDay() {
        return day;
    }
    public void setDay(CalendarDay day) {
        this.day = day;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
}
