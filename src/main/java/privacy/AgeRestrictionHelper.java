/*
 * Reads one boolean preference, which is false until something stores true under
 * age_restricted_user; nothing here writes it.
 */
package privacy;

import com.common.common.utils.SharedPreferencesUtil;

/** Whether the user is under age (child-directed / COPPA treatment for the ad SDKs). */
public class AgeRestrictionHelper {

    // stored by the app's age gate
    private static final String KEY_AGE_RESTRICTED = "age_restricted_user";

    public static boolean isAgeRestrictedUser() {
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_AGE_RESTRICTED, false);
    }
}
