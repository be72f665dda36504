/*
 * Checks the ad fallback on two screens. In Search's banner layout, the first network's AdView is
 * followed by the second network's. The category screen's native slot ends up holding the second
 * network's NativeExpressAdView alone.
 */
package com.lanlenor.groupforwhatsapp;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;

/** Job 10: when the first ad network reports an error, the second one's ad is loaded instead. */
public class AdsTest extends ScreenTest {

    @Test
    public void aFailedBannerFallsBackToTheSecondNetwork() throws Exception {
        // A reply with success 0 is enough to open Search; the results play no part in this test.
        Search screen = start(Search.class, new Intent().putExtra("result", "{\"success\":0}"));
        final LinearLayout ads = screen.findViewById(R.id.adlayout);
        // Two children means the failed first banner stays in place and the fallback is appended
        // after it.
        idleUntil(() -> ads.getChildCount() == 2);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertTrue(ads.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void aFailedNativeAdFallsBackToTheSecondNetwork() throws Exception {
        DetailList screen = CategoryTest.openCategory(0);
        final LinearLayout container = screen.findViewById(R.id.native_ad_container);
        // A single child: the native slot holds only the fallback view.
        idleUntil(() -> container.getChildCount() == 1);
        assertTrue(container.getChildAt(0) instanceof NativeExpressAdView);
    }
}
