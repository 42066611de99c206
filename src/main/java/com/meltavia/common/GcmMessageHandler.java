/*
 * Turns incoming push-message intents into status-bar notifications or in-app broadcasts.
 * onHandleIntent runs on the IntentService worker thread and first logs every extra. A payload
 * with a non-empty "title" gets one fixed notification that opens ClassroomActivity. Other
 * payloads are dispatched on the "type" extra, which decides whether to build a notification,
 * append to a message list kept in PrefsHelper, or broadcast to a screen when AppConfig.classId or
 * AppConfig.instituteId matches the push. Discussion and like notifications reuse an id derived
 * from the payload, so each new push replaces the previous one with a longer inbox list.
 * setPushKey and getPushKey write and read the "push_key" string in default shared preferences.
 */
package com.meltavia.common;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.Toast;

import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.classroom.ClassroomActivity;
import com.meltavia.classroom.NotificationActivity;
import com.meltavia.classroom.materialstore.FragmentHelperActivity;
import com.meltavia.classroom.model.MaterialStore;
import com.meltavia.classroom.utill.AppConfig;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.discussionModule.DiscussionDetails;
import com.meltavia.discussionModule.DiscussionFormatter;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.myclasscampus.meltavia.R;

import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

/**
 * IntentService hands queued intents to onHandleIntent one at a time on a single worker thread.
 * Because of this, the read-append-write of the PrefsHelper topic and like lists below is never
 * interleaved between two pushes handled by this service.
 */
public class GcmMessageHandler extends IntentService {
    public static String TAG = GcmMessageHandler.class.getSimpleName();
    /**
     * Bound to the looper of the thread that runs onCreate, which for a service is the main
     * thread.
     */
    private Handler mainHandler;

    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be created here rather than in onHandleIntent, because onHandleIntent runs on the
        // worker thread, which has no looper of its own.
        mainHandler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The whole bundle is logged at error level, then each key separately at debug level,
            // so the raw payload can be read from logcat.
            Log.e(TAG, "onHandleIntent: " + intent.getExtras().toString());
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Set<String> keys = extras.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = extras.get(key);

                    // For a key "type" holding the string "n", this logs "Main:type n
                    // (java.lang.String)".
                    String tmp = "Main:" + String.format("%s %s (%s)", key,

                            value.toString(), value.getClass().getName());

                    Log.d(TAG, tmp);

                }
            }
            // Defaults to "0" when the push has no "i_id". The value is forwarded as the "I_id"
            // extra to most target screens and to CommonUtil.redirectIfInstituteChanged.
            String Id = "0";
            if (intent.hasExtra("i_id"))
                Id = intent.getStringExtra("i_id");
            // A present, non-empty "title" takes priority over "type". Such payloads never reach
            // the type dispatch below.
            if (intent.getStringExtra("title") != null && !intent.getStringExtra("title").equalsIgnoreCase("")) {
                String title = intent.getStringExtra("title");
                String content = intent.getStringExtra("body");
                Bundle bundle = intent.getExtras();
                Log.e(TAG, "onHandleIntent: " + bundle.toString());
                // The entire extras bundle is attached under "push", so the opened activity
                // receives the payload unchanged.
                Intent mainActivityIntent = new Intent(getApplicationContext(), ClassroomActivity.class)
                        .setAction(Intent.ACTION_VIEW)
                        .putExtra("push", bundle);

                // A missing "body" shows "Hello world", and a missing title shows an empty string.
                // Request code 0 with FLAG_UPDATE_CURRENT means each new titled push overwrites
                // the extras of the same PendingIntent.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getApplicationContext())
                                .setSmallIcon(R.mipmap.ic_splash_logo)
                                .setContentTitle(title == null ? "" : (CharSequence) title)
                                .setContentText(content == null ? "Hello world" : (CharSequence) content)
                                .setAutoCancel(true)
                                .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, mainActivityIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT));
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 123 makes each titled push replace the previous titled notification
                // instead of stacking.
                notificationManager.notify(123, mBuilder.build());
                // Signals to GcmBroadcastReceiver that this intent is finished.
                GcmBroadcastReceiver.completeWakefulIntent(intent);

            } else {
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
                Log.e(TAG, "GoogleCloudMessaging : " + intent.toString());
                gcm.getMessageType(intent);
                Bundle extra = intent.getExtras();


                // Every field may be null when the push omits it. Later calls such as type.equals
                // then throw, and the outer catch handles them.
                String subject = intent.getStringExtra("subject");
                String message = intent.getStringExtra("message");
                String data = intent.getStringExtra("data");
                String type = intent.getStringExtra("type");
                String message2 = intent.getStringExtra("optional_data");
                Log.e(TAG, "GCM subject: " + intent.getStringExtra("subject"));
                Log.e(TAG, "GCM message: " + intent.getStringExtra("message"));
                Log.e(TAG, "GCM data: " + intent.getStringExtra("data"));
                Log.e(TAG, "GCM type: " + intent.getStringExtra("type"));
                Log.e(TAG, "GCM msg: " + intent.getStringExtra("msg"));
                Log.e(TAG, "GCM optional_data: " + intent.getStringExtra("optional_data"));


                NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Used only by the final branch, to choose between the logged-in screen and the
                // login screen.
                UserSession mUserSession = new UserSession(this);


                // Plain news notification: opens ClassroomActivity, passing only the "I_id" value.
                if (type.equals("n")) {
                    Intent notificationIntent = new Intent(getApplicationContext(), ClassroomActivity.class);

                    // NEW_TASK is required because the activity is started from a service context.
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance on top instead of
                    // stacking a new one.
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    notificationIntent.putExtra("I_id", Id);
                    PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    Resources res = getApplicationContext().getResources();
                    Notification.Builder builder = new Notification.Builder(getApplicationContext());

                    //icon appears in device notification bar and right hand corner of notification
                    builder.setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.ic_splash_logo)
                            .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                                    // below is the title of notification
                            .setContentTitle(subject)
                            .setContentText(message);

                    Notification n = null;
                    // Notification.Builder.build() exists from API 16 (JELLY_BEAN), the first
                    // level above ICE_CREAM_SANDWICH_MR1. Older devices use getNotification()
                    // instead.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        n = builder.build();
                    } else {
                        n = builder.getNotification();
                    }

                    // Sound, vibration and lights are forced on here. The "cd" and like branches
                    // instead check the sound1 and vibrate1 preferences.
                    n.defaults |= Notification.DEFAULT_SOUND;
                    n.defaults |= Notification.DEFAULT_VIBRATE;
                    n.defaults |= Notification.DEFAULT_LIGHTS;
                    n.flags |= Notification.FLAG_AUTO_CANCEL;

                    // the last five digits of the current time serve as notification id
                    String Id123 = String.valueOf(new Date().getTime());
                    // Keeps the last five digits of the millisecond clock, so the id is in
                    // 0..99999. A time ending in 98765 gives id 98765, and one ending in 00042
                    // gives 42, because Integer.valueOf drops leading zeros.
                    String mId123 = Id123.substring(Id123.length() - 5);

                    mNotifyMgr.notify(Integer.valueOf(mId123), n);


                } else if (type.equals("cd")) {

                    // Class-discussion push. If the pushed class is the one in AppConfig.classId,
                    // only a broadcast is sent so that screen can react, and no notification
                    // appears.
                    if (AppConfig.classId.equalsIgnoreCase(intent.getStringExtra("class_id"))) {

                        // The action string is "cd_" followed by the class id, for example
                        // "cd_57". Only receivers registered for exactly that action get it.
                        Intent msgIntent = new Intent("cd_" + (intent.getStringExtra("class_id")));

                        MyApplication.getInstance().sendBroadcast(msgIntent);


                    } else {
                        // Otherwise the message is added to a per-class list stored under "Topic"
                        // + class_id, and one inbox-style notification shows the whole list.
                        String classId = intent.getStringExtra("class_id");

                        String topics = "";
                        String topicData = intent.getStringExtra("message");
                        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
                        JSONArray topicsArray = null;
                        // An existing list is parsed from JSON, and every stored entry is re-added
                        // as an inbox line before the new one is appended.
                        if (PrefsHelper.contains("Topic" + intent.getStringExtra("class_id"))) {
                            try {
                                topicsArray = new JSONArray(PrefsHelper.get("Topic" + intent.getStringExtra("class_id"), ""));


                                // Example: stored ["a","b"] and new message "c" give the lines a,
                                // b, c, the stored list ["a","b","c"] and the summary "3 topics".
                                for (int i = 0; i < topicsArray.length(); i++) {

                                    inbox.addLine(DiscussionFormatter.format(topicsArray.getString(i)));
                                }
                                topicsArray.put(topicData);
                                if (topicsArray.length() == 1) {
                                    topics = topicsArray.length() + " topic";
                                } else {
                                    topics = topicsArray.length() + " topics";
                                }

                                inbox.addLine(DiscussionFormatter.format(topicData));

                                PrefsHelper.put("Topic" + intent.getStringExtra("class_id"), topicsArray.toString());
                                PrefsHelper.commit();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // First message for this class: a new one-element list with the
                            // summary "1 topic".
                            topicsArray = new JSONArray();
                            topicsArray.put(topicData);
                            topics = "1 topic";
                            inbox.addLine(DiscussionFormatter.format(topicData));


                            PrefsHelper.put("Topic" + intent.getStringExtra("class_id"), topicsArray.toString());
                            PrefsHelper.commit();


                        }

                        inbox.setSummaryText(topics);

                        Intent mapIntent;
                        // With exactly one stored topic, tapping opens that discussion directly
                        // using the push's "ID". With more topics, it opens the class detail
                        // screen.
                        if (topicsArray.length() == 1) {
                            mapIntent = new Intent(getApplicationContext(), DiscussionDetails.class);
                            mapIntent.putExtra("discussionId", intent.getStringExtra("ID"));
                            mapIntent.putExtra("position", 0);
                            mapIntent.putExtra("back", true);
                            mapIntent.putExtra("I_id", Id);

                            intent.setAction(Long.toString(System.currentTimeMillis()));
                            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        } else {
                            mapIntent = new Intent(getApplicationContext(), ClassRoomDetaiilActivity.class);
                            mapIntent.putExtra("class_id", intent.getStringExtra("class_id"));
                            mapIntent.putExtra("class_name", intent.getStringExtra("class_name"));
                            mapIntent.putExtra("class_desc", intent.getStringExtra("class_desc"));
                            mapIntent.putExtra("class_type", intent.getStringExtra("class_type"));
                            mapIntent.putExtra("canDisplayDiscussion", true);
                            mapIntent.putExtra("I_id", Id);

                            // Before the class detail screen is opened, class membership and
                            // feature flags are written to PrefsHelper and committed.
                            PrefsHelper.put("class_id", intent.getStringExtra("class_id"));
                            PrefsHelper.put("is_member", true);

                            // The admin flag is true only for the string "1", compared ignoring
                            // case. Any other value stores false.
                            if (intent.getStringExtra("is_admin").equalsIgnoreCase("1")) {
                                PrefsHelper.put("is_admin", true);
                            } else {
                                PrefsHelper.put("is_admin", false);
                            }

                            PrefsHelper.put("is_premium", false);

                            PrefsHelper.put("discussion111", intent.getStringExtra("is_discussion"));
                            PrefsHelper.put("material111", intent.getStringExtra("is_store"));
                            PrefsHelper.put("test111", intent.getStringExtra("is_test"));
                            PrefsHelper.put("is_default", intent.getStringExtra("is_test"));

                            PrefsHelper.commit();
                        }

                        Random random = new Random();
                        // Random request code in 0..543253. Distinct request codes keep
                        // PendingIntents for the same activity from overwriting each other's
                        // extras under FLAG_UPDATE_CURRENT.
                        int value = random.nextInt(543254);


                        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), value, mapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // This Notification is never posted. It only collects the default bits
                        // passed to setDefaults below.
                        Notification notification = new Notification();
                        // Sound and vibration are on unless the "sound1" or "vibrate1" preference
                        // has been stored as false.
                        if (PrefsHelper.get("sound1", true)) {
                            notification.defaults |= Notification.DEFAULT_SOUND;
                        }
                        if (PrefsHelper.get("vibrate1", true)) {
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                        }
                        Notification builder = null;

                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(this)
                                        .setContentTitle((CharSequence) intent.getStringExtra("class_name"))
                                        .setContentText((CharSequence) topics)
                                        .setSmallIcon(R.mipmap.ic_splash_logo)
                                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                                        .setContentIntent(contentIntent)
                                        .setCategory("msg")
                                        .setAutoCancel(true)
                                        .setStyle(inbox)
                                        .setDefaults(notification.defaults);


                        builder = mBuilder.build();

                        // The notification id is class_id parsed as an int, so each new push for a
                        // class replaces that class's notification with the longer list. A
                        // class_id that is not a valid int throws NumberFormatException, which the
                        // outer catch handles.
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
// Will display the notification in the notification bar
                        notificationManager.notify(Integer.valueOf(intent.getStringExtra("class_id")), builder);
                    }

                } else if (type.equals("toc") || type.equals("ld")) {


                    // Likes and comments whose user_id matches PrefsHelper.get("user112", "")
                    // produce neither a broadcast nor a notification.
                    if (!intent.getStringExtra("user_id").equalsIgnoreCase(PrefsHelper.get("user112", ""))) {
                        // In offline mode, when discussion_id equals AppConfig.instituteId, the
                        // event is only broadcast, on an action named by that id, and no
                        // notification is built.
                        if (AppConfig.offlineMode && intent.getStringExtra("discussion_id").equalsIgnoreCase(AppConfig.instituteId)) {
                            Intent msgIntent = new Intent(intent.getStringExtra("discussion_id"));
                            msgIntent.putExtra("type", type);
                            msgIntent.putExtra("cid", intent.getStringExtra("ID"));
                            // "check" is true for any is_like value other than "0".
                            msgIntent.putExtra("check", !intent.getStringExtra("is_like").equalsIgnoreCase("0"));

                            MyApplication.getInstance().sendBroadcast(msgIntent);


                        } else {
                            // When the pushed class is the one in AppConfig.classId, a
                            // "cd_"-prefixed broadcast carrying the type is sent. Like
                            // notifications below are still built either way.
                            if (AppConfig.classId.equalsIgnoreCase(intent.getStringExtra("class_id"))) {

                                Intent msgIntent = new Intent("cd_" + (intent.getStringExtra("class_id")));
                                msgIntent.putExtra("type", type);
                                MyApplication.getInstance().sendBroadcast(msgIntent);


                            }

                            // Only is_like exactly "1" (ignoring case) produces a notification.
                            // Other values end after the broadcast above.
                            if (intent.getStringExtra("is_like").equalsIgnoreCase("1")) {
                                int mainDis;
                                if (type.equals("ld")) {
                                    // For "ld" the id is the digits of discussion_id followed by
                                    // those of class_id: "12" and "7" give 127. A concatenation
                                    // beyond int range throws NumberFormatException. For "toc" the
                                    // push's "ID" is used instead.
                                    mainDis = Integer.valueOf(intent.getStringExtra("discussion_id") + intent.getStringExtra("class_id"));
                                } else {
                                    mainDis = Integer.valueOf(intent.getStringExtra("ID"));
                                }

                                String topics = "";
                                JSONArray Likes;
                                NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
                                // Likes accumulate under "Like" + mainDis the same way topics do:
                                // stored lines first, then the new message, with "1 like" or "N
                                // likes" as the summary.
                                if (PrefsHelper.contains("Like" + mainDis)) {

                                    try {
                                        Likes = new JSONArray(PrefsHelper.get("Like" + mainDis, "[]"));


                                        for (int i = 0; i < Likes.length(); i++) {

                                            inbox.addLine(DiscussionFormatter.format(Likes.getString(i)));
                                        }

                                        Likes.put(message);

                                        if (Likes.length() == 1) {
                                            topics = Likes.length() + " like";
                                        } else {
                                            topics = Likes.length() + " likes";
                                        }
                                        inbox.addLine(DiscussionFormatter.format(message));
                                        PrefsHelper.put("Like" + mainDis, Likes.toString());
                                        PrefsHelper.commit();


                                    } catch (JSONException e) {

                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();

                                    }
                                } else {

                                    Likes = new JSONArray();
                                    Likes.put(message);
                                    topics = "1 like";
                                    inbox.addLine(DiscussionFormatter.format(message));
                                    PrefsHelper.put("Like" + mainDis, Likes.toString());
                                    PrefsHelper.commit();


                                }

                                inbox.setSummaryText(topics);
                                // Tapping opens the discussion identified by discussion_id, with
                                // class_id and I_id attached.
                                Intent mapIntent = new Intent(getApplicationContext(), DiscussionDetails.class);
                                mapIntent.putExtra("discussionId", intent.getStringExtra("discussion_id"));
                                mapIntent.putExtra("class_id", intent.getStringExtra("class_id"));
                                mapIntent.putExtra("position", 0);
                                mapIntent.putExtra("back", true);
                                mapIntent.putExtra("I_id", Id);
                                intent.setAction(Long.toString(System.currentTimeMillis()));
                                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);


                                Random random = new Random();
                                int value = random.nextInt(543254);


                                // Random request code, for the same reason as in the
                                // class-discussion branch.
                                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), value, mapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                Notification notification = new Notification();
                                if (PrefsHelper.get("sound1", true)) {
                                    notification.defaults |= Notification.DEFAULT_SOUND;
                                }
                                if (PrefsHelper.get("vibrate1", true)) {
                                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                                }
                                Notification builder = null;

                                NotificationCompat.Builder mBuilder =
                                        new NotificationCompat.Builder(this)
                                                .setContentTitle((CharSequence) message)
                                                .setContentText((CharSequence) topics)
                                                .setSmallIcon(R.mipmap.ic_splash_logo)
                                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                                .setContentIntent(contentIntent)
                                                .setCategory("msg")
                                                .setAutoCancel(true)
                                                .setDefaults(notification.defaults)
                                                .setStyle(inbox);


                                builder = mBuilder.build();
                                // Posting under mainDis lets each new like on the same item
                                // replace its earlier notification.
                                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
// Will display the notification in the notification bar
                                notificationManager.notify(mainDis, builder);
                            }
                        }
                    }


                } else if (type.equals("codc")) {
                    // Comment push. Events from the current user are ignored; that user is
                    // "institute_user_id" in PrefsHelper, falling back to the UserSession user id.
                    // Others are broadcast only in offline mode when "ID" equals
                    // AppConfig.instituteId. No notification is ever built here.
                    if (!intent.getStringExtra("com_user_id").equalsIgnoreCase(PrefsHelper.get("institute_user_id", new UserSession(this).getUserId()))) {
                        if (AppConfig.offlineMode && intent.getStringExtra("ID").equalsIgnoreCase(AppConfig.instituteId)) {
                            Intent msgIntent = new Intent(intent.getStringExtra("ID"));
                            msgIntent.putExtra("msg", intent.getStringExtra("comment_data"));
                            msgIntent.putExtra("type", type);
                            MyApplication.getInstance().sendBroadcast(msgIntent);


                        }
                    }
                } else if (type.equals("rdl")) {
                    // Link push: tapping opens the URI in "data" with ACTION_VIEW.
                    try {
                        try {
                            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                            notificationIntent.setData(Uri.parse(data));
                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // The view intent is passed through
                            // CommonUtil.redirectIfInstituteChanged together with Id before being
                            // wrapped.
                            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                                    CommonUtil.redirectIfInstituteChanged(notificationIntent, Id),
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            Resources res = getApplicationContext().getResources();
                            Notification.Builder builder = new Notification.Builder(getApplicationContext());

                            //icon appears in device notification bar and right hand corner of notification
                            builder.setContentIntent(contentIntent)
                                    .setSmallIcon(R.mipmap.ic_splash_logo)
                                    .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(true)
                                            // below is the title of notification
                                    .setContentTitle(subject)
                                    .setContentText(message);


                            Notification n = null;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                n = builder.build();
                            } else {
                                n = builder.getNotification();
                            }

                            n.defaults |= Notification.DEFAULT_SOUND;
                            n.defaults |= Notification.DEFAULT_VIBRATE;
                            n.defaults |= Notification.DEFAULT_LIGHTS;
                            n.flags |= Notification.FLAG_AUTO_CANCEL;

                            // Id 0 is shared with the "nmp" branch, so a link push and a
                            // new-material push replace each other.
                            mNotifyMgr.notify(0, n);


                            GcmBroadcastReceiver.completeWakefulIntent(intent);

                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                            // If ActivityNotFoundException is thrown, the same notification is
                            // rebuilt around the plain view intent, without
                            // CommonUtil.redirectIfInstituteChanged.
                            try {
                                Intent notificationIntent = new Intent();

                                notificationIntent.setAction(Intent.ACTION_VIEW);
                                notificationIntent.setData(Uri.parse(data));
                                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                                        notificationIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                Resources res = getApplicationContext().getResources();
                                Notification.Builder builder = new Notification.Builder(getApplicationContext());

                                //icon appears in device notification bar and right hand corner of notification
                                builder.setContentIntent(contentIntent)
                                        .setSmallIcon(R.mipmap.ic_splash_logo)
                                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                                        .setWhen(System.currentTimeMillis())
                                        .setAutoCancel(true)
                                                // below is the title of notification
                                        .setContentTitle(subject)
                                        .setContentText(message);

                                Notification n = null;
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                    n = builder.build();
                                } else {
                                    n = builder.getNotification();
                                }

                                n.defaults |= Notification.DEFAULT_SOUND;
                                n.defaults |= Notification.DEFAULT_VIBRATE;
                                n.defaults |= Notification.DEFAULT_LIGHTS;
                                n.flags |= Notification.FLAG_AUTO_CANCEL;

                                mNotifyMgr.notify(0, n);

                                GcmBroadcastReceiver.completeWakefulIntent(intent);

                            } catch (ActivityNotFoundException e1) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();

                            }
                        }
                    } finally {
                    }
                } else if (type.equals("nmp")) {
                    // New-material push: opens FragmentHelperActivity with a MaterialStore built
                    // from the JSON in "data".
                    Intent notificationIntent = new Intent(getApplicationContext(), FragmentHelperActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    // getString throws JSONException when store_id, class_id, user_id, store_name
                    // or is_active is missing, and the outer catch handles it.
                    JSONObject object = new JSONObject(data);

                    MaterialStore materialStore = new MaterialStore();
                    // Fields the payload does not carry are set to empty strings, "0" or position
                    // 0.
                    materialStore.setId("");
                    materialStore.setStoreId(object.getString("store_id"));
                    materialStore.setClassId(object.getString("class_id"));
                    materialStore.setUserId(object.getString("user_id"));
                    materialStore.setStoreName(object.getString("store_name"));
                    materialStore.setStoreDescription("");
                    materialStore.setStoreImage("");
                    materialStore.setIsActive(object.getString("is_active"));
                    materialStore.setMaterialCount("0");
                    materialStore.setCreatedDate("");
                    materialStore.setUpdatedDate("");
                    materialStore.setUserName("");
                    materialStore.setUserImage("");
                    materialStore.setPosition(0);
                    // optInt yields 0 when "upload_material" is absent or not numeric.
                    materialStore.setUploadMaterial(object.optInt("upload_material"));


                    // Sent as an intent extra, so MaterialStore must be Serializable or
                    // Parcelable. "from" = 2 is also passed to the opened activity.
                    notificationIntent.putExtra("MaterialStoreList", materialStore);
                    notificationIntent.putExtra("from", 2);
                    notificationIntent.putExtra("I_id", Id);
                    PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    Resources res = getApplicationContext().getResources();

                    Notification.Builder builder = new Notification.Builder(getApplicationContext());

                    //icon appears in device notification bar and right hand corner of notification
                    builder.setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.ic_splash_logo)
                            .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                                    // below is the title of notification
                            .setContentTitle(subject)
                            .setContentText(message);

                    Notification n = null;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        n = builder.build();
                    } else {
                        n = builder.getNotification();
                    }

                    n.defaults |= Notification.DEFAULT_SOUND;
                    n.defaults |= Notification.DEFAULT_VIBRATE;
                    n.defaults |= Notification.DEFAULT_LIGHTS;
                    n.flags |= Notification.FLAG_AUTO_CANCEL;

                    mNotifyMgr.notify(0, n);


                    GcmBroadcastReceiver.completeWakefulIntent(intent);


                } else if (type.equals("m")) {
                    // Test push: logged only, with no notification and no broadcast.
                    Log.e(TAG, "onHandleIntent: Test push");
                } else {

                    Intent notificationIntent;

                    // A non-empty user id sends the tap to NotificationActivity with Id. An empty
                    // one sends it to AuthenticationLoginActivity without Id. Both receive "data"
                    // and "type".
                    if (!mUserSession.getUserId().equals("")) {

                        notificationIntent = new Intent(getApplicationContext(), NotificationActivity.class);
                        notificationIntent.putExtra("data", data);
                        notificationIntent.putExtra("type", type);
                        notificationIntent.putExtra("true", false);
                        notificationIntent.putExtra("I_id", Id);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else {
                        notificationIntent = new Intent(getApplicationContext(), AuthenticationLoginActivity.class);
                        notificationIntent.putExtra("data", data);
                        notificationIntent.putExtra("type", type);
                        notificationIntent.putExtra("true", false);
                    }

                    PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    Resources res = getApplicationContext().getResources();

                    // BigTextStyle lets long messages expand. setGroup(type) groups notifications
                    // that share the same type string.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());

                    //icon appears in device notification bar and right hand corner of notification
                    builder.setContentIntent(contentIntent).setSmallIcon(R.mipmap.ic_splash_logo).
                            setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle((CharSequence) subject)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setGroup(type)
                            .setContentText((CharSequence) message);

                    Notification n = null;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        n = builder.build();
                    } else {
                        n = builder.getNotification();
                    }

                    n.defaults |= Notification.DEFAULT_SOUND;
                    n.defaults |= Notification.DEFAULT_VIBRATE;
                    n.defaults |= Notification.DEFAULT_LIGHTS;
                    n.flags |= Notification.FLAG_AUTO_CANCEL;
                    // the last five digits of the current time serve as notification id
                    String Id123 = String.valueOf(new Date().getTime());
                    String mId123 = Id123.substring(Id123.length() - 5);
                    // Uses the same five-digit clock-derived id as the "n" branch, so
                    // notifications of this kind normally stack rather than replace each other.
                    mNotifyMgr.notify(Integer.valueOf(mId123), n);

                    GcmBroadcastReceiver.completeWakefulIntent(intent);
                }
            }
        } catch (Exception e) {
            // The message and cause are logged and shown as a short toast. The service itself
            // keeps running for later intents.
            Log.e(TAG, "Exception: " + e.getMessage() + "\n" + e.getCause());
            Toast.makeText(getBaseContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * apply() writes asynchronously, but the in-memory preferences already show the new value to
     * getPushKey.
     */
    public static void setPushKey(Context context, String value) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("push_key", value);
        edit.apply();
    }

    public static String getPushKey(Context context) {
        // Returns null when no push key has ever been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("push_key", null);
    }
}
