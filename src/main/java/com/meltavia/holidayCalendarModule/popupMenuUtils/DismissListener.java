/*
 * Callback with no arguments, used to report that something was dismissed.
 */
package com.meltavia.holidayCalendarModule.popupMenuUtils;

public interface DismissListener {
    void onDismiss();
}
