/*
 * Tests the Mintegral client-to-server bidding native banner through bid, win and loss notices,
 * load, show and clear, plus id checks and failures. setUp serves an 8x8 PNG from a local HTTP
 * server and points Campaign.imageUrl at it, so the ad image is fetched over a real socket. That
 * fetch is why the load is awaited with sleeps rather than by idling alone. tearDown stops the
 * server and resets the static image URL and the bid failure switch, which would otherwise carry
 * into the next test.
 */
package com.meldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import ads.MintegralSdkManager;
import config.AdPlatConfig;
import config.AdzConfig;
import support.AdHost;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MintegralC2sNativeBannerTest {

    private final AdHost host = new AdHost();
    private HttpServer server;
    private RelativeLayout box;

    private MintegralC2sNativeBanner adapter(String ids) {
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = MintegralC2sNativeBanner.ADPLAT_C2S_ID;
        plat.adIdVals = ids;
        return new MintegralC2sNativeBanner(box, box.getContext(), plat, new AdzConfig(), host);
    }

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back when the image URL is built.
        // A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            // Closing the exchange ends the response, so the image download can complete.
            ex.close();
        });
        server.start();
        Campaign.imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
        TestApp.reset("ads.MintegralSdkManager");
        box = AdHost.container();
    }

    @After
    public void tearDown() {
        server.stop(0);
        Campaign.imageUrl = null;
        BidManager.failWith = null;
    }

    @Test
    public void bidRequestShowClickClear() throws Exception {
        MintegralC2sNativeBanner ad = adapter("app1,key1,unit1");
        assertTrue(ad.isPreLoadBid());
        // The first preLoadBid returns null while the SDK starts. After idling, the second call
        // returns a bid.
        assertNull(ad.preLoadBid());
        AdHost.idle();
        assertNotNull(ad.preLoadBid());
        AdHost.idle();
        // true marks a win, and the static BidResponsed.lastNotice records the notice that was
        // sent.
        ad.receiveBidResult(true, 0.0005, "108", null);
        assertEquals("win", BidResponsed.lastNotice);
        assertTrue(ad.startRequestAd());
        // Polls up to 200 times 25 ms, about 5 s, until both the bid and success entries exist.
        // The image download does not run on the main looper, so idling alone would not finish it.
        for (int i = 0; i < 200 && host.results.size() < 2; i++) {
            Thread.sleep(25);
            AdHost.idle();
        }
        ad.startShowAd();
        AdHost.idle();
        assertEquals(Arrays.asList("bid 0.001", "success 0.0", "show", "click"), host.results);
        assertEquals(1, box.getChildCount());
        ad.onFinishClearCache();
        ad.startShowAd();
        AdHost.idle();
        // After clearing, showing adds nothing and the list stays at four entries.
        assertEquals(4, host.results.size());
    }

    @Test
    public void badIdsLossAndFailures() {
        // Two ids give no bid, and an empty first id makes the request fail at once.
        assertNull(adapter("app1,key1").preLoadBid());
        assertFalse(adapter(",key1,unit1").startRequestAd());
        // Starting the manager directly means this adapter's first preLoadBid already finds the
        // SDK ready.
        MintegralSdkManager.getInstance().initSDK(box.getContext(), "app1,key1,unit1", null);
        AdHost.idle();
        MintegralC2sNativeBanner ad = adapter("app1,key1,unit1");
        ad.preLoadBid();
        AdHost.idle();
        // A loss at 0.002 is sent as "loss 102". The win case instead records just "win".
        ad.receiveBidResult(false, 0.002, "108", null);
        assertEquals("loss 102", BidResponsed.lastNotice);
        BidManager.failWith = "no fill";
        adapter("app1,key1,unit1").preLoadBid();
        ad.startRequestAd();
        AdHost.idle();
        // The expected order is the earlier bid at 0.001, the bid made under the failure switch at
        // 0.0, then the failed load with code -999.
        assertEquals(Arrays.asList("bid 0.001", "bid 0.0", "fail -999 no fill"), host.results);
    }
}
