/*
 * Finds bitmaps drawn much larger than the views that show them and passes them to ImageReporter.
 * A detector listens to layout passes for one page's view tree and holds the root only weakly.
 * Each layout pass restarts a 1.5 second timer on an ImageCheckHandler bound to the reporter's
 * looper, so the scan runs once layout settles and on that looper's thread. The scan walks the
 * tree depth first, checks each view's background and image drawable, and collects report beans. A
 * static list of recent bean hashes suppresses repeats across all detectors.
 */
package app.monitor;

import app.apm.ImageReporter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.apm.bean.BigImageReportBean;

import java.util.ArrayList;
import java.util.LinkedList;

@SuppressWarnings("unused")
public final class BigImageDetector implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    public final String pageName;
    public final String viewPath;
    /**
     * Weak so the detector does not keep the view tree alive; once the view is collected, runScan
     * does nothing.
     */
    public final java.lang.ref.WeakReference viewRef;

    public final ImageCheckHandler checkHandler = new ImageCheckHandler(this, ImageReporter.getInstance().looper);

    /**
     * Hash codes of beans already reported, newest first, capped at 200 entries by checkDrawable.
     */
    public static final LinkedList reportedHashes = new LinkedList();

    public BigImageDetector(String pageName, String viewPath, android.view.View view) {
        this.pageName = pageName;
        this.viewPath = viewPath;
        viewRef = new java.lang.ref.WeakReference(view);
    }

    @Override
    public final void onGlobalLayout() {
        // Debounce: scan 1.5s after the last layout pass
        checkHandler.removeMessages(0);
        checkHandler.sendEmptyMessageDelayed(0, 1500L);
    }

    /**
     * Only a ViewGroup root is scanned. The starting path is viewPath plus the root's class name,
     * and the reporter is called only when at least one bean was collected.
     */
    public static void runScan(BigImageDetector bigImageDetector) {
        View view = (View) bigImageDetector.viewRef.get();
        if (view instanceof ViewGroup) {
            final ArrayList list = new ArrayList();
            bigImageDetector.scanView(list, bigImageDetector.viewPath + "\n " + view.getClass().getName(), view);
            if (!list.isEmpty()) {
                ImageReporter.getInstance().report(list);
            }
        }
    }

    /**
     * A bitmap comes only from a BitmapDrawable, or from a StateListDrawable whose current
     * drawable is a BitmapDrawable; any other drawable is skipped.
     */
    public final void checkDrawable(ArrayList list, String viewName, android.view.View view, android.graphics.drawable.Drawable drawable, boolean isFromBackground) {
        if (view != null) {
            if (drawable != null) {
                Bitmap bitmap;
                boolean isBitmapDrawable = drawable instanceof BitmapDrawable;
                if (isBitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    if (drawable instanceof StateListDrawable) {
                        StateListDrawable stateListDrawable = (StateListDrawable) drawable;
                        Drawable stateDrawable = stateListDrawable.getCurrent();
                        if (stateDrawable instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) stateDrawable).getBitmap();
                        } else {
                            bitmap = null;
                        }
                    } else {
                        bitmap = null;
                    }
                }
                BitmapSize source = null;
                if (bitmap != null) {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    long byteCount = bitmap.getAllocationByteCount();
                    source = new BitmapSize(bitmapWidth, bitmapHeight, byteCount);
                }
                if (source != null) {
                    int imageWidth = source.width;
                    int imageHeight = source.height;
                    int viewWidth = view.getWidth();
                    int viewHeight = view.getHeight();
                    // Report bitmaps more than 1.5 times larger than the view in either dimension
                    if (imageWidth > viewWidth * 1.5f || imageHeight > viewHeight * 1.5f) {
                        String path = viewName + (isFromBackground ? "\n setBackground()" : "\n setImageXxx()");
                        String bitmapSize = source.width + "" + source.height;
                        String viewSize = view.getWidth() + "" + view.getHeight();
                        long byteCount = source.byteCount;
                        double pixels = source.width * source.height * 1.0;
                        int currentWidth = view.getWidth();
                        // For example, a 1200x900 bitmap in a 400x300 view passes the check
                        // because 1200 > 600, and gets ratio 1080000 / 120000 = 9.0. A 500x400
                        // bitmap in the same view is skipped, since 500 ≤ 600 and 400 ≤ 450.
                        float ratio = (float) (pixels / (view.getHeight() * currentWidth * 1.0));
                        Object tag = view.getTag();
                        final BigImageReportBean bigImageReportBean = new BigImageReportBean(pageName, path, bitmapSize, viewSize, byteCount, ratio, tag);
                        // If this bean's hash is already listed, the method returns without adding
                        // it, so each image is reported at most once while its hash is remembered.
                        if (!reportedHashes.isEmpty() && reportedHashes.contains(bigImageReportBean.hashCode())) {
                            return;
                        }
                        list.add(bigImageReportBean);
                        // New hashes go to the front, and the oldest is dropped from the back once
                        // the list passes 200, so only the 200 most recent are remembered.
                        reportedHashes.addFirst(bigImageReportBean.hashCode());
                        if (reportedHashes.size() > 200) {
                            reportedHashes.removeLast();
                        }
                    }
                }
            }
        }
    }

    public final void scanView(ArrayList list, String path, View view) {
        // A view that is GONE or has zero width or height is skipped together with all of its
        // children.
        if (view != null && view.getVisibility() != View.GONE) {
            int width = view.getWidth();
            if (width > 0) {
                int height = view.getHeight();
                if (height > 0) {
                    Drawable background = view.getBackground();
                    Drawable imageDrawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
                    checkDrawable(list, path, view, background, true);
                    checkDrawable(list, path, view, imageDrawable, false);
                    if (view instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) view;
                        if (vg.getChildCount() > 0) {
                            for (int i = 0; i < vg.getChildCount(); i++) {
                                View child = vg.getChildAt(i);
                                if (child != null) {
                                    // Each child extends the path with its class name and index,
                                    // so a report names the chain of views from the root down.
                                    String name = child.getClass().getName() + "[" + i + "]";
                                    scanView(list, path + " \n " + name, child);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
