/*
 * Checks that BigImageDetector, registered as a global layout listener, reports bitmaps larger
 * than their views as apm_big_image events. A layout pass on the main looper leads to a scan on
 * ImageReporter's looper, so both loopers are idled in turn before events show up in
 * EventTracker.pending. Reports name the page, the view's index and whether the bitmap came from
 * the image or the background.
 */
package app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.apm.ImageReporter;
import app.device.EventTracker;
import example.host.HostActivity;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BigImageDetectorTest {

    // a page of a started Activity whose layout passes the detector listens to
    private static FrameLayout page(String pageName) {
        Activity act = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout root = new FrameLayout(act);
        act.setContentView(root);
        // The detector runs on every layout of root, not only the first, which the second test
        // relies on.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new BigImageDetector(pageName, "root", root));
        return root;
    }

    private static ImageView image(FrameLayout parent, int viewSize, int bitmapSize) {
        ImageView view = new ImageView(parent.getContext());
        // Bitmaps are square ARGB_8888 at four bytes a pixel, so 100 by 100 gives 40000 bytes, the
        // byte_count the first test expects.
        view.setImageBitmap(Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888));
        parent.addView(view, new FrameLayout.LayoutParams(viewSize, viewSize));
        return view;
    }

    // a layout pass, then the scan that follows it
    private static void layoutAndScan() {
        // Advancing 1500 ms runs the layout pass and work delayed after it; the second idle drains
        // the reporter looper where the scan happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shadowOf(ImageReporter.getInstance().looper).idle();
    }

    private static List<String> reports() {
        List<String> list = new ArrayList<>();
        // Only apm_big_image entries are kept because other code shares the same static pending
        // list.
        for (String event : EventTracker.pending) {
            if (event.startsWith("apm_big_image ")) list.add(event);
        }
        return list;
    }

    @Test
    public void layoutPassReportsOversizeBitmap() {
        FrameLayout root = page("ShopPage");
        // A 100 px bitmap in a 10 px view is oversize; as child 0 it is reported as ImageView[0]
        // set through setImageXxx().
        image(root, 10, 100);
        layoutAndScan();
        assertEquals(1, reports().size());
        String report = reports().get(0);
        assertTrue(report, report.contains("\"page_name\":\"ShopPage\""));
        assertTrue(report, report.contains("ImageView[0]\\n setImageXxx()\""));
        assertTrue(report, report.contains("\"byte_count\":40000"));
    }

    @Test
    public void skipsFittingHiddenAndAlreadyReportedImages() {
        FrameLayout root = page("BagPage");
        // The 60 px bitmap in a 50 px view is treated as fitting and the GONE view is skipped
        // although oversize; only the 20 by 40 background on a 20 px view is reported, as
        // ImageView[2] via setBackground().
        image(root, 50, 60);
        image(root, 10, 100).setVisibility(View.GONE);
        ImageView bg = image(root, 20, 20);
        bg.setBackground(new BitmapDrawable(root.getResources(), Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888)));
        layoutAndScan();
        // A second layout and scan over the same views adds no report, so an image is reported
        // once.
        root.requestLayout();
        layoutAndScan();
        assertEquals(1, reports().size());
        assertTrue(reports().get(0), reports().get(0).contains("ImageView[2]\\n setBackground()\""));
    }
}
