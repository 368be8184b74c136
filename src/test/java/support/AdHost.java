/*
 * Records every callback an ad adapter makes as a short string in results, so tests can compare
 * the exact sequence of outcomes. One object serves every listener type an adapter may take. Ad
 * callbacks that are posted to the main looper appear only after idle() runs them. container()
 * gives banners a layout inside a started activity.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.PlatformAdapter;
import example.host.HostActivity;
import callback.AdCallback;
import listener.AdLoadListener;
import listener.InterstitialListener;
import pool.AdPool;

/** The tests' ad host: records every result an adapter hands on (an AdPool and every listener type, so each adapter takes it). */
public class AdHost extends AdPool implements InterstitialListener, AdLoadListener, AdCallback {

    /**
     * Entries read like "success 0.001", "fail 20001 no fill" or "show", in the order the
     * callbacks came.
     */
    public final List<String> results = new ArrayList<>();

    // a RelativeLayout shown in a started HostActivity, for the banners
    public static RelativeLayout container() {
        // setup() takes the activity through create, start and resume, so the layout is attached
        // to a live window.
        Activity act = Robolectric.buildActivity(HostActivity.class).setup().get();
        RelativeLayout box = new RelativeLayout(act);
        act.setContentView(box);
        return box;
    }

    public static void idle() {
        // Runs every task queued on the main looper, such as load and show callbacks posted by the
        // ad SDK classes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void onRequestAdSuccess(PlatformAdapter a, double ecpm) {
        // ecpm is appended with Java's double formatting, so 0.001 gives "success 0.001".
        results.add("success " + ecpm);
    }

    public void onRequestAdFail(PlatformAdapter a, int code, String msg) {
        results.add("fail " + code + " " + msg);
    }

    public void onBidPrice(PlatformAdapter a, double price) {
        results.add("bid " + price);
    }

    public void onShowAd(PlatformAdapter a) {
        results.add("show");
    }

    public void onShowAdError(PlatformAdapter a, int code, String msg) {
        results.add("showError " + code + " " + msg);
    }

    public void onClickAd(PlatformAdapter a) {
        results.add("click");
    }

    public void onCloseAd(PlatformAdapter a) {
        results.add("close");
    }

    public void onVideoStarted(PlatformAdapter a) {
        results.add("started");
    }

    public void onVideoRewarded(PlatformAdapter a, String rewardInfo) {
        // rewardInfo is not recorded, only that a reward came.
        results.add("rewarded");
    }

    public void onVideoCompleted(PlatformAdapter a) {
        results.add("completed");
    }

    public void onCloseVideoAd(PlatformAdapter a) {
        results.add("closeVideo");
    }

    public void onDisplayWinner(PlatformAdapter a, boolean win, String nurl, String lurl, double price, String winner) {
        // Records "win" or "loss", then the two URLs, the price and the winner, e.g. "win n l 1.5
        // w".
        results.add((win ? "win " : "loss ") + nurl + " " + lurl + " " + price + " " + winner);
    }
}
