package com.meltavia.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltavia.announcement.AnnouncementListActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The announcement feed against the backend replacement: listing, the create gate and likes. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementListTest {

  @Before
  public void freshBackend() {
    Backend.reset(null);
  }

  static void signIn(String userId, String instituteUserId, String role) {
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.commit();
  }

  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void adminSeesFeedWithCreateButton() throws Exception {
    signIn("1", "101", "1");
    AnnouncementListActivity a = Robolectric.buildActivity(AnnouncementListActivity.class).setup().get();
    final RecyclerView rv = a.findViewById(R.id.rvAnnouncementList);
    waitFor("the feed", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    assertEquals(View.VISIBLE, a.findViewById(R.id.floatingCreateAnnouncement).getVisibility());
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 4000);
    TextView text = rv.getChildAt(0).findViewById(R.id.txtMessageNew);
    assertTrue(text.getText().toString().startsWith("School reopens on Monday"));
  }

  @Test
  public void studentHasNoCreateButtonAndLikeIsStored() throws Exception {
    // Liking plays a raw sound; Robolectric's player needs to be told the sound exists.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    signIn("3", "103", "3");
    AnnouncementListActivity a = Robolectric.buildActivity(AnnouncementListActivity.class).setup().get();
    final RecyclerView rv = a.findViewById(R.id.rvAnnouncementList);
    waitFor("the feed", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    assertTrue(a.findViewById(R.id.floatingCreateAnnouncement).getVisibility() != View.VISIBLE);
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 4000);
    rv.getChildAt(0).findViewById(R.id.thumb_button).performClick();
    waitFor("the like", () -> {
      try {
        return new JSONObject(Backend.table("announcement_likes")).getJSONArray("announcement_likes").length() == 1;
      } catch (Exception e) {
        return false;
      }
    });
    JSONObject like = new JSONObject(Backend.table("announcement_likes")).getJSONArray("announcement_likes").getJSONObject(0);
    assertEquals("103", like.getString("institute_user_id"));
  }
}
