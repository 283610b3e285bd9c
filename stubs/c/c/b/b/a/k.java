// Stand-in for the ads SDK's interstitial (not the SDK): it loads at once and, when shown, closes
// at once and tells its listener, so the code behind it runs.
package c.c.b.b.a;

import android.content.Context;

public class k {
    public final Context context;
    public String adUnitId;
    public boolean loaded;
    public c_2 listener;

    public k(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(e_2 request) {
        loaded = true;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
