/*
 * Drives AdmobBannerAdapter through request, show and clear against the support AdHost and checks
 * the callbacks, the banner container, the reported price and purchase events. The first
 * startRequestAd returns false and a second one after idling returns true, so each test requests
 * twice before showing. AdRequest.failWith forces a load failure and is reset after each test;
 * setUp resets the SDK manager and GameEngine.lastKey.
 */
package com.meldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.device.EventTracker;
import config.AdPlatConfig;
import config.AdzConfig;
import game.engine.GameEngine;
import support.AdHost;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AdmobBannerAdapterTest {

    private final AdHost host = new AdHost();
    private final AdzConfig zone = new AdzConfig();
    private RelativeLayout box;

    /**
     * Builds a fresh adapter on the shared box and zone with the given comma-separated unit ids.
     */
    private AdmobBannerAdapter adapter(String ids) {
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = AdmobBannerAdapter.ADPLAT_ID;
        plat.adIdVals = ids;
        return new AdmobBannerAdapter(box, box.getContext(), plat, zone, host);
    }

    @Before
    public void setUp() {
        TestApp.reset("ads.sdk.AdmobSdkManager");
        box = AdHost.container();
        zone.adzCode = "banner";
        zone.adzType = 2;
        GameEngine.lastKey = null;
    }

    @After
    public void resetSwitch() {
        AdRequest.failWith = null;
    }

    @Test
    public void requestShowClickCloseClear() {
        AdmobBannerAdapter ad = adapter("unit1");
        assertFalse(ad.startRequestAd());
        AdHost.idle();
        assertTrue(ad.startRequestAd());
        AdHost.idle();
        ad.startShowAd();
        AdHost.idle();
        // host.results records callbacks in order; the load reports price 0.0 even though
        // getAdmobSDKPrice then reads 0.001.
        assertEquals(Arrays.asList("success 0.0", "show", "click", "close"), host.results);
        assertEquals(1, box.getChildCount());
        assertEquals(0.001, ad.getAdmobSDKPrice(), 1e-9);
        assertEquals("69", GameEngine.lastKey);
        // The price report to GameEngine carries the same 0.001 as its ecpm.
        assertTrue(GameEngine.lastJson, GameEngine.lastJson.contains("\"ecpm\":0.001"));
        assertTrue(EventTracker.pending.toString(), EventTracker.pending.stream().anyMatch(e -> e.startsWith("ad_purchase_admob")));
        // Clearing the cache removes the banner view from the container.
        ad.onFinishClearCache();
        assertEquals(0, box.getChildCount());

        AdRequest.failWith = "no fill";
        adapter("unit1").startRequestAd();
        AdHost.idle();
        // The failure arrives as code 3 with its message, the fifth result after the four from the
        // first adapter.
        assertEquals("fail 3 no fill", host.results.get(4));
    }

    @Test
    public void badIdsRefusedAndPriceOverTheFilterNotReported() {
        // Empty ids, or only commas, are refused before any request.
        assertFalse(adapter("").startRequestAd());
        assertFalse(adapter(",,").startRequestAd());
        // The filter value 0.0005 for this adapter class is below the 0.001 price; the ad still
        // shows, but no price goes to GameEngine and no ad_purchase_admob event is queued.
        zone.priceFilterMap = Collections.singletonMap(AdRequest.adapterClassName, 0.0005);
        EventTracker.pending.clear();
        AdmobBannerAdapter ad = adapter("unit1");
        ad.startRequestAd();
        AdHost.idle();
        ad.startRequestAd();
        AdHost.idle();
        ad.startShowAd();
        AdHost.idle();
        assertTrue(host.results.contains("show"));
        assertEquals(0.001, ad.getAdmobSDKPrice(), 1e-9);
        assertNull(GameEngine.lastKey);
        assertFalse(EventTracker.pending.toString(), EventTracker.pending.stream().anyMatch(e -> e.startsWith("ad_purchase_admob")));
    }
}
