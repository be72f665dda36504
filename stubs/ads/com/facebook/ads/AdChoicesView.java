package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the first ad network's SDK (not served here): it never has an ad to show. */
public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
