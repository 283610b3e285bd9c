package app.adapter;

import c.c.b.b.a.c_2;

/**
 * When the interstitial closes, plays the video most recently stored in selectedIndex.
 */
public class VideoAdClosedListener extends c_2 {
    public final VideoListAdapter adapter;

    public VideoAdClosedListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
        adapter.playVideo(adapter.selectedIndex);
    }
}
