// Replacement for the local store's ordered results (see f.a.r): the rows a query matched.
package f.a;

import java.util.List;

public class c0<E> {
    public final List<E> rows;

    public c0(List<E> rows) {
        this.rows = rows;
    }

    public int size() {
        return rows.size();
    }

    public E get(int i) {
        return rows.get(i);
    }
}
