// In-memory stand-in for Realm, used in JVM tests because the real library's native code does not load on a JVM.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/** Conditions on the rows of one model class; they are evaluated by findAll and findFirst. */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, String.class, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalTo(fieldName, value, Boolean.class, boolean.class);
    }

    private RealmQuery<E> equalTo(String fieldName, Object value, Class<?> boxed, Class<?> primitive) {
        realm.checkOpen();
        Field field = RealmStore.field(type, fieldName);
        if (field.getType() != boxed && field.getType() != primitive) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is of type "
                    + field.getType().getSimpleName() + ", not " + boxed.getSimpleName());
        }
        conditions.add(row -> Objects.equals(RealmStore.get(field, row), value));
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, type,
                realm.store().select(type, row -> conditions.stream().allMatch(condition -> condition.test(row))));
    }

    /** The first matching row, or null. */
    public E findFirst() {
        List<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
