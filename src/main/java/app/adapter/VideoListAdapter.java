/*
 * Binds a Realm ordered collection of video items to cards. If the device is connected and ads are
 * enabled at construction, it also preloads an interstitial ad with a VideoAdClosedListener
 * attached. Each bind builds a thumbnail URL from a preference template and renders the HTML title
 * in an asset font. It also gives the card and share views listeners that carry this adapter and
 * the position. playVideo starts PlayVideo when YouTube is present; otherwise it shows a dialog
 * that leads to YouTube's Play Store page. interstitialAd stays null when the ad condition fails.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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
import app.api.AppUtils;
import app.model.VideoItem;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.nailart.videos.PlayVideo;
import com.nailart.videos.R;

import io.realm.OrderedRealmCollection;

/**
 * Binds an OrderedRealmCollection of VideoItem rows to cards that show a thumbnail, an HTML title and a share link.
 * Card and share listeners get this adapter and the position that was bound.
 */
public class VideoListAdapter extends RecyclerView.Adapter {

    public final int layoutId;
    public final Context context;
    public AppPreferences prefs;
    /**
     * Indexed by adapter position in binding, the item count and playVideo.
     */
    public OrderedRealmCollection<VideoItem> videos;
    public int thumbnailHeight;
    /**
     * Null unless the device was connected and ads were enabled when this adapter was built.
     */
    public InterstitialAd interstitialAd;
    /**
     * Starts at 0; this class never changes it.
     */
    public int selectedIndex = 0;


    public VideoListAdapter(Context context, @LayoutRes int layoutId, OrderedRealmCollection<VideoItem> videos) {
        this.context = context;
        this.layoutId = layoutId;
        this.videos = videos;
        prefs = new AppPreferences(context);

        // Checked only here, so turning ads on or off later neither creates nor drops this
        // adapter's ad.
        if(AppUtils.connected && prefs.areAdsEnabled()) {
            // Prepare the Interstitial Ad
            interstitialAd = new InterstitialAd(this.context);
            // Insert the Ad Unit ID
            interstitialAd.setAdUnitId(this.context.getResources().getString(R.string.interstitial_ad_unit_id));

            // Build the ad request with the test device registered
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // Registers one device ID so that device is served test ads.
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest adRequest = adRequestBuilder.build();
            // Load ads into Interstitial Ads
            interstitialAd.loadAd(adRequest);
            // The listener is given this adapter, so it can reach the adapter's state once the ad
            // closes.
            interstitialAd.setAdListener(new VideoAdClosedListener(this));
        }

        // Get the Display Metrics
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Get the Window Manager
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Assign default display's metrics to displayMetrics
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Set thumbnail height to a third of the screen height
        this.thumbnailHeight = (displayMetrics.heightPixels / 3);
    }

    @Override
    public int getItemViewType(int position) {
        // The first and the last item get their own view type
        if (position == 0 || position == videos.size() - 1) {
            // For a list of 5, positions 0 and 4 return 0 and positions 1 to 3 return 1. With one
            // item, position 0 is both first and last. onCreateViewHolder inflates the same layout
            // for either type, so the types only keep separate recycling pools.
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // init vars
        ImageView thumbnail = ((VideoViewHolder) holder).thumbnail;
        TextView title = ((VideoViewHolder) holder).title;
        TextView shareView = ((VideoViewHolder) holder).shareView;
        final CardView cardView = ((VideoViewHolder) holder).cardView;

        // Every VIDEO_ID in the template is replaced by the row's video id, so id abc yields a URL
        // ending /vi/abc/mqdefault.jpg.
        String imageUrl = prefs.preferences.getString("video_image", "https://i.ytimg.com/vi/VIDEO_ID/mqdefault.jpg")
                .replace("VIDEO_ID",videos.get(position).getVideoId());
        RequestCreator request = Picasso.get().load(imageUrl);
        request.noFade();
        request.placeholder(R.drawable.video_placeholder);
        // A null callback means nothing runs after loading. The placeholder stays until the image
        // loads, with no fade.
        request.into(thumbnail, null);

        title.setText(Html.fromHtml(videos.get(position).getTitle()));

        // Each bind makes new listeners with the current position, so recycled cards act on the
        // item they now show.
        cardView.setOnClickListener(new VideoClickListener(this,position));
        shareView.setOnClickListener(new VideoShareListener(this,position));

        // The font is loaded from assets again on each bind.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/AndesCondensedBook.otf");
        title.setTypeface(font);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public final void playVideo(int position) {
        // The YouTube check runs on every call, so installing the app while this screen is open
        // takes effect on the next tap.
        if(AppUtils.hasYouTube(this.context)) {
            Intent mIntent = new Intent(context, PlayVideo.class);
            mIntent.putExtra("title", videos.get(position).getTitle());
            mIntent.putExtra("description", videos.get(position).getDescription());
            mIntent.putExtra("video_id", videos.get(position).getVideoId());
            context.startActivity(mIntent);
        } else {
            // Not cancellable, so only the INSTALL or CANCEL button closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert!");
            builder.setMessage("You must have to install youtube app to watch videos.");
            builder.setCancelable(false);
            builder.setPositiveButton("INSTALL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Tries the market: scheme first; if no activity can handle it, the
                            // catch opens the web page instead.
                            if(AppUtils.hasPlayStore(context)) {
                                // Use the Google Play Store app
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube")));
                                } catch (ActivityNotFoundException anfe) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.youtube")));
                                }
                            } else {
                                // Get the Google Play Store via browser
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.youtube")));
                            }
                        }
                    });
            // A null listener makes CANCEL only dismiss the dialog.
            builder.setNegativeButton("CANCEL", null);

            builder.show();
        }
    }

    /**
     * Not static, so its constructor can read the enclosing adapter's thumbnailHeight.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title,shareView;
        public CardView cardView;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imgCardVideo);
            title = itemView.findViewById(R.id.txtCardVideoTitle);
            shareView = itemView.findViewById(R.id.txtCardVideoShare);
            cardView = itemView.findViewById(R.id.card_view);
            // set height of image
            thumbnail.getLayoutParams().height = thumbnailHeight;
        }
    }
}
