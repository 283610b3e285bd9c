// Stand-in for the ads SDK's ad listener (not the SDK).
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; the SDK's listener has more callbacks.
 */
public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }
}
