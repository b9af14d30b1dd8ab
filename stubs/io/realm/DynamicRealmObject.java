// Stand-in for Realm Java's DynamicRealmObject: one object of a DynamicRealm, its fields read and
// written by name during a migration.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealmObject {
    final Map<String, Object> values = new LinkedHashMap<>();

    DynamicRealmObject() {
    }

    public void set(String fieldName, Object value) {
        field(fieldName);
        values.put(fieldName, value);
    }

    public int getInt(String fieldName) {
        return ((Number) field(fieldName)).intValue();
    }

    public String getString(String fieldName) {
        return (String) field(fieldName);
    }

    private Object field(String fieldName) {
        if (!values.containsKey(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return values.get(fieldName);
    }
}
