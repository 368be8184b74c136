/*
 * Runs the owning detector's scan whenever a message arrives on the given looper. Any Throwable is
 * swallowed, so a failed scan never propagates out of handleMessage.
 */
package app.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@SuppressWarnings("unused")
public final class ImageCheckHandler extends Handler {
    public final BigImageDetector owner;

    public ImageCheckHandler(BigImageDetector bigImageDetector, Looper looper) {
        super(looper);
        owner = bigImageDetector;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            BigImageDetector.runScan(owner);
        } catch (Throwable th) {
            // 空实现
        }
    }
}
