/*
 * Plain holder for one orders row, filled by PaySqliteHelper queries and written by insertOrder;
 * toString lists every field for logging.
 */
package com.common.pay;

/**
 * One stored pay order (a row of the orders table).
 */
public class PayData {
    public String orderNum;
    public PaySqliteHelper.PayStatus status;
    public String productId;
    public String productName;
    public String productDesc;
    /**
     * 0 when unknown; PayManagerCom skips zero prices when it looks one up.
     */
    public float productPrice;
    public int quantity;
    public String extraInfo;

    @Override
    public String toString() {
        return "PayData{orderNum='" + orderNum + "', status=" + status + ", productId='" + productId
                + "', productName='" + productName + "', productDesc='" + productDesc + "', productPrice=" + productPrice
                + ", quantity=" + quantity + ", extraInfo='" + extraInfo + "'}";
    }
}
