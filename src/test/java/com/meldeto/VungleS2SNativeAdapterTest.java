/*
 * Tests server-to-server bidding for the Vungle native adapter. A bid result is fed in, the win or
 * loss notice is checked, and the ad is then loaded, shown and closed. bidResult() builds the
 * BidResult from lenient Gson JSON with unquoted keys and single quotes, and the banner test
 * reuses it. Notices land in host results as the win URL, loss URL, price and code, in that order.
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
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import bidding.BidResult;
import config.AdNativePlatConfig;
import config.AdzConfig;
import example.host.HostActivity;
import support.TestApp;
import views.NativeGameAdContainer.NativeGameAdLimitSize;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class VungleS2SNativeAdapterTest {

    private final AdHost host = new AdHost();
    private RelativeLayout root;

    private VungleS2SNativeAdapter adapter() {
        TestApp.reset("ads.sdk.VungleSdkManager");
        Activity act = Robolectric.buildActivity(HostActivity.class).setup().get();
        root = new RelativeLayout(act);
        AdNativePlatConfig config = new AdNativePlatConfig();
        config.platId = VungleS2SNativeAdapter.ADPLAT_S2S_ID;
        config.adIdVals = "app1,place1";
        AdzConfig adz = new AdzConfig();
        adz.adzCode = "home";
        return new VungleS2SNativeAdapter(root, act, config, adz, host);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BidResult bidResult() {
        return new Gson().fromJson("{payLoad:'markup',price:1.5,nurl:'win-url',lurl:'loss-url'}", BidResult.class);
    }

    @Test
    public void bidWinRequestShowClickCloseClear() {
        VungleS2SNativeAdapter adapter = adapter();
        // The first preLoadBid returns null while the SDK starts, and after idling a second call
        // returns a bid.
        assertNull(adapter.preLoadBid());
        idle();
        assertNotNull(adapter.preLoadBid());
        // The bid entry reports 1.5, taken from the price field of the bid result.
        adapter.onBidResult(bidResult());
        // The win notice carries both URLs from the bid result, plus the price 1.2 and code "195"
        // passed here.
        adapter.receiveBidResult(true, 1.2, "195", null);
        assertTrue(adapter.startRequestAd());
        idle();
        adapter.startShowAd(new NativeGameAdLimitSize(600, 400));
        idle();
        ViewGroup frame = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // Closing through the overlay's button removes it from root and records close.
        frame.getChildAt(1).performClick();
        assertEquals(0, root.getChildCount());
        assertEquals(Arrays.asList("bid 1.5", "win win-url loss-url 1.2 195", "success 0.0", "show", "click", "close"),
                host.results);
    }

    @Test
    public void lossNoticeOnlyWithABidResult() {
        VungleS2SNativeAdapter adapter = adapter();
        // Without a bid result, a loss records nothing.
        adapter.receiveBidResult(false, 2.0, "7", null);
        assertTrue(host.results.isEmpty());
        adapter.onBidResult(bidResult());
        adapter.receiveBidResult(false, 2.0, "7", null);
        // Once a bid result is set, the same loss call records both URLs, the price 2.0 and code
        // "7".
        assertEquals(Arrays.asList("bid 1.5", "loss win-url loss-url 2.0 7"), host.results);
    }
}
