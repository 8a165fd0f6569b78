// In-memory stand-in for Realm, used in JVM tests because the real library's native code does not load on a JVM.
package io.realm;

import java.util.ArrayList;

/** List field of a model; model elements are stored as rows of their own table. */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
