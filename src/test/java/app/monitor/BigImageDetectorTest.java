package app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.apm.ImageReporter;
import app.device.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class BigImageDetectorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ImageView image(FrameLayout parent, int viewSize, int bitmapSize) {
        ImageView view = new ImageView(app);
        view.setImageBitmap(Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888));
        parent.addView(view);
        view.layout(0, 0, viewSize, viewSize);
        return view;
    }

    private static List<String> reports() {
        List<String> list = new ArrayList<>();
        for (String event : EventTracker.pending) {
            if (event.startsWith("apm_big_image ")) list.add(event);
        }
        return list;
    }

    @Test
    public void reportsOversizeBitmapAfterLayout() {
        EventTracker.pending.clear();
        FrameLayout root = new FrameLayout(app);
        root.layout(0, 0, 100, 100);
        image(root, 10, 100);
        BigImageDetector detector = new BigImageDetector("ShopPage", "root", root);
        detector.onGlobalLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shadowOf(ImageReporter.getInstance().looper).idle();
        assertEquals(1, reports().size());
        String report = reports().get(0);
        assertTrue(report, report.contains("\"page_name\":\"ShopPage\""));
        assertTrue(report, report.contains("ImageView[0]\\n setImageXxx()\""));
        assertTrue(report, report.contains("\"byte_count\":40000"));
    }

    @Test
    public void skipsFittingHiddenAndAlreadyReportedImages() {
        EventTracker.pending.clear();
        FrameLayout root = new FrameLayout(app);
        root.layout(0, 0, 100, 100);
        image(root, 50, 60);
        image(root, 10, 100).setVisibility(View.GONE);
        ImageView bg = image(root, 20, 20);
        bg.setBackground(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888)));
        BigImageDetector detector = new BigImageDetector("BagPage", "root", root);
        BigImageDetector.runScan(detector);
        BigImageDetector.runScan(detector);
        assertEquals(1, reports().size());
        assertTrue(reports().get(0), reports().get(0).contains("ImageView[2]\\n setBackground()\""));
    }
}
