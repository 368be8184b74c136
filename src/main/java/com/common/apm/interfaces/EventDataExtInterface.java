package com.common.apm.interfaces;

import android.util.ArrayMap;

/**
 * Extra data the APM user adds to every report.
 */
public interface EventDataExtInterface {
    /** May return null. */
    ArrayMap<String, Object> dataExt();
}
