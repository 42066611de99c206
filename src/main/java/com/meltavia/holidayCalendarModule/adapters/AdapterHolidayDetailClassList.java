package com.meltavia.holidayCalendarModule.adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Read-only chips of the class names a holiday or week-off applies to, on its detail sheet.
 */
public class AdapterHolidayDetailClassList extends GenericItemAdapter<String> {

    public AdapterHolidayDetailClassList(Context context, List<String> classNames) {
        super(context, classNames, (holder, className, position) -> {
            holder.nameText.setText(className);
            if (holder.selectedView != null) holder.selectedView.setVisibility(View.GONE);
        });
    }
}
