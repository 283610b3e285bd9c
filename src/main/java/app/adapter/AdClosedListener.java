package app.adapter;

import c.c.b.b.a.c_2;

/**
 * When the interstitial closes, opens the category most recently stored in selectedIndex.
 */
public class AdClosedListener extends c_2 {
    public final CategoryAdapter2 adapter;

    public AdClosedListener(CategoryAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
        // Open the category
        adapter.openCategory(adapter.selectedIndex);
    }
}
