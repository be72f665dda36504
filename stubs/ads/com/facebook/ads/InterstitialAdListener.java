package com.facebook.ads;

/** Stand-in for the first ad network's SDK (not served here): it never has an ad to show. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
