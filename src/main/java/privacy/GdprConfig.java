/*
 * Lazily created singleton that rereads the gdpr_custom online parameter on every call, so nothing
 * is cached and SdkInitManager.isExecuteStableGDPR compares the current value with "1".
 */
package privacy;

import com.common.common.OnlineConfigHelper;

/** The online GDPR setting. */
public class GdprConfig {

    private static final String KEY_GDPR_CUSTOM = "gdpr_custom";

    private static volatile GdprConfig instance;

    public static GdprConfig getInstance() {
        if (instance == null) {
            synchronized (GdprConfig.class) {
                if (instance == null) {
                    instance = new GdprConfig();
                }
            }
        }
        return instance;
    }

    // "1" turns on the consent-driven ("stable") GDPR flow of the SDK inits; "" when unset
    public String getGDPRCustom() {
        return OnlineConfigHelper.getOnlineConfigParams(KEY_GDPR_CUSTOM);
    }
}
