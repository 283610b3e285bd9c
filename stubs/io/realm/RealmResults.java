// Replacement for the local store's query results: the rows a query matched.
package io.realm;

import java.util.List;

/**
 * A fixed list here; Realm's results update live as the store changes.
 */
public class RealmResults<E> implements OrderedRealmCollection<E> {
    public final List<E> rows;

    public RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public E get(int i) {
        return rows.get(i);
    }
}
