/*
 * Sends paid-impression reports as EventTracker events: AdMob impressions only after a per-network
 * price check, Pangle ones always. Callers build a PriceInfo from the value, platform, zone code
 * and network, fill the optional fields with its setters, and pass it with the zone's limit map.
 * Every field, set or not, goes into the event. The instance is a lazily created singleton with no
 * state of its own.
 */
package util;

import java.util.HashMap;
import java.util.Map;

import app.device.EventTracker;

/** Filters paid-impression prices and reports the accepted ones to the project's own statistics. */
public class PriceFilter {

    private static volatile PriceFilter instance;

    public static PriceFilter getInstance() {
        if (instance == null) {
            synchronized (PriceFilter.class) {
                if (instance == null) {
                    instance = new PriceFilter();
                }
            }
        }
        return instance;
    }

    /**
     * Reports an AdMob paid impression unless the zone's filter rejects its price: a price above
     * the limit set for the serving network. Returns false when it was filtered out.
     */
    public boolean canReportAdmobPurchase(PriceInfo priceInfo, Map<String, Double> priceFilterMap) {
        // Filtering needs both a map and a network name; a null map or a null adapterName reports
        // without any check.
        if (priceFilterMap != null && priceInfo.adapterName != null) {
            Double limit = priceFilterMap.get(priceInfo.adapterName);
            // The limit is exclusive: with {"X": 0.5}, a 0.6 from X is dropped and false is
            // returned, 0.5 is reported, and a network missing from the map is always reported.
            if (limit != null && priceInfo.value > limit) {
                LogUtil.LogDByDebug("PriceFilter filtered " + priceInfo.adapterName + " price " + priceInfo.value + " limit " + limit);
                return false;
            }
        }
        report("ad_purchase_admob", priceInfo);
        return true;
    }

    public void reportPangleAppPurchase(PriceInfo priceInfo) {
        // Pangle impressions are reported without any price check.
        report("ad_purchase_pangle", priceInfo);
    }

    private void report(String eventId, PriceInfo info) {
        Map<String, Object> params = new HashMap<>();
        // Fields that were never set go in at their defaults, 0 for numbers and null for strings,
        // so receivers see every key.
        params.put("value", info.value);
        params.put("platId", info.platId);
        params.put("adzCode", info.adzCode);
        params.put("adapterName", info.adapterName);
        params.put("precisionType", info.precisionType);
        params.put("precisionTypeStr", info.precisionTypeStr);
        params.put("setId", info.setId);
        params.put("flowGroupId", info.flowGroupId);
        params.put("rotaId", info.rotaId);
        params.put("second_price_max", info.secondPriceMax);
        params.put("second_price_backup", info.secondPriceBackup);
        params.put("creativeIdPrimary", info.creativeIdPrimary);
        params.put("creativeIdSdk", info.creativeIdSdk);
        EventTracker.trackEvent(eventId, params);
    }

    /** One paid impression: revenue, platform, zone, serving network and the rotation it came from. */
    public static class PriceInfo {
        /**
         * The four constructor fields are fixed per impression; the rest start at 0 or null, and
         * only the setters change them.
         */
        private final double value;
        private final int platId;
        private final String adzCode;
        // the serving network (mediation adapter class name or ad network name)
        private final String adapterName;
        private int precisionType;
        private String precisionTypeStr;
        private String setId;
        private String flowGroupId;
        private String rotaId;
        private double secondPriceMax;
        private double secondPriceBackup;
        private String creativeIdPrimary;
        private String creativeIdSdk;

        public PriceInfo(double value, int platId, String adzCode, String adapterName) {
            this.value = value;
            this.platId = platId;
            this.adzCode = adzCode;
            this.adapterName = adapterName;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        /**
         * Sets the three rotation ids together, the same three that AdzConfig holds.
         */
        public void setRotaMessage(String setId, String flowGroupId, String rotaId) {
            this.setId = setId;
            this.flowGroupId = flowGroupId;
            this.rotaId = rotaId;
        }

        /**
         * Reported under the key second_price_max, and the next setter's value likewise under
         * second_price_backup.
         */
        public void setSecond_price_max(double secondPriceMax) {
            this.secondPriceMax = secondPriceMax;
        }

        public void setSecond_price_backup(double secondPriceBackup) {
            this.secondPriceBackup = secondPriceBackup;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setCreativeIdSdk(String creativeIdSdk) {
            this.creativeIdSdk = creativeIdSdk;
        }
    }
}
