/*
 * Keeps the context and Environment2 passed to init in static fields, then logs through the
 * environment whether it is ready.
 */
package com.common.common.store;

import android.content.Context;

import app.storage.Environment2;

/**
 * Key-value store setup: keeps the context and the environment it runs in.
 */
public class CMStore {

    private static final String TAG = "COM-CMStore";

    private static Context context;
    private static Environment2 environment;

    public static void init(Context context, Environment2 environment) {
        CMStore.context = context;
        CMStore.environment = environment;
        // environment must not be null, since init calls log on it.
        environment.log(TAG, "init, ready:" + environment.isReady() + ", context:" + environment.getContext());
    }
}
