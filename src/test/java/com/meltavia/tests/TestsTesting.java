package com.meltavia.tests;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.storage.prefs.PrefsHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers of the tests part: a signed-in user's prefs, waiting, finding texts. */
final class TestsTesting {
  private TestsTesting() {}

  /** The prefs login and the class list leave behind for a user of institute 1 in class 1. */
  static void signIn(String userId, String instituteUserId, String role) {
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.put("class_id", "1");
    PrefsHelper.put("is_member", "1");
    PrefsHelper.commit();
  }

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

  /** The first visible TextView under v whose text contains the given text, or null. */
  static TextView text(View v, String part) {
    if (v == null || v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(part)) return (TextView) v;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        TextView t = text(g.getChildAt(i), part);
        if (t != null) return t;
      }
    }
    return null;
  }
}
