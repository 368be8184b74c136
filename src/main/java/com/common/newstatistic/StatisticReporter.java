/*
 * Lazily created, double-checked singleton whose onPayFinished only writes a debug log line.
 */
package com.common.newstatistic;

import app.device.DebugLog;

/**
 * Statistics module entry that is told when a payment flow ends.
 */
public class StatisticReporter {
    private static final String TAG = "COM-StatisticReporter";
    /**
     * volatile so a thread that skips the lock still sees the instance fully built inside it.
     */
    private static volatile StatisticReporter instance;

    private StatisticReporter() {
    }

    public static StatisticReporter getInstance() {
        if (instance == null) {
            synchronized (StatisticReporter.class) {
                if (instance == null) {
                    instance = new StatisticReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 支付流程结束（成功或失败）
     */
    public void onPayFinished() {
        DebugLog.d(TAG, "onPayFinished");
    }
}
