// In-memory stand-in for Realm, used in JVM tests because the real library's native code does not load on a JVM.
package io.realm;

import android.content.Context;
import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A typed handle on one store. Queries return the stored rows themselves, so fields set on them
 * inside executeTransaction change the store; copyFromRealm gives detached copies.
 */
public class Realm implements Closeable {

    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private volatile boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Remembers the context's files dir (each call replaces it) and resets the default configuration. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("A non-null context is required");
        }
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call Realm.init(Context) before building a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("The configuration must not be null");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before opening a Realm");
        }
        return getInstance(configuration);
    }

    /** Opens the store, running the configuration's migration if the stored schema version is lower. */
    public static Realm getInstance(RealmConfiguration configuration) {
        RealmStore store = RealmStore.open(configuration);
        store.upgrade(configuration);
        return new Realm(store);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        if (clazz == null) {
            throw new IllegalArgumentException("The model class must not be null");
        }
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the transaction; if it throws, the store is rolled back and the exception rethrown. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("The transaction must not be null");
        }
        store.write(() -> transaction.execute(this));
    }

    /**
     * Stores a copy of object and of every model reachable from it. A row with the same
     * @PrimaryKey value is updated in place; without a primary key a new row is added.
     */
    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("The object must not be null");
        }
        store.insertOrUpdate(object);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        return detach(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            throw new IllegalArgumentException("The objects must not be null");
        }
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> result = new ArrayList<>();
        for (E realmObject : realmObjects) {
            result.add(detach(realmObject, copies));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E detach(E realmObject, Map<Object, Object> copies) {
        if (!store.contains(realmObject)) {
            throw new IllegalArgumentException("Only objects stored in this Realm can be copied from it");
        }
        return (E) store.detach(realmObject, copies);
    }

    @Override
    public void close() {
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm is closed");
        }
    }

    RealmStore store() {
        return store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
