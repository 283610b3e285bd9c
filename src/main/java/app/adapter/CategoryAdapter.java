/*
 * Binds subcategory items to cards in a RecyclerView. Each bind paints a random two-colour
 * gradient, loads the item's image with Picasso when it has a URL, and attaches a
 * CategoryClickListener for that position. The constructor may build one InterstitialAd, start
 * loading it, and share it across all cards. The click listener stores the tapped position in
 * selectedIndex and then either shows that ad or calls openCategory directly. When an ad was
 * shown, AdClosedListener calls openCategory with selectedIndex after it closes. openCategory
 * starts ItemListActivity with the item's fields as extras.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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
import app.model.SubcategoryResponse;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.nailart.videos.ItemListActivity;
import com.nailart.videos.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Subcategory cards with random gradient backgrounds. A tap may show an interstitial first, then
 * opens ItemListActivity.
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Inflated for every card; the layout must contain imgCardCategory, txtCardCategoryTitle and
     * card_view, since CategoryViewHolder looks all three up.
     */
    public final int layoutId;
    public final Context context;
    /**
     * The parent category id the list was loaded for, as given by CategoryFragment.
     */
    public final String categoryId;
    public AppPreferences prefs;
    public LayoutInflater inflater;
    /**
     * Indexed by adapter position in onBindViewHolder and openCategory; its size is the item
     * count.
     */
    public ArrayList<SubcategoryResponse.CategoryItem> categories;
    /**
     * Written by CategoryClickListener and read by AdClosedListener once the ad is dismissed.
     */
    public int selectedIndex;
    /**
     * Null unless the device was connected and ads were enabled when the adapter was built.
     */
    public InterstitialAd interstitialAd;

    /**
     * AppUtils.connected is read here, so it must be set before construction;
     * CategoryFragment.loadCategories sets it just before the request whose response builds this
     * adapter.
     */
    public CategoryAdapter(Context context, @LayoutRes int layoutId, ArrayList<SubcategoryResponse.CategoryItem> categories, String categoryId) {
        this.context = context;
        this.layoutId = layoutId;
        this.categoryId = categoryId;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
        // init shared preferences
        prefs = new AppPreferences(context);
        // Without both flags, interstitialAd stays null. CategoryClickListener checks for null
        // and then opens the category directly.
        if(AppUtils.connected && prefs.areAdsEnabled()) {
            // Prepare the Interstitial Ad
            interstitialAd = new InterstitialAd(this.context);
            // Insert the Ad Unit ID
            interstitialAd.setAdUnitId(this.context.getResources().getString(R.string.interstitial_ad_unit_id));

            // Build the ad request with the test device registered
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // Marks the listed device as a test device for this request.
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest adRequest = adRequestBuilder.build();
            // Load ads into Interstitial Ads
            interstitialAd.loadAd(adRequest);
            // After the ad is dismissed, this opens the category at selectedIndex.
            interstitialAd.setAdListener(new AdClosedListener(this));
        }

        // Get the Display Metrics
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Get the Window Manager
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Assign default display's metrics to displayMetrics
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the view itself, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(layoutId, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CategoryViewHolder.
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

        // New colours are picked on every bind, so a card's gradient changes each time it is
        // rebound.
        Random rnd = new Random();
        // Alpha is 200 of 255. Red and blue span 0..255, while nextInt(200) caps green at 0..199.
        int color1 = Color.argb(200,rnd.nextInt(256),rnd.nextInt(200),rnd.nextInt(256));
        // For example, draws of 30, 150 and 240 give argb(200, 30, 150, 240), a translucent blue.
        int color2 = Color.argb(200,rnd.nextInt(256),rnd.nextInt(200),rnd.nextInt(256));

        // BL_TR runs from color1 at the bottom-left corner to color2 at the top-right.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[] {color1,color2});
        // A radius of 0 keeps the corners square.
        gd.setCornerRadius(0f);

        // The gradient is the background, so it shows around the image or on its own when there is
        // none.
        categoryHolder.thumbnail.setBackground(gd);

        // imageUrl must not be null, because equals is called on it. An empty string skips loading
        // entirely.
        if(!categories.get(position).imageUrl.equals("")) {
            // CENTER_CROP fills the whole view and crops whatever overflows.
            categoryHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestCreator request = Picasso.get().load(categories.get(position).imageUrl);
            request.noFade();
            // The same drawable stands in both while loading and on error.
            request.placeholder(R.drawable.notification_icon);
            request.error(R.drawable.notification_icon);
            // With a null callback there is no success or error notice; Picasso cancels any
            // earlier request into the same view when a new one starts.
            request.into(categoryHolder.thumbnail, null);
        } else {
            // A recycled holder may still have a request pending from its previous item;
            // cancelling it keeps that old image from landing on this card.
            Picasso.get().cancelRequest(categoryHolder.thumbnail);
            // Clears the previous item's image, so only the gradient shows.
            categoryHolder.thumbnail.setImageDrawable(null);
            categoryHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // The title is parsed as HTML, so entities such as &amp; show as their characters.
        categoryHolder.title.setText(Html.fromHtml(categories.get(position).title));

        // set on click listener
        categoryHolder.cardView.setOnClickListener(new CategoryClickListener(this,position));

        // The font is loaded from assets again on every bind, on top of the load in the view
        // holder's constructor.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/AndesCondensedBook.otf");
        categoryHolder.title.setTypeface(font);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * An inner class, so it can reach the adapter's context for the font asset.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title;
        public CardView cardView;

        /**
         * Looks up the views once per holder, so binds reuse them instead of searching the view
         * tree.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgCardCategory);
            title = itemView.findViewById(R.id.txtCardCategoryTitle);
            cardView = itemView.findViewById(R.id.card_view);

            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/AndesCondensedBook.otf");
            title.setTypeface(font);
        }
    }

    /**
     * selectedIndex must be a valid index into categories. The tapped card's subcatId is sent as
     * cat_id, which the item list's fragments load.
     */
    public final void openCategory(int selectedIndex) {
        // Open the activity to show the list of items
        Intent mIntent = new Intent(context, ItemListActivity.class);
        // These extras reach ItemListActivity, whose pager hands all of them to both tab fragments
        // as arguments.
        mIntent.putExtra("search_query", categories.get(selectedIndex).searchQuery);
        mIntent.putExtra("cat_name",categories.get(selectedIndex).title);
        mIntent.putExtra("subcat_id",categories.get(selectedIndex).subcatId);
        mIntent.putExtra("cat_id",categories.get(selectedIndex).subcatId);
        // In CategoryFragment the context is the fragment's activity, so no new-task flag is
        // added.
        context.startActivity(mIntent);
    }
}
