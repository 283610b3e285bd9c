/*
 * Runnable that turns on a VideoHomeFragment's pull-to-refresh spinner; loadPage posts it before a
 * page-1 request.
 */
package app.category;

public class VideoRefreshTask implements Runnable {
    public final VideoHomeFragment fragment;

    public VideoRefreshTask(VideoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
