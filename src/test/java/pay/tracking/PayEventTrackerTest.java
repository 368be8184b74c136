/*
 * Tests that PayEventTracker times each payment scene from its start to its end and reports it as
 * a "pay_performance" event in EventTracker.pending. The event carries the action, a
 * "_duration_ms" value and, on failure, the failing scene. A scene started with a trace id ends
 * only when finished with that same id. events() drains the static queue between checks.
 */
package pay.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.device.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class PayEventTrackerTest {

    @Before
    public void setUp() {
        // pending is static and outlives each test, so it is emptied first.
        EventTracker.pending.clear();
    }

    private static void waitMs(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    private static List<String> events() {
        // Copies and then clears, so the next call returns only events logged after this one.
        List<String> list = new ArrayList<>(EventTracker.pending);
        EventTracker.pending.clear();
        return list;
    }

    @Test
    public void orderFlowReportsEachSceneDuration() throws Exception {
        PayEventTracker.startOrderFlow();
        PayEventTracker.startCreateOrder();
        // Sleeping 40 ms makes the create-order duration at least 40.
        waitMs(40);
        PayEventTracker.reportCreateOrder(true, "t1");
        PayEventTracker.endCreateOrderPre();
        // A failed finish names the failing scene in "fail_scene".
        PayEventTracker.finishBeforePay(false, "t1", "verify");
        PayEventTracker.finishAllScene(true, "t1", null);
        List<String> list = events();
        assertEquals(4, list.size());
        assertTrue(list.get(0), list.get(0).startsWith("pay_performance {"));
        // substring(16) skips "pay_performance " (15 letters plus a space) and leaves the JSON.
        long ms = JsonParser.parseString(list.get(0).substring(16)).getAsJsonObject().get("_duration_ms").getAsLong();
        assertTrue(String.valueOf(ms), ms >= 40 && ms < 5000);
        assertTrue(list.get(0), list.get(0).contains("\"action\":\"create_order\""));
        assertTrue(list.get(1), list.get(1).contains("\"action\":\"create_order_pre\""));
        assertTrue(list.get(2), list.get(2).contains("\"fail_scene\":\"verify\""));
        assertTrue(list.get(3), list.get(3).contains("\"action\":\"all_scene\""));
    }

    @Test
    public void scenesEndOnlyForTheirTraceId() throws Exception {
        // The finishes below use "t2", null and "other" for the wrong scenes, so nothing is
        // reported yet.
        PayEventTracker.beginPayResult("t1");
        PayEventTracker.beginAfterPay("t2");
        waitMs(10);
        PayEventTracker.finishPayResult(true, "t2");
        PayEventTracker.finishAfterPay(true, null);
        PayEventTracker.finishAllScene(true, "other", null);
        assertTrue(events().isEmpty());

        // The first finish for "t1" reports "failed"; the second finds the scene already ended and
        // adds nothing, leaving two events in all.
        PayEventTracker.finishPayResult(false, "t1");
        PayEventTracker.finishPayResult(true, "t1");
        PayEventTracker.finishAfterPay(true, "t2");
        List<String> list = events();
        assertEquals(2, list.size());
        assertTrue(list.get(0), list.get(0).contains("\"action\":\"pay_result\"") && list.get(0).contains("\"result\":\"failed\""));
        assertTrue(list.get(1), list.get(1).contains("\"action\":\"after_pay\""));
    }
}
