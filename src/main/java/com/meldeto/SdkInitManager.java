/*
 * Runs a platform SDK's init one run at a time and passes its outcome to every caller. initSDK
 * queues the caller's callback under the object's lock. Only the caller that finds no run pending
 * goes on to updatePrivacyStates and then initPlatforSDK. The subclass must end that run with
 * OnInitSuccess or OnInitFaile, which snapshot and clear the queue under the same lock. After a
 * success, initSDK answers at once with the stored value; after a failure, the next initSDK starts
 * a fresh run.
 */
package com.meldeto;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.device.DebugLog;
import privacy.GdprConfig;

/**
 * Base of the SDK init managers: initSDK starts the platform's init once, callbacks passed while it
 * runs are queued, and once it succeeded every later initSDK succeeds at once.
 */
public abstract class SdkInitManager {

    protected String TAG = "SdkInitManager ";
    // the app or account id the SDK is initialised with
    protected String FIRSTID;
    protected String initErrorMsg;

    /**
     * Guarded by this object's monitor in initSDK and the two outcome methods; isInit() reads the
     * flag without it.
     */
    private boolean isInit = false;
    private boolean isIniting = false;
    private Object initValue;
    private final List<InitCallback> callbacks = new ArrayList<>();

    public interface InitCallback {
        void onInitSucceed(Object value);

        void onInitFail(Object value);
    }

    /** Starts the platform SDK's init; it ends with OnInitSuccess or OnInitFaile. */
    public abstract void initPlatforSDK(Context context);

    // applies the user's privacy state (e.g. age restriction) to the SDK before init
    public void updatePrivacyStates() {
    }

    public boolean isInit() {
        return isInit;
    }

    public void initSDK(Context context, String firstId, InitCallback callback) {
        boolean done;
        Object value;
        synchronized (this) {
            done = isInit;
            value = initValue;
            if (!done) {
                if (callback != null) {
                    callbacks.add(callback);
                }
                if (isIniting) {
                    return;
                }
                isIniting = true;
                // Only the caller that starts the run sets FIRSTID; a firstId from a caller that
                // joins a pending run is dropped.
                FIRSTID = firstId;
            }
        }
        if (done) {
            if (callback != null) {
                callback.onInitSucceed(value);
            }
            return;
        }
        log("initSDK " + firstId);
        updatePrivacyStates();
        initPlatforSDK(context);
    }

    protected void OnInitSuccess(Object value) {
        List<InitCallback> pending;
        synchronized (this) {
            isInit = true;
            isIniting = false;
            initValue = value;
            // Copying and clearing under the lock hands each queued callback to exactly one
            // outcome call, and they run after the lock is released.
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        log("init success");
        for (InitCallback callback : pending) {
            callback.onInitSucceed(value);
        }
    }

    // a later initSDK tries again
    protected void OnInitFaile(Object value) {
        List<InitCallback> pending;
        synchronized (this) {
            isIniting = false;
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        log("init fail " + value);
        for (InitCallback callback : pending) {
            callback.onInitFail(value);
        }
    }

    // true when the online GDPR setting asks the SDK inits to pass the user's consent on
    protected boolean isExecuteStableGDPR(Context context) {
        // The constant comes first, so a null parameter gives false.
        return "1".equals(GdprConfig.getInstance().getGDPRCustom());
    }

    protected void log(String msg) {
        DebugLog.d(TAG, msg);
    }
}
