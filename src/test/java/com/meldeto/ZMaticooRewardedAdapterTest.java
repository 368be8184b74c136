/*
 * Tests the zMaticoo rewarded adapter through a full cycle with a delayed close, a show error
 * reported once per load, load failures and an init failure. adapter() resets the SDK manager and
 * builds a fresh activity for each adapter. The static MaticooAds.failWith switch drives every
 * failure case and is cleared after each test. The host field is named pool here and collects
 * results like the other tests' hosts.
 */
package com.meldeto;

import support.AdHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.maticoo.sdk.MaticooAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import config.AdzConfig;
import config.VideoConfig;
import example.host.HostActivity;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ZMaticooRewardedAdapterTest {

    private final AdHost pool = new AdHost();

    private ZMaticooRewardedAdapter adapter() {
        TestApp.reset("ads.sdk.ZMaticooSdkManager");
        VideoConfig config = new VideoConfig();
        config.platId = ZMaticooRewardedAdapter.ADPLAT_ID;
        config.adIdVals = "app1,pid1";
        return new ZMaticooRewardedAdapter(Robolectric.buildActivity(HostActivity.class).setup().get(),
                config, new AdzConfig(), pool);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetSwitch() {
        MaticooAds.failWith = null;
    }

    @Test
    public void requestShowClickRewardCloseClear() {
        ZMaticooRewardedAdapter adapter = adapter();
        assertTrue(adapter.startRequestAd());
        idle();
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        idle();
        // Plain idling stops at completed, so closeVideo is posted with a delay.
        assertEquals(Arrays.asList("success 0.0", "started", "click", "rewarded", "completed"), pool.results);
        // Advancing the looper clock by 150 ms runs the delayed close as the sixth entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("closeVideo", pool.results.get(5));
        adapter.onFinishClearCache();
        assertFalse(adapter.isLoaded());
        // After clearing, a new request loads again and reports success at index 6.
        adapter.startRequestAd();
        idle();
        assertEquals("success 0.0", pool.results.get(6));
    }

    @Test
    public void oneShowErrorPerLoadAndLoadFailures() {
        ZMaticooRewardedAdapter adapter = adapter();
        adapter.startRequestAd();
        idle();
        MaticooAds.failWith = "broken";
        adapter.startShowAd();
        idle();
        // A second failing show on the same load adds no second showError.
        adapter.startShowAd();
        idle();
        MaticooAds.failWith = null;
        // A fresh load allows the next failing show to report again.
        adapter.startRequestAd();
        idle();
        MaticooAds.failWith = "broken";
        adapter.startShowAd();
        idle();
        // A load under the switch reports code -1 with the message.
        adapter.startRequestAd();
        idle();
        MaticooAds.failWith = "";
        // With the switch set to an empty string, the load is reported as -999 "error is null".
        adapter.startRequestAd();
        idle();
        assertEquals(Arrays.asList("success 0.0", "showError -1 broken", "success 0.0", "showError -1 broken",
                "fail -1 broken", "fail -999 error is null"), pool.results);
    }

    @Test
    public void initFailureIsReported() {
        MaticooAds.failWith = "broken";
        // When init fails, the request still returns true and reports -999 "init fail".
        assertTrue(adapter().startRequestAd());
        idle();
        assertEquals(Arrays.asList("fail -999 init fail"), pool.results);
    }
}
