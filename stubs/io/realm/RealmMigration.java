// In-memory stand-in for Realm, used in JVM tests because the real library's native code does not load on a JVM.
package io.realm;

/** Called when a typed Realm opens a store whose schema version is lower than the configuration's. */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
