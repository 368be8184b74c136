/*
 * Lazily created singleton that forwards ad eCPM values to the game through GameCallbackHelper.
 */
package com.adv.core;

import game.callback.GameCallbackHelper;

/** Ad events the game is told about. */
public class AdsManager {

    /**
     * Volatile for the double-checked lock in getInstance, so other threads never see a partly
     * built manager.
     */
    private static volatile AdsManager instance;

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    // the eCPM of one impression, handed to the game
    public void ecpmCallBack(int adzType, double ecpm) {
        // Passes both values on unchanged; no rounding or filtering happens here.
        GameCallbackHelper.getInstance().adECPMCallback(adzType, ecpm);
    }
}
