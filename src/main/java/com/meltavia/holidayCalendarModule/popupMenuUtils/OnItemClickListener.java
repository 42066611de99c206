/*
 * Generic callback that reports a clicked item together with its list position.
 */
package com.meltavia.holidayCalendarModule.popupMenuUtils;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
