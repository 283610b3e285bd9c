/*
 * Shares a featured video as plain text. The subject quotes the item's title, and the body is a
 * YouTube watch link built from its videoId. Both are read from FeaturedVideoAdapter's static list
 * at click time.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

public class VideoShareClickListener implements View.OnClickListener {
    public final int position;
    public final FeaturedVideoAdapter adapter;

    public VideoShareClickListener(FeaturedVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT,"Watch \"" + FeaturedVideoAdapter.videos.get(position).title + "\" on YouTube");
        // The video id is appended after v=, so videoId abc makes the text end in watch?v=abc.
        intent.putExtra(Intent.EXTRA_TEXT,"http://www.youtube.com/watch?v=" + FeaturedVideoAdapter.videos.get(position).videoId);
        intent.setType("text/plain");

        // Started directly, without a chooser, so the system decides how the receiving app is
        // picked.
        adapter.context.startActivity(intent);
    }
}
