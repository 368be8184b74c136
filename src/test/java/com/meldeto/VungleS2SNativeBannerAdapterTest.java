/*
 * Tests the Vungle server-to-server native banner through bid and loss notices, request, show,
 * click and clear, plus an empty-title load and a failure. bid() resets the manager and builds a
 * FrameLayout root on a fresh activity. It then makes the two preLoadBid calls and feeds in the
 * shared bid result. The static failure switch and NativeAd.adTitle are restored after each test.
 */
package com.meldeto;

import support.AdHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.vungle.ads.NativeAd;
import com.vungle.ads.VungleAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import config.AdPlatConfig;
import config.AdzConfig;
import example.host.HostActivity;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class VungleS2SNativeBannerAdapterTest {

    private final AdHost host = new AdHost();
    private FrameLayout root;

    // bids once the SDK init started by the first preLoadBid is done
    private VungleS2SNativeBannerAdapter bid() {
        TestApp.reset("ads.sdk.VungleSdkManager");
        Activity act = Robolectric.buildActivity(HostActivity.class).setup().get();
        root = new FrameLayout(act);
        AdPlatConfig config = new AdPlatConfig();
        config.platId = VungleS2SNativeBannerAdapter.ADPLAT_S2S_ID;
        config.adIdVals = "app1,place1";
        VungleS2SNativeBannerAdapter adapter = new VungleS2SNativeBannerAdapter(root, act, config, new AdzConfig(), host);
        // Null from the first call means the SDK has not started yet, and after idling the call
        // returns a bid.
        assertNull(adapter.preLoadBid());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(adapter.preLoadBid());
        adapter.onBidResult(VungleS2SNativeAdapterTest.bidResult());
        return adapter;
    }

    @After
    public void resetStandIn() {
        VungleAds.failWith = null;
        NativeAd.adTitle = "Title";
    }

    @Test
    public void bidLossRequestShowClickClear() {
        VungleS2SNativeBannerAdapter adapter = bid();
        // After a loss notice the adapter still requests, loads and shows as usual.
        adapter.receiveBidResult(false, 2.0, "7", null);
        assertTrue(adapter.startRequestAd());
        shadowOf(Looper.getMainLooper()).idle();
        adapter.startShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, root.getChildCount());
        assertEquals(Arrays.asList("bid 1.5", "loss win-url loss-url 2.0 7", "success 0.0", "show", "click"), host.results);
        adapter.onFinishClearCache();
        adapter.startShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        // After clearing, show adds nothing, so five entries remain.
        assertEquals(5, host.results.size());
    }

    @Test
    public void emptyTitleRendersNothingAndFailureIsReported() {
        VungleS2SNativeBannerAdapter adapter = bid();
        // The title is emptied after bidding, so the bid still reports 1.5.
        NativeAd.adTitle = "";
        adapter.startRequestAd();
        shadowOf(Looper.getMainLooper()).idle();
        adapter.startShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        // With the empty title the load still records a success, but show adds no view to the
        // root.
        assertEquals(0, root.getChildCount());
        VungleAds.failWith = "no fill";
        adapter.startRequestAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure under the switch is reported with code -1, after the bid and the success.
        assertEquals(Arrays.asList("bid 1.5", "success 0.0", "fail -1 no fill"), host.results);
    }
}
