/*
 * Builds the shared payment params in buildParams and sends them as the "payment" event; the
 * dry-run path adds quantity, product name, order type and dry_run true to the same map under the
 * same event name.
 */
package tracking;

import java.util.HashMap;

import app.device.EventTracker;

/**
 * Payment reports (amounts in cents), sent through EventTracker.
 */
public class PaymentTracker {
    private static volatile PaymentTracker instance;

    private PaymentTracker() {
    }

    public static PaymentTracker getInstance() {
        if (instance == null) {
            synchronized (PaymentTracker.class) {
                if (instance == null) {
                    instance = new PaymentTracker();
                }
            }
        }
        return instance;
    }

    /**
     * amountCents is sent as passed, for example 199 for a 1.99 price; nothing here converts
     * units.
     */
    public void trackPayment(int amountCents, String currency, String orderId, String productId, String payChannel) {
        // Normal payments carry no dry_run key at all, so receivers tell the two kinds apart by
        // whether the key is present.
        EventTracker.trackEvent("payment", buildParams(amountCents, currency, orderId, productId, payChannel));
    }

    /**
     * 试运行模式下的支付上报，带数量、商品名和订单类型
     */
    public void trackDryRunPayment(int amountCents, String currency, String orderId, String productId, String payChannel, int quantity, String productName, String orderType) {
        HashMap<String, Object> params = buildParams(amountCents, currency, orderId, productId, payChannel);
        params.put("quantity", quantity);
        params.put("product_name", productName);
        params.put("order_type", orderType);
        params.put("dry_run", true);
        EventTracker.trackEvent("payment", params);
    }

    /**
     * A fresh map each call, so the dry-run path can add its keys without touching another report.
     */
    private HashMap<String, Object> buildParams(int amountCents, String currency, String orderId, String productId, String payChannel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", amountCents);
        params.put("currency", currency);
        params.put("order_id", orderId);
        params.put("product_id", productId);
        params.put("pay_channel", payChannel);
        return params;
    }
}
