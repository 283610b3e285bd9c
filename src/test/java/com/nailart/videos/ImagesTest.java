/*
 * Exercises a category's Images tab and the full-screen gallery it opens, mostly through card 0,
 * French Tips, whose cat_id is 1. The grid is paged from ApiServer until a short page clears
 * hasMore, and it can be refreshed. It also reports empty data, a missing id and offline state,
 * and cancels its call when paused. openGallery taps a grid image and builds ImageGallery from the
 * intent. currentPage, pinch and event then let tests swipe, zoom, and press Download on the page
 * shown.
 */
package com.nailart.videos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.category.VideoCategoryFragment;

import com.nailart.videos.custom.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import stub.ApiServer;

public class ImagesTest extends AppTestBase {

    public VideoCategoryFragment images(ItemListActivity list) throws InterruptedException {
        VideoCategoryFragment images = find(list.getSupportFragmentManager(), VideoCategoryFragment.class);
        // Waits for both items and laid-out cards, because items can fill before the grid lays
        // out.
        waitFor(() -> images.items.size() > 0 && images.recyclerView.getChildCount() > 0);
        return images;
    }

    public ImageGallery openGallery(int position) throws InterruptedException {
        ItemListActivity list = openItemList(0);
        images(list).recyclerView.getChildAt(position).findViewById(R.id.imgCardImages).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // With -1 as the default, a missing extra fails this check instead of matching position 0.
        assertEquals(position, intent.getIntExtra("current_pos", -1));
        assertEquals("1", intent.getStringExtra("cat_id"));
        assertEquals("French Tips", intent.getStringExtra("cat_name"));
        ImageGallery gallery = Robolectric.buildActivity(ImageGallery.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /** The page of the gallery on screen, once it has scrolled into place. */
    public View currentPage(ImageGallery gallery) {
        for (int i = 0; i < gallery.viewPager.getChildCount(); i++) {
            View page = gallery.viewPager.getChildAt(i);
            // Pager child order need not follow page order, so the shown page is the one whose
            // left edge equals the pager's scroll offset. No page matches while a scroll is
            // between pages.
            if (page.getLeft() == gallery.viewPager.getScrollX()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void gridLoadsPagesUntilAShortOne() throws Exception {
        VideoCategoryFragment images = images(openItemList(0));
        // The first page holds 20 images.
        assertEquals(20, images.items.size());
        View card = images.recyclerView.getChildAt(0);
        waitFor(() -> card.findViewById(R.id.progressCardImages).getVisibility() == View.GONE);
        assertTrue(loaded(card.findViewById(R.id.imgCardImages)));
        // Each scroll to the end brings one more page: 20 becomes 40, then a page of 5 brings 45
        // and clears hasMore.
        scrollToEnd(images.recyclerView);
        waitFor(() -> images.items.size() == 40);
        scrollToEnd(images.recyclerView);
        waitFor(() -> images.items.size() == 45);
        assertFalse(images.hasMore);
        // With hasMore false, scrolling to the end again adds nothing, and the count stays at 45.
        scrollToEnd(images.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45, images.recyclerView.getAdapter().getItemCount());

        images.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(images.refreshLayout, "mListener")).onRefresh();
        // Refresh replaces the list with the first page of 20 and stops the spinner; paging then
        // works again up to 40.
        waitFor(() -> images.items.size() == 20 && !images.refreshLayout.isRefreshing());
        scrollToEnd(images.recyclerView);
        waitFor(() -> images.items.size() == 40);
    }

    @Test
    public void emptyCategoryAndRefusedRequestAreShown() throws Exception {
        // Card 3's category has no images, so the error text appears with no retry button.
        VideoCategoryFragment empty = find(openItemList(3).getSupportFragmentManager(), VideoCategoryFragment.class);
        waitFor(() -> empty.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("There is no data to display :(", empty.errorText.getText().toString());
        assertEquals(View.GONE, empty.retryButton.getVisibility());

        // Without cat_id the screen shows a toast; waitFor also covers a toast that is posted
        // rather than shown at once.
        Intent noCategory = new Intent(app, ItemListActivity.class).putExtra("cat_name", "None");
        Robolectric.buildActivity(ItemListActivity.class, noCategory).setup();
        waitFor(() -> "cat_id is required".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineShowsRetryThatLoadsOnceBack() throws Exception {
        Intent intent = openCategory(startMain(), 0);
        // Taken offline after the category intent exists but before the item list is built, so the
        // list's first load finds no network.
        setOnline(false);
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoCategoryFragment images = find(list.getSupportFragmentManager(), VideoCategoryFragment.class);
        assertEquals("Can't Connect to server.Please check your internet connection", images.errorText.getText().toString());
        assertEquals(View.VISIBLE, images.errorLayout.getVisibility());
        assertTrue(images.retryButton.isEnabled());

        setOnline(true);
        // Once back online, the retry loads the first page of 20 and hides the error layout.
        images.retryButton.performClick();
        waitFor(() -> images.items.size() == 20);
        assertEquals(View.GONE, images.errorLayout.getVisibility());
    }

    @Test
    public void leavingTheScreenCancelsThePendingCall() throws Exception {
        Intent intent = openCategory(startMain(), 0);
        // The silent server keeps the first request open, so currentCall is still pending when the
        // activity pauses.
        try (ServerSocket silent = silentServer()) {
            ActivityController<ItemListActivity> controller = Robolectric.buildActivity(ItemListActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            VideoCategoryFragment images = find(controller.get().getSupportFragmentManager(), VideoCategoryFragment.class);
            assertFalse(images.currentCall.isCanceled());
            controller.pause();
            assertTrue(images.currentCall.isCanceled());
        }
    }

    @Test
    public void galleryOpensAtTheTappedImageAndSwipes() throws Exception {
        ImageGallery gallery = openGallery(2);
        assertEquals(2, gallery.viewPager.getCurrentItem());
        assertEquals(20, gallery.viewPager.getAdapter().getCount());
        gallery.viewPager.beginFakeDrag();
        // Dragging left by 60% of the pager's width moves it on one page, from 2 to 3.
        gallery.viewPager.fakeDragBy(-gallery.viewPager.getWidth() * 0.6f);
        gallery.viewPager.endFakeDrag();
        assertEquals(3, gallery.viewPager.getCurrentItem());
        waitFor(() -> {
            // Nothing draws during the test, so computeScroll is called by hand each round to
            // advance the settling scroll until a page lines up.
            gallery.viewPager.computeScroll();
            return currentPage(gallery) != null;
        });
        View page = currentPage(gallery);
        // The page's progress view is hidden once its image has arrived.
        waitFor(() -> page.findViewById(R.id.progressRawGallery).getVisibility() == View.GONE);
        assertTrue(loaded(page.findViewById(R.id.imgRawGallery)));
    }

    @Test
    public void pinchZoomsTheImageInAndOut() throws Exception {
        ImageGallery gallery = openGallery(0);
        waitFor(() -> currentPage(gallery) != null);
        TouchImageView image = currentPage(gallery).findViewById(R.id.imgRawGallery);
        waitFor(() -> loaded(image));
        pinch(image, 200, 600);
        // Spreading the fingers from 200 to 600 pixels apart, three times the span, lifts zoom
        // above 2; mapRadius(1f) reads the matrix scale so it can be compared after zooming out.
        assertTrue(image.zoom > 2f);
        float zoomedIn = image.getImageMatrix().mapRadius(1f);
        pinch(image, 600, 200);
        assertTrue(image.zoom < 2f);
        assertTrue(image.getImageMatrix().mapRadius(1f) < zoomedIn);
    }

    /** Two fingers on the view, moving from one distance apart to another. */
    public static void pinch(View view, float fromSpan, float toSpan) {
        long down = SystemClock.uptimeMillis();
        // Both fingers sit on a horizontal line through the view's centre, symmetric about it.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 1, cx - fromSpan / 2, cx + fromSpan / 2, cy));
        // The second finger's down carries pointer index 1 in the action's index bits.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx - fromSpan / 2, cx + fromSpan / 2, cy));
        for (int step = 1; step <= 10; step++) {
            // Ten moves change the span in equal steps: from 200 to 600, step 5 gives 200 + 400 ×
            // 5 / 10 = 400.
            float span = fromSpan + (toSpan - fromSpan) * step / 10;
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 2, cx - span / 2, cx + span / 2, cy));
        }
        // Lifting mirrors pressing: pointer 1 goes up first, then the last finger.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx - toSpan / 2, cx + toSpan / 2, cy));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 1, cx - toSpan / 2, cx + toSpan / 2, cy));
    }

    public static MotionEvent event(long down, int action, int pointers, float x0, float x1, float y) {
        // Pointers are fingers numbered from 0; pointer 0 sits at x0 and every other pointer at
        // x1, all at y.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // All events of one gesture share its down time, and each takes the current time as its
        // event time; meta state, buttons, device, edge flags, source and flags are 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void downloadSavesTheImageOnScreen() throws Exception {
        ImageGallery gallery = openGallery(1);
        // Download is found by its shown label on the gallery window; image 1 is served as
        // purple.png.
        withText(gallery.getWindow().getDecorView(), "Download").performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "NailArt/purple.png");
        waitFor(() -> "Download Completed!\nYour image saved to: sdcard/NailArt".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("Download Started...."));
        // The saved file must match the served resource byte for byte.
        assertArrayEquals(ApiServer.class.getResourceAsStream("images/purple.png").readAllBytes(), Files.readAllBytes(file.toPath()));

        // A directory with the same name replaces the saved file, so the next save fails and must
        // show the failure toast.
        file.delete();
        file.mkdir();
        withText(gallery.getWindow().getDecorView(), "Download").performClick();
        waitFor(() -> "Download Failed!\nPlease try again later".equals(ShadowToast.getTextOfLatestToast()));
    }
}
