// Replacement for the local store's ordered collection of rows (see RealmResults).
package io.realm;

/**
 * Only size and get here; Realm's interface is a full List.
 */
public interface OrderedRealmCollection<E> {
    int size();

    E get(int i);
}
