/*
 * Binds a list of featured video items to RecyclerView cards that show a Picasso thumbnail, an
 * HTML-rendered title in an asset font, and a share link. The list is held in a static field. The
 * click listeners read items back from it by position, so each new adapter replaces the list they
 * see. The thumbnail height is fixed once, at construction, to a third of the screen height, and
 * each view holder applies it to its image.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.AppPreferences;
import app.model.VideoListResponse;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.nailart.videos.R;

import java.util.ArrayList;

public class FeaturedVideoAdapter extends RecyclerView.Adapter {

    public final int layoutId,thumbnailHeight;
    public final Context context;
    public AppPreferences prefs;
    /**
     * Static, so every instance and both click listeners share one list, and each constructor call
     * overwrites it.
     */
    public static ArrayList<VideoListResponse.FeaturedVideoItem> videos;
    public LayoutInflater inflater;
    /**
     * Set by VideoPlayClickListener to the clicked position before it tries to start playback.
     */
    public int selectedIndex;

    public FeaturedVideoAdapter(Context context, @LayoutRes int layoutId, ArrayList<VideoListResponse.FeaturedVideoItem> videos) {
        this.context = context;
        this.layoutId = layoutId;
        FeaturedVideoAdapter.videos = videos;
        inflater = LayoutInflater.from(context);
        prefs = new AppPreferences(context);

        // Get the Display Metrics
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Get the Window Manager
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Assign default display's metrics to displayMetrics
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Set thumbnail height to a third of the screen height
        this.thumbnailHeight = (displayMetrics.heightPixels / 3);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return new FeaturedVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeaturedVideoViewHolder videoHolder = (FeaturedVideoViewHolder) holder;

        // The template comes from the "video_image" preference and falls back to a YouTube
        // thumbnail URL. Each VIDEO_ID in it is replaced by the item's videoId, so videoId abc
        // gives a URL ending /vi/abc/mqdefault.jpg.
        String imageUrl = prefs.preferences.getString("video_image", "https://i.ytimg.com/vi/VIDEO_ID/mqdefault.jpg")
                .replace("VIDEO_ID",videos.get(position).videoId);
        RequestCreator request = Picasso.get().load(imageUrl);
        request.noFade();
        request.placeholder(R.drawable.video_placeholder);
        // With a null callback nothing runs when loading ends. The placeholder shows until the
        // image arrives, with no fade-in.
        request.into(videoHolder.thumbnail,null);

        // Html.fromHtml turns markup and entities in the title into styled text.
        videoHolder.title.setText(Html.fromHtml(videos.get(position).title));

        // set on click listener
        videoHolder.cardView.setOnClickListener(new VideoPlayClickListener(this,position));
        videoHolder.shareView.setOnClickListener(new VideoShareClickListener(this,position));

        // The typeface is rebuilt from assets on every bind, not cached.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/AndesCondensedBook.otf");
        videoHolder.title.setTypeface(font);
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so the count follows whichever adapter last set it.
        return videos.size();
    }

    /**
     * Not static, so it can read the enclosing adapter's thumbnailHeight.
     */
    public class FeaturedVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title,shareView;
        public CardView cardView;

        public FeaturedVideoViewHolder(View itemView) {
            super(itemView);

            // These IDs must exist in the inflated layout. The thumbnail's layout params then take
            // the adapter's fixed height.
            thumbnail = itemView.findViewById(R.id.imgCardVideo);
            title = itemView.findViewById(R.id.txtCardVideoTitle);
            shareView = itemView.findViewById(R.id.txtCardVideoShare);
            cardView = itemView.findViewById(R.id.card_view);
            // set height of image
            thumbnail.getLayoutParams().height = thumbnailHeight;
        }
    }
}
