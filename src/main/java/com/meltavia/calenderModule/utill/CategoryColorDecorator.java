/*
 * Calendar decorator that marks a single day with a colored dot whose color depends on a category
 * string. The calendar view asks shouldDecorate for each day and applies decorate to the matches.
 */
package com.meltavia.calenderModule.utill;

import android.content.Context;

import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class CategoryColorDecorator implements DayViewDecorator {

    private Context context;
    private CalendarDay day;
    private String category;

    public CategoryColorDecorator(Context context, CalendarDay date, String type) {
        this.context = context;
        this.day = date;
        this.category = type;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The day given at construction must be non-null, since equals is called on it.
        return this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Categories compare case-insensitively, so "Note" and "NOTE" match. "multi" gets red, and
        // any unknown category falls back to the result color. Every dot has radius 8.
        if(category.equalsIgnoreCase("note")){
            view.addSpan(new DotSpan(8,context.getResources().getColor(R.color.note)));
        }else if(category.equalsIgnoreCase("homework")){
            view.addSpan(new DotSpan(8,context.getResources().getColor(R.color.homework)));
        }else if(category.equalsIgnoreCase("event")){
            view.addSpan(new DotSpan(8,context.getResources().getColor(R.color.event)));
        }else if(category.equalsIgnoreCase("multi")){
            view.addSpan(new DotSpan(8,context.getResources().getColor(R.color._red)));
        }else{
            view.addSpan(new DotSpan(8,context.getResources().getColor(R.color.result)));
        }
    }
}
