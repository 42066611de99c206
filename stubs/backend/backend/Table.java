package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend: one table of the in-memory state. Rows are JSON-like maps with
 * an "id"; values compare as strings (a seed's 3 equals a request's "3").
 */
public final class Table implements Iterable<Map<String, Object>> {
  public final String name;
  private final List<Map<String, Object>> rows = new ArrayList<>();
  private long nextId = 1;

  Table(String name) {
    this.name = name;
  }

  /** Stores a copy of the row; gives it the next "id" (a string) when it has none. */
  public Map<String, Object> insert(Map<String, Object> row) {
    Map<String, Object> r = new LinkedHashMap<>();
    Object id = row.get("id");
    if (id == null || String.valueOf(id).isEmpty()) {
      id = String.valueOf(nextId);
    }
    try {
      nextId = Math.max(nextId, Long.parseLong(String.valueOf(id)) + 1);
    } catch (NumberFormatException ignored) {
      // a non-numeric id doesn't move the counter
    }
    r.put("id", id);
    for (Map.Entry<String, Object> e : row.entrySet()) {
      if (!e.getKey().equals("id")) r.put(e.getKey(), e.getValue());
    }
    rows.add(r);
    return r;
  }

  /** The row with this id, or null. */
  public Map<String, Object> get(Object id) {
    return first("id", id);
  }

  /** The first row whose field equals value (as strings), or null. */
  public Map<String, Object> first(String field, Object value) {
    for (Map<String, Object> r : rows) {
      if (eq(r.get(field), value)) return r;
    }
    return null;
  }

  /** Rows whose field equals value (as strings). */
  public List<Map<String, Object>> where(String field, Object value) {
    return filter(r -> eq(r.get(field), value));
  }

  public List<Map<String, Object>> filter(Predicate<Map<String, Object>> p) {
    List<Map<String, Object>> out = new ArrayList<>();
    for (Map<String, Object> r : rows) {
      if (p.test(r)) out.add(r);
    }
    return out;
  }

  public List<Map<String, Object>> all() {
    return new ArrayList<>(rows);
  }

  /** Sets the given fields on the row with this id; returns the row or null. */
  public Map<String, Object> update(Object id, Map<String, Object> fields) {
    Map<String, Object> r = get(id);
    if (r != null) {
      for (Map.Entry<String, Object> e : fields.entrySet()) {
        if (!e.getKey().equals("id")) r.put(e.getKey(), e.getValue());
      }
    }
    return r;
  }

  public boolean delete(Object id) {
    return rows.removeIf(r -> eq(r.get("id"), id));
  }

  public int deleteWhere(Predicate<Map<String, Object>> p) {
    int before = rows.size();
    rows.removeIf(p);
    return before - rows.size();
  }

  public int size() {
    return rows.size();
  }

  @Override
  public Iterator<Map<String, Object>> iterator() {
    return all().iterator();
  }

  /** String equality of two values (null equals null and ""). */
  public static boolean eq(Object a, Object b) {
    String x = a == null ? "" : String.valueOf(a);
    String y = b == null ? "" : String.valueOf(b);
    return x.equals(y);
  }

  /** A page of a list: the app's limit and offset (limit <= 0 means all). */
  public static <T> List<T> page(List<T> list, int limit, int offset) {
    int from = Math.min(Math.max(offset, 0), list.size());
    int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
    return new ArrayList<>(list.subList(from, to));
  }
}
