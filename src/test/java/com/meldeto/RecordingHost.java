package com.meldeto;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.PlatformAdapter;
import callback.AdCallback;
import listener.AdLoadListener;
import listener.InterstitialListener;
import pool.AdPool;

/** Plays the mediation host in the adapter tests: records each result an adapter hands on. */
public class RecordingHost extends AdPool implements InterstitialListener, AdLoadListener, AdCallback {

    public final List<String> events = new ArrayList<>();

    public void onRequestAdSuccess(PlatformAdapter adapter, double ecpm) {
        events.add("success");
    }

    public void onRequestAdFail(PlatformAdapter adapter, int code, String msg) {
        events.add("fail " + code + " " + msg);
    }

    public void onBidPrice(PlatformAdapter adapter, double price) {
        events.add("bid " + price);
    }

    public void onShowAd(PlatformAdapter adapter) {
        events.add("show");
    }

    public void onShowAdError(PlatformAdapter adapter, int code, String msg) {
        events.add("showError " + code + " " + msg);
    }

    public void onClickAd(PlatformAdapter adapter) {
        events.add("click");
    }

    public void onCloseAd(PlatformAdapter adapter) {
        events.add("close");
    }

    public void onVideoStarted(PlatformAdapter adapter) {
        events.add("started");
    }

    public void onVideoRewarded(PlatformAdapter adapter, String rewardInfo) {
        events.add("rewarded");
    }

    public void onVideoCompleted(PlatformAdapter adapter) {
        events.add("completed");
    }

    public void onCloseVideoAd(PlatformAdapter adapter) {
        events.add("closeVideo");
    }

    public void onDisplayWinner(PlatformAdapter adapter, boolean win, String nurl, String lurl, double price, String winner) {
        events.add((win ? "win " : "loss ") + nurl + " " + lurl + " " + price + " " + winner);
    }
}
