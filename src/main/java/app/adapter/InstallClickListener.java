/*
 * Dialog button handler that sends the user to the YouTube app's listing. When
 * AppUtils.hasPlayStore reports a store, it tries a market: URI and falls back to the web listing
 * if no activity accepts it; otherwise it opens the web listing straight away.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.api.AppUtils;

/**
 * The install dialog's INSTALL: opens the YouTube app's store page, in the Play Store where there
 * is one that handles market:, else in the browser.
 */
public class InstallClickListener implements DialogInterface.OnClickListener {
    public final FeaturedVideoAdapter adapter;

    public InstallClickListener(FeaturedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if(AppUtils.hasPlayStore(adapter.context)) {
            // startActivity throws ActivityNotFoundException when nothing resolves the market:
            // intent, and the catch turns that into the https listing.
            try {
                adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube")));
            } catch (ActivityNotFoundException anfe) {
                adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.youtube")));
            }
        } else {
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.youtube")));
        }
    }
}
