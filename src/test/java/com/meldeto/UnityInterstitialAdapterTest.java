/*
 * Tests the Unity interstitial adapter through a successful load and show, init, load and show
 * failures, and both timeouts. adapter() resets the Unity SDK manager and builds a fresh host
 * activity each time, so the tests share no SDK state. Callbacks are posted to the main looper, so
 * results are read only after idling it. The static UnityAds.failWith switch is cleared after
 * every test.
 */
package com.meldeto;

import support.AdHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.common.common.utils.SharedPreferencesUtil;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import ads.sdk.UnitySdkManager;
import config.AdzConfig;
import config.InterstitialConfig;
import example.host.HostActivity;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UnityInterstitialAdapterTest {

    private final AdHost host = new AdHost();
    private Activity act;

    private UnityInterstitialAdapter adapter() {
        // The reset runs before the activity and adapter are built, so no earlier init is carried
        // into this adapter.
        TestApp.reset("ads.sdk.UnitySdkManager");
        act = Robolectric.buildActivity(HostActivity.class).setup().get();
        InterstitialConfig config = new InterstitialConfig();
        config.platId = UnityInterstitialAdapter.ADPLAT_ID;
        config.adIdVals = "game1,place1";
        return new UnityInterstitialAdapter(act, config, new AdzConfig(), host);
    }

    @After
    public void resetSwitch() {
        UnityAds.failWith = null;
    }

    @Test
    public void requestShowClickCloseClear() {
        UnityInterstitialAdapter adapter = adapter();
        assertTrue(adapter.startRequestAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success 0.0"), host.results);
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        // isLoaded turns false inside startShowAd, before any queued work runs.
        assertFalse(adapter.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success 0.0", "show", "click", "close"), host.results);
        adapter.onFinishClearCache();
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void failedInitLoadAndShowReport() {
        UnityInterstitialAdapter adapter = adapter();
        UnityAds.failWith = "no fill";
        // With the switch set before the first request, the SDK init itself fails. The request
        // still returns true, and the failure is reported as -999 "init fail" rather than with the
        // load message.
        assertTrue(adapter.startRequestAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("fail -999 init fail"), host.results);

        UnityAds.failWith = null;
        // Starting the manager directly with the switch off makes the next failure hit the load
        // instead of the init.
        UnitySdkManager.getInstance().initSDK(act, "game1", null);
        shadowOf(Looper.getMainLooper()).idle();
        UnityAds.failWith = "no fill";
        adapter.startRequestAd();
        shadowOf(Looper.getMainLooper()).idle();
        adapter.startShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Even after a failed load, startShowAd reports a showError with the same code and
        // message, followed by close.
        assertEquals(Arrays.asList("fail -999 init fail", "fail 0 no fill", "showError 0 no fill", "close"), host.results);
    }

    @Test
    public void showTimesOutAfter60sUntilTheFlagIsStoredAndLateLoadsAreDropped() {
        UnityInterstitialAdapter adapter = adapter();
        boolean[] showTimedOut = {false};
        // A marker is posted with the show timeout as its delay. It has not fired after 59 s but
        // has after 60 s, so the timeout is 60 000 ms while the flag is unset.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showTimedOut[0] = true, adapter.getShowOutTime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(showTimedOut[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(showTimedOut[0]);
        // Once UNITY_IS_SHOW_FLAG is stored as true, the same getter returns 10 000 ms, so the
        // preference is read on each call.
        SharedPreferencesUtil.getInstance().setBoolean(act, "UNITY_IS_SHOW_FLAG", true);
        assertEquals(10 * 1000, adapter.getShowOutTime());

        adapter.startRequestAd();
        // requestTimeOut runs before the load's queued work, so the load finishing afterwards
        // records nothing.
        adapter.requestTimeOut();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.results.isEmpty());
    }
}
