/*
 * Lazily created singleton that sends one "purchase" event whose params are the seven arguments
 * under fixed keys.
 */
package tracking;

import java.util.HashMap;

import app.device.EventTracker;

/**
 * Purchase reports, sent through EventTracker.
 */
public class PurchaseTracker {
    private static volatile PurchaseTracker instance;

    private PurchaseTracker() {
    }

    public static PurchaseTracker getInstance() {
        if (instance == null) {
            synchronized (PurchaseTracker.class) {
                if (instance == null) {
                    instance = new PurchaseTracker();
                }
            }
        }
        return instance;
    }

    public void trackPurchase(String orderType, String productId, String orderId, int quantity, String payChannel, boolean success, float totalPrice) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_type", orderType);
        params.put("product_id", productId);
        params.put("order_id", orderId);
        params.put("quantity", quantity);
        params.put("pay_channel", payChannel);
        params.put("success", success);
        // The total goes as a float, as passed, unlike PaymentTracker's integer amount; a failed
        // purchase is still sent, with success false.
        params.put("total_price", totalPrice);
        EventTracker.trackEvent("purchase", params);
    }
}
