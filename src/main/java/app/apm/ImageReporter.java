/*
 * Starts one background HandlerThread whose looper the image scans run on, and forwards
 * oversize-image records to EventTracker as statistics events. The first getInstance call creates
 * the instance, and that starts the thread. report then copies each record's fields into a
 * parameter map under one fixed event id.
 */
package app.apm;

import android.os.HandlerThread;
import android.os.Looper;

import com.common.apm.bean.BigImageReportBean;

import java.util.ArrayList;
import java.util.HashMap;

import app.device.EventTracker;

/**
 * Background looper for the image scans, and the report of oversize images.
 */
public class ImageReporter {

    private static final String EVENT_ID = "apm_big_image";

    private static volatile ImageReporter instance;

    public final Looper looper;

    private ImageReporter() {
        HandlerThread thread = new HandlerThread("apm-image-scan");
        // The thread is started before getLooper is called because getLooper waits until the
        // thread has prepared its looper. This way the field is never null once construction
        // finishes.
        thread.start();
        looper = thread.getLooper();
    }

    public static ImageReporter getInstance() {
        if (instance == null) {
            synchronized (ImageReporter.class) {
                if (instance == null) {
                    instance = new ImageReporter();
                }
            }
        }
        return instance;
    }

    /** Sends each BigImageReportBean of the list as one event. */
    public void report(ArrayList<?> list) {
        for (Object item : list) {
            // Each item must be a BigImageReportBean. Any other type throws ClassCastException and
            // ends the loop, and the items before it stay queued in EventTracker.
            BigImageReportBean bean = (BigImageReportBean) item;
            HashMap<String, Object> params = new HashMap<>();
            params.put("page_name", bean.pageName);
            params.put("view_path", bean.viewPath);
            params.put("bitmap_size", bean.bitmapSize);
            params.put("view_size", bean.viewSize);
            params.put("byte_count", bean.byteCount);
            params.put("ratio", bean.ratio);
            // String.valueOf gives the tag as text, so a null tag becomes "null".
            params.put("tag", String.valueOf(bean.tag));
            EventTracker.trackEvent(EVENT_ID, params);
        }
    }
}
