/*
 * Eager singleton whose getRules reads the online parameter again on every call and parses it into
 * a new list of OnlineTimeRule. Each rule is built from a minutes and rule-id pair, and nothing is
 * cached between calls.
 */
package app.analytics;

import android.text.TextUtils;

import com.common.common.OnlineConfigHelper;

import java.util.ArrayList;

import app.device.DebugLog;

/** Online-time rules read from the online parameter app_run_level. */
public class OnlineTimeConfig {
    private static final OnlineTimeConfig instance = new OnlineTimeConfig();

    private OnlineTimeConfig() {
    }

    public static OnlineTimeConfig getInstance() {
        return instance;
    }

    // format "minutes:ruleId,minutes:ruleId", e.g. "5:1,30:2"; malformed entries are skipped
    public ArrayList<OnlineTimeRule> getRules() {
        ArrayList<OnlineTimeRule> rules = new ArrayList<>();
        String value = OnlineConfigHelper.getOnlineConfigParams("app_run_level");
        // A missing or empty parameter gives an empty list, never null.
        if (TextUtils.isEmpty(value)) {
            return rules;
        }
        for (String item : value.split(",")) {
            // Trimming lets spaces around commas and colons through, so " 5 : 1" parses. "5:1:2"
            // or "5" has the wrong part count and is skipped silently, while a non-number is
            // logged and skipped.
            String[] parts = item.trim().split(":");
            if (parts.length != 2) {
                continue;
            }
            try {
                rules.add(new OnlineTimeRule(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())));
            } catch (NumberFormatException e) {
                DebugLog.log("COM-OnlineTimeConfig", "bad app_run_level item: " + item);
            }
        }
        return rules;
    }
}
