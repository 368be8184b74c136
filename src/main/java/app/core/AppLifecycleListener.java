/*
 * Callback contract for the app moving into the background and back to the foreground.
 */
package app.core;

public interface AppLifecycleListener {
    void onAppEnterBackground();

    void onAppEnterForeground();
}
