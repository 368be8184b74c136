/*
 * Sends ad sub-unit reports as EventTracker events and keeps three maps, keyed by pid or zone and
 * guarded by this object's monitor. A price that arrives before its zone has a show id waits in
 * showPrices via saveShowPrice. setShowIdValue then stores the id and reports the waiting price
 * against it. Events are sent outside the lock.
 */
package report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.device.EventTracker;

/** Reports for AdMob sub units and API placements, and the per-zone show id prices attach to. */
public class ReportManager {

    private static volatile ReportManager instance;

    // pid -> creative id recorded by the sub unit that served it
    private final Map<String, String> creativeIds = new HashMap<>();
    // adzId -> id of the zone's current show
    private final Map<String, String> showIds = new HashMap<>();
    // adzId -> price that arrived before the zone had a show id
    private final Map<String, String> showPrices = new HashMap<>();

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public synchronized String getCreativeId(String pid) {
        // Null for a pid with no recorded creative id.
        return creativeIds.get(pid);
    }

    public synchronized void cleanCreativeId(String pid) {
        creativeIds.remove(pid);
    }

    // id is a sub unit id or a show id; pid the zone's main unit
    public void reportPrice(String id, String price, String pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("price", price);
        params.put("pid", pid);
        EventTracker.trackEvent("ad_sub_price", params);
    }

    // the zone's current show id, "" when it has none yet
    public synchronized String getShowIdValue(String adzId) {
        String showId = showIds.get(adzId);
        return showId == null ? "" : showId;
    }

    /** The host sets the id of the zone's new show; a price saved before it is reported with it now. */
    public void setShowIdValue(String adzId, String showId) {
        String price;
        synchronized (this) {
            showIds.put(adzId, showId);
            // The saved price is removed whatever the showId is, so an empty showId drops it
            // instead of keeping it for a later id.
            price = showPrices.remove(adzId);
        }
        // For example, saveShowPrice("z","0.5") then setShowIdValue("z","s1") sends ad_sub_price
        // with id s1, price 0.5 and a null pid.
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(showId)) {
            reportPrice(showId, price, null);
        }
    }

    // kept until the zone gets a show id
    public synchronized void saveShowPrice(String adzId, String price) {
        // Only the latest price per zone is kept; a second save before the show id overwrites the
        // first.
        showPrices.put(adzId, price);
    }

    public void reportShowAd(String id, String creativeId, String pid) {
        report("ad_sub_show", id, creativeId, pid);
    }

    public void reportClickAd(String id, String creativeId, String pid) {
        report("ad_sub_click", id, creativeId, pid);
    }

    /**
     * Show and click share this builder and differ only in their event id.
     */
    private void report(String eventId, String id, String creativeId, String pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("creativeId", creativeId);
        params.put("pid", pid);
        EventTracker.trackEvent(eventId, params);
    }
}
