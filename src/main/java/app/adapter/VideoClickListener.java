/*
 * Per-row click handler that mirrors CategoryClickListener, with playVideo in place of
 * openCategory and VideoAdClosedListener finishing the path after an ad.
 */
package app.adapter;

import android.view.View;

/**
 * Records the tapped position, then either shows the interstitial or plays the video straight
 * away.
 */
public class VideoClickListener implements View.OnClickListener {
    public final int position;
    public final VideoListAdapter adapter;

    public VideoClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // VideoAdClosedListener reads selectedIndex once the ad closes.
        adapter.selectedIndex = position;
        // A null ad means ad setup was skipped; an ad that has not finished loading is passed over
        // rather than waited for.
        if(adapter.interstitialAd != null && adapter.interstitialAd.isLoaded())
            adapter.interstitialAd.show();
        else
            adapter.playVideo(adapter.selectedIndex);
    }
}
