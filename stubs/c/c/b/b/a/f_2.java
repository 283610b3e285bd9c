// Stand-in for the ads SDK's banner size (not the SDK).
package c.c.b.b.a;

import android.content.Context;

public class f_2 {
    public final int widthDp, heightDp;

    public f_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** A banner as wide as widthDp, at the standard banner height. */
    public static f_2 a(Context context, int widthDp) {
        return new f_2(widthDp, 50);
    }
}
