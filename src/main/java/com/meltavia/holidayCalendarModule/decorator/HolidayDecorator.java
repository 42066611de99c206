/*
 * Marks every calendar day in a given collection with one dot of radius 8 in a single colour,
 * through the calendar view's decorator mechanism.
 */
package com.meltavia.holidayCalendarModule.decorator;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class HolidayDecorator implements DayViewDecorator {

    private HashSet<CalendarDay> holidays;
    private Context context;
    private int dotColor;
    private int[] dotColors = {};

    public HolidayDecorator(Context context, int dotColor, Collection<CalendarDay> holidays) {
        this.context = context;
        this.dotColor = dotColor;
        // Copied into a HashSet so shouldDecorate is a hash lookup using CalendarDay's equals and
        // hashCode; later changes to the passed collection are not seen.
        this.holidays = new HashSet<>(holidays);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return holidays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(8, dotColor));
    }
}
