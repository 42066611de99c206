/*
 * Drives the first-run language screen under Robolectric. It taps the third row of the four-row
 * language list and checks that the heading appears in the chosen language. It then continues,
 * checks that LocaleManager saved the choice and that it became the JVM default locale, and
 * follows the intro pager's login button to the login screen.
 */
package com.meltavia.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.meltavia.activity.LanguageSelectionActivity;
import com.meltavia.activityViews.SplashPagerActivity;
import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.language.LocaleManager;
import com.myclasscampus.meltavia.R;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing the app's language on first run, then the intro pager and login. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionTest {
  /**
   * Captured when JUnit creates the instance, once for each test method, so it holds the locale
   * from before this test changed it.
   */
  private final Locale before = Locale.getDefault();

  @After
  public void restoreLocale() {
    // The test leaves the JVM default at mr-IN, so without this, later tests in the same JVM would
    // run in that locale.
    Locale.setDefault(before);
  }

  @Test
  public void pickingALanguage_savesAndAppliesIt_thenIntroPagerLeadsToLogin() {
    LanguageSelectionActivity screen = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
    RecyclerView list = screen.findViewById(R.id.rvListActLangSelection);
    // The list offers exactly four languages, so index 2 below is the third row.
    assertEquals(4, list.getAdapter().getItemCount());

    // The row is picked by touch events sent to the list, not by performClick, so selection goes
    // through the list's own touch dispatch. getChildAt only works because setup() has already
    // laid the rows out.
    tap(list, list.getChildAt(2)); // Marathi
    TextView choose = screen.findViewById(R.id.tvChooseLangActLangSelection);
    assertEquals(View.VISIBLE, choose.getVisibility());
    assertEquals("तुमची भाषा निवडा", choose.getText().toString());

    screen.findViewById(R.id.llContinueActLangSelection).performClick();
    // Robolectric only queues the intent and starts nothing, so the pager is built from this
    // intent further down.
    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(SplashPagerActivity.class.getName(), next.getComponent().getClassName());
    LocaleManager saved = new LocaleManager(screen);
    assertTrue(saved.isLanguageSet());
    assertEquals("mr", saved.getLanguage());
    // Applying the saved language sets both a language and the country IN, not just "mr".
    assertEquals(new Locale("mr", "IN"), Locale.getDefault());

    SplashPagerActivity pager = Robolectric.buildActivity(SplashPagerActivity.class, next).setup().get();
    pager.findViewById(R.id.btnSplashPagerLogin).performClick();
    assertEquals(AuthenticationLoginActivity.class.getName(),
        shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * The row's left and top are relative to the list, so the centre is in the list's coordinates.
   * For example, a row at top 200 with height 100 gives y = 250.
   */
  private static void tap(RecyclerView list, View row) {
    float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    // DOWN and UP land on the same point 50 ms apart, which makes a plain tap rather than a long
    // press or a drag.
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    // Runs the work the touch handling posted, such as the click callback, before the caller
    // asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
