/*
 * Keeps a static in-memory map of every key, filled from SharedPreferences by init, which also
 * drops any pending editor. Each put or remove changes the map at once and queues the same change
 * on one shared editor that edit opens lazily. Commit or apply then flushes that editor and clears
 * it, so the next write opens a fresh one. Before init, prefs is null, so writes live only in the
 * map. getInt, getLong and getBoolean go through get, which returns the caller's default when a
 * stored value cannot be converted.
 */
package com.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's key/value prefs store library (not available from any registry). One static store
 * backed by android SharedPreferences; every PrefsHelper import of the app and the obfuscated com.e.a.a_2
 * calls are pointed here, so all screens share the same keys. Values are readable at once after a put and
 * are written to SharedPreferences by commit/apply/save(). A value is read back as the type of the default
 * (or of the typed getter), converting between the string, number and boolean forms it was put in.
 */
public final class PrefsHelper {

    private static final String FILE = "prefs_store";
    private static final Map<String, Object> values = new HashMap<>();
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private PrefsHelper() {
    }

    public static synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        editor = null;
        values.clear();
        values.putAll(prefs.getAll());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key, T def) {
        Object value = values.get(key);
        if (value == null || def == null) {
            return value == null ? def : (T) value;
        }
        Object converted = convert(value, def.getClass());
        return converted == null ? def : (T) converted;
    }

    public static <T> T getPref(String key, T def) {
        return get(key, def);
    }

    public static synchronized String getString(String key, String def) {
        Object value = values.get(key);
        return value == null ? def : String.valueOf(value);
    }

    public static int getInt(String key, int def) {
        return get(key, def);
    }

    public static long getLong(String key, long def) {
        return get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return get(key, def);
    }

    public static synchronized void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        if (!(value instanceof String || value instanceof Integer || value instanceof Long
                || value instanceof Boolean || value instanceof Float)) {
            value = String.valueOf(value);
        }
        values.put(key, value);
        SharedPreferences.Editor e = edit();
        if (e == null) {
            return;
        }
        if (value instanceof String) {
            e.putString(key, (String) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else {
            e.putFloat(key, (Float) value);
        }
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void save(String key, Object value) {
        put(key, value);
    }

    public static synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public static synchronized void remove(String key) {
        values.remove(key);
        SharedPreferences.Editor e = edit();
        if (e != null) {
            e.remove(key);
        }
    }

    public static synchronized boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean ok = editor.commit();
        editor = null;
        return ok;
    }

    public static synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    public static void save() {
        apply();
    }

    private static SharedPreferences.Editor edit() {
        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }
        return editor;
    }

    private static Object convert(Object value, Class<?> type) {
        if (type.isInstance(value)) {
            return value;
        }
        String text = String.valueOf(value).trim();
        try {
            if (type == String.class) {
                return String.valueOf(value);
            } else if (type == Integer.class) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text);
            } else if (type == Long.class) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text);
            } else if (type == Float.class) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text);
            } else if (type == Double.class) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
            } else if (type == Boolean.class) {
                if (text.equalsIgnoreCase("true") || text.equals("1")) {
                    return true;
                }
                if (text.equalsIgnoreCase("false") || text.equals("0")) {
                    return false;
                }
            }
        } catch (NumberFormatException ignored) {
            // not a number: the caller's default applies
        }
        return null;
    }
}
