// Stand-in for the Google Mobile Ads SDK class of this name.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view that stays empty: it has no children, so it measures 0 when wrapped. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Loads nothing: no fill. */
    public void loadAd(AdRequest request) {
    }
}
