/*
 * Handles the alarm broadcasts set up by AlarmScheduler. The intent's NOTIFICATION_ID extra holds
 * a JSON object. It becomes an event reminder when it has a schedule_id, or a holiday notice when
 * its notification_type is hldevt_create or hldevt_update. A local BROADCAST_REFRESH is then sent.
 */
package com.meltavia.calenderModule.utill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONObject notificationJson = new JSONObject(intent.getStringExtra("NOTIFICATION_ID"));
            if(notificationJson.has("schedule_id")) {
                /*show notification*/
                NotificationHelper.showEventNotification(context, notificationJson);
            } else if (notificationJson.optString("notification_type").equalsIgnoreCase("hldevt_create") || notificationJson.optString("notification_type").equalsIgnoreCase("hldevt_update")){
                NotificationHelper.showHolidayNotification(context, notificationJson);
            }

            // Sent whenever parsing succeeds, even if neither notification branch matched; a
            // JSONException skips it.
            sendRefreshBroadcast(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendRefreshBroadcast(Context mContext){
        Intent intent = new Intent("BROADCAST_REFRESH");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
