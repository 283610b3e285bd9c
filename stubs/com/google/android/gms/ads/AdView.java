// Stand-in for the ads SDK's banner view (not the SDK): it keeps its unit id, size and request
// and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import c.c.b.b.a.e_2;
import c.c.b.b.a.f_2;

public class AdView extends View {
    public String adUnitId;
    public f_2 adSize;
    public e_2 request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    /** Takes its banner's size, as the SDK's view does: none before a size is set. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : (int) (adSize.widthDp * density), adSize == null ? 0 : (int) (adSize.heightDp * density));
    }

    /** Loads an ad: the stand-in only keeps the request. */
    public void a(e_2 request) {
        this.request = request;
    }
}
