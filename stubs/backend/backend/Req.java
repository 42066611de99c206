package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: one parsed request. Query, form (urlencoded), multipart fields
 * and the top level of a JSON body all land in the same parameter map; multipart files in files.
 */
public final class Req {
  /** One uploaded file of a multipart body. */
  public static final class Part {
    public final String name;
    public final String filename;
    public final String contentType;
    public final byte[] data;

    Part(String name, String filename, String contentType, byte[] data) {
      this.name = name;
      this.filename = filename;
      this.contentType = contentType;
      this.data = data;
    }
  }

  public final String scheme;
  public final String host;
  public final String method;
  public final String path;
  public final String contentType;
  public final byte[] body;
  /** The parsed JSON body, or null. */
  public final Object json;
  private final Map<String, List<String>> params = new LinkedHashMap<>();
  private final Map<String, List<Part>> files = new LinkedHashMap<>();
  private final Map<String, String> headers = new LinkedHashMap<>();

  Req(HttpExchange ex) throws IOException {
    scheme = ex instanceof HttpsExchange ? "https" : "http";
    String h = ex.getRequestHeaders().getFirst("Host");
    host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
    method = ex.getRequestMethod();
    path = ex.getRequestURI().getRawPath();
    for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
      headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
    }
    String ct = headers.get("content-type");
    contentType = ct == null ? "" : ct;
    try (InputStream in = ex.getRequestBody()) {
      body = in.readAllBytes();
    }
    parseUrlEncoded(ex.getRequestURI().getRawQuery());
    Object parsedJson = null;
    String lower = contentType.toLowerCase();
    if (lower.startsWith("multipart/")) {
      parseMultipart();
    } else if (body.length > 0) {
      String text = new String(body, StandardCharsets.UTF_8).trim();
      if (lower.contains("json") || text.startsWith("{") || text.startsWith("[")) {
        try {
          parsedJson = Json.parse(text);
        } catch (RuntimeException notJson) {
          parseUrlEncoded(text);
        }
        if (parsedJson instanceof Map) {
          for (Map.Entry<?, ?> e : ((Map<?, ?>) parsedJson).entrySet()) {
            Object v = e.getValue();
            if (v instanceof List) {
              for (Object o : (List<?>) v) add(String.valueOf(e.getKey()), o == null ? "" : scalar(o));
            } else {
              add(String.valueOf(e.getKey()), v == null ? "" : scalar(v));
            }
          }
        }
      } else {
        parseUrlEncoded(text);
      }
    }
    json = parsedJson;
  }

  private static String scalar(Object o) {
    return o instanceof Map || o instanceof List ? Json.write(o) : String.valueOf(o);
  }

  private void add(String k, String v) {
    params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
  }

  private void parseUrlEncoded(String q) {
    if (q == null || q.isEmpty()) return;
    for (String pair : q.split("&")) {
      if (pair.isEmpty()) continue;
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
  }

  private void parseMultipart() {
    String boundary = null;
    for (String p : contentType.split(";")) {
      p = p.trim();
      if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
    }
    if (boundary == null) return;
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      start = skipLine(start);
      int next = indexOf(body, delim, start);
      if (next < 0) break;
      int end = next;
      if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
      readPart(start, end);
      pos = next;
    }
  }

  private int skipLine(int i) {
    while (i < body.length && body[i] != '\n') i++;
    return i + 1;
  }

  private void readPart(int start, int end) {
    int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
    if (headEnd < 0 || headEnd > end) return;
    String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
    byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
    String name = null, filename = null, type = "";
    for (String line : head.split("\r\n")) {
      String l = line.toLowerCase();
      if (l.startsWith("content-disposition:")) {
        name = attr(line, "name");
        filename = attr(line, "filename");
      } else if (l.startsWith("content-type:")) {
        type = line.substring(13).trim();
      }
    }
    if (name == null) return;
    if (filename != null) {
      files.computeIfAbsent(name, x -> new ArrayList<>()).add(new Part(name, filename, type, data));
    } else {
      add(name, new String(data, StandardCharsets.UTF_8));
    }
  }

  private static String attr(String line, String key) {
    java.util.regex.Matcher m = java.util.regex.Pattern
        .compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(line);
    return m.find() ? m.group(1) : null;
  }

  private static int indexOf(byte[] hay, byte[] needle, int from) {
    outer:
    for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) {
        if (hay[i + j] != needle[j]) continue outer;
      }
      return i;
    }
    return -1;
  }

  /** First value of a parameter, or null when the request doesn't carry it. */
  public String param(String name) {
    List<String> v = params.get(name);
    return v == null || v.isEmpty() ? null : v.get(0);
  }

  /** First value of a parameter, or def when it is missing or blank. */
  public String param(String name, String def) {
    String v = param(name);
    return v == null || v.trim().isEmpty() ? def : v.trim();
  }

  /** Every value of a parameter (also name[] forms), in order. */
  public List<String> params(String name) {
    List<String> out = new ArrayList<>(params.getOrDefault(name, Collections.emptyList()));
    if (!name.endsWith("[]")) out.addAll(params.getOrDefault(name + "[]", Collections.emptyList()));
    return out;
  }

  public int intParam(String name, int def) {
    try {
      return Integer.parseInt(param(name, "").trim());
    } catch (NumberFormatException e) {
      return def;
    }
  }

  public float floatParam(String name, float def) {
    try {
      return Float.parseFloat(param(name, "").trim());
    } catch (NumberFormatException e) {
      return def;
    }
  }

  public boolean has(String name) {
    return params.containsKey(name);
  }

  public Map<String, List<String>> allParams() {
    return Collections.unmodifiableMap(params);
  }

  /** Files uploaded under a field name (also name[] forms). */
  public List<Part> files(String name) {
    List<Part> out = new ArrayList<>(files.getOrDefault(name, Collections.emptyList()));
    if (!name.endsWith("[]")) out.addAll(files.getOrDefault(name + "[]", Collections.emptyList()));
    return out;
  }

  public Map<String, List<Part>> allFiles() {
    return Collections.unmodifiableMap(files);
  }

  /** A request header (name in any case), or null. */
  public String header(String name) {
    return headers.get(name.toLowerCase());
  }

  /** The "rquest" selector some scripts dispatch on, or "". */
  public String rquest() {
    return param("rquest", "");
  }

  @Override
  public String toString() {
    return method + " " + scheme + "://" + host + path + " " + params.keySet()
        + (files.isEmpty() ? "" : " files=" + files.keySet());
  }
}
