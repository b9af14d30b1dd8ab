// Stand-in for Realm Java's RealmObjectSchema: one class of a DynamicRealm during a migration. Adds,
// removes and transforms the fields of the objects it holds.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();
    private final List<DynamicRealmObject> objects = new ArrayList<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * Any field type is accepted in this stub, unlike Realm, which throws for types it cannot
     * store.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNew(fieldName);
        fields.put(fieldName, fieldType);
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                primaryKey = fieldName;
            }
        }
        Object initial = fieldType == int.class || fieldType == long.class ? (Object) 0
                : fieldType == boolean.class ? (Object) Boolean.FALSE
                : fieldType == float.class ? (Object) 0f
                : fieldType == double.class ? (Object) 0d : null;
        for (DynamicRealmObject object : objects) {
            object.values.put(fieldName, initial);
        }
        return this;
    }

    /**
     * The element type is ignored in this stub, unlike Realm, which uses it as the list's element
     * type and rejects unsupported ones.
     */
    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNew(fieldName);
        fields.put(fieldName, RealmList.class);
        for (DynamicRealmObject object : objects) {
            object.values.put(fieldName, new RealmList<Object>());
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (!hasField(fieldName)) {
            throw new IllegalStateException(fieldName + " does not exist in " + className);
        }
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        for (DynamicRealmObject object : objects) {
            object.values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : objects) {
            function.apply(object);
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    private void checkNew(String fieldName) {
        if (hasField(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }
}
