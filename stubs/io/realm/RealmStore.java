// In-memory stand-in for Realm, used in JVM tests because the real library's native code does not load on a JVM.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * One database: a table (list of row objects) per model class, the encryption key it was first
 * opened with and its schema version. Every access synchronizes on the store.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final byte[] key;
    private long schemaVersion;
    private Map<Class<?>, List<Object>> tables = new HashMap<>();
    private Thread writer;

    private RealmStore(byte[] key, long schemaVersion) {
        this.key = key;
        this.schemaVersion = schemaVersion;
    }

    /** Returns the store at the configuration's path, creating it on first use. */
    static RealmStore open(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("The configuration must not be null");
        }
        synchronized (STORES) {
            RealmStore store = STORES.computeIfAbsent(configuration.path(),
                    path -> new RealmStore(configuration.encryptionKey(), configuration.getSchemaVersion()));
            if (!Arrays.equals(store.key, configuration.encryptionKey())) {
                throw new IllegalArgumentException("Invalid encryption key for " + configuration.path());
            }
            return store;
        }
    }

    synchronized long schemaVersion() {
        return schemaVersion;
    }

    /** Runs the migration when the stored version is lower, refuses a higher one. */
    synchronized void upgrade(RealmConfiguration configuration) {
        long oldVersion = schemaVersion;
        long newVersion = configuration.getSchemaVersion();
        if (oldVersion > newVersion) {
            throw new IllegalArgumentException("The configuration's schema version " + newVersion
                    + " is lower than the stored version " + oldVersion);
        }
        if (oldVersion < newVersion) {
            RealmMigration migration = configuration.migration();
            if (migration != null) {
                try (DynamicRealm realm = new DynamicRealm(this)) {
                    write(() -> migration.migrate(realm, oldVersion, newVersion));
                }
            }
            schemaVersion = newVersion;
        }
    }

    /** Runs body as the write transaction; if it throws, the store goes back to its state before. */
    synchronized void write(Runnable body) {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("A write transaction is already running on this thread");
        }
        Runnable restore = snapshot();
        writer = Thread.currentThread();
        try {
            body.run();
        } catch (Throwable e) {
            restore.run();
            throw e;
        } finally {
            writer = null;
        }
    }

    private void requireTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing the Realm is only allowed inside a write transaction");
        }
    }

    synchronized <E> List<E> select(Class<E> type, Predicate<Object> condition) {
        List<E> rows = new ArrayList<>();
        for (Object row : table(type)) {
            if (condition.test(row)) {
                rows.add(type.cast(row));
            }
        }
        return rows;
    }

    synchronized boolean contains(Object object) {
        return object != null && table(object.getClass()).stream().anyMatch(row -> row == object);
    }

    /** Removes the given rows (by identity) from the type's table. */
    synchronized boolean delete(Class<?> type, Collection<?> rows) {
        requireTransaction();
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(rows);
        return table(type).removeIf(doomed::contains);
    }

    /** Stores object and every model reachable from it; returns the stored row. */
    synchronized Object insertOrUpdate(Object object) {
        requireTransaction();
        return copyGraph(object, new IdentityHashMap<>(), this::findOrAddRow);
    }

    /** Deep copy of stored rows, detached from the store. */
    synchronized Object detach(Object value, Map<Object, Object> copies) {
        return copyGraph(value, copies, model -> newInstance(model.getClass()));
    }

    /**
     * Copies a graph of models and lists field by field into the objects target gives for each
     * model (each model once, so shared and cyclic references stay shared).
     */
    private Object copyGraph(Object value, Map<Object, Object> targets, Function<Object, Object> target) {
        if (value instanceof RealmModel) {
            Object copy = targets.get(value);
            if (copy == null) {
                copy = target.apply(value);
                targets.put(value, copy);
                for (Field field : fields(value.getClass())) {
                    set(field, copy, copyGraph(get(field, value), targets, target));
                }
            }
            return copy;
        }
        if (value instanceof RealmList<?> list) {
            RealmList<Object> copy = new RealmList<>();
            for (Object element : list) {
                copy.add(copyGraph(element, targets, target));
            }
            return copy;
        }
        return copyValue(value);
    }

    /** The row that object updates: itself if stored, else the row with its primary key, else a new row. */
    private Object findOrAddRow(Object object) {
        Class<?> type = object.getClass();
        List<Object> table = table(type);
        if (table.stream().anyMatch(row -> row == object)) {
            return object;
        }
        Field primaryKey = fields(type).stream()
                .filter(field -> field.isAnnotationPresent(PrimaryKey.class)).findFirst().orElse(null);
        if (primaryKey != null) {
            Object key = get(primaryKey, object);
            for (Object row : table) {
                if (Objects.equals(get(primaryKey, row), key)) {
                    return row;
                }
            }
        }
        Object row = newInstance(type);
        table.add(row);
        return row;
    }

    private static Object copyValue(Object value) {
        if (value instanceof byte[] bytes) {
            return bytes.clone();
        }
        if (value instanceof Date date) {
            return new Date(date.getTime());
        }
        return value;
    }

    /** Records tables, row field values and list contents; the returned Runnable puts them back. */
    @SuppressWarnings("unchecked")
    private Runnable snapshot() {
        Map<Class<?>, List<Object>> savedTables = new HashMap<>();
        Map<Object, Object[]> savedRows = new IdentityHashMap<>();
        Map<List<Object>, List<Object>> savedLists = new IdentityHashMap<>();
        tables.forEach((type, table) -> {
            savedTables.put(type, new ArrayList<>(table));
            List<Field> fields = fields(type);
            for (Object row : table) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fields.get(i), row);
                    if (values[i] instanceof RealmList<?> list) {
                        savedLists.put((List<Object>) list, new ArrayList<>(list));
                    }
                }
                savedRows.put(row, values);
            }
        });
        return () -> {
            tables = savedTables;
            savedRows.forEach((row, values) -> {
                List<Field> fields = fields(row.getClass());
                for (int i = 0; i < values.length; i++) {
                    set(fields.get(i), row, values[i]);
                }
            });
            savedLists.forEach((list, contents) -> {
                list.clear();
                list.addAll(contents);
            });
        };
    }

    private List<Object> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }

    /** Persisted fields: declared instance fields of the class and its superclasses, except @Ignore. */
    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                            && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return List.copyOf(fields);
        });
    }

    static Field field(Class<?> type, String name) {
        return fields(type).stream().filter(field -> field.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(
                        "Field '" + name + "' does not exist in " + type.getName()));
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            var constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
    }
}
