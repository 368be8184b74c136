/*
 * Singleton that answers pay statistics lookups: every product gets the pay channel from
 * ChannelUtil, and a product's price comes from its orders stored in PaySqliteHelper.
 */
package com.common.pay;

import java.util.List;

import app.core.UserAppHelper;
import app.device.ChannelUtil;

/**
 * Pay channel and product price lookups for the pay statistics.
 */
public class PayManagerCom {
    private static volatile PayManagerCom instance;

    private PayManagerCom() {
    }

    public static PayManagerCom getInstance() {
        if (instance == null) {
            synchronized (PayManagerCom.class) {
                if (instance == null) {
                    instance = new PayManagerCom();
                }
            }
        }
        return instance;
    }

    /**
     * 当前支付渠道：所有商品都走应用的渠道（渠道列表中的第一个渠道名）
     */
    public String getPayChannel(String productId) {
        return ChannelUtil.getInstance().getChannelName();
    }

    public static String getPayChannelStatic(String productId) {
        return getInstance().getPayChannel(productId);
    }

    /**
     * 商品价格：取该商品最近一笔已存订单的价格，未知时为0
     */
    public float getProductPrice(String productId) {
        // A null productId gives an empty list, so the price is 0.
        List<PayData> orders = PaySqliteHelper.getInstance(UserAppHelper.getApplication()).queryOrdersByProduct(productId);
        // Rows arrive in rowid order, so walking backwards finds the newest non-zero price; e.g.
        // stored prices 0.99, 1.99, 0 give 1.99.
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).productPrice != 0.0f) {
                return orders.get(i).productPrice;
            }
        }
        return 0.0f;
    }
}
