/*
 * Checks that VideoReporter queues ortb_video_data entries in EventTracker.pending as the event
 * id, a space and a JSON object, with video_error_url added only by reportErrorDetail. The list is
 * compared as exact strings, so key order and order of calls both matter.
 */
package app.video.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.device.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class VideoReporterTest {

    @Test
    public void reportsVideoErrors() {
        EventTracker.pending.clear();
        VideoReporter.reportError(2, "vast_parse");
        VideoReporter.reportErrorDetail(3, "media_load", "http://cdn.example/a.mp4");
        assertEquals(Arrays.asList(
                "ortb_video_data {\"video_ad_type\":2,\"video_error_type\":\"vast_parse\"}",
                "ortb_video_data {\"video_ad_type\":3,\"video_error_type\":\"media_load\",\"video_error_url\":\"http://cdn.example/a.mp4\"}"),
                EventTracker.pending);
    }
}
