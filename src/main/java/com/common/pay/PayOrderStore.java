/*
 * Thin facade that forwards each order operation (save, insert, update, query, remove, clear) to
 * the PaySqliteHelper instance for the given Context. The one piece of logic of its own is
 * getOrderNumbers, which joins the order numbers of pending and stored orders into one
 * comma-separated string.
 */
package com.common.pay;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.UserAppHelper;

public class PayOrderStore {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    private static volatile PayOrderStore instance;

    private PayOrderStore() {
    }

    public static PayOrderStore getInstance() {
        if (instance == null) {
            synchronized (PayOrderStore.class) {
                if (instance == null) {
                    instance = new PayOrderStore();
                }
            }
        }
        return instance;
    }

    public void saveOrder(Context context, String orderNum, PaySqliteHelper.PayStatus status, String productId, String productName, int quantity, String extraInfo) {
        PaySqliteHelper.getInstance(context).saveOrder(orderNum, status, productId, productName, quantity, extraInfo);
    }

    /**
     * The only method without a Context parameter; it uses the application object from
     * UserAppHelper instead, so it depends on that being set up first.
     */
    public void removeOrder(String orderNum) {
        PaySqliteHelper.getInstance(UserAppHelper.getApplication()).removeOrder(orderNum);
    }

    public String getOrderNumbers(Context context) {
        List<PayData> newList = new ArrayList<>();
        // Pending orders come first, then all stored orders. No de-duplication is done, so an
        // order returned by both queries is listed twice.
        newList.addAll(PaySqliteHelper.getInstance(context).getPendingOrders());
        newList.addAll(PaySqliteHelper.getInstance(context).getAllOrders());
        if (newList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < newList.size(); i++) {
                PayData item = newList.get(i);
                // Items whose order number is null or empty are skipped.
                if (!TextUtils.isEmpty(item.orderNum) && !"".equals(item.orderNum)) {
                    builder.append(item.orderNum);
                    // A comma follows every kept item except the one at the last index, so numbers
                    // "A" and "B" give "A,B".
                    if (i < newList.size() - 1) {
                        builder.append(",");
                    }
                }
            }
            return builder.toString();
        }
        // With no orders at all, an empty string is returned rather than null.
        return "";
    }

    public List<PayData> queryOrdersByKey(Context context, String key) {
        return PaySqliteHelper.getInstance(context).queryOrdersByKey(key);
    }

    public List<PayData> queryOrdersByProduct(Context context, String productId) {
        return PaySqliteHelper.getInstance(context).queryOrdersByProduct(productId);
    }

    public void queryOrderWithCallback(Context context, String orderNum, PaySqliteHelper.QueryCallback callback) {
        PaySqliteHelper.getInstance(context).queryOrder(orderNum, callback);
    }

    public void updateOrderStatus(Context context, String orderNum, PaySqliteHelper.PayStatus status, String productId) {
        PaySqliteHelper.getInstance(context).updateOrderStatus(orderNum, status, productId);
    }

    public void insertOrder(Context context, PayData payData) {
        PaySqliteHelper.getInstance(context).insertOrder(payData);
    }

    public List<PayData> getAllOrders(Context context) {
        return PaySqliteHelper.getInstance(context).getAllOrders();
    }

    public void clearOrders(Context context) {
        PaySqliteHelper.getInstance(context).clearOrders();
    }
}
