/*
 * Reads ad settings from the online parameters through a lazily created singleton; the
 * pangle_vir_ids value is parsed with Gson on every lookup and nothing is cached.
 */
package common;

import android.text.TextUtils;

import com.common.common.OnlineConfigHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import config.VirIds;

/** Ad settings read from the online parameters. */
public class ConfigManager {

    /** JSON: {"<jhId>": {"<childPlacementId>": {"bidding":1,"platformId":..,"adzPlat":..,"virId":".."}}} */
    private static final String KEY_PANGLE_VIR_IDS = "pangle_vir_ids";

    private static volatile ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    // the VirIds set for the Pangle child placement under aggregate id jhId, null when none
    public VirIds getPangleVirIdsByUnionId(String childPlacementId, String jhId) {
        String json = OnlineConfigHelper.getOnlineConfigParams(KEY_PANGLE_VIR_IDS);
        if (TextUtils.isEmpty(json) || childPlacementId == null || jhId == null) {
            return null;
        }
        try {
            Map<String, Map<String, VirIds>> all = new Gson().fromJson(json,
                    new TypeToken<Map<String, Map<String, VirIds>>>() {}.getType());
            // Two-level lookup: for {"j1":{"c1":{...}}}, (c1, j1) returns that VirIds, while (c2,
            // j1) or (c1, j2) return null.
            Map<String, VirIds> children = all == null ? null : all.get(jhId);
            return children == null ? null : children.get(childPlacementId);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
