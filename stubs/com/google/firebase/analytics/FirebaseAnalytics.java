// Stand-in for the analytics SDK (not the SDK): it keeps the screen it was last told of and sends
// nothing.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public class FirebaseAnalytics {
    public static FirebaseAnalytics instance;
    public String currentScreen;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        // No main-thread check here, which the SDK needs for this call.
        currentScreen = screenName;
    }
}
