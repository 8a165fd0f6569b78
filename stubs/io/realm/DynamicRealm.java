// In-memory stand-in for Realm, used in JVM tests because the real library's native code does not load on a JVM.
package io.realm;

import java.io.Closeable;

/** Untyped view of a store; opening it runs no schema version check. */
public class DynamicRealm implements Closeable {

    private final RealmStore store;
    private boolean closed;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(RealmStore.open(configuration));
    }

    /** The stored schema version. */
    public long getVersion() {
        if (closed) {
            throw new IllegalStateException("This DynamicRealm is closed");
        }
        return store.schemaVersion();
    }

    @Override
    public void close() {
        closed = true;
    }
}
