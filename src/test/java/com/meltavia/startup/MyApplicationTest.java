package com.meltavia.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavia.language.LocaleManager;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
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
    assertEquals("https://portal.example/api/", MyApplication.getRetrofit().baseUrl().toString());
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

  /**
   * Each control the code binds a click to draws, in the layouts its class inflates: a size that is
   * not 0 (unless weighted or constrained), and words (a TextView's text or hint), a picture (src,
   * a drawable background or compound drawable; a colour fills a sized plain view), children that
   * draw, or a TextView that names it (labelFor). Read from src/main/java: the ids a _ViewBinding
   * binds a method to by setOnClickListener, the @OnClick ids of a class with none, and the views
   * (or fields and variables assigned from their ids) the code gives a click or check listener. A
   * view whose text, title, image, drawable background, rows or children the code sets at run time
   * is left to the code.
   */
  @Test
  public void layoutRule_aTappableControlHasWordsOrAPictureAndASize() throws Exception {
    Map<String, String> java = new TreeMap<>(), bindings = new HashMap<>();
    try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
      files.filter(p -> p.toString().endsWith(".java")).forEach(p -> java.put(p.toString(), read(p)));
    }
    java.forEach((f, code) -> {
      if (f.endsWith("_ViewBinding.java")) bindings.merge(f.replaceAll("(\\$\\w+)?_ViewBinding", ""), code, String::concat);
    });
    Map<String, Set<String>> clicked = new HashMap<>(); // id -> the layouts of the classes that click it
    Set<String> filled = new HashSet<>();
    java.forEach((f, code) -> {
      if (f.endsWith("_ViewBinding.java")) return;
      String binding = bindings.getOrDefault(f, "");
      Map<String, Set<String>> names = new HashMap<>();
      for (MatchResult m : all("(\\w+)\\s*=(?!=)[^;=]*?R\\.id\\.(\\w+)", code)) add(names, m.group(1), m.group(2));
      for (MatchResult m : all("@BindView\\(R\\.id\\.(\\w+)\\)\\s*(?:\\w+\\s+)*?[\\w.<>]+\\s+(\\w+)\\s*;", code)) add(names, m.group(2), m.group(1));
      for (MatchResult m : all("target\\.(\\w+)\\s*=[^;]*?R\\.id\\.(\\w+)", binding)) add(names, m.group(1), m.group(2));
      Set<String> ids = new HashSet<>();
      for (MatchResult m : all("findRequiredView\\(\\s*source,\\s*R\\.id\\.(\\w+),\\s*\"[^\"]*method[^\"]*\"\\)", binding)) {
        Matcher listener = Pattern.compile("\\.(?:set|add)\\w*Listener\\(").matcher(binding);
        if (listener.find(m.end()) && listener.group().matches("\\.set(OnClick|OnCheckedChange)Listener\\(")) ids.add(m.group(1));
      }
      for (MatchResult m : all("@OnClick\\(\\{?([^)}]*)", binding.isEmpty() ? code : "")) {
        for (MatchResult id : all("R\\.id\\.(\\w+)", m.group(1))) ids.add(id.group(1));
      }
      String view = "(?:R\\.id\\.(\\w+)|(\\w+))\\)*\\s*\\.";
      for (MatchResult m : all(view + "set(?:OnClick|OnCheckedChange)Listener\\((?!null)", code)) {
        if (m.group(1) != null) ids.add(m.group(1));
        else ids.addAll(names.getOrDefault(m.group(2), Set.of()));
      }
      String fills = "(?:setText|setHint|setTitle|setImage\\w*|setBackground(?!Color)\\w*|setCompoundDrawables\\w*|setAdapter|addView)\\(";
      for (MatchResult m : all(view + fills + "|\\.into\\((?:\\w+\\.)*(\\w+)\\)", code)) {
        if (m.group(1) != null) filled.add(m.group(1));
        else filled.addAll(names.getOrDefault(m.group(2) != null ? m.group(2) : m.group(3), Set.of()));
      }
      for (MatchResult m : all("R\\.layout\\.(\\w+)", code)) {
        for (String id : ids) add(clicked, id, m.group(1));
      }
    });

    Resources res = RuntimeEnvironment.getApplication().getResources();
    Map<String, Set<String>> includedBy = new HashMap<>();
    List<String[]> faults = new ArrayList<>(); // layout, id, what is wrong
    Set<String> labelled = new HashSet<>(); // layout/id of a control a TextView beside it names (labelFor)
    for (Field f : R.layout.class.getFields()) {
      XmlResourceParser x = res.getLayout(f.getInt(null));
      Deque<String[]> open = new ArrayDeque<>(); // id, 0 size, draws nothing; of each open element
      for (int e = x.getEventType(); e != XmlPullParser.END_DOCUMENT; e = x.next()) {
        if (e == XmlPullParser.START_TAG) {
          int included = x.getAttributeResourceValue(null, "layout", 0);
          if (included != 0) add(includedBy, res.getResourceEntryName(included), f.getName());
          int id = x.getAttributeResourceValue(ANDROID, "id", 0), label = x.getAttributeResourceValue(ANDROID, "labelFor", 0);
          if (label != 0) labelled.add(f.getName() + "/" + res.getResourceEntryName(label));
          open.push(new String[] {id == 0 ? null : res.getResourceEntryName(id), zeroSize(x), draws(x, res) ? null : "draws nothing"});
        } else if (e == XmlPullParser.END_TAG) {
          String[] v = open.pop();
          if (!open.isEmpty() && (v[2] == null || filled.contains(v[0]))) open.peek()[2] = null; // a child that draws
          if (v[0] != null && (v[1] != null || v[2] != null)) faults.add(new String[] {f.getName(), v[0], v[1] != null ? v[1] : v[2]});
        }
      }
    }
    List<String> offenders = new ArrayList<>();
    for (String[] v : faults) {
      Set<String> layouts = new HashSet<>(), next = Set.of(v[0]);
      while (layouts.addAll(next)) next = next.stream().flatMap(l -> includedBy.getOrDefault(l, Set.of()).stream()).collect(Collectors.toSet());
      if (v[2].equals("draws nothing") && labelled.contains(v[0] + "/" + v[1])) continue;
      if (!filled.contains(v[1]) && layouts.stream().anyMatch(clicked.getOrDefault(v[1], Set.of())::contains)) offenders.add(v[0] + "/" + v[1] + ": " + v[2]);
    }
    Collections.sort(offenders);
    assertEquals("tappable controls that draw nothing", new ArrayList<String>(), offenders);
  }

  private static String zeroSize(XmlResourceParser x) {
    boolean sized = x.getAttributeValue(ANDROID, "layout_weight") != null;
    for (int i = 0; i < x.getAttributeCount(); i++) sized |= x.getAttributeName(i).startsWith("layout_constraint");
    for (String d : new String[] {"width", "height"}) {
      String v = x.getAttributeValue(ANDROID, "layout_" + d);
      if (!sized && v != null && v.matches("0(\\.0+)?(dp|dip|px)")) return "0 " + d;
    }
    return null;
  }

  private static boolean draws(XmlResourceParser x, Resources res) {
    Class<?> type = viewClass(x.getName());
    boolean words = TextView.class.isAssignableFrom(type), block = !words && !ImageView.class.isAssignableFrom(type);
    String sizes = x.getAttributeValue(ANDROID, "layout_width") + " " + x.getAttributeValue(ANDROID, "layout_height");
    String picture = block && !sizes.matches(".*(-2|wrap_content).*") ? "drawable|mipmap|color|#.*" : "drawable|mipmap"; // a sized plain block may be a colour
    for (int i = 0; i < x.getAttributeCount(); i++) {
      String a = x.getAttributeName(i);
      int r = x.getAttributeResourceValue(i, 0);
      String value = r != 0 ? res.getResourceTypeName(r) : x.getAttributeValue(i);
      if (a.matches("src|srcCompat|background|drawable(Left|Right|Top|Bottom|Start|End)") && value.matches(picture)) return true;
      if (a.matches("text|hint") && words && !x.getAttributeValue(i).isEmpty()) return true;
    }
    return x.getName().equals("include");
  }

  private static Class<?> viewClass(String tag) {
    for (String p : new String[] {"", "android.widget.", "android.view.", "android.webkit."}) {
      try {
        return Class.forName(p + tag, false, MyApplicationTest.class.getClassLoader());
      } catch (ClassNotFoundException e) {
        // another package
      }
    }
    return Object.class;
  }

  private static List<MatchResult> all(String regex, String text) {
    return Pattern.compile(regex).matcher(text).results().collect(Collectors.toList());
  }

  private static void add(Map<String, Set<String>> map, String key, String value) {
    map.computeIfAbsent(key, k -> new HashSet<>()).add(value);
  }

  private static String read(Path file) {
    try {
      return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static final String ANDROID = "http://schemas.android.com/apk/res/android";

  private static boolean isName(String name, String label) {
    String words = name.replaceAll("([a-z0-9])([A-Z])", "$1 $2").replace('_', ' ').trim();
    boolean coded = (" " + label.toLowerCase() + " ").matches(".*[^a-z](msg|lbl|txt|tv|btn|bt|et|cb|rb|desc|v)[0-9]*[^a-z].*");
    return label.equals(name) && name.matches(".*([a-z][A-Z]|_).*") || label.equalsIgnoreCase(words) && coded;
  }
}
