// Stand-in for the Realm library (io.realm): the schema of one stored class: its fields by name.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, RealmFieldType> fields = new LinkedHashMap<>();
    private final Map<String, RealmObjectSchema> targets = new LinkedHashMap<>();
    private final Map<String, Boolean> nullable = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /** add(name, type, primaryKey, indexed, required) */
    public RealmObjectSchema add(String name, RealmFieldType type, boolean primaryKey, boolean indexed, boolean required) {
        fields.put(name, type);
        nullable.put(name, !required);
        return this;
    }

    /** add(name, type, target): an object or list field. */
    public RealmObjectSchema add(String name, RealmFieldType type, RealmObjectSchema target) {
        fields.put(name, type);
        targets.put(name, target);
        nullable.put(name, type == RealmFieldType.OBJECT);
        return this;
    }

    /**
     * This records the flag even for a field that was never added, whereas Realm throws
     * IllegalArgumentException for an unknown field name.
     */
    public RealmObjectSchema setNullable(String name, boolean value) {
        nullable.put(name, value);
        return this;
    }

    public boolean hasField(String name) {
        return fields.containsKey(name);
    }

    public RealmFieldType getFieldType(String name) {
        return fields.get(name);
    }

    @Override
    public String toString() {
        return className + fields;
    }
}
