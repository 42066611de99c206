package com.meltavia.holidayCalendarModule.popupMenuUtils;

/**
 * How a PowerMenu appears and goes away.
 */
public enum MenuAnimation {
    FADE
}
