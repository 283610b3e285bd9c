// Stand-in for the ads SDK's ad request (not the SDK); e_2.a_2 is its builder.
package c.c.b.b.a;

import java.util.HashSet;

public class e_2 {
    /** The test devices' ids. */
    public final HashSet<String> d = new HashSet<>();

    public static class a_2 {
        /** The request being built. */
        public final e_2 a = new e_2();

        public e_2 a() {
            return a;
        }
    }
}
