/*
 * Contract for a host that reports readiness, accepts tagged log messages and supplies a Context.
 */
package app.storage;

import android.content.Context;

/**@noinspection ALL*/
public interface Environment2 {
    boolean isReady();
    void log(String tag, String message);

    Context getContext();
}
