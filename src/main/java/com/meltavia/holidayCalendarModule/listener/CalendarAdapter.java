package com.meltavia.holidayCalendarModule.listener;

/**
 * Tap on a row (or section header) of a sectioned list, by adapter position.
 */
public interface CalendarAdapter {

    void onItemClick(int position);
}
