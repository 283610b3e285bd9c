/*
 * Supplies ViewPager pages, one per category image. Each page inflates raw_gallery, loads the
 * item's imageUrl into a TouchImageView with Picasso, and hides its progress bar when loading ends
 * either way. The inflated view itself is returned as the page key. isViewFromObject relies on
 * that for identity checks, and destroyItem relies on it to remove the page by casting the key
 * back.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import app.model.CategoryResponse;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.nailart.videos.R;
import com.nailart.videos.custom.TouchImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    public final Context context;
    /**
     * Replaced by the constructor argument; getCount and instantiateItem both read this list, so
     * positions index into it directly.
     */
    public ArrayList<CategoryResponse.CategoryItem> images = new ArrayList<>();

    public ImagePagerAdapter(Context context, ArrayList<CategoryResponse.CategoryItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page matches its key only if both are the same object. This holds because the page
        // view itself is returned as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflate the page layout
        View itemView = LayoutInflater.from(context).inflate(R.layout.raw_gallery, null);

        // Get The Views
        TouchImageView imgview = itemView.findViewById(R.id.imgRawGallery);

        // Declared final so the anonymous callback below can capture it.
        final ProgressBar progressBar = itemView.findViewById(R.id.progressRawGallery);

        // Load the Image
        RequestCreator request = Picasso.get().load(images.get(position).imageUrl);
        request.error(R.drawable.error);
        // Both outcomes hide the spinner, so a failed load shows the error drawable rather than a
        // lasting progress bar.
        request.into(imgview, new Callback() {
                    @Override public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override public void onError(Exception ex) {
                        progressBar.setVisibility(View.GONE);
                    }
                });

        // Add the page to the ViewPager
        container.addView(itemView, 0);
        // Return the Item View
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast is valid because instantiateItem returns the very view it added to the
        // container.
        container.removeView((View) object);
    }
}
