/*
 * Resets framework singletons and the pending events queue before UserApp starts the framework, so
 * each Robolectric test gets fresh state.
 */
package support;

import com.common.common.UserApp;

import java.lang.reflect.Field;

import app.device.EventTracker;

/**
 * UserApp for tests: Robolectric makes a new Application for every test in one JVM, so the framework's
 * singletons made for the previous Application are dropped first; then UserApp starts the framework as usual.
 */
public class TestApp extends UserApp {

    @Override
    public void onCreate() {
        // Runs before super.onCreate so the framework builds these singletons anew for this
        // Application.
        reset("app.core.UserAppHelper", "app.device.ChannelUtil", "app.device.AppLaunchStats",
                "app.analytics.StatisticFilter", "app.device.ActivityStackManager", "app.device.LegacyPrefs",
                "app.device.UnionIdUtils", "app.route.ModuleInitializer", "app.lifecycle.AppRunTimer",
                "app.activity.proxy.ActivityProxy");
        // Events queued by the previous test are dropped.
        EventTracker.pending.clear();
        super.onCreate();
    }

    /** Sets the static field "instance" of each named class back to null. */
    public static void reset(String... classNames) {
        for (String name : classNames) {
            try {
                // Each named class must declare a static field named "instance"; a missing class
                // or field throws IllegalStateException with the name, failing setup rather than
                // keeping stale state.
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }
}
