package com.meltavia.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.meltavia.language.LocaleManager;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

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

  /**
   * No label of the app is its own resource name: a string's value, or the text or hint of a
   * layout's view, is neither the name itself nor the name's words holding a code abbreviation.
   */
  @Test
  public void noLabelIsItsOwnResourceName() throws Exception {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    List<String> named = new ArrayList<>();
    for (Field f : R.string.class.getFields()) {
      if (isName(f.getName(), res.getString(f.getInt(null)))) named.add(f.getName());
    }
    for (Field f : R.layout.class.getFields()) {
      XmlResourceParser x = res.getLayout(f.getInt(null));
      for (int e = x.getEventType(); e != XmlPullParser.END_DOCUMENT; e = x.next()) {
        int id = e == XmlPullParser.START_TAG ? x.getAttributeResourceValue(ANDROID, "id", 0) : 0;
        for (String attr : id == 0 ? new String[0] : new String[] {"text", "hint"}) {
          String label = x.getAttributeValue(ANDROID, attr);
          if (label != null && isName(res.getResourceEntryName(id), label)) named.add(f.getName() + "/" + res.getResourceEntryName(id));
        }
      }
    }
    assertEquals(new ArrayList<String>(), named);
  }

  private static final String ANDROID = "http://schemas.android.com/apk/res/android";

  private static boolean isName(String name, String label) {
    String words = name.replaceAll("([a-z0-9])([A-Z])", "$1 $2").replace('_', ' ').trim();
    boolean coded = (" " + label.toLowerCase() + " ").matches(".*[^a-z](msg|lbl|txt|tv|btn|bt|et|cb|rb|desc|v)[0-9]*[^a-z].*");
    return label.equals(name) && name.matches(".*([a-z][A-Z]|_).*") || label.equalsIgnoreCase(words) && coded;
  }
}
