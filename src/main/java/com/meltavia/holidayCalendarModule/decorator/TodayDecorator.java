/*
 * Applies a RelativeSizeSpan with factor 1 to the cell of the date that was current when the
 * decorator was built.
 */
package com.meltavia.holidayCalendarModule.decorator;

import android.text.style.RelativeSizeSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class TodayDecorator implements DayViewDecorator {

    private CalendarDay today;

    public TodayDecorator() {
        // Today is fixed at construction, so an instance kept past midnight still matches the
        // earlier date.
        today = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return today != null && day.equals(today);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new RelativeSizeSpan(1f));
    }
}
