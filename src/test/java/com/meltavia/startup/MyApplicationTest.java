package com.meltavia.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltavia.language.LocaleManager;
import com.meltavia.webserviceConstant.MyApplication;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application's start: the app-wide clients it sets up and the saved language it applies. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
  private final Locale before = Locale.getDefault();

  @After
  public void restoreLocale() {
    Locale.setDefault(before);
  }

  @Test
  public void start_setsUpClients_andAppliesTheSavedLanguage() {
    MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    assertTrue(MyApplication.getInstance() == app);
    assertNotNull(MyApplication.getAppContext());
    assertEquals("http://portal.example/api/", MyApplication.getRetrofit().baseUrl().toString());
    assertEquals(60_000, MyApplication.getOkHttpClient().connectTimeoutMillis());
    assertNotNull(app.getRequestQueue());

    // a language chosen earlier is applied when the app starts again
    new LocaleManager(app).setLanguage("gu");
    app.onCreate();
    assertEquals(new Locale("gu", "IN"), Locale.getDefault());
  }
}
