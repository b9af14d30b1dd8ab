// Part of the stand-in for Realm Java: the in-memory content of one Realm "file". Each model class
// has a table of stored objects in insertion order; the fields of a model class (found by
// reflection, by name) are its columns. Writes are serialised by a write lock, and a snapshot
// taken when a write transaction begins lets a cancelled transaction leave nothing behind.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

final class RealmStore {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final long schemaVersion;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Semaphore writeLock = new Semaphore(1);
    private volatile long version;

    RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /** Changes whenever objects are added or removed and at the end of every write transaction. */
    long version() {
        return version;
    }

    /** A copy of the stored objects of a class, in table order. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> clazz) {
        return new ArrayList<>((List<E>) table(clazz));
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    // ---- write transactions

    void lockForWrite() {
        writeLock.acquireUninterruptibly();
    }

    void unlockWrite() {
        writeLock.release();
    }

    void committed() {
        version++;
    }

    synchronized Snapshot snapshot() {
        Snapshot snapshot = new Snapshot();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            snapshot.tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            List<Field> fields = fields(entry.getKey());
            for (Object row : entry.getValue()) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = read(fields.get(i), row);
                    if (values[i] instanceof List) {
                        snapshot.lists.put((List<?>) values[i], new ArrayList<Object>((List<?>) values[i]));
                    }
                }
                snapshot.values.put(row, values);
            }
        }
        return snapshot;
    }

    @SuppressWarnings("unchecked")
    synchronized void restore(Snapshot snapshot) {
        tables.clear();
        tables.putAll(snapshot.tables);
        for (Map.Entry<Object, Object[]> entry : snapshot.values.entrySet()) {
            List<Field> fields = fields(entry.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                write(fields.get(i), entry.getKey(), entry.getValue()[i]);
            }
        }
        for (Map.Entry<List<?>, List<Object>> entry : snapshot.lists.entrySet()) {
            List<Object> list = (List<Object>) entry.getKey();
            list.clear();
            list.addAll(entry.getValue());
        }
        version++;
    }

    static final class Snapshot {
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        final Map<Object, Object[]> values = new IdentityHashMap<>();
        final Map<List<?>, List<Object>> lists = new IdentityHashMap<>();
    }

    // ---- adding and removing objects

    /**
     * Stores a copy of the object and returns the stored one; an object already stored is
     * returned as is. A primary key already stored is an error unless update is set, in which
     * case the stored object takes the new values in place. Model objects in its fields and lists
     * are stored the same way.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E copyIn(E object, boolean update, Map<Object, Object> done) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        Class<?> clazz = object.getClass();
        List<Object> table = table(clazz);
        for (Object row : table) {
            if (row == object) {
                return object;
            }
        }
        Field primaryKey = primaryKey(clazz);
        if (update && primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        Object target = null;
        if (primaryKey != null) {
            Object key = read(primaryKey, object);
            for (Object row : table) {
                if (Objects.equals(read(primaryKey, row), key)) {
                    target = row;
                    break;
                }
            }
            if (target != null && !update) {
                throw new RealmException("Primary key value already exists: " + key + " .("
                        + clazz.getSimpleName() + ")");
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            write(field, target, stored(read(field, object), update, done));
        }
        if (isNew) {
            table.add(target);
            version++;
        }
        return (E) target;
    }

    private Object stored(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyIn(value, update, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value) {
                list.add(element instanceof RealmModel ? copyIn(element, update, done) : element);
            }
            return list;
        }
        return value;
    }

    synchronized void remove(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    version++;
                    return;
                }
            }
        }
    }

    synchronized void clear(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table != null && !table.isEmpty()) {
            table.clear();
            version++;
        }
    }

    synchronized void clearAll() {
        for (List<Object> table : tables.values()) {
            table.clear();
        }
        version++;
    }

    // ---- unmanaged copies

    /** A copy that is not stored: later changes to it touch nothing in the Realm. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        Object copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                value = detach(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<?>) value) {
                    list.add(element instanceof RealmModel ? detach(element, done) : element);
                }
                value = list;
            }
            write(field, copy, value);
        }
        return (E) copy;
    }

    // ---- reflection on the model classes

    /** The persisted fields of a model class: its instance fields and those of its model superclasses. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fields = Collections.unmodifiableList(fields);
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + field.getName(), e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write " + field.getName(), e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }
}
