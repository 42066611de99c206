/*
 * Calendar decorator that gives one day a colored round background chosen by a type code string:
 * "1" green, "2" red, "3" yellow.
 */
package com.meltavia.calenderModule.utill;

import android.content.Context;

import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class TypeColorDecorator implements DayViewDecorator {

    private Context context;
    private CalendarDay day;
    private String type;

    public TypeColorDecorator(Context context, CalendarDay date, String imageType) {
        this.context = context;
        this.day = date;
        this.type = imageType;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matches only the day given at construction, which must be non-null.
        return this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(0, 0));
        // Codes compare as strings, so numeric 1 must arrive as "1". Any other code leaves the
        // background unchanged, though the zero-radius dot above is still added.
        if(type.equalsIgnoreCase("1")){
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_green_dark));
        }else if(type.equalsIgnoreCase("2")){
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bg_red_x));
        }else if(type.equalsIgnoreCase("3")){
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bg_yellow));
        }
    }
}
