package com.google.android.gms.ads;

/** Stand-in for the second ad network's SDK (not served here): it never has an ad to show. */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
