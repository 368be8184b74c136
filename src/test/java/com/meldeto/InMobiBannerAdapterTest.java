/*
 * Tests the InMobi banner adapter through id checks, a two-step request, and show, click and close
 * in one idle. It also covers emptying the banner on clear and reporting a load failure. Every
 * event lands in the host's results list in order, and the static InMobiSdk.failWith switch is
 * reset after the test so it cannot leak.
 */
package com.meldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.sdk.InMobiSdk;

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
public class InMobiBannerAdapterTest {

    private final AdHost host = new AdHost();

    private InMobiBannerAdapter adapter(RelativeLayout box, String ids) {
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = InMobiBannerAdapter.ADPLAT_ID;
        plat.adIdVals = ids;
        return new InMobiBannerAdapter(box, box.getContext(), plat, new AdzConfig(), host);
    }

    @After
    public void resetSwitch() {
        InMobiSdk.failWith = null;
    }

    @Test
    public void requestShowClickCloseClear() {
        TestApp.reset("ads.sdk.InmobiInitManager");
        RelativeLayout box = AdHost.container();
        assertFalse(adapter(box, "account1").startRequestAd());
        // A second id containing a space is refused at once, just as a missing one is.
        assertFalse(adapter(box, "account1,12 3").startRequestAd());
        InMobiBannerAdapter ad = adapter(box, "account1,123");
        assertFalse(ad.startRequestAd());
        AdHost.idle();
        assertTrue(ad.startRequestAd());
        AdHost.idle();
        ad.startShowAd();
        AdHost.idle();
        // Click and close are already present after a single idle following startShowAd, so the
        // whole show sequence is queued by that call.
        assertEquals(Arrays.asList("success 0.0", "show", "click", "close"), host.results);
        // The adapter's first child in the box is a wrapper that holds the ad view. Clearing
        // empties the wrapper.
        ViewGroup banner = (ViewGroup) box.getChildAt(0);
        assertEquals(1, banner.getChildCount());
        ad.onFinishClearCache();
        assertEquals(0, banner.getChildCount());

        InMobiSdk.failWith = "no fill";
        adapter(box, "account1,123").startRequestAd();
        AdHost.idle();
        // Index 4 comes after the four entries of the first ad. The message is passed through
        // unchanged after the code.
        assertEquals("fail 0 no fill", host.results.get(4));
    }
}
