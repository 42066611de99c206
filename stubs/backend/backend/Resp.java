package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: an answer with its HTTP code, type and bytes. A handler may
 * also return a Map or List (sent as JSON, 200) or a String (text, 200).
 */
public final class Resp {
  public final int code;
  public final String contentType;
  public final byte[] body;

  public Resp(int code, String contentType, byte[] body) {
    this.code = code;
    this.contentType = contentType;
    this.body = body;
  }

  public static Resp json(int code, Object value) {
    return new Resp(code, "application/json; charset=utf-8",
        Json.write(value).getBytes(StandardCharsets.UTF_8));
  }

  public static Resp text(int code, String text) {
    return new Resp(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
  }

  public static Resp html(String html) {
    return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
  }

  /** A JSON object from key/value pairs: obj("status", "0", "msg", "done"). */
  public static Map<String, Object> obj(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
    return m;
  }

  /** {"status": status, "msg": msg, "message": msg}: the app reads either name for the text. */
  public static Map<String, Object> status(Object status, String msg) {
    return obj("status", String.valueOf(status), "msg", msg, "message", msg);
  }

  static Resp of(Object result) {
    if (result instanceof Resp) return (Resp) result;
    if (result instanceof String) return text(200, (String) result);
    return json(200, result);
  }
}
