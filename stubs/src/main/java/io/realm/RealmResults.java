package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Realm's query results: a snapshot of the matching rows. */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final List<RealmObject> table;

    RealmResults(List<RealmObject> table) {
        this.table = table;
    }

    /**
     * Removes only snapshot rows; real results are live.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = table.removeAll(this);
        clear();
        return deleted;
    }
}
