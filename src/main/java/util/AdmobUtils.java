/*
 * Compares an adapter class name either with the fixed AdMob adapter name or with the list in the
 * admob_start_show_adapters online parameter.
 */
package util;

import android.text.TextUtils;

import com.common.common.OnlineConfigHelper;

/** Checks on the class name of the AdMob mediation adapter that served an ad. */
public class AdmobUtils {

    // the adapter AdMob itself serves through
    private static final String ADMOB_MAIN_CLASS_NAME = "com.google.ads.mediation.admob.AdMobAdapter";
    // comma-separated adapter class names whose banner show is reported when the view is attached
    private static final String KEY_START_SHOW_ADAPTERS = "admob_start_show_adapters";

    public static boolean isAdmobMainClassName(String className) {
        // TextUtils.equals accepts null, so a null name is simply not a match.
        return TextUtils.equals(className, ADMOB_MAIN_CLASS_NAME);
    }

    public static boolean isNeedStartReportShowBanner(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        String names = OnlineConfigHelper.getOnlineConfigParams(KEY_START_SHOW_ADAPTERS);
        if (TextUtils.isEmpty(names)) {
            return false;
        }
        // Entries are trimmed but the name is not, and matching is exact and case-sensitive: with
        // "a.X, b.Y" the name "b.Y" matches but " b.Y" does not.
        for (String name : names.split(",")) {
            if (className.equals(name.trim())) {
                return true;
            }
        }
        return false;
    }
}
