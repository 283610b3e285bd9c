/*
 * Prepares a fresh app state before each test and gives the tests the helpers they drive the app
 * with. setUpHost aims the network client and the video image preference at one shared ApiServer,
 * clears Realm.rows, attaches Picasso's provider and gives the app's package a certificate.
 * startMain builds MainActivity and waits for its category cards. openCategory taps one card and
 * returns the intent it started, and openItemList chains both into an ItemListActivity. waitFor is
 * the single polling loop that every wait goes through, while find, withText and texts walk
 * fragment and view trees depth-first.
 */
package com.nailart.videos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppPreferences;
import app.api.AppUtils;
import app.api.RetrofitClient;
import app.category.CategoryFragment;

import com.squareup.picasso.PicassoProvider;

import io.realm.Realm;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

/**
 * The host's part, as README's start does it: the stub API server, the app pointed at it, Picasso's
 * provider, and the app installed as signed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one ApiServer serves every test in the JVM; it is made on the first setUpHost and
     * is never stopped here.
     */
    public static ApiServer server;
    public Application app;

    @Before
    public void setUpHost() throws Exception {
        if (server == null) {
            // Port 0 is passed only on this first run; server.url is then used as a prefix with no
            // separator added.
            server = new ApiServer(0);
        }
        app = RuntimeEnvironment.getApplication();
        AppUtils.baseUrl = server.url + "api/";
        // Nulled after every baseUrl change, here, in silentServer and in HomeTest, so a Retrofit
        // instance built for an earlier address is not reused.
        RetrofitClient.retrofit = null;
        // Empties rows left by an earlier test; VideosTest counts these rows and expects exactly
        // what its own loads add.
        Realm.rows.clear();
        // Creates and attaches Picasso's provider, so Picasso has the application Context before
        // any card loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Stores a video image address on the local server with VIDEO_ID kept as written; commit
        // writes it synchronously, before any activity reads it.
        new AppPreferences(app).preferences.edit()
                .putString("video_image", server.url + "vi/VIDEO_ID/mqdefault.jpg").commit();
        // Edits the PackageInfo that the shadow package manager keeps for the app itself, so the
        // certificate from app-cert.der is what the app sees as its signature; if that resource is
        // absent, getResourceAsStream gives null and this throws.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(AppTestBase.class.getResourceAsStream("/app-cert.der").readAllBytes())};
    }

    public void installPackage(String packageName) {
        // A bare package with only its name set, registered so that the app's lookups of that name
        // succeed; the tests use it to make an app count as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts the app and waits for the Categories tab's cards. */
    public MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = find(activity.getSupportFragmentManager(), CategoryFragment.class).recyclerView;
        // Both conditions are needed, because an adapter can be set before any card is laid out.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return activity;
    }

    /** Taps the category card at index on the home screen and gives the activity it starts. */
    public Intent openCategory(MainActivity activity, int index) {
        RecyclerView grid = find(activity.getSupportFragmentManager(), CategoryFragment.class).recyclerView;
        // index picks among laid-out child views, not adapter positions, so the card must be on
        // screen or getChildAt returns null.
        grid.getChildAt(index).findViewById(R.id.card_view).performClick();
        // Null if the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the category card at index from the start and lets its screen load. */
    public ItemListActivity openItemList(int index) throws InterruptedException {
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, openCategory(startMain(), index)).setup().get();
        // Runs work that the new screen posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Takes the device off or back on the network. */
    public void setOnline(boolean online) {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setDefaultNetworkActive(online);
        // Offline means no active network info at all, not a disconnected one; online is a
        // connected Wi-Fi network.
        network.setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Points the app at a server that takes requests and never answers them. */
    public static ServerSocket silentServer() throws IOException {
        // The OS queues up to 50 connections, but accept is never called, so a client connects and
        // then waits for a reply that never comes. Port 0 lets the OS pick a free port, and the
        // caller must close the socket.
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AppUtils.baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
        RetrofitClient.retrofit = null;
        return socket;
    }

    /** Scrolls the list as far down as it goes, once what is posted to it has run. */
    public static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // A million pixels is more than any list here holds, so the list stops at its last item.
        list.scrollBy(0, 1000000);
    }

    /** Runs the main looper, and lets the network and Picasso's threads work, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds, each moving the looper clock 50 ms and sleeping 10 ms, which is
        // about 50 s of looper time and at least 10 s of wall time. done is checked first, so a
        // condition that already holds costs nothing.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Fails the test if done still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Whether Picasso has put a loaded image into view. */
    public static boolean loaded(ImageView view) {
        // Matched by simple class name rather than instanceof; a null drawable or any other
        // drawable counts as not loaded.
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    /** The first fragment of that class among the manager's fragments and their children. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Depth-first in manager order: a fragment is tested before its own children, and null
        // comes back if nothing matches.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The shown view under root with that text, or null. */
    public static TextView withText(View root, String text) {
        // Only a shown view whose whole text equals text matches; Buttons are TextViews, so
        // labelled buttons are found too.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // The loop condition ends at once for views that are not groups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts that are shown under root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Hidden views and empty texts are left out; a view's text comes before its children's
        // texts.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
