/*
 * Keeps pay orders in a private SQLite database, one table keyed by order number, behind a lazily
 * created singleton bound to the application context. Writes replace or update rows by order
 * number; every read goes through query, which sorts by rowid and maps each row to a PayData.
 * Writers and query are synchronized on the instance, so this class's database access is
 * serialized.
 */
package com.common.pay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of pay orders: one orders table, one row per order number.
 */
public class PaySqliteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "pay_orders.db";
    /**
     * Raising DB_VERSION runs onUpgrade, which drops the table together with every stored order.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "orders";

    private static final String COL_ORDER_NUM = "orderNum";
    private static final String COL_STATUS = "status";
    private static final String COL_PRODUCT_ID = "productId";
    private static final String COL_PRODUCT_NAME = "productName";
    private static final String COL_PRODUCT_DESC = "productDesc";
    private static final String COL_PRODUCT_PRICE = "productPrice";
    private static final String COL_QUANTITY = "quantity";
    private static final String COL_EXTRA_INFO = "extraInfo";

    /**
     * volatile and double-checked in getInstance, so one helper, with its one database connection,
     * is shared.
     */
    private static volatile PaySqliteHelper instance;

    /**
     * 订单状态
     */
    public enum PayStatus {
        PENDING,
        SUCCESS,
        FAILED
    }

    /**
     * 查询结果回调
     */
    public interface QueryCallback {
        void onQuerySuccess(List<PayData> payDatas);
    }

    private PaySqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static PaySqliteHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PaySqliteHelper.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton holds no Activity from its
                    // first caller; later calls ignore the context they pass.
                    instance = new PaySqliteHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // orderNum as PRIMARY KEY is what lets CONFLICT_REPLACE overwrite an order; the price
        // defaults to 0 and the quantity to 1 for rows written without them.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + COL_ORDER_NUM + " TEXT PRIMARY KEY, "
                + COL_STATUS + " TEXT, "
                + COL_PRODUCT_ID + " TEXT, "
                + COL_PRODUCT_NAME + " TEXT, "
                + COL_PRODUCT_DESC + " TEXT, "
                + COL_PRODUCT_PRICE + " REAL DEFAULT 0, "
                + COL_QUANTITY + " INTEGER DEFAULT 1, "
                + COL_EXTRA_INFO + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * 保存订单，同一订单号覆盖旧记录
     */
    public synchronized void saveOrder(String orderNum, PayStatus status, String productId, String productName, int quantity, String extraInfo) {
        ContentValues values = new ContentValues();
        values.put(COL_ORDER_NUM, orderNum);
        // Status is stored as the enum name, e.g. PENDING, which query turns back into the enum
        // with valueOf.
        values.put(COL_STATUS, status != null ? status.name() : null);
        values.put(COL_PRODUCT_ID, productId);
        values.put(COL_PRODUCT_NAME, productName);
        values.put(COL_QUANTITY, quantity);
        values.put(COL_EXTRA_INFO, extraInfo);
        // REPLACE deletes the old row and inserts a new one, so saveOrder resets productDesc and
        // productPrice to their defaults; the row also gets a new rowid and moves to the end of
        // query results.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 插入完整订单数据，同一订单号覆盖旧记录
     */
    public synchronized void insertOrder(PayData payData) {
        ContentValues values = new ContentValues();
        values.put(COL_ORDER_NUM, payData.orderNum);
        values.put(COL_STATUS, payData.status != null ? payData.status.name() : null);
        values.put(COL_PRODUCT_ID, payData.productId);
        values.put(COL_PRODUCT_NAME, payData.productName);
        values.put(COL_PRODUCT_DESC, payData.productDesc);
        values.put(COL_PRODUCT_PRICE, payData.productPrice);
        values.put(COL_QUANTITY, payData.quantity);
        values.put(COL_EXTRA_INFO, payData.extraInfo);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void removeOrder(String orderNum) {
        getWritableDatabase().delete(TABLE, COL_ORDER_NUM + " = ?", new String[]{orderNum});
    }

    public synchronized void updateOrderStatus(String orderNum, PayStatus status, String productId) {
        ContentValues values = new ContentValues();
        values.put(COL_STATUS, status != null ? status.name() : null);
        values.put(COL_PRODUCT_ID, productId);
        // Only an existing row changes; an unknown order number updates nothing and adds no row.
        getWritableDatabase().update(TABLE, values, COL_ORDER_NUM + " = ?", new String[]{orderNum});
    }

    public synchronized void clearOrders() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * 未完成（待处理）的订单
     */
    public List<PayData> getPendingOrders() {
        // Matches the stored name text, so rows with a null status never count as pending.
        return query(COL_STATUS + " = ?", new String[]{PayStatus.PENDING.name()});
    }

    public List<PayData> getAllOrders() {
        return query(null, null);
    }

    /**
     * 按订单号（表的主键）查询
     */
    public List<PayData> queryOrdersByKey(String key) {
        return query(COL_ORDER_NUM + " = ?", new String[]{key});
    }

    public List<PayData> queryOrdersByProduct(String productId) {
        return query(COL_PRODUCT_ID + " = ?", new String[]{productId});
    }

    /**
     * 查询订单，结果交给回调（无结果时为空列表）
     */
    public void queryOrder(String orderNum, QueryCallback callback) {
        // The callback runs on the calling thread once the query finishes; a null callback
        // discards the result.
        List<PayData> payDatas = query(COL_ORDER_NUM + " = ?", new String[]{orderNum});
        if (callback != null) {
            callback.onQuerySuccess(payDatas);
        }
    }

    private synchronized List<PayData> query(String selection, String[] args) {
        List<PayData> list = new ArrayList<>();
        // A null first argument gives an empty list without touching the database, since SQLite
        // rejects null bind arguments.
        if (args != null && args[0] == null) {
            return list;
        }
        // Ordering by rowid returns rows in insertion order, which PayManagerCom relies on when it
        // reads the list backwards.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                PayData payData = new PayData();
                payData.orderNum = cursor.getString(cursor.getColumnIndexOrThrow(COL_ORDER_NUM));
                String status = cursor.getString(cursor.getColumnIndexOrThrow(COL_STATUS));
                // valueOf throws IllegalArgumentException for any status text that is not a
                // PayStatus name.
                payData.status = status != null ? PayStatus.valueOf(status) : null;
                payData.productId = cursor.getString(cursor.getColumnIndexOrThrow(COL_PRODUCT_ID));
                payData.productName = cursor.getString(cursor.getColumnIndexOrThrow(COL_PRODUCT_NAME));
                payData.productDesc = cursor.getString(cursor.getColumnIndexOrThrow(COL_PRODUCT_DESC));
                payData.productPrice = cursor.getFloat(cursor.getColumnIndexOrThrow(COL_PRODUCT_PRICE));
                payData.quantity = cursor.getInt(cursor.getColumnIndexOrThrow(COL_QUANTITY));
                payData.extraInfo = cursor.getString(cursor.getColumnIndexOrThrow(COL_EXTRA_INFO));
                list.add(payData);
            }
        } finally {
            // The cursor is closed even when a column lookup or valueOf throws.
            cursor.close();
        }
        return list;
    }
}
