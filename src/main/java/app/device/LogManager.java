/*
 * Writes to android.util.Log at warn, info or error level regardless of the DebugLog flag, and can
 * add a long toast with the same text. Toasts are posted to the main looper so callers on any
 * thread can request one. A null context only skips the toast.
 */
package app.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/** Developer-visible log: always written, optionally shown as a toast. */
public class LogManager {
    private static final String TAG = "COM-LogManager";
    private static final LogManager instance = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return instance;
    }

    public void log(String msg) {
        // String.valueOf prints a null message as "null" instead of passing null to Log.
        Log.w(TAG, String.valueOf(msg));
    }

    public void logWithFlag(Context context, String msg, boolean showToast) {
        log(msg);
        if (showToast) {
            showToast(context, msg);
        }
    }

    // logs the class name of the context under the given tag
    public void logWithTag(Context context, String tag) {
        // Here tag is the log tag, and the message is the context's class name.
        Log.i(tag, context.getClass().getName());
    }

    public void recordError(Context context, String msg, boolean showToast) {
        Log.e(TAG, String.valueOf(msg));
        if (showToast) {
            showToast(context, msg);
        }
    }

    private void showToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
