/*
 * Gives Saturdays and Sundays a background of WEEKEND_COLOR.
 */
package com.meltavia.holidayCalendarModule.decorator;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.threeten.bp.DayOfWeek;

import java.util.Calendar;

public class WeekendDecorator implements DayViewDecorator {

    private final Calendar calendar = Calendar.getInstance();
    private static final int WEEKEND_COLOR = Color.parseColor("#228BC34A");
    /**
     * One drawable instance is shared by every decorated day.
     */
    private final Drawable drawable = new ColorDrawable(WEEKEND_COLOR);

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Maps java.util.Calendar numbering (Sunday 1 to Saturday 7) onto DayOfWeek (Monday 1 to
        // Sunday 7): Sunday gives (1+5)%7+1 = 7, Saturday gives (7+5)%7+1 = 6, and Monday gives
        // (2+5)%7+1 = 1.
        DayOfWeek dayOfWeek = DayOfWeek.of((day.getCalendar().get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        return dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
