/*
 * Holder pairing a CalendarDay with a text label, the same shape as CalendarDayLabel except that
 * both fields are public, so callers may bypass the accessors.
 */
package com.meltavia.calenderModule.utill;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class CalendarDayMarker {
    public CalendarDay day;
    public String label;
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
