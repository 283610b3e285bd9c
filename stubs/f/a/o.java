// Replacement for the local store's query results (see f.a.r).
package f.a;

import java.util.List;

public class o<E> extends c0<E> {
    public o(List<E> rows) {
        super(rows);
    }
}
