// Stand-in for the ads SDK's banner view (not the SDK): it keeps its unit id, size and request
// and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Extends a plain View here, while the SDK's banner view is a ViewGroup.
 */
public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Takes its banner's size, as the SDK's view does: none before a size is set. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : (int) (adSize.widthDp * density), adSize == null ? 0 : (int) (adSize.heightDp * density));
    }

    /** Loads an ad: the stand-in only keeps the request. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
