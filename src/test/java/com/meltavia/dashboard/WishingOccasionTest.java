/*
 * Opens the wishing-occasion screen with only a wish id in its intent. Before that it resets the
 * test backend and commits user and institute ids to preferences. It then waits for the fetched
 * wish to fill the user name and checks the exact name, title and institute texts.
 */
package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.meltavia.activity.WishingOccasionActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Birthday greeting opened from a notification with only the wish id: fetched, then shown. */
@RunWith(RobolectricTestRunner.class)
public class WishingOccasionTest {

  @Test
  public void fetchesTheWishByIdAndShowsIt() {
    // The ids must be committed before buildActivity, because setup() runs the activity's create,
    // start and resume at once.
    Backend.reset(null);
    PrefsHelper.put("institute_user_id", "103");
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.commit();
    // The greeting's looping tune: Robolectric plays a resource only when it knows its media info.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
        + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.mp), new ShadowMediaPlayer.MediaInfo());
    Intent intent = new Intent().putExtra("id", "1");
    WishingOccasionActivity activity = Robolectric.buildActivity(WishingOccasionActivity.class, intent).setup().get();

    TextView user = activity.findViewById(R.id.txtUserName);
    // The name arrives later, so the main looper is idled for up to 15 seconds until the name view
    // is non-empty; only then are the exact texts asserted.
    assertTrue(Wait.until(() -> user.getText().length() > 0, 15));
    assertEquals("Sam Patil", user.getText().toString());
    assertEquals("Happy Birthday!", ((TextView) activity.findViewById(R.id.txtWishTitle)).getText().toString());
    assertEquals("Meltavia Public School", ((TextView) activity.findViewById(R.id.txtInstituteName)).getText().toString());
  }
}
