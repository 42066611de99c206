package com.meltavia.holidayCalendarModule.listener;

/**
 * Section-header tap of the holiday list: the header at position opens or closes.
 */
public interface HolidayItemToggleListener extends CalendarAdapter {

    void toggleItem(int position);

    @Override
    default void onItemClick(int position) {
        toggleItem(position);
    }
}
