/*
 * Lazily created singleton that keeps a running total as a float string in preferences under
 * ad_revenue_tracker_total.
 */
package tracking;

import com.common.common.utils.SharedPreferencesUtil;

import app.device.DebugLog;

/**
 * Accumulated revenue value (stored in preferences); purchases add to it.
 */
public class AdRevenueTracker {
    private static final String TAG = "COM-AdRevenueTracker";
    private static final String KEY_TOTAL_REVENUE = "ad_revenue_tracker_total";
    private static volatile AdRevenueTracker instance;

    private AdRevenueTracker() {
    }

    public static AdRevenueTracker getInstance() {
        if (instance == null) {
            synchronized (AdRevenueTracker.class) {
                if (instance == null) {
                    instance = new AdRevenueTracker();
                }
            }
        }
        return instance;
    }

    public synchronized void addPurchaseRevenue(float price) {
        // Read, add and store happen under the lock, so two concurrent adds in this process both
        // count. A missing key starts from "0", so adding 0.5 stores "0.5", and a stored "1.5"
        // plus 0.5 becomes "2.0".
        float total = Float.parseFloat(SharedPreferencesUtil.getInstance().getString(KEY_TOTAL_REVENUE, "0")) + price;
        SharedPreferencesUtil.getInstance().setString(KEY_TOTAL_REVENUE, String.valueOf(total));
        DebugLog.d(TAG, "addPurchaseRevenue:" + price + ",total:" + total);
    }
}
