// In-memory stand-in for Realm, used in JVM tests because the real library's native code does not load on a JVM.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The stored rows a query matched when it ran. */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> type;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> type, List<E> rows) {
        this.realm = realm;
        this.type = type;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        realm.checkOpen();
        return rows.get(index);
    }

    @Override
    public int size() {
        realm.checkOpen();
        return rows.size();
    }

    /** Deletes these rows (not the rows they link to); needs a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        boolean deleted = realm.store().delete(type, rows);
        rows.clear();
        return deleted;
    }
}
