/* Stand-in for jzxiang TimePickerDialog (not served by a registry): a dialog built on android DatePicker/TimePicker, with only the members the app calls, under the names it calls. */
package com.jzxiang.pickerview;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

/** The real name of b_2; its Builder carries the real setter names and the obfuscated ones the app also calls. */
public class TimePickerDialog extends b_2 {

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(final OnDateSetListener listener) {
            dialog.callback = new Callback() {
                @Override
                public void onDateSet(b_2 d, long millis) {
                    listener.onDateSet((TimePickerDialog) d, millis);
                }
            };
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder a(String text) {
            return setCancelStringId(text);
        }

        public Builder setSureStringId(String text) {
            dialog.sureText = text;
            return this;
        }

        public Builder b(String text) {
            return setSureStringId(text);
        }

        public Builder setTitleStringId(String text) {
            dialog.titleText = text;
            return this;
        }

        public Builder c(String text) {
            return setTitleStringId(text);
        }

        /** The android pickers show no unit texts: year, month, day, hour and minute texts are accepted only. */
        public Builder setYearText(String text) {
            return this;
        }

        public Builder d(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder e(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder f(String text) {
            return this;
        }

        public Builder setHourText(String text) {
            return this;
        }

        public Builder g(String text) {
            return this;
        }

        public Builder setMinuteText(String text) {
            return this;
        }

        public Builder h(String text) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder a(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            dialog.minMillis = millis;
            return this;
        }

        public Builder a(long millis) {
            return setMinMillseconds(millis);
        }

        public Builder setMaxMillseconds(long millis) {
            dialog.maxMillis = millis;
            return this;
        }

        public Builder b(long millis) {
            return setMaxMillseconds(millis);
        }

        public Builder setCurrentMillseconds(long millis) {
            dialog.currentMillis = millis;
            return this;
        }

        public Builder c(long millis) {
            return setCurrentMillseconds(millis);
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder a(int color) {
            return setThemeColor(color);
        }

        public Builder setType(Type type) {
            dialog.withTime = type == Type.ALL;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder b(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder c(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public Builder d(int size) {
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }

        public TimePickerDialog a() {
            return dialog;
        }
    }
}
