package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the second ad network's SDK (not served here): it never has an ad to show. */
public abstract class BaseAdView extends FrameLayout {
    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** There is no ad to fetch and no listener to tell: the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
