/*
 * Drives the country-code picker under Robolectric. It waits until the list's adapter holds three
 * countries and taps the second row. It then checks that the activity sets RESULT_OK with an
 * intent carrying that row's dialling code, id and shortcode.
 */
package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.meltavia.activityViews.CountrySelectActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** activityViews.CountrySelectActivity: the country-code picker lists the server's countries and hands one back. */
@RunWith(RobolectricTestRunner.class)
public class CountrySelectTest extends AuthTestBase {

  @Test
  public void tappedCountryIsHandedBack() throws Exception {
    final CountrySelectActivity a = Robolectric.buildActivity(CountrySelectActivity.class).setup().get();
    final ListView list = a.findViewById(R.id.listView1);
    // The adapter is tested for null before its count, because it is read before it may have been
    // set; exactly three rows must be present before any tap.
    waitFor("countries", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    // Position 1 is the second row, so the extras asserted below (44, 2, GB) are that row's
    // values.
    list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    Intent result = shadowOf(a).getResultIntent();
    assertEquals("44", result.getStringExtra("country_code"));
    assertEquals("2", result.getStringExtra("country_id"));
    assertEquals("GB", result.getStringExtra("shortcode"));
  }
}
