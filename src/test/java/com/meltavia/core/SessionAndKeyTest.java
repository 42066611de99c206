package com.meltavia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltavia.common.NetworkUtils;
import com.meltavia.common.SessionManager;
import com.meltavia.common.UserSession;
import com.storage.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The signed-in user that login stores and every screen reads (the splash routes on it), and the
 * key WebScreen appends to the add-user link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionAndKeyTest {

    @Before
    public void freshStore() {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginIsSeenEverywhereAndLogoutClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // what AuthenticationLoginActivity writes on a successful login
        PrefsHelper.putString("user_id", "77");
        PrefsHelper.putString("institute_user_id", "301");
        PrefsHelper.commit();
        new SessionManager(app).saveUser("Asha", "77");

        assertEquals("77", new SessionManager(app).getUserDetails().get("id"));
        assertEquals("Asha", new SessionManager(app).getUserDetails().get("name"));
        assertEquals("77", new UserSession(app).getUserId());
        assertEquals("301", new UserSession(app).getInstituteUserId());

        new SessionManager(app).clearSession();

        assertTrue(new SessionManager(app).getUserDetails().get("id").isEmpty());
        assertTrue(new UserSession(app).getUserId().isEmpty());
        // the store keeps no stale user after a restart
        PrefsHelper.init(app);
        assertTrue(new UserSession(app).getUserId().isEmpty());
    }

    @Test
    public void addUserKeyIsTheMd5OfUserMobileAndDate() {
        // WebScreen: generateKey(user_id + mobile + "yyyy-MM-dd"), lower-cased into the url
        assertEquals("900150983cd24fb0d6963f7d28e17f72", NetworkUtils.generateKey("abc").toLowerCase());
        assertEquals(32, NetworkUtils.generateKey("77" + "9876543210" + "2026-12-14").length());
    }
}
