/*
 * Checks PayOrderStore, a singleton over the pay SQLite helper, saving, listing, querying,
 * updating and removing orders. setUp resets the helper before each test so orders from one test
 * never appear in the next.
 */
package com.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.pay.PaySqliteHelper.PayStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PayOrderStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PayOrderStore store = PayOrderStore.getInstance();

    @Before
    public void setUp() {
        // Resets the helper named here so each test starts with no stored orders.
        TestApp.reset("com.common.pay.PaySqliteHelper");
    }

    @Test
    public void storesAndRemovesOrders() {
        store.saveOrder(app, "A", PayStatus.SUCCESS, "gem", "Gems", 2, "{}");
        PayData data = new PayData();
        data.orderNum = "B";
        data.productId = "coin";
        data.productPrice = 0.99f;
        data.quantity = 1;
        store.insertOrder(app, data);
        // getOrderNumbers joins order numbers with commas in the order they were stored, and gives
        // "" when none are left.
        assertEquals("A,B", store.getOrderNumbers(app));

        // removeOrder takes only the order number, unlike the other calls.
        store.removeOrder("A");
        assertEquals("B", store.getOrderNumbers(app));
        assertEquals(0.99f, store.getAllOrders(app).get(0).productPrice, 0f);
        store.clearOrders(app);
        assertEquals("", store.getOrderNumbers(app));
    }

    @Test
    public void queriesByKeyAndProductAndUpdatesStatus() {
        store.saveOrder(app, "A", PayStatus.PENDING, "gem", "Gems", 1, null);
        store.saveOrder(app, "B", PayStatus.SUCCESS, "gem", "Gems", 3, null);
        store.saveOrder(app, "C", PayStatus.SUCCESS, "coin", "Coins", 1, null);
        assertEquals(3, store.queryOrdersByKey(app, "B").get(0).quantity);
        assertEquals(2, store.queryOrdersByProduct(app, "gem").size());
        assertTrue(store.queryOrdersByProduct(app, "none").isEmpty());

        // Updating the status also replaces the product, so A moves from gem to coin and coin then
        // has two orders.
        store.updateOrderStatus(app, "A", PayStatus.FAILED, "coin");
        List<PayData> found = new ArrayList<>();
        // The callback gets the matching orders as a list; for an unknown key nothing is added, so
        // found stays empty.
        store.queryOrderWithCallback(app, "A", found::addAll);
        assertEquals(PayStatus.FAILED, found.get(0).status);
        assertEquals("coin", found.get(0).productId);
        assertEquals(2, store.queryOrdersByProduct(app, "coin").size());

        found.clear();
        store.queryOrderWithCallback(app, "missing", found::addAll);
        assertTrue(found.isEmpty());
    }
}
