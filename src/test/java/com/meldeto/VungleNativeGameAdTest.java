/*
 * Tests the Vungle native game ad through show and click inside a size limit, closing via the
 * overlay's button, a load failure, and a load dropped after a timeout. adapter() resets the
 * Vungle manager and builds a RelativeLayout root on a fresh activity. The static
 * VungleAds.failWith switch is cleared after each test.
 */
package com.meldeto;

import support.AdHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vungle.ads.VungleAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import config.AdConfigParams;
import config.AdzConfig;
import example.host.HostActivity;
import support.TestApp;
import views.NativeGameAdContainer.NativeGameAdLimitSize;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class VungleNativeGameAdTest {

    private final AdHost host = new AdHost();
    private RelativeLayout root;

    private VungleNativeGameAd adapter() {
        TestApp.reset("ads.sdk.VungleSdkManager");
        Activity act = Robolectric.buildActivity(HostActivity.class).setup().get();
        root = new RelativeLayout(act);
        AdConfigParams config = new AdConfigParams();
        config.platId = VungleNativeGameAd.ADPLAT_ID;
        config.adIdVals = "app1,place1";
        return new VungleNativeGameAd(root, act, config, new AdzConfig(), host);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetSwitch() {
        VungleAds.failWith = null;
    }

    @Test
    public void requestShowClickCloseClear() {
        VungleNativeGameAd adapter = adapter();
        // The first request returns false and the second true once the queued work has run.
        assertFalse(adapter.startRequestAd());
        idle();
        assertTrue(adapter.startRequestAd());
        idle();
        // The 600 by 400 limit is handed to the show call.
        adapter.startShowAd(new NativeGameAdLimitSize(600, 400));
        idle();
        assertEquals(1, root.getChildCount());
        assertEquals(Arrays.asList("success 0.0", "show", "click"), host.results);

        // the overlay's close button
        ViewGroup frame = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // The close button is child 1 of the frame inside the overlay. Clicking it removes the
        // overlay and records close without any idle.
        frame.getChildAt(1).performClick();
        assertEquals(0, root.getChildCount());
        assertEquals("close", host.results.get(3));
    }

    @Test
    public void loadFailureAndLateLoadAfterTimeOut() {
        VungleNativeGameAd adapter = adapter();
        adapter.startRequestAd();
        idle();
        VungleAds.failWith = "no fill";
        // This second request fails with the switch set, giving the single failure entry.
        adapter.startRequestAd();
        idle();
        VungleAds.failWith = null;
        adapter.startRequestAd();
        // The timeout comes right after the third request, before idling, so its late load adds no
        // success.
        adapter.requestTimeOut();
        idle();
        assertEquals(Arrays.asList("fail -1 no fill"), host.results);
    }
}
