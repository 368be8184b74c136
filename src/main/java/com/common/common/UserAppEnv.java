/*
 * Holds the host Application, set by setAppMain, and one shared UserAppEnv instance through which
 * jniCall requests pass.
 */
package com.common.common;

import android.app.Application;

/**
 * The host application and the bridge to the native library.
 */
public class UserAppEnv {

    /**
     * volatile so an Application set on one thread is seen at once by readers on other threads.
     */
    private static volatile Application appMain;

    private static final UserAppEnv appEnv = new UserAppEnv();

    public static Application getAppMain() {
        return appMain;
    }

    /** Called by the host Application when it is created. */
    public static void setAppMain(Application application) {
        appMain = application;
    }

    public static UserAppEnv getAppEnv() {
        return appEnv;
    }

    public Object jniCall(String cmd, String src) {
        // The native library is a host part that is not in this tree: with no library to answer, the result is null.
        return null;
    }
}
