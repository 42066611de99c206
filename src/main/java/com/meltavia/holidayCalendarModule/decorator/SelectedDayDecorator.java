/*
 * Gives one chosen calendar day the round_bg_blue drawable as its background.
 */
package com.meltavia.holidayCalendarModule.decorator;

import android.content.Context;

import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class SelectedDayDecorator implements DayViewDecorator {

    private Context context;
    private CalendarDay selectedDay;

    public SelectedDayDecorator(Context context, CalendarDay selectedDay) {
        this.context = context;
        this.selectedDay = selectedDay;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // selectedDay must be non-null, otherwise this throws for every day checked.
        return selectedDay.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The drawable is loaded from resources again on each decorate call.
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bg_blue));
    }
}
