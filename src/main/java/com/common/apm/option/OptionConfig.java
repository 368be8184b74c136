/*
 * Immutable bundle of APM settings, fixed at construction: a context, the SDK version string and
 * an optional extension that adds data to each report.
 */
package com.common.apm.option;

import android.content.Context;

import com.common.apm.interfaces.EventDataExtInterface;

/**
 * APM options.
 */
public class OptionConfig {

    private final Context context;
    private final String sdkVersion;
    private final EventDataExtInterface dataExtInterface;

    public OptionConfig(Context context, String sdkVersion, EventDataExtInterface dataExtInterface) {
        this.context = context;
        this.sdkVersion = sdkVersion;
        this.dataExtInterface = dataExtInterface;
    }

    public Context getContext() {
        return context;
    }

    public String getSDKVersion() {
        return sdkVersion;
    }

    /** May be null. */
    public EventDataExtInterface getDataExtInterface() {
        // Returned as given to the constructor, with no default substituted.
        return dataExtInterface;
    }
}
