/*
 * Forwards crash and event reporting calls to every BuglyProvider that ModuleInitializer returns,
 * so callers never hold a provider themselves. Each static method fetches the provider list again
 * on every call and keeps no state between calls. The void methods send the same arguments to all
 * providers in list order. The two boolean queries answer true as soon as one provider does. A
 * null or empty list makes each call a no-op or a false result.
 */
package app.analytics;

import android.content.Context;

import com.common.route.statistic.bugly.BuglyProvider;

import java.util.List;
import java.util.Map;

import app.route.ModuleInitializer;

/**
 * 通过路由方式获取bugly
 */
public class BuglyDispatcher {

    /**
     * Passes the pair to each provider unchanged; repeated keys are not filtered here and reach
     * the providers again on every call.
     */
    public static void setGameExtras(String key, String value) {
        List<BuglyProvider> providerList = ModuleInitializer.getInstance().getProviders(BuglyProvider.class);
        if (providerList != null && !providerList.isEmpty()) {
            for (BuglyProvider provider : providerList) {
                provider.setExceptionExtrasFromGameStatic(key,value);
            }
        }
    }

    /**
     * Calls initBugly on each provider with the given context; nothing here records that init
     * already ran, so a second call initialises every provider again.
     */
    public static void init(Context context) {
        List<BuglyProvider> providerList = ModuleInitializer.getInstance().getProviders(BuglyProvider.class);
        if (providerList != null && !providerList.isEmpty()) {
            for (BuglyProvider provider : providerList) {
                provider.initBugly(context);
            }
        }
    }

    /**
     * Stops at the first provider that reports APM support; false when the list is null or empty,
     * or when no provider supports it.
     */
    public static boolean isApmSupported() {
        List<BuglyProvider> providerList = ModuleInitializer.getInstance().getProviders(BuglyProvider.class);
        if (providerList != null && !providerList.isEmpty()) {
            for (BuglyProvider provider : providerList) {
                if (provider.isSupportAPM()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same early-return pattern as isApmSupported: true once any provider says an exception
     * happened, false otherwise.
     */
    public static boolean isExceptionHappened() {
        List<BuglyProvider> providerList = ModuleInitializer.getInstance().getProviders(BuglyProvider.class);
        if (providerList != null && !providerList.isEmpty()) {
            for (BuglyProvider provider : providerList) {
                if (provider.isHappenException()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One call here becomes one reportException call per provider, so two registered providers
     * each receive the same category, message, content and stacktrace.
     */
    public static void reportException(int category, String msg, String content, String stacktrace, boolean online) {
        List<BuglyProvider> providerList = ModuleInitializer.getInstance().getProviders(BuglyProvider.class);
        if (providerList != null && !providerList.isEmpty()) {
            for (BuglyProvider provider : providerList) {
                provider.reportException(category, msg, content, stacktrace, online);
            }
        }
    }

    public static void reportActiveEvent(String eventName, Map<String, Object> map) {
        List<BuglyProvider> providerList = ModuleInitializer.getInstance().getProviders(BuglyProvider.class);
        if (providerList != null && !providerList.isEmpty()) {
            for (BuglyProvider provider : providerList) {
                provider.reportActiveEvent(eventName, map);
            }
        }
    }

    /**
     * The same Throwable instance is handed to every provider in turn.
     */
    public static void postCatchedException(Throwable e) {
        List<BuglyProvider> providerList = ModuleInitializer.getInstance().getProviders(BuglyProvider.class);
        if (providerList != null && !providerList.isEmpty()) {
            for (BuglyProvider provider : providerList) {
                provider.postCatchedException(e);
            }
        }
    }

}
