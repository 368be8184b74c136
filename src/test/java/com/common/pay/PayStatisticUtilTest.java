/*
 * Checks the analytics events PayStatisticUtil queues in EventTracker.pending for purchases and
 * related actions. Success reports look the order up by number, so setUp inserts order o1 at 2.5 a
 * unit and clears pending first; events are read back by splitting each entry into its id and JSON
 * body.
 */
package com.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.device.EventTracker;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PayStatisticUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PayStatisticUtil util = PayStatisticUtil.getInstance();

    @Before
    public void setUp() {
        TestApp.reset("com.common.pay.PaySqliteHelper");
        PayData data = new PayData();
        data.orderNum = "o1";
        data.productId = "gem";
        data.productDesc = "Gems";
        data.productPrice = 2.5f;
        PaySqliteHelper.getInstance(app).insertOrder(data);
        EventTracker.pending.clear();
    }

    private static List<JsonObject> events(String id) {
        List<JsonObject> list = new ArrayList<>();
        for (String e : EventTracker.pending) {
            // Entries look like "<id> <json>", so the JSON begins one character past the id;
            // matching the id plus a space keeps ids that share a prefix apart.
            if (e.startsWith(id + " ")) list.add(JsonParser.parseString(e.substring(id.length() + 1)).getAsJsonObject());
        }
        return list;
    }

    @Test
    public void buySucceededReportsTheStoredOrder() {
        // Quantity 3 at price 2.5 gives 7.5 for revenue and total_price; payment's amount is the
        // same total in hundredths, 750.
        util.buySucceedStatistic(app, "o1", "plat1", "USD", "ok", "inapp", 3);
        JsonObject complete = events("in_app_purchase").get(0);
        assertEquals("succeed", complete.get("result").getAsString());
        assertEquals(2.5f, complete.get("price").getAsFloat(), 0f);
        assertEquals(3, complete.get("quantity").getAsInt());
        assertEquals(7.5f, events("revenue").get(0).get("revenue").getAsFloat(), 0f);
        assertEquals(7.5f, events("purchase").get(0).get("total_price").getAsFloat(), 0f);
        assertEquals(750, events("payment").get(0).get("amount").getAsInt());
        assertEquals(3, events("pay_success").get(0).get("quantity").getAsInt());
    }

    @Test
    public void unknownOrdersReportNoSuccessAndFailuresLookUpTheProduct() {
        // With no stored order for "nope", no event at all is queued.
        util.buySucceedStatistic(app, "nope", "plat1", "USD", "ok", "inapp", 1);
        assertTrue(EventTracker.pending.isEmpty());

        // A failure is reported as a failed in_app_purchase even for an unknown order, but
        // pay_fail only for an order found in the store.
        util.buyFailedStatistic(app, "nope", "", 6, "cancel");
        assertEquals("failed", events("in_app_purchase").get(0).get("result").getAsString());
        assertTrue(events("pay_fail").isEmpty());
        util.buyFailedStatistic(app, "o1", "", 6, "cancel");
        assertEquals(1, events("pay_fail").size());
    }

    @Test
    public void otherEventsCarryTheirActions() {
        // Each call queues an in_app_purchase with its own action in call order, which the indexes
        // below rely on.
        PayStatisticUtil.onRemoveAdsStatic();
        PayStatisticUtil.onRestoreVideoAdsStatic();
        util.subscriptionRenewEvent("vip", 4);
        // Both queries report quantity 1 for a one-element list, even when the map's own quantity
        // is the non-numeric "x".
        util.queryFixOrderStatistic(Collections.<Map<String, String>>singletonList(Collections.singletonMap("orderNo", "o1")));
        util.queryRefundProductStatistic(Arrays.<Map<String, String>>asList(Collections.singletonMap("quantity", "x")));
        List<JsonObject> purchases = events("in_app_purchase");
        assertEquals("remove_ads", purchases.get(0).get("action").getAsString());
        assertEquals("restore_video_ads", purchases.get(1).get("action").getAsString());
        assertEquals(4, events("subscriptions_renew").get(0).get("subscriptions_count").getAsInt());
        assertEquals("fix_order_query", purchases.get(2).get("action").getAsString());
        assertEquals(1, purchases.get(2).get("quantity").getAsInt());
        assertEquals("refund_product_query", purchases.get(3).get("action").getAsString());
        assertEquals(1, purchases.get(3).get("quantity").getAsInt());
    }
}
