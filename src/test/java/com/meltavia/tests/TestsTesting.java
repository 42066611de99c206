package com.meltavia.tests;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.network.VolleySingleton;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
    // the member's institute profile as the dashboard stores it after login (multiinstitute2, seed: institute 1 is ad-free)
    new DatabaseUtils().saveSession("{\"status\":0,\"user_status\":\"1\",\"institutes\":[{\"institute_id\":\"1\","
        + "\"institute_name\":\"Meltavia Public School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role
        + "\",\"current_year_id\":\"1\",\"is_teacher\":\"" + ("2".equals(role) ? "1" : "0") + "\",\"is_guest\":\"0\","
        + "\"material_title\":\"Materials\",\"share_url\":\"\",\"alternate_share_url\":\"\",\"ad_free\":\"1\",\"ad_free_flag\":\"1\","
        + "\"ad_enabled\":\"1\",\"ad_flag\":\"1\",\"ad_status\":\"1\",\"ads_enabled\":\"1\",\"list_ad_status\":\"1\","
        + "\"full_screen_ad_status\":\"1\",\"invite_enabled\":\"1\",\"message_flag\":\"1\",\"premium_option\":\"1\","
        + "\"show_add_members\":\"1\",\"show_class_card\":\"1\",\"show_premium_member\":\"1\"}]}");
    // the user's classes as the class list stores them (ClassListFragment): a class's tabs follow them
    new DatabaseUtils().replaceClassRoom(post("http://portal.example/api/get_class_rooms",
        "user_id=" + userId + "&year_id=1&institute_id=1&department_id=1"));
  }

  private static String post(String url, String form) {
    try {
      java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The requests put from now on on the material screens' queue (VolleySingleton) whose answers have not yet run. */
  static Set<Object> unanswered() {
    Set<Object> pending = ConcurrentHashMap.newKeySet();
    VolleySingleton.getRequestQueue().addRequestEventListener((request, event) -> {
      if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.add(request);
      if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.remove(request);
    });
    return pending;
  }

  /** The class screen of class 1 (Std 4 A Maths) on its last tab, the class library. */
  static com.meltavia.classroom.ClassRoomDetaiilActivity openLibrary() {
    android.content.Intent open = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.meltavia.classroom.ClassRoomDetaiilActivity.class)
        .putExtra("class_id", "1").putExtra("class_name", "Std 4 A Maths").putExtra("canDisplayMaterial", true)
        .putExtra("canCreateTopic", "1");
    com.meltavia.classroom.ClassRoomDetaiilActivity detail = org.robolectric.Robolectric.buildActivity(com.meltavia.classroom.ClassRoomDetaiilActivity.class, open).setup().get();
    android.support.v4.view.ViewPager pager = detail.findViewById(com.myclasscampus.meltavia.R.id.pager_class_detail);
    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
    return detail;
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

  /** The nearest ancestor (or the view itself) with the given id. */
  static View ancestor(View v, int id) {
    while (v != null && v.getId() != id) v = v.getParent() instanceof View ? (View) v.getParent() : null;
    return v;
  }
}
