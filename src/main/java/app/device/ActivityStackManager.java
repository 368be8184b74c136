/*
 * Keeps a list of live activities in creation order and a count of started ones, both fed by the
 * Application's activity lifecycle callbacks. The first getInstance call registers the instance,
 * so only activities created after that call are listed. The list is guarded by its own lock and
 * is read back either as its top entry or as a copy. The started count drives the foreground
 * check.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Tracks the app's activities through the Application's lifecycle callbacks. */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static volatile ActivityStackManager instance;
    private final List<Activity> activityStack = new ArrayList<>();
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, never below zero. Example: A
     * starts (1), B starts (2), A stops (1), so the app is still in the foreground.
     */
    private int startedCount = 0;

    private ActivityStackManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public static ActivityStackManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    // getApplicationContext is cast to Application, so any Context may be passed.
                    // Callback registration happens here, once.
                    instance = new ActivityStackManager((Application) context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Activity getTopActivity() {
        synchronized (activityStack) {
            // Top means the most recently created activity still alive, which is not necessarily
            // the resumed one. Null when no activity is tracked.
            return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
        }
    }

    public List<Activity> getActivityStack() {
        synchronized (activityStack) {
            // Returns a copy, so callers can iterate it while lifecycle callbacks add or remove
            // entries.
            return new ArrayList<>(activityStack);
        }
    }

    // foreground while at least one activity is started
    public boolean isAppForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activityStack) {
            activityStack.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero when a stop arrives for an activity whose start
        // happened before registration.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activityStack) {
            activityStack.remove(activity);
        }
    }
}
