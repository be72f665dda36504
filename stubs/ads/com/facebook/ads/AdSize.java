package com.facebook.ads;

/** Stand-in for the first ad network's SDK (not served here): it never has an ad to show. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
