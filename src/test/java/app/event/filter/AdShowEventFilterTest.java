/*
 * Checks which events AdShowEventFilter intercepts and which ids it passes through. A
 * video_success after an intercepted video_play makes one event appear in EventTracker.pending,
 * while the same call without a preceding play queues nothing, so the order of calls matters.
 */
package app.event.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.device.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class AdShowEventFilterTest {

    @Test
    public void interceptsAdEventsAndReissuesTheShowAfterAPlay() {
        // pending is static and shared with other tests, so it is cleared before counting.
        EventTracker.pending.clear();
        assertTrue(AdShowEventFilter.shouldInterceptEvent("api_ad", new HashMap<>()));
        assertFalse(AdShowEventFilter.shouldInterceptEvent("level_up", new HashMap<>()));
        assertEquals("level_up", AdShowEventFilter.convertEventId("level_up", new HashMap<>()));
        assertEquals("video_success", AdShowEventFilter.convertEventId("video_success", new HashMap<>()));
        assertTrue(EventTracker.pending.isEmpty());

        HashMap<String, Object> play = new HashMap<>();
        play.put("video_name", "bonus");
        assertTrue(AdShowEventFilter.shouldInterceptEvent("video_play", play));
        HashMap<String, Object> success = new HashMap<>();
        assertEquals("video_success", AdShowEventFilter.convertEventId("video_success", success));
        // The success event's own parameter map is left untouched; the queued event is separate
        // from it.
        assertTrue(success.isEmpty());
        assertEquals(1, EventTracker.pending.size());
    }
}
