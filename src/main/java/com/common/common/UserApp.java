/*
 * Application subclass that, when created, records itself as the static current app, hands itself
 * to UserAppEnv and starts the framework through UserAppHelper. The static helpers then route the
 * app type, debug logging and toasts through that shared state.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.activity.proxy.ActivityProxy;
import app.core.UserAppHelper;
import app.device.ActivityStackManager;
import app.device.DebugLog;

/**
 * 框架的 Application：启动时把自己交给 UserAppEnv，再初始化框架
 */
public class UserApp extends Application {

    private static UserApp curApp;

    public static UserApp curApp() {
        return curApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // curApp is set first, so curApp() and showToast have an instance once onCreate has run;
        // before that they see null.
        curApp = this;
        UserAppEnv.setAppMain(this);
        UserAppHelper.getInstance().initApp();
        // track the activity stack from the start
        ActivityStackManager.getInstance(this);
    }

    /** 当前主 Activity：ActivityProxy 绑定的那个，未绑定时为 null */
    public Activity getMainAct() {
        return ActivityProxy.getInstance().getActivity();
    }

    public static String getAppType() {
        return UserAppHelper.getAppTypeName();
    }

    public static void LogD(String tag, String msg) {
        DebugLog.debug(tag, msg);
    }

    public static void showToast(final String text) {
        // Posting to the main looper lets showToast be called from any thread, because the toast
        // is always shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(curApp, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
