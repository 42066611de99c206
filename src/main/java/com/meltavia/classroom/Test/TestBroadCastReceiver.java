/*
 * Handles a test broadcast in three steps. It copies the test, class and user fields into
 * PrefsHelper, where LeaderboardFragment later reads "test_id" and "test_name". It then builds a
 * message and a launch intent by "type": 0 opens FragmentHelperActivity with a result message, and
 * 1 opens the classroom detail with a get-ready message. Last, it posts one notification on the
 * "my_class_campus" channel.
 */
package com.meltavia.classroom.Test;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.common.UserSession;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

public class TestBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        String testId=intent.getStringExtra("test_id");
        String testName=intent.getStringExtra("test_name");
        String testEndTime=intent.getStringExtra("end_time");
        String classId=intent.getStringExtra("class_id");
        String className=intent.getStringExtra("class_name");
        // A missing "type" extra defaults to 0, so such an intent takes the result path.
        int type=intent.getIntExtra("type",0);
        UserSession userSession=new UserSession(context);
        String userId=userSession.getUserId();
        // These test and user fields are handed to PrefsHelper under fixed keys. LeaderboardFragment later
        // asks PrefsHelper.get for "test_id" and "test_name".
        PrefsHelper.put("test_id", testId);
        PrefsHelper.put("test_name", testName);
        PrefsHelper.put("user_id", userId);
        PrefsHelper.put("test_end_time", testEndTime);
        PrefsHelper.put("class_id", classId);
        PrefsHelper.put("class_name", className);
        PrefsHelper.commit();
        // These stay empty and null for any type other than 0 or 1.
        String message="";
        Intent launchIntent=null;
        if(type==0){


            launchIntent = new Intent(context, FragmentHelperActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing FragmentHelperActivity to the front
            // instead of stacking another copy.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // "identifier" is 0 when the broadcast marks an admin and 1 otherwise, including when
            // "is_admin" is absent.
            if (intent.getBooleanExtra("is_admin", false))
                launchIntent.putExtra("identifier", 0);
            else
                launchIntent.putExtra("identifier", 1);
            // Needs both "test" and "Test" as case-sensitive substrings. "Test on test day" picks
            // the Text2 string, while "Unit Test" picks Text1. The "test_name" extra must be
            // present, since contains on null throws.
            if(testName.contains("test")&&testName.contains("Test"))
                message = context.getString(R.string.testResultNotificationText)+" \""+testName+"\" "+context.getString(R.string.testResultNotificationText2);
            else
                message=context.getString(R.string.testResultNotificationText)+" \" "+testName+"\" "+context.getString(R.string.teastResultNotificationText1);

        }else if(type==1) {

            launchIntent = new Intent(context, ClassRoomDetaiilActivity.class);
            // "class_name" is passed empty, while "class_id" comes from the broadcast.
            launchIntent.putExtra("class_name","");
            launchIntent.putExtra("flag",true);
            launchIntent.putExtra("class_id",classId);
            // Uses the same both-case check as the result branch. The other branch joins the name
            // and its string without a space.
            if(testName.contains("test")&&testName.contains("Test")){
                message =context.getString(R.string.testNotificationGetReady) + " " + testName + " " +context.getString(R.string.testNotificationGetReady10Minutes1);
            }else {
                message =context.getString(R.string.testNotificationGetReady) + " " + testName + "" +context.getString(R.string.testNotificationGetReady10Minutes);
            }

        }
        // Request code 0 with FLAG_UPDATE_CURRENT means each notification from here reuses one
        // PendingIntent, and its extras are replaced by the latest launch intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0 /* Request code */, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ID = "my_class_campus";
        // Notification channels exist only from Android 8.0 (API 26), so the channel is created
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "My Notifications",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Portal App Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Pattern: no delay, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setTicker(className)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle((CharSequence)testName)
                .setContentText(message);
        Notification n = notificationBuilder.build();
        // Sound, vibration and lights defaults are added to the built notification. On Android 8.0
        // and later the channel's settings govern these instead.
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.defaults |= Notification.DEFAULT_LIGHTS;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 0 makes each new notification replace the previous one from this receiver.
        notificationManager.notify(0 /* ID of notification */,n);
    }
}
