// Stand-in for the ads SDK's banner size (not the SDK).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int widthDp, heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** A banner as wide as widthDp, at the standard banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Height is fixed at 50 here; the SDK works it out from the width and screen.
        return new AdSize(widthDp, 50);
    }
}
