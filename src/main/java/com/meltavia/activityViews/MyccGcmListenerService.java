/*
 * Turns each incoming GCM message into a system notification whose title and text come from the
 * message's "title" and "body" values. Tapping it opens CalendarActivity with the whole message
 * bundle under the "push" extra, and the notification closes itself on tap.
 */
package com.meltavia.activityViews;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.meltavia.calenderModule.CalendarActivity;
import com.google.android.gms.gcm.GcmListenerService;
import com.myclasscampus.meltavia.R;

public class MyccGcmListenerService extends GcmListenerService {


    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        super.onMessageReceived(from, bundle);


        Context context = getApplicationContext();
        String message = bundle.getString("title");
        String share = bundle.getString("body");
// prepare intent which is triggered if the
// notification is selected
        Intent intent = new Intent(context, CalendarActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("push", bundle);

        // A missing title shows as empty text, while a missing body falls back to "Hello world".
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setContentTitle(message != null ? message : "")
                .setContentText(( share != null ? share : "Hello world")).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 123 means each new message replaces the previous notification instead of
        // adding another.
        manager.notify(123, notiBuilder.build());
    }

}
