/*
 * Reads two settings from the app's default shared preferences, with a fallback value for each key
 * that has never been written.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings.
 */
public class AppPreferences {
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean areAdsEnabled() {
        // Ads stay on unless ads_enabled was stored as false.
        return preferences.getBoolean("ads_enabled", true);
    }

    public int getItemsPerPage() {
        return preferences.getInt("items_per_page", 20);
    }
}
