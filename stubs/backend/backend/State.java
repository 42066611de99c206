package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend: all of its data, in memory, seeded from a plain JSON file
 * (stubs/backend/seed.json). Each top-level array of the seed is a table; each top-level object
 * (like "general_settings") is a settings map. Tables that no seed names are made on first use.
 * Requests are served one at a time, so handlers need no locking.
 */
public final class State {
  private final Path seedFile;
  private final Map<String, Table> tables = new TreeMap<>();
  private final Map<String, Map<String, Object>> objects = new TreeMap<>();
  private final Map<String, byte[]> files = new LinkedHashMap<>();

  State(Path seedFile) throws IOException {
    this.seedFile = seedFile;
    reset(null);
  }

  /** Reloads the seed file, with the given overrides merged in (a test's own setting), or none. */
  @SuppressWarnings("unchecked")
  synchronized void reset(Map<String, Object> overrides) throws IOException {
    Map<String, Object> seed = Json.parseObject(Files.readString(seedFile, StandardCharsets.UTF_8));
    // the parts' own seed files beside it (seed_<part>.json): their arrays are appended
    try (java.util.stream.Stream<Path> more = Files.list(seedFile.toAbsolutePath().getParent())) {
      for (Path p : (Iterable<Path>) more.sorted()::iterator) {
        String n = p.getFileName().toString();
        if (n.startsWith("seed_") && n.endsWith(".json")) {
          append(seed, Json.parseObject(Files.readString(p, StandardCharsets.UTF_8)));
        }
      }
    }
    if (overrides != null) merge(seed, overrides);
    tables.clear();
    objects.clear();
    files.clear();
    for (Map.Entry<String, Object> e : seed.entrySet()) {
      if (e.getKey().startsWith("_")) continue; // comments
      if (e.getValue() instanceof List) {
        Table t = table(e.getKey());
        for (Object row : (List<Object>) e.getValue()) t.insert((Map<String, Object>) row);
      } else if (e.getValue() instanceof Map) {
        objects.put(e.getKey(), (Map<String, Object>) e.getValue());
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static void append(Map<String, Object> into, Map<String, Object> from) {
    for (Map.Entry<String, Object> e : from.entrySet()) {
      Object old = into.get(e.getKey());
      if (old instanceof List && e.getValue() instanceof List) {
        ((List<Object>) old).addAll((List<Object>) e.getValue());
      } else if (old instanceof Map && e.getValue() instanceof Map) {
        merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
      } else {
        into.put(e.getKey(), e.getValue());
      }
    }
  }

  /** A test's overrides: objects merge key by key, anything else (a table) is replaced. */
  @SuppressWarnings("unchecked")
  private static void merge(Map<String, Object> into, Map<String, Object> from) {
    for (Map.Entry<String, Object> e : from.entrySet()) {
      Object old = into.get(e.getKey());
      if (old instanceof Map && e.getValue() instanceof Map) {
        merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
      } else {
        into.put(e.getKey(), e.getValue());
      }
    }
  }

  /** The table of that name (made empty when new). */
  public Table table(String name) {
    return tables.computeIfAbsent(name, Table::new);
  }

  /** A settings object of the seed (like "general_settings"), made empty when new. */
  public Map<String, Object> object(String name) {
    return objects.computeIfAbsent(name, k -> new LinkedHashMap<>());
  }

  /** A setting as a string: object(name).get(key), or def. */
  public String setting(String object, String key, String def) {
    Object v = object(object).get(key);
    return v == null ? def : String.valueOf(v);
  }

  /** Keeps an uploaded file; returns the URL under which this server serves it back. */
  public String saveFile(String filename, byte[] data) {
    String safe = filename == null || filename.isEmpty() ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
    String key = (files.size() + 1) + "/" + safe;
    files.put(key, data);
    return "http://uploads.example/files/" + key;
  }

  /** A user's picture address: the stored one, or the default picture this server serves. */
  public String picture(Map<String, Object> user) {
    Object p = user == null ? null : user.get("profile_pic");
    return p == null || String.valueOf(p).isEmpty() ? "http://uploads.example/files/" + DEFAULT_PICTURE : String.valueOf(p);
  }

  private static final String DEFAULT_PICTURE = "default/user.png";

  /** The default picture: a grey 64x64 PNG. */
  private static byte[] defaultPicture() throws IOException {
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0xBDBDBD);
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  byte[] file(String key) throws IOException {
    return DEFAULT_PICTURE.equals(key) ? defaultPicture() : files.get(key);
  }

  /** Today on the server (the date expiry and "today" lists compare against). */
  public LocalDate today() {
    return LocalDate.now();
  }

  /** Now as "yyyy-MM-dd HH:mm:ss", the form the app's dates take. */
  public String now() {
    return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
  }

  Map<String, Object> dump(String table) {
    Map<String, Object> m = new LinkedHashMap<>();
    if (table == null || table.isEmpty()) {
      for (Map.Entry<String, Table> e : tables.entrySet()) m.put(e.getKey(), e.getValue().size());
      m.putAll(objects);
    } else if (objects.containsKey(table)) {
      m.put(table, objects.get(table));
    } else {
      m.put(table, new ArrayList<>(table(table).all()));
    }
    return m;
  }

  List<String> tableNames() {
    return new ArrayList<>(tables.keySet());
  }
}
