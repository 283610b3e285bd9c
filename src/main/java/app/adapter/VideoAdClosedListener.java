/*
 * Ad listener that VideoListAdapter attaches to its interstitial, so the tap that brought up the
 * ad still ends in playback.
 */
package app.adapter;

import com.google.android.gms.ads.AdListener;

/**
 * When the interstitial closes, plays the video most recently stored in selectedIndex.
 */
public class VideoAdClosedListener extends AdListener {
    public final VideoListAdapter adapter;

    public VideoAdClosedListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {
        adapter.playVideo(adapter.selectedIndex);
    }
}
