// Stand-in for the Realm library (io.realm): a query over stored objects (or over one list).
// Conditions are ANDed; or() starts another group, and an object matches when all conditions of
// one group hold. A field name may go through links and lists ("classrooms.class_id"): a list
// matches when one of its elements does.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Supplier;

public class RealmQuery<E> {
    interface Test {
        boolean test(Object fieldValue);
    }

    private final Realm realm;
    private final Supplier<List<E>> source;
    private final List<List<Object[]>> groups = new ArrayList<>();

    /** source gives the objects to query as they are when the query runs. */
    RealmQuery(Realm realm, Supplier<List<E>> source) {
        this.realm = realm;
        this.source = source;
        groups.add(new ArrayList<Object[]>());
    }

    private RealmQuery<E> add(String field, Test test) {
        groups.get(groups.size() - 1).add(new Object[]{field, test});
        return this;
    }

    /**
     * Values of different types are compared here as numbers or as text, so a String field "5"
     * matches Integer 5 and a Double 5.0 matches Integer 5, whereas Realm throws
     * IllegalArgumentException when the value's type does not fit the field. Case.INSENSITIVE here
     * folds all letters, while Realm folds case only for Latin-1 ones.
     */
    static boolean same(Object fieldValue, Object value, Case casing) {
        if (fieldValue == null || value == null) {
            return fieldValue == value;
        }
        if (fieldValue instanceof Number && value instanceof Number) {
            if (fieldValue instanceof Double || fieldValue instanceof Float || value instanceof Double || value instanceof Float) {
                return ((Number) fieldValue).doubleValue() == ((Number) value).doubleValue();
            }
            return ((Number) fieldValue).longValue() == ((Number) value).longValue();
        }
        String a = String.valueOf(fieldValue);
        String b = String.valueOf(value);
        return casing == Case.INSENSITIVE ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    private static boolean matches(Object object, String[] path, int index, Test test) {
        if (object instanceof Collection) {
            for (Object item : (Collection<?>) object) {
                if (matches(item, path, index, test)) {
                    return true;
                }
            }
            return false;
        }
        if (index == path.length) {
            return test.test(object);
        }
        if (object == null) {
            return false;
        }
        // A bad field name is only caught here, while the query runs and an object reaches this
        // step, so a query over an empty source never throws, whereas Realm checks the name when
        // the condition is added.
        if (RealmStore.field(object.getClass(), path[index]) == null) {
            throw new IllegalArgumentException("Invalid field name: '" + path[index] + "' in " + object.getClass().getSimpleName());
        }
        Object value = RealmStore.value(object, path[index]);
        if (index + 1 == path.length && !(value instanceof Collection)) {
            return test.test(value);
        }
        return matches(value, path, index + 1, test);
    }

    private List<E> run() {
        List<E> result = new ArrayList<>();
        for (E item : source.get()) {
            if (RealmStore.isDeleted(item)) {
                continue;
            }
            for (List<Object[]> group : groups) {
                boolean all = true;
                for (Object[] condition : group) {
                    if (!matches(item, ((String) condition[0]).split("\\."), 0, (Test) condition[1])) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String field, final Object value, final Case casing) {
        return add(field, new Test() {
            public boolean test(Object v) {
                return same(v, value, casing);
            }
        });
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return equalTo(field, (Object) value, casing);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, Double value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, final String value, final Case casing) {
        return add(field, new Test() {
            public boolean test(Object v) {
                if (v == null || value == null) {
                    return false;
                }
                return casing == Case.INSENSITIVE
                        ? String.valueOf(v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                        : String.valueOf(v).contains(value);
            }
        });
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Object[]>());
        return this;
    }

    // ---- results (live: each read runs the query again) ----

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this::run);
    }

    public E findFirst() {
        List<E> all = run();
        return all.isEmpty() ? null : all.get(0);
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String field, Sort order) {
        return findAll().sort(field, order);
    }

    public RealmResults<E> distinct(String field) {
        return new RealmResults<>(realm, () -> distinctRun(field));
    }

    private List<E> distinctRun(String field) {
        List<E> result = new ArrayList<>();
        Set<Object> seen = new LinkedHashSet<>();
        for (E item : run()) {
            if (seen.add(RealmStore.value(item, field))) {
                result.add(item);
            }
        }
        return result;
    }

    public Number max(String field) {
        Number max = null;
        for (E item : run()) {
            Number v = (Number) RealmStore.value(item, field);
            if (v != null && (max == null || v.doubleValue() > max.doubleValue())) {
                max = v;
            }
        }
        return max;
    }

    public long count() {
        return run().size();
    }

    static <E> void sort(List<E> list, final String field, final Sort order) {
        list.sort(new Comparator<E>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E x, E y) {
                Object a = RealmStore.value(x, field);
                Object b = RealmStore.value(y, field);
                int r;
                if (a == null || b == null) {
                    r = a == null ? (b == null ? 0 : -1) : 1;
                } else if (a instanceof String) {
                    r = ((String) a).compareTo((String) b);
                } else {
                    r = ((Comparable) a).compareTo(b);
                }
                return order == Sort.DESCENDING ? -r : r;
            }
        });
    }
}
