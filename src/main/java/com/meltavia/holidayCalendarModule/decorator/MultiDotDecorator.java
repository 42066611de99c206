/*
 * Decorates exactly one calendar day with a row of coloured dots drawn by MultiDotSpan.
 */
package com.meltavia.holidayCalendarModule.decorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.HashSet;

public class MultiDotDecorator implements DayViewDecorator {

    private CalendarDay day;
    private HashSet<Integer> colors;

    public MultiDotDecorator(CalendarDay day, HashSet<Integer> colors) {
        this.day = day;
        // The set is stored as given; MultiDotSpan copies it when decorate runs, so the colours
        // used are those present at that moment.
        this.colors = colors;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new MultiDotSpan(8, colors));
    }
}
