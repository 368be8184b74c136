/*
 * Looks up the order in the local pay database by its key and parses its extraInfo text with Gson
 * into a string map.
 */
package pay.tracking;

import android.text.TextUtils;

import com.common.pay.PayData;
import com.common.pay.PaySqliteHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import app.core.UserAppHelper;

/**
 * Extra parameters of an order: the order's stored extraInfo, read as a JSON object.
 */
public class OrderExtras {
    private static final Gson GSON = new Gson();

    /**
     * 订单的额外参数，没有或无法解析时为 null
     */
    public static Map<String, String> getExtras(String orderId) {
        List<PayData> orders = PaySqliteHelper.getInstance(UserAppHelper.getApplication()).queryOrdersByKey(orderId);
        // Only the first matching record counts; a missing record or an empty extraInfo gives null
        // before any parsing.
        if (orders.isEmpty() || TextUtils.isEmpty(orders.get(0).extraInfo)) {
            return null;
        }
        try {
            return GSON.fromJson(orders.get(0).extraInfo, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
