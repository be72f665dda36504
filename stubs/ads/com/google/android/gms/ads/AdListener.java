package com.google.android.gms.ads;

/** Stand-in for the second ad network's SDK (not served here): it never has an ad to show. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
