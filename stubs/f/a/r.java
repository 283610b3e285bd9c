// Replacement for the local object store (Realm, whose native library cannot load on this JVM):
// each handle reaches the same rows, which live in memory for the process.
package f.a;

import java.util.ArrayList;
import java.util.List;

public class r {
    public static final List<Object> rows = new ArrayList<>();
    public boolean closed;

    /** The shared store. */
    public static r r() {
        return new r();
    }

    /** Checks that this handle is still open. */
    public void l() {
        if (closed) {
            throw new IllegalStateException("This store instance has been closed");
        }
    }

    /** Runs a transaction: the rows it stored are taken back if it fails. */
    public void a(a_2 transaction) {
        l();
        int size = rows.size();
        try {
            transaction.a(this);
        } catch (RuntimeException e) {
            rows.subList(size, rows.size()).clear();
            throw e;
        }
    }

    /** Stores a row. */
    public void a(Object row) {
        l();
        rows.add(row);
    }

    public void close() {
        closed = true;
    }

    public interface a_2 {
        void a(r realm);
    }
}
