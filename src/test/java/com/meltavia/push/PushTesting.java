package com.meltavia.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers of the push part: a signed-in user's prefs, waiting, the posted notifications. */
final class PushTesting {
  private PushTesting() {}

  /** The prefs login leaves behind for a user of institute 1 (year 1, department 1). */
  static void signIn(String userId, String instituteUserId, String role) {
    PrefsHelper.put("token", "session-" + userId);
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.commit();
    // the member's institute as the dashboard's multiinstitute2 answer stores it (institute 1 is ad-free)
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":[{\"institute_id\":\"1\",\"institute_name\":"
        + "\"Meltavia Public School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role
        + "\",\"current_year_id\":\"1\",\"ad_enabled\":\"1\"}]}");
  }

  /** Idles the main looper in short steps until the condition holds or the seconds pass. */
  static boolean until(BooleanSupplier condition, int seconds) {
    long deadline = System.currentTimeMillis() + seconds * 1000L;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (condition.getAsBoolean()) return true;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }
    return condition.getAsBoolean();
  }

  /** The posted notification whose text or title contains the given text, or null. */
  static Notification posted(String part) {
    NotificationManager nm = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    for (Notification n : shadowOf(nm).getAllNotifications()) {
      CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
      CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
      if (String.valueOf(text).contains(part) || String.valueOf(title).contains(part)) return n;
    }
    return null;
  }
}
