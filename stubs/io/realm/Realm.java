// Replacement for the local object store (Realm, whose native library cannot load on this JVM):
// each handle reaches the same rows, which live in memory for the process.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class Realm {
    public static final List<Object> rows = new ArrayList<>();
    public boolean closed;

    /** The shared store. */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** Checks that this handle is still open. */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This store instance has been closed");
        }
    }

    /** A query over the stored rows of clazz. */
    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Runs a transaction: the rows it stored are taken back if it fails. */
    public void executeTransaction(Transaction transaction) {
        checkIfValid();
        int size = rows.size();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            // Only a RuntimeException rolls back here; Realm cancels on any Throwable.
            rows.subList(size, rows.size()).clear();
            throw e;
        }
    }

    /** Stores a row. */
    public void insert(Object row) {
        checkIfValid();
        // No transaction check here; Realm throws if insert runs outside a write transaction.
        rows.add(row);
    }

    public void close() {
        closed = true;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
