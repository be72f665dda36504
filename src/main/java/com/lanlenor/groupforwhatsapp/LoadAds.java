/*
 * Static helpers that load the second network's ads. One adds a banner to the given layout; the
 * other loads an interstitial and shows it once loading completes. Neither keeps a reference to
 * its ad.
 */
package com.lanlenor.groupforwhatsapp;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The second ad network's banner and interstitial, which the screens fall back to when the first
 * network reports an error.
 */
public class LoadAds {

    public static void loadAdmob(Activity activity, LinearLayout adLayout, String unitId) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        // The view is added before loading starts, so it holds its place in the layout while the
        // request is still pending.
        adLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAds(Activity activity, String unitId) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing happens only from onAdLoaded, so an ad that fails to load is never
                // shown.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
