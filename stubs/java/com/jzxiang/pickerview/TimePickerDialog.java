/* Stand-in for jzxiang TimePickerDialog (not served by a registry): a dialog built on android DatePicker/TimePicker, with only the members the app calls, under the library's names. */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A support DialogFragment. It shows a DatePicker, plus a TimePicker
 * when the type includes the time, and hands the chosen moment in epoch milliseconds to the listener.
 */
public class TimePickerDialog extends DialogFragment {
    String cancelText = "Cancel";
    String sureText = "OK";
    String titleText = "";
    boolean withTime = true;
    long minMillis;
    long maxMillis;
    long currentMillis = System.currentTimeMillis();
    int themeColor;
    OnDateSetListener callback;
    DatePicker datePicker;
    TimePicker timePicker;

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
                            callback.onDateSet(TimePickerDialog.this, getSelectedMillis());
                        }
                    }
                })
                .create();
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callback = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.titleText = text;
            return this;
        }

        /** The android pickers show no unit texts: year, month, day, hour and minute texts are accepted only. */
        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setHourText(String text) {
            return this;
        }

        public Builder setMinuteText(String text) {
            return this;
        }

        /** The android pickers decide this themselves. */
        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            dialog.minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            dialog.maxMillis = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            dialog.currentMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        /**
         * Only Type.ALL adds the time picker; every other type shows just the date picker here,
         * unlike the library, whose wheels follow the fields its type names.
         */
        public Builder setType(Type type) {
            dialog.withTime = type == Type.ALL;
            return this;
        }

        /**
         * The library colours and sizes its wheel items with these three setters; here they are
         * accepted and ignored.
         */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
