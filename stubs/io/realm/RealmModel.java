// In-memory stand-in for Realm, used in JVM tests because the real library's native code does not load on a JVM.
package io.realm;

/** Marker for model classes. */
public interface RealmModel {
}
