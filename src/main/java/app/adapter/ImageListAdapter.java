/*
 * Shows category images in a RecyclerView. Each thumbnail is loaded by Picasso from the item's
 * imageUrl, with an error drawable if loading fails. HideProgressCallback hides the row's progress
 * bar when loading ends. A click opens the gallery through ImageClickListener, which reads this
 * adapter's images, categoryId and categoryName. The layout passed in must contain imgCardImages
 * and progressCardImages, which the view holder looks up.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryResponse;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.nailart.videos.R;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter {

    public final int layoutId;
    public final Context context;
    /**
     * The empty list is replaced by the constructor argument, which is kept by reference rather
     * than copied.
     */
    public ArrayList<CategoryResponse.CategoryItem> images = new ArrayList<>();
    /**
     * Not used for display; they are only forwarded to the gallery when an image is clicked.
     */
    public final String categoryId,categoryName;

    public ImageListAdapter(Context context, @LayoutRes int layoutId, ArrayList<CategoryResponse.CategoryItem> images, String categoryId, String categoryName) {
        this.context = context;
        this.layoutId = layoutId;
        this.images = images;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // init vars
        ImageView thumbnail = ((ImageViewHolder) holder).thumbnail;
        ProgressBar progressBar = ((ImageViewHolder) holder).progressBar;

        // Load the Image
        // On failure the error drawable shows, and HideProgressCallback hides the progress bar in
        // both outcomes.
        RequestCreator request = Picasso.get().load(images.get(position).imageUrl);
        request.error(R.drawable.error);
        request.into(thumbnail, new HideProgressCallback(this,progressBar));
        // Each bind makes a new listener with the current position, so a recycled holder opens the
        // image it now shows.
        thumbnail.setOnClickListener(new ImageClickListener(this,position)); // Image click listener
    }

    /**
     * Static because it needs nothing from the adapter; it only caches the two view lookups.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ProgressBar progressBar;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgCardImages);
            progressBar = itemView.findViewById(R.id.progressCardImages);
        }
    }
}
