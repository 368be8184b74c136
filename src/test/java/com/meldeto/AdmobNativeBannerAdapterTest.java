/*
 * Tests the AdMob native banner adapter through request, show, click, clear and a failed load.
 * Each adapter comes from a config whose comma-separated id string is the only input that changes.
 * Every callback is appended to the host's results list, which the assertions read in order.
 * AdHost.idle() runs between steps because loads and shows finish in queued work rather than
 * inside the call. The static AdRequest.failWith switch outlives a test, so it is cleared
 * afterwards.
 */
package com.meldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import config.AdPlatConfig;
import config.AdzConfig;
import support.AdHost;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AdmobNativeBannerAdapterTest {

    private final AdHost host = new AdHost();

    private AdmobNativeBannerAdapter adapter(RelativeLayout box, String ids) {
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = AdmobNativeBannerAdapter.ADPLAT_ID;
        plat.adIdVals = ids;
        return new AdmobNativeBannerAdapter(box, box.getContext(), plat, new AdzConfig(), host);
    }

    @After
    public void resetSwitch() {
        AdRequest.failWith = null;
    }

    @Test
    public void requestShowClickClear() {
        TestApp.reset("ads.sdk.AdmobSdkManager");
        RelativeLayout box = AdHost.container();
        // A single id is refused. With two ids the first request still returns false, and a
        // request only returns true after the queued work has run.
        assertFalse(adapter(box, "unit1").startRequestAd());
        AdmobNativeBannerAdapter ad = adapter(box, "unit1,x");
        assertFalse(ad.startRequestAd());
        AdHost.idle();
        assertTrue(ad.startRequestAd());
        AdHost.idle();
        ad.startShowAd();
        AdHost.idle();
        assertEquals(Arrays.asList("success 0.0", "show", "click"), host.results);
        assertEquals(1, box.getChildCount());
        // The success entry carries 0.0, yet getSDKPrice returns 0.001, so the two prices are read
        // separately.
        assertEquals(0.001, ad.getSDKPrice(), 1e-9);

        // a cleared ad is destroyed: showing it reports nothing
        AdmobNativeBannerAdapter cleared = adapter(box, "unit1,x");
        cleared.startRequestAd();
        AdHost.idle();
        // After clearing, the next startShowAd adds no show or click, only the earlier success
        // stays.
        cleared.onFinishClearCache();
        cleared.startShowAd();
        AdHost.idle();
        assertEquals(Arrays.asList("success 0.0", "show", "click", "success 0.0"), host.results);

        AdRequest.failWith = "no fill";
        adapter(box, "unit1,x").startRequestAd();
        AdHost.idle();
        // Index 4 follows the three entries from the first ad and the one success from the cleared
        // ad.
        assertEquals("fail 3 no fill", host.results.get(4));
    }
}
