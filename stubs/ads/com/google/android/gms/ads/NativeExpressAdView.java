package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the second ad network's SDK (not served here): it never has an ad to show. */
public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
