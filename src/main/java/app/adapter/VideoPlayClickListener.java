/*
 * Handles a click on a featured video card. It first records the position in the adapter's
 * selectedIndex. Then it opens PlayVideo with that item's title, description and video id, read
 * from FeaturedVideoAdapter's static list. When YouTube is missing, it shows a non-cancellable
 * dialog whose INSTALL button is handled by InstallClickListener and whose CANCEL button only
 * dismisses it.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;


import app.api.AppUtils;

import androidx.appcompat.app.AlertDialog;

import com.nailart.videos.PlayVideo;

public class VideoPlayClickListener implements View.OnClickListener {
    public final int position;
    public final FeaturedVideoAdapter adapter;

    public VideoPlayClickListener(FeaturedVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Set before the YouTube check, so it is recorded even when the dialog appears instead of
        // playback.
        adapter.selectedIndex = position;

        if(AppUtils.hasYouTube(adapter.context)) {
            Intent mIntent = new Intent(adapter.context, PlayVideo.class);
            // The static list is read at click time, so the position indexes whatever list the
            // latest adapter installed.
            mIntent.putExtra("title", FeaturedVideoAdapter.videos.get(position).title);
            mIntent.putExtra("description", FeaturedVideoAdapter.videos.get(position).description);
            mIntent.putExtra("video_id", FeaturedVideoAdapter.videos.get(position).videoId);
            adapter.context.startActivity(mIntent);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Alert!");
            builder.setMessage("You must have to install youtube app to watch videos.");
            builder.setCancelable(false);
            builder.setPositiveButton("INSTALL", new InstallClickListener(adapter));
            builder.setNegativeButton("CANCEL", null);

            builder.show();
        }
    }
}
