// Stand-in for the Realm library (io.realm): the in-memory database behind Realm. One store per
// configuration name holds the model objects themselves, per class, in insertion order; stored
// objects reached through fields and lists are stored too, as Realm does; copyToRealmOrUpdate
// updates the stored object with the same @PrimaryKey. Field names used in
// queries and JSON are the model's field names, or the @SerializedName value of a field.
package io.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Object, RealmStore> OWNER = Collections.synchronizedMap(new IdentityHashMap<Object, RealmStore>());
    private static final Set<Object> DELETED = Collections.newSetFromMap(Collections.synchronizedMap(new IdentityHashMap<Object, Boolean>()));

    final String name;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    long version;

    private RealmStore(String name) {
        this.name = name;
    }

    static synchronized RealmStore get(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore(name);
            STORES.put(name, store);
        }
        return store;
    }

    /** Drops the whole store of this name; returns whether one existed. */
    static synchronized boolean drop(String name) {
        RealmStore store = STORES.remove(name);
        if (store != null) {
            store.clear();
        }
        return store != null;
    }

    static RealmStore storeOf(Object object) {
        return OWNER.get(object);
    }

    static boolean isDeleted(Object object) {
        return DELETED.contains(object);
    }

    synchronized void clear() {
        for (List<Object> table : tables.values()) {
            for (Object o : table) {
                OWNER.remove(o);
                DELETED.add(o);
            }
        }
        tables.clear();
    }

    /** Every stored object of this class (or of a subclass of it), in insertion order. */
    synchronized <E> List<E> all(Class<E> cls) {
        List<E> result = new ArrayList<>();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            if (cls.isAssignableFrom(entry.getKey())) {
                for (Object o : entry.getValue()) {
                    result.add(cls.cast(o));
                }
            }
        }
        return result;
    }

    /** Stores the object and, through its fields and lists, every model object it reaches. */
    synchronized <E> E add(E object) {
        return add(object, false);
    }

    /**
     * Stores the object as add does; with update, an object whose class has a @PrimaryKey field
     * and whose key a stored object already has updates that object instead (the fields it holds,
     * that is those that are not null, replace the stored ones) and the stored object is returned.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E add(E object, boolean update) {
        if (object == null || OWNER.get(object) == this) {
            return object;
        }
        if (update) {
            Object existing = byPrimaryKey(object);
            if (existing != null) {
                for (Field f : fields(object.getClass())) {
                    Object value = read(f, object);
                    if (value != null && !f.isAnnotationPresent(PrimaryKey.class)) {
                        write(f, existing, linked(value, true));
                    }
                }
                return (E) existing;
            }
        }
        DELETED.remove(object);
        OWNER.put(object, this);
        List<Object> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        table.add(object);
        for (Field f : fields(object.getClass())) {
            Object value = read(f, object);
            if (value instanceof RealmModel || value instanceof List) {
                write(f, object, linked(value, update));
            }
        }
        return object;
    }

    /** A field value with the model objects it holds stored (or, with update, their stored twins). */
    @SuppressWarnings("unchecked")
    private Object linked(Object value, boolean update) {
        if (value instanceof RealmModel) {
            return add(value, update);
        }
        if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof RealmModel) {
                    list.set(i, add(list.get(i), update));
                }
            }
        }
        return value;
    }

    private Object byPrimaryKey(Object object) {
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                Object key = read(f, object);
                List<Object> table = tables.get(object.getClass());
                for (int i = 0; table != null && i < table.size(); i++) {
                    if (RealmQuery.same(read(f, table.get(i)), key, Case.SENSITIVE)) {
                        return table.get(i);
                    }
                }
                return null;
            }
        }
        return null;
    }

    /** Deletes one object; lists of other stored objects no longer hold it, links to it read null. */
    synchronized void remove(Object object) {
        if (OWNER.get(object) != this) {
            return;
        }
        List<Object> table = tables.get(object.getClass());
        for (int i = 0; table != null && i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
        OWNER.remove(object);
        DELETED.add(object);
        for (List<Object> other : tables.values()) {
            for (Object o : other) {
                for (Field f : fields(o.getClass())) {
                    Object value = read(f, o);
                    if (value == object) {
                        write(f, o, null);
                    } else if (value instanceof List) {
                        List<?> list = (List<?>) value;
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (list.get(i) == object) {
                                list.remove(i);
                            }
                        }
                    }
                }
            }
        }
    }

    synchronized void removeAll(Class<?> cls) {
        for (Object o : new ArrayList<>(all(cls))) {
            remove(o);
        }
    }

    // ---- reflection over the model classes ----

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    /** The persisted fields of a model class: every non-static, non-transient field up to RealmObject. */
    static synchronized List<Field> fields(Class<?> cls) {
        List<Field> list = FIELDS.get(cls);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(cls, list);
        }
        return list;
    }

    static String nameOf(Field f) {
        SerializedName sn = f.getAnnotation(SerializedName.class);
        return sn != null ? sn.value() : f.getName();
    }

    /** The field of this class that a query or JSON key names; null when there is none. */
    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) {
            if (nameOf(f).equals(name)) {
                return f;
            }
        }
        for (Field f : fields(cls)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    static Object read(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field f, Object object, Object value) {
        try {
            if (value == null && f.getType().isPrimitive()) {
                return;
            }
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Value of a field path ("a" or "a.b") of a stored object. */
    static Object value(Object object, String path) {
        Object current = object;
        for (String part : path.split("\\.")) {
            if (current == null) {
                return null;
            }
            Field f = field(current.getClass(), part);
            if (f == null) {
                throw new IllegalArgumentException("Invalid field name: '" + path + "' in " + object.getClass().getSimpleName());
            }
            current = read(f, current);
        }
        return current;
    }

    static <E> E newInstance(Class<E> cls) {
        try {
            Constructor<E> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            E object = c.newInstance();
            for (Field f : fields(cls)) {
                if (List.class.isAssignableFrom(f.getType()) && read(f, object) == null) {
                    write(f, object, newList(f.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
        }
    }

    private static List<Object> newList(Class<?> type) {
        return new RealmList<>();
    }

    // ---- JSON ----

    /** Builds an object of this class from JSON the way Realm does: keys name the fields. */
    static <E> E fromJson(Class<E> cls, JSONObject json) throws JSONException {
        E object = newInstance(cls);
        for (Field f : fields(cls)) {
            String key = nameOf(f);
            if (!json.has(key)) {
                continue;
            }
            if (json.isNull(key)) {
                write(f, object, List.class.isAssignableFrom(f.getType()) ? newList(f.getType()) : null);
                continue;
            }
            write(f, object, convert(f.getType(), f.getGenericType(), json.get(key)));
        }
        return object;
    }

    private static Object convert(Class<?> type, Type generic, Object raw) throws JSONException {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return String.valueOf(raw);
        }
        if (type == int.class || type == Integer.class) {
            return raw instanceof Number ? ((Number) raw).intValue() : Integer.valueOf(Integer.parseInt(String.valueOf(raw).trim()));
        }
        if (type == long.class || type == Long.class) {
            return raw instanceof Number ? ((Number) raw).longValue() : Long.valueOf(Long.parseLong(String.valueOf(raw).trim()));
        }
        if (type == double.class || type == Double.class) {
            return raw instanceof Number ? ((Number) raw).doubleValue() : Double.valueOf(String.valueOf(raw).trim());
        }
        if (type == float.class || type == Float.class) {
            return raw instanceof Number ? ((Number) raw).floatValue() : Float.valueOf(String.valueOf(raw).trim());
        }
        if (type == short.class || type == Short.class) {
            return raw instanceof Number ? ((Number) raw).shortValue() : Short.valueOf(String.valueOf(raw).trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            if (raw instanceof Boolean) {
                return raw;
            }
            if (raw instanceof Number) {
                return ((Number) raw).intValue() != 0;
            }
            String s = String.valueOf(raw).trim();
            return s.equalsIgnoreCase("true") || s.equals("1");
        }
        if (RealmModel.class.isAssignableFrom(type)) {
            return fromJson(type, (JSONObject) raw);
        }
        if (List.class.isAssignableFrom(type)) {
            List<Object> list = newList(type);
            Class<?> itemType = Object.class;
            if (generic instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    itemType = (Class<?>) arg;
                } else if (arg instanceof ParameterizedType) {
                    itemType = (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
            JSONArray array = (JSONArray) raw;
            for (int i = 0; i < array.length(); i++) {
                list.add(itemType == Object.class ? array.get(i) : convert(itemType, itemType, array.get(i)));
            }
            return list;
        }
        return raw;
    }
}
