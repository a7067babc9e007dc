// Stand-in for Realm (which cannot run on a desktop JVM): the rows a RealmQuery found in the
// in-memory store in Realm (the stored objects themselves, as a list taken when the query ran).
// deleteAllFromRealm removes them from the store and empties this list.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = !rows.isEmpty();
        for (E row : rows) {
            Realm.delete(row);
        }
        rows.clear();
        return deleted;
    }
}
