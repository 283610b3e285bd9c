/*
 * Checks the home screen and the way into a category against the data ApiServer serves. The tests
 * cover the two tabs, the four category cards with and without an image, and how rebinding a card
 * replaces what it showed. They also check that a card opens ItemListActivity after consuming an
 * interstitial ad or directly when ads are off, and what extras that screen receives. The last
 * test makes the category request fail and checks that the retry button succeeds once a server
 * answers on the same port.
 */
package com.nailart.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.AppPreferences;
import app.adapter.CategoryAdapter;
import app.api.AppUtils;
import app.api.RetrofitClient;
import app.category.CategoryFragment;
import app.category.HomeTabFragment;
import app.category.VideoCategoryFragment;
import app.category.VideoHomeFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

import stub.ApiServer;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTabsAndCategoryCards() throws Exception {
        MainActivity activity = startMain();
        HomeTabFragment home = find(activity.getSupportFragmentManager(), HomeTabFragment.class);
        assertEquals("Categories", home.tabLayout.getTabAt(0).getText());
        assertEquals("Videos", home.tabLayout.getTabAt(1).getText());
        // The TabView's second child is taken as the text label; its typeface must differ from the
        // default one.
        TextView label = (TextView) ((TabLayout.TabView) home.tabLayout.getTabAt(1).view).getChildAt(1);
        assertNotEquals(Typeface.DEFAULT, label.getTypeface());
        home.tabLayout.getTabAt(1).select();
        assertEquals(1, home.viewPager.getCurrentItem());

        RecyclerView grid = find(activity.getSupportFragmentManager(), CategoryFragment.class).recyclerView;
        // Four categories are served: card 1 has no image and card 0 has one.
        assertEquals(4, grid.getAdapter().getItemCount());
        View plain = grid.getChildAt(1);
        assertEquals("Glitter & Gems", ((TextView) plain.findViewById(R.id.txtCardCategoryTitle)).getText().toString());
        ImageView noImage = plain.findViewById(R.id.imgCardCategory);
        // A card without an image keeps CENTER_INSIDE and a background drawable instead of a
        // loaded picture.
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, noImage.getScaleType());
        assertNotNull(noImage.getBackground());
        ImageView image = grid.getChildAt(0).findViewById(R.id.imgCardCategory);
        waitFor(() -> loaded(image));

        // Binding each holder to the other card's position checks that a reused view drops its old
        // state: card 0's view bound to position 1 loses its drawable, and card 1's view bound to
        // position 0 switches to CENTER_CROP.
        CategoryAdapter adapter = (CategoryAdapter) grid.getAdapter();
        adapter.onBindViewHolder(grid.getChildViewHolder(grid.getChildAt(0)), 1);
        assertNull(image.getDrawable());
        adapter.onBindViewHolder(grid.getChildViewHolder(plain), 0);
        assertEquals(ImageView.ScaleType.CENTER_CROP, noImage.getScaleType());
    }

    @Test
    public void cardOpensItemListThroughInterstitialOrAtOnce() throws Exception {
        MainActivity activity = startMain();
        CategoryAdapter adapter = (CategoryAdapter) find(activity.getSupportFragmentManager(), CategoryFragment.class).recyclerView.getAdapter();
        // The ad is loaded before the tap and consumed by it, yet the intent still comes through.
        assertTrue(adapter.interstitialAd.isLoaded());
        Intent intent = openCategory(activity, 0);
        assertFalse(adapter.interstitialAd.isLoaded());
        assertEquals(ItemListActivity.class.getName(), intent.getComponent().getClassName());
        // For card 0, named French Tips, the query is French+Tips+Nails and both ids are 1.
        assertEquals("French+Tips+Nails", intent.getStringExtra("search_query"));
        assertEquals("French Tips", intent.getStringExtra("cat_name"));
        assertEquals("1", intent.getStringExtra("subcat_id"));
        assertEquals("1", intent.getStringExtra("cat_id"));

        // With ads_enabled false, a freshly started MainActivity builds its adapter with no
        // interstitial, and card 2 opens directly with cat_id 3.
        new AppPreferences(app).preferences.edit().putBoolean("ads_enabled", false).commit();
        activity = startMain();
        intent = openCategory(activity, 2);
        assertNull(((CategoryAdapter) find(activity.getSupportFragmentManager(), CategoryFragment.class).recyclerView.getAdapter()).interstitialAd);
        assertEquals("3", intent.getStringExtra("cat_id"));
    }

    @Test
    public void itemListShowsTheCategorysImagesAndVideosTabs() throws Exception {
        Intent intent = openCategory(startMain(), 0);
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("French Tips", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = list.findViewById(R.id.tabsHome);
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
        // Both tab fragments get category 1's id, and the videos tab also gets the search query.
        assertEquals("1", find(list.getSupportFragmentManager(), VideoCategoryFragment.class).catId);
        VideoHomeFragment videos = find(list.getSupportFragmentManager(), VideoHomeFragment.class);
        assertEquals("1", videos.catId);
        assertEquals("French+Tips+Nails", videos.searchQuery);
    }

    @Test
    public void failedCallShowsRetryThatAsksAgain() throws Exception {
        int port;
        // Opening and closing a ServerSocket yields a port that is free right now, so requests to
        // it are refused rather than left waiting.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AppUtils.baseUrl = "http://127.0.0.1:" + port + "/api/";
        RetrofitClient.retrofit = null;
        // Built directly, because startMain would wait for cards that cannot arrive.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryFragment categories = find(activity.getSupportFragmentManager(), CategoryFragment.class);
        waitFor(() -> categories.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Can't Connect to server.Please try again later", categories.errorText.getText().toString());
        assertTrue(categories.retryButton.isEnabled());

        // A second ApiServer takes the same port, so the retry reaches a live server at the
        // unchanged baseUrl; finally stops it so the port is freed.
        ApiServer back = new ApiServer(port);
        try {
            categories.retryButton.performClick();
            // Four laid-out cards show that the retry loaded every category.
            waitFor(() -> categories.recyclerView.getChildCount() == 4);
            assertEquals(View.GONE, categories.errorLayout.getVisibility());
        } finally {
            back.stop();
        }
    }
}
