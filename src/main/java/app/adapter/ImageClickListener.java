/*
 * Opens ImageGallery for a clicked image. It passes the adapter's whole image list, the position
 * captured at bind time, and the category id and name as extras. The list is an ArrayList sent as
 * a Serializable extra, so its items must serialize for the launch to succeed.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.nailart.videos.ImageGallery;

public class ImageClickListener implements View.OnClickListener {
    public final int position;
    public final ImageListAdapter adapter;

    public ImageClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent mIntent = new Intent(adapter.context, ImageGallery.class);
        // Send the items data
        mIntent.putExtra("list", adapter.images);
        // Send the current position
        mIntent.putExtra("current_pos", this.position);
        // Send the category id and name
        mIntent.putExtra("cat_id", adapter.categoryId);
        mIntent.putExtra("cat_name", adapter.categoryName);
        // Launched from the adapter's context, the same one the adapter was built with.
        adapter.context.startActivity(mIntent);
    }
}
