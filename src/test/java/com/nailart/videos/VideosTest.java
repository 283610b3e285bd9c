/*
 * Tests the home screen's Videos tab and the screens it leads to. Videos are paged from ApiServer
 * and stored in Realm.rows. Once isShuffle is set, a recreated screen fills from those rows with
 * no network call, in a different order but with each title's id unchanged. Other tests cover
 * retry after going offline, cancelling on pause, and playing a tapped video through PlayVideo and
 * the YouTube app. They also cover the dialog shown when that app is missing, sharing a watch
 * link, and VideoListAdapter over stored VideoItem rows.
 */
package com.nailart.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppPreferences;
import app.adapter.VideoListAdapter;
import app.category.HomeTabFragment;
import app.category.VideoHomeFragment;
import app.model.CachedVideo;
import app.model.VideoItem;
import app.model.VideoListResponse;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideosTest extends AppTestBase {

    /** Shows the home screen's Videos tab and waits for its first cards. */
    public VideoHomeFragment homeVideos(MainActivity main) throws InterruptedException {
        // Page 1 of the home pager holds the Videos tab.
        find(main.getSupportFragmentManager(), HomeTabFragment.class).viewPager.setCurrentItem(1);
        VideoHomeFragment videos = find(main.getSupportFragmentManager(), VideoHomeFragment.class);
        waitFor(() -> videos.items.size() > 0 && videos.recyclerView.getChildCount() > 0);
        return videos;
    }

    /**
     * Titles in list order, so two lists can be compared for order.
     */
    public static List<String> titles(List<VideoListResponse.FeaturedVideoItem> items) {
        List<String> titles = new ArrayList<>();
        for (VideoListResponse.FeaturedVideoItem item : items) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void homeListPagesFromTheServerThenFromTheStore() throws Exception {
        // Kept as a controller so that the same activity can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        VideoHomeFragment videos = homeVideos(controller.get());
        assertEquals(20, videos.items.size());
        waitFor(() -> loaded(videos.recyclerView.getChildAt(0).findViewById(R.id.imgCardVideo)));
        // Each loaded video becomes a CachedVideo row; the first row carries cat_id 0, the home
        // query, region US and its video id as extra.
        CachedVideo row = (CachedVideo) Realm.rows.get(0);
        assertEquals("0", row.cat_id);
        assertEquals("Nail+Art+Videos", row.query);
        assertEquals("US", row.regionCode);
        assertEquals(videos.items.get(0).videoId, row.getExtra());
        scrollToEnd(videos.recyclerView);
        waitFor(() -> videos.items.size() == 40);
        scrollToEnd(videos.recyclerView);
        waitFor(() -> videos.items.size() == 45);
        assertFalse(videos.hasMore);
        // Maps each title to its id across all 45 videos for the check after reloading; a size of
        // 45 shows that the titles are distinct, and one row is stored per video.
        Map<String, String> idsByTitle = new HashMap<>();
        for (VideoListResponse.FeaturedVideoItem item : videos.items) {
            idsByTitle.put(item.title, item.videoId);
        }
        assertEquals(45, idsByTitle.size());
        assertEquals(45, Realm.rows.size());

        // With isShuffle set, the recreated screen must fill from the stored rows. currentCall
        // stays null through all three pages, the first 20 titles come in a different order, and
        // every title keeps its stored id.
        new AppPreferences(app).preferences.edit().putBoolean("isShuffle", true).commit();
        controller.recreate();
        VideoHomeFragment again = homeVideos(controller.get());
        assertNull(again.currentCall);
        assertNotEquals(titles(videos.items).subList(0, 20), titles(again.items));
        scrollToEnd(again.recyclerView);
        waitFor(() -> again.items.size() == 40);
        scrollToEnd(again.recyclerView);
        waitFor(() -> again.items.size() == 45);
        assertNull(again.currentCall);
        for (VideoListResponse.FeaturedVideoItem item : again.items) {
            assertEquals(idsByTitle.get(item.title), item.videoId);
        }
    }

    @Test
    public void offlineWithNothingStoredShowsRetryThatLoadsOnceBack() throws Exception {
        // Started while online so the category cards load; only then is the network taken away.
        MainActivity main = startMain();
        setOnline(false);
        // The Videos tab starts loading offline with nothing stored, because setUpHost cleared
        // Realm.rows.
        find(main.getSupportFragmentManager(), HomeTabFragment.class).viewPager.setCurrentItem(1);
        VideoHomeFragment videos = find(main.getSupportFragmentManager(), VideoHomeFragment.class);
        assertEquals("Can't Connect to server.Please check your internet connection", videos.errorText.getText().toString());
        assertEquals(View.VISIBLE, videos.errorLayout.getVisibility());
        assertTrue(videos.retryButton.isEnabled());

        setOnline(true);
        videos.retryButton.performClick();
        waitFor(() -> videos.items.size() == 20);
        assertEquals(View.GONE, videos.errorLayout.getVisibility());
    }

    @Test
    public void leavingTheScreenCancelsThePendingCall() throws Exception {
        // The silent server holds the first video request open until pausing cancels it.
        try (ServerSocket silent = silentServer()) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            find(controller.get().getSupportFragmentManager(), HomeTabFragment.class).viewPager.setCurrentItem(1);
            VideoHomeFragment videos = find(controller.get().getSupportFragmentManager(), VideoHomeFragment.class);
            assertFalse(videos.currentCall.isCanceled());
            controller.pause();
            assertTrue(videos.currentCall.isCanceled());
        }
    }

    @Test
    public void tappedCardPlaysInTheYouTubeApp() throws Exception {
        // With this package registered, YouTube counts as installed, so a tap opens PlayVideo
        // instead of the install dialog.
        installPackage("com.google.android.youtube");
        VideoHomeFragment videos = homeVideos(startMain());
        videos.recyclerView.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(videos.getActivity()).getNextStartedActivity();
        VideoListResponse.FeaturedVideoItem video = videos.items.get(1);
        assertEquals(PlayVideo.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.title, intent.getStringExtra("title"));
        assertEquals(video.description, intent.getStringExtra("description"));
        assertEquals(video.videoId, intent.getStringExtra("video_id"));

        // During setup, PlayVideo shows the title and description and starts a view intent for the
        // vnd.youtube link, aimed at that package.
        PlayVideo play = Robolectric.buildActivity(PlayVideo.class, intent).setup().get();
        List<String> shown = texts(play.getWindow().getDecorView());
        assertTrue(shown.contains(video.title) && shown.contains(video.description));
        Intent youtube = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("vnd.youtube:" + video.videoId, youtube.getDataString());
        assertEquals("com.google.android.youtube", youtube.getPackage());
    }

    @Test
    public void withoutYouTubeTheDialogOffersItsStorePage() throws Exception {
        // No YouTube package is registered here, so the tap opens an alert that cannot be
        // cancelled.
        VideoHomeFragment videos = homeVideos(startMain());
        View card = videos.recyclerView.getChildAt(0).findViewById(R.id.card_view);
        card.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "Alert!"));
        assertNotNull(withText(dialog.getWindow().getDecorView(), "You must have to install youtube app to watch videos."));
        assertEquals("CANCEL", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // With no store package installed, the positive button opens the web store page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(videos.getActivity()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.youtube", store.getDataString());

        // Once com.android.vending is present, the same button opens a market link instead.
        installPackage("com.android.vending");
        card.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.google.android.youtube", shadowOf(videos.getActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheWatchLink() throws Exception {
        VideoHomeFragment videos = homeVideos(startMain());
        // Share is a text view on the card.
        videos.recyclerView.getChildAt(0).findViewById(R.id.txtCardVideoShare).performClick();
        Intent share = shadowOf(videos.getActivity()).getNextStartedActivity();
        VideoListResponse.FeaturedVideoItem video = videos.items.get(0);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Watch \"" + video.title + "\" on YouTube", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://www.youtube.com/watch?v=" + video.videoId, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void videoListAdapterShowsStoredRowsAndPlaysThroughTheInterstitial() throws Exception {
        installPackage("com.google.android.youtube");
        MainActivity main = startMain();
        Realm realm = Realm.getDefaultInstance();
        // Three VideoItem rows with &amp; in their titles, written in one transaction.
        realm.executeTransaction(store -> {
            for (int i = 0; i < 3; i++) {
                VideoItem item = new VideoItem();
                item.videoId = "stored" + i;
                item.title = "Stored &amp; kept " + i;
                item.description = "About " + i;
                store.insert(item);
            }
        });
        // The adapter reads the query results directly; its plain list replaces MainActivity's
        // content.
        VideoListAdapter adapter = new VideoListAdapter(main, R.layout.card_video, realm.where(VideoItem.class).findAll());
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        main.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getItemCount());
        // View types alternate by position: 0, 1, 0.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(2));
        // The HTML entity in the stored title is shown decoded.
        assertEquals("Stored & kept 1", ((TextView) list.getChildAt(1).findViewById(R.id.txtCardVideoTitle)).getText().toString());

        // The adapter's interstitial is loaded before the tap and consumed by it. PlayVideo still
        // starts with the stored id, because YouTube is registered as installed.
        assertTrue(adapter.interstitialAd.isLoaded());
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        assertFalse(adapter.interstitialAd.isLoaded());
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
        assertEquals("stored1", play.getStringExtra("video_id"));
        // Share on row 0 puts that row's stored id in the watch link.
        list.getChildAt(0).findViewById(R.id.txtCardVideoShare).performClick();
        assertEquals("http://www.youtube.com/watch?v=stored0", shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
