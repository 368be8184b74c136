/*
 * Tests the Vungle native banner adapter through show and click after the two-step request, and
 * clearing. It also checks that a load with an empty title goes unreported, that a failed load is
 * reported, and that a request after a clear reports again. requested() builds a FrameLayout root
 * and an adapter on a fresh activity. VungleAds.failWith and NativeAd.adTitle are static, so both
 * are restored after every test.
 */
package com.meldeto;

import support.AdHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class VungleNativeBannerTest {

    private final AdHost host = new AdHost();
    private FrameLayout root;

    // the first request only starts the SDK init; the second one loads
    private VungleNativeBanner requested() {
        TestApp.reset("ads.sdk.VungleSdkManager");
        Activity act = Robolectric.buildActivity(HostActivity.class).setup().get();
        root = new FrameLayout(act);
        AdPlatConfig config = new AdPlatConfig();
        config.platId = VungleNativeBanner.ADPLAT_ID;
        config.adIdVals = "app1,place1";
        VungleNativeBanner adapter = new VungleNativeBanner(root, act, config, new AdzConfig(), host);
        assertFalse(adapter.startRequestAd());
        idle();
        assertTrue(adapter.startRequestAd());
        idle();
        return adapter;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetStandIn() {
        VungleAds.failWith = null;
        NativeAd.adTitle = "Title";
    }

    @Test
    public void requestShowClickClear() {
        VungleNativeBanner adapter = requested();
        adapter.startShowAd();
        idle();
        // A shown banner adds exactly one child to the root.
        assertEquals(1, root.getChildCount());
        assertEquals(Arrays.asList("success 0.0", "show", "click"), host.results);
        adapter.onFinishClearCache();
        // After clearing, show adds no events, so the count stays at three.
        adapter.startShowAd();
        idle();
        assertEquals(3, host.results.size());
    }

    @Test
    public void emptyTitleLoadIsNotReportedAndFailureIs() {
        // The title is set before requested(), so the load itself already sees it as empty.
        NativeAd.adTitle = "";
        VungleNativeBanner adapter = requested();
        adapter.startShowAd();
        idle();
        assertEquals(0, root.getChildCount());
        // The empty-title load records no success, and the later show adds neither a view nor an
        // event.
        assertTrue(host.results.isEmpty());

        VungleAds.failWith = "no fill";
        adapter.startRequestAd();
        idle();
        // The failure is reported even though the empty-title load was not, so it is the only
        // entry.
        assertEquals(Arrays.asList("fail -1 no fill"), host.results);
    }

    @Test
    public void requestAfterClearIsReported() {
        VungleNativeBanner adapter = requested();
        adapter.onFinishClearCache();
        adapter.startRequestAd();
        idle();
        // The request after clearing loads again and adds a second success.
        assertEquals(Arrays.asList("success 0.0", "success 0.0"), host.results);
    }
}
