/*
 * Lazily created singleton that reads two TCF values from SharedPreferencesUtil with the caller's
 * context; it only reads them and never writes.
 */
package privacy;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;

/** Reads the consent state a TCF consent dialog stores in the app's default preferences. */
public class GdprConsentHelper {

    // IAB TCF v2 keys
    private static final String KEY_GDPR_APPLIES = "IABTCF_gdprApplies";
    private static final String KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    private static volatile GdprConsentHelper instance;

    public static GdprConsentHelper getInstance() {
        if (instance == null) {
            synchronized (GdprConsentHelper.class) {
                if (instance == null) {
                    instance = new GdprConsentHelper();
                }
            }
        }
        return instance;
    }

    // true when GDPR applies to this user
    public boolean isLocationEea(Context context) {
        // A stored 1 means GDPR applies; 0, or a missing key read as 0, gives false.
        return SharedPreferencesUtil.getInstance().getInt(context, KEY_GDPR_APPLIES, 0) == 1;
    }

    // personalised ads need consent to purposes 1 (store/access), 3 (ads profile) and 4 (personalised ads)
    public boolean isAllowPersonalAds(Context context) {
        String consents = SharedPreferencesUtil.getInstance().getString(context, KEY_PURPOSE_CONSENTS, "");
        // A string shorter than four characters cannot cover purpose 4, so it counts as no
        // consent.
        if (TextUtils.isEmpty(consents) || consents.length() < 4) {
            return false;
        }
        // Index i holds purpose i+1: "1011" allows personal ads, while "1101" fails because index
        // 2 is '0'.
        return consents.charAt(0) == '1' && consents.charAt(2) == '1' && consents.charAt(3) == '1';
    }
}
