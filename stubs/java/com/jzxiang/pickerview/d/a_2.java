/* Stand-in for jzxiang TimePickerDialog (not served by a registry): a dialog built on android DatePicker/TimePicker, with only the members the app calls, under the names it calls. */
package com.jzxiang.pickerview.d;

import com.jzxiang.pickerview.b_2;

/** Obfuscated name of listener.OnDateSetListener. */
public interface a_2 {
    void onDateSet(b_2 timePickerView, long millseconds);
}
