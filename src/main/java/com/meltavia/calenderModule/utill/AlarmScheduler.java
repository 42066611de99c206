/*
 * Schedules a one-shot wake-up alarm at the given calendar time that delivers the supplied intent
 * as a broadcast, with the JSON payload serialized into its NOTIFICATION_ID extra for
 * AlarmReceiver to parse.
 */
package com.meltavia.calenderModule.utill;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONObject;

public class AlarmScheduler {

    public static void setAlarm(Context context, Intent intent, int code, JSONObject jsonObject, Calendar cal){
        intent.putExtra("NOTIFICATION_ID", jsonObject.toString());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code identifies the alarm: reusing a code matches the earlier PendingIntent,
        // FLAG_UPDATE_CURRENT swaps in the new extras, and AlarmManager replaces the earlier
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
            Log.d("Alaram Time", "setAlarm: ===Alaram=== "+cal.getTimeInMillis() );
            String date = DateFormat.format("dd/MM/yyyy hh:mm:ss", cal.getTimeInMillis()).toString();
            Log.d("Alaram Time", "setAlarm: ===Date Time=== "+date);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }
}
