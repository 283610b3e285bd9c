/*
 * Click handler that CategoryAdapter creates for each bound card, holding the adapter and the
 * card's position. The tap goes through the adapter's shared selectedIndex, so the same path works
 * whether the category opens now or after the interstitial closes.
 */
package app.adapter;

import android.view.View;

/**
 * Records the tapped position, then either shows the interstitial or opens the category straight
 * away.
 */
public class CategoryClickListener implements View.OnClickListener {
    public final int position;
    public final CategoryAdapter adapter;

    public CategoryClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set before the ad is shown, because AdClosedListener reads selectedIndex instead of
        // receiving a position.
        adapter.selectedIndex = position;
        // Show the interstitial ad if it is ready, otherwise open the category directly
        if(adapter.interstitialAd != null && adapter.interstitialAd.isLoaded())
            adapter.interstitialAd.show();
        else
            adapter.openCategory(adapter.selectedIndex);
    }

}
