/* Stand-in for jzxiang TimePickerDialog (not served by a registry): a dialog built on android DatePicker/TimePicker, with only the members the app calls, under the names it calls. */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Obfuscated name of TimePickerDialog (a support DialogFragment). It shows a DatePicker, plus a TimePicker
 * when the type includes the time, and hands the chosen moment in epoch milliseconds to the listener.
 */
public class b_2 extends DialogFragment {
    String cancelText = "Cancel";
    String sureText = "OK";
    String titleText = "";
    boolean withTime = true;
    long minMillis;
    long maxMillis;
    long currentMillis = System.currentTimeMillis();
    int themeColor;
    Callback callback;
    DatePicker datePicker;
    TimePicker timePicker;

    interface Callback {
        void onDateSet(b_2 dialog, long millis);
    }

    /** Obfuscated name of show(FragmentManager, String). */
    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public long getSelectedMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        if (datePicker != null) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (withTime && timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        long millis = calendar.getTimeInMillis();
        if (minMillis > 0 && millis < minMillis) {
            millis = minMillis;
        }
        if (maxMillis > 0 && millis > maxMillis) {
            millis = maxMillis;
        }
        return millis;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Math.max(currentMillis, minMillis));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(getActivity());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (minMillis > 0) {
            datePicker.setMinDate(minMillis);
        }
        if (maxMillis > 0 && maxMillis >= minMillis) {
            datePicker.setMaxDate(maxMillis);
        }
        layout.addView(datePicker);
        if (withTime) {
            timePicker = new TimePicker(getActivity());
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        TextView title = new TextView(getActivity());
        title.setText(titleText);
        title.setPadding(32, 24, 32, 8);
        if (themeColor != 0) {
            title.setTextColor(themeColor);
        }
        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(title)
                .setView(layout)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onDateSet(b_2.this, getSelectedMillis());
                        }
                    }
                })
                .create();
    }

    /** Obfuscated name of TimePickerDialog.Builder. */
    public static class a_2 {
        private final b_2 dialog = new b_2();

        /** setCallBack */
        public a_2 a(final com.jzxiang.pickerview.d.a_2 listener) {
            dialog.callback = new Callback() {
                @Override
                public void onDateSet(b_2 d, long millis) {
                    listener.onDateSet(d, millis);
                }
            };
            return this;
        }

        /** setCancelStringId */
        public a_2 a(String text) {
            dialog.cancelText = text;
            return this;
        }

        /** setSureStringId */
        public a_2 b(String text) {
            dialog.sureText = text;
            return this;
        }

        /** setTitleStringId */
        public a_2 c(String text) {
            dialog.titleText = text;
            return this;
        }

        /** setYearText: the android pickers show no unit texts. */
        public a_2 d(String text) {
            return this;
        }

        /** setMonthText */
        public a_2 e(String text) {
            return this;
        }

        /** setDayText */
        public a_2 f(String text) {
            return this;
        }

        /** setHourText */
        public a_2 g(String text) {
            return this;
        }

        /** setMinuteText */
        public a_2 h(String text) {
            return this;
        }

        /** setCyclic: the android pickers decide this themselves. */
        public a_2 a(boolean cyclic) {
            return this;
        }

        /** setMinMillseconds */
        public a_2 a(long millis) {
            dialog.minMillis = millis;
            return this;
        }

        /** setMaxMillseconds */
        public a_2 b(long millis) {
            dialog.maxMillis = millis;
            return this;
        }

        /** setCurrentMillseconds */
        public a_2 c(long millis) {
            dialog.currentMillis = millis;
            return this;
        }

        /** setThemeColor */
        public a_2 a(int color) {
            dialog.themeColor = color;
            return this;
        }

        /** setType */
        public a_2 a(com.jzxiang.pickerview.c.a_2 type) {
            dialog.withTime = type == com.jzxiang.pickerview.c.a_2.ALL;
            return this;
        }

        /** setWheelItemTextNormalColor */
        public a_2 b(int color) {
            return this;
        }

        /** setWheelItemTextSelectorColor */
        public a_2 c(int color) {
            return this;
        }

        /** setWheelItemTextSize */
        public a_2 d(int size) {
            return this;
        }

        /** build */
        public b_2 a() {
            return dialog;
        }
    }
}
