/*
 * Starts a text/plain ACTION_SEND with the video's title in the subject and a watch URL built from
 * its id, and the system lets the user pick the receiving app.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

/**
 * Shares a plain-text watch link for the tapped stored video.
 */
public class VideoShareListener implements View.OnClickListener {
    public final int position;
    public final VideoListAdapter adapter;

    public VideoShareListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT,"Watch \"" + adapter.videos.get(position).getTitle() + "\" on YouTube");
        intent.putExtra(Intent.EXTRA_TEXT,"http://www.youtube.com/watch?v=" + adapter.videos.get(position).getVideoId());
        intent.setType("text/plain");
        adapter.context.startActivity(intent);
    }
}
