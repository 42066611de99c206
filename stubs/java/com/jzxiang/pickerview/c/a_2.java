/* Stand-in for jzxiang TimePickerDialog (not served by a registry): a dialog built on android DatePicker/TimePicker, with only the members the app calls, under the names it calls. */
package com.jzxiang.pickerview.c;

/** Obfuscated name of data.Type. */
public enum a_2 {
    ALL, YEAR_MONTH_DAY
}
