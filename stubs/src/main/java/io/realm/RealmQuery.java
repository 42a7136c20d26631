package io.realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

/** Stand-in for Realm's query builder: equality conditions on fields, named as in the model. */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    final List<RealmObject> table;
    private final RealmResults<E> results;

    RealmQuery(Class<E> clazz, List<RealmObject> table) {
        this.clazz = clazz;
        this.table = table;
        // Rows are copied once here, so the results don't follow later writes, unlike real Realm's
        // live results.
        results = new RealmResults<>(table);
        for (RealmObject row : table) results.add(clazz.cast(row));
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            results.removeIf(row -> !Objects.equals(Realm.get(row, field), value));
            return this;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    public RealmResults<E> findAll() {
        return results;
    }
}
