/*
 * A public volatile field that writers set directly, with a getter that reads it; "" until first
 * set.
 */
package util;

/**
 * The most recent payment type, set by the billing layer when a payment starts.
 */
public class PayTypeProvider {
    // 最近一次支付类型，未支付时为空
    public static volatile String recentPayType = "";

    public static String getRecentPayType() {
        return recentPayType;
    }
}
