/*
 * Tests the Pangle rewarded adapter through a full request, show, reward, close and clear cycle,
 * and through a bidding load that carries a price. setUp resets the Pangle SDK manager and builds
 * a real host activity for the adapter. Both tests use the ids "appKey1,pid1" and differ only in
 * platform id. The bidding test seeds the "online_config" shared preferences before requesting,
 * and checks both the host results and the events queued in EventTracker.pending.
 */
package com.meldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.device.EventTracker;
import config.AdzConfig;
import config.VideoConfig;
import example.host.HostActivity;
import support.AdHost;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PangleRewardedAdapterTest {

    private final AdHost host = new AdHost();
    private Activity act;

    private PangleRewardedAdapter adapter(int platId) {
        VideoConfig plat = new VideoConfig();
        plat.platId = platId;
        plat.adIdVals = "appKey1,pid1";
        return new PangleRewardedAdapter(act, plat, new AdzConfig(), host);
    }

    @Before
    public void setUp() {
        TestApp.reset("ads.sdk.PangleSdkManager");
        act = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void resetSwitch() {
        PAGRewardedAd.failWith = null;
    }

    @Test
    public void requestShowRewardCloseClear() {
        PangleRewardedAdapter ad = adapter(PangleRewardedAdapter.ADPLAT_ID);
        // Here the first request already returns true, and one idle is enough to make the ad
        // loaded.
        assertTrue(ad.startRequestAd());
        AdHost.idle();
        assertTrue(ad.isLoaded());
        ad.startShowAd();
        AdHost.idle();
        // The whole rewarded sequence through closeVideo comes from one startShowAd and a single
        // idle.
        assertEquals(Arrays.asList("success 0.0", "started", "click", "rewarded", "completed", "closeVideo"), host.results);
        // The pending list is passed as the message, so a failure prints every queued event.
        assertTrue(EventTracker.pending.toString(), EventTracker.pending.stream().anyMatch(e -> e.startsWith("ad_purchase_pangle")));
        ad.onFinishClearCache();
        assertFalse(ad.isLoaded());

        PAGRewardedAd.failWith = "no fill";
        adapter(PangleRewardedAdapter.ADPLAT_ID).startRequestAd();
        AdHost.idle();
        // Index 6 follows the six entries from the first ad.
        assertEquals("fail 20001 no fill", host.results.get(6));
    }

    @Test
    public void biddingLoadCarriesThePrice() {
        // The nested entry under pid1 sets bidding to 1 and platformId to 7. commit() writes
        // synchronously, so the value is stored before the request reads it.
        act.getSharedPreferences("online_config", 0).edit().putString("pangle_vir_ids",
                "{\"pid1\":{\"pid1\":{\"bidding\":1,\"platformId\":7,\"adzPlat\":8,\"virId\":\"v1\"}}}").commit();
        // Clearing the queue first lets the last pending event be taken as the one from this load.
        EventTracker.pending.clear();
        PangleRewardedAdapter ad = adapter(PangleRewardedAdapter.ADPLAT_C2S_ID);
        ad.startRequestAd();
        AdHost.idle();
        // With the bidding entry in place, the success entry carries 0.001 instead of 0.0.
        assertEquals(Arrays.asList("success 0.001"), host.results);
        assertEquals(0.001, ad.getAdPrice(), 1e-9);
        String last = EventTracker.pending.get(EventTracker.pending.size() - 1);
        // platformId 7 in the event is the value seeded into the preferences above, and ecpm
        // matches the reported price.
        assertTrue(last, last.startsWith("ad_union_bid_success") && last.contains("\"ecpm\":0.001") && last.contains("\"platformId\":7"));
    }
}
