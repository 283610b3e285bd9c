/*
 * Reopens the last chosen category once an ad is closed, by passing the CategoryAdapter's
 * selectedIndex to its openCategory method.
 */
package app.adapter;

import com.google.android.gms.ads.AdListener;

public class AdClosedListener extends AdListener {
    public final CategoryAdapter adapter;

    public AdClosedListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {
        // Open the category
        adapter.openCategory(adapter.selectedIndex);
    }
}
