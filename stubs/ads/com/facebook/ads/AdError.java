package com.facebook.ads;

/** Stand-in for the first ad network's SDK (not served here): it never has an ad to show. */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
