/*
 * Contract for a crash-reporting module: initialised with a context, it takes game-supplied
 * extras, reports exceptions, caught throwables and active events, and tells whether APM is
 * supported and whether an exception occurred.
 */
package com.common.route.statistic.bugly;

import android.content.Context;

import java.util.Map;

/**
 * Crash-reporting service, registered in app.route.ModuleInitializer by its module.
 */
public interface BuglyProvider {

    void setExceptionExtrasFromGameStatic(String key, String value);

    void initBugly(Context context);

    boolean isSupportAPM();

    boolean isHappenException();

    void reportException(int category, String msg, String content, String stacktrace, boolean online);

    void reportActiveEvent(String eventName, Map<String, Object> params);

    void postCatchedException(Throwable e);
}
