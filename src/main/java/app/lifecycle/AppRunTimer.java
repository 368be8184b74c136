/*
 * Once a listener is set, posts a repeating tick to the main looper every 60 seconds and passes
 * the accumulated run time to the listener. The first setOnRunTickListener call starts the chain,
 * and later calls only swap the listener.
 */
package app.lifecycle;

import android.os.Handler;
import android.os.Looper;

/** Ticks every cycle on the main looper with the app's total run time. */
public class AppRunTimer {
    // tick interval in seconds
    private static final int CYCLE_SECONDS = 60;
    private static volatile AppRunTimer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRunTickListener listener;
    private long runSeconds = 0;
    /**
     * Guards against posting a second tick chain, which would double the tick rate.
     */
    private boolean started = false;

    /** Called every cycle with the total run time and the cycle, both in seconds. */
    public interface OnRunTickListener {
        void onTick(long time, int cycle);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Time grows by one cycle per tick, so the third tick reports 180 with cycle 60. It
            // counts from the first listener, not from process start.
            runSeconds += CYCLE_SECONDS;
            if (listener != null) {
                listener.onTick(runSeconds, CYCLE_SECONDS);
            }
            // Re-posting itself keeps the tick repeating, and every tick runs on the main thread.
            handler.postDelayed(this, CYCLE_SECONDS * 1000L);
        }
    };

    private AppRunTimer() {
    }

    public static AppRunTimer getInstance() {
        if (instance == null) {
            synchronized (AppRunTimer.class) {
                if (instance == null) {
                    instance = new AppRunTimer();
                }
            }
        }
        return instance;
    }

    // setting a listener starts the ticking
    public void setOnRunTickListener(OnRunTickListener listener) {
        this.listener = listener;
        if (!started) {
            started = true;
            handler.postDelayed(tick, CYCLE_SECONDS * 1000L);
        }
    }
}
