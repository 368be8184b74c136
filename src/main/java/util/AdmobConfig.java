/*
 * Two static getters over the online parameters, reread on every call; parsing and the fallback
 * for a missing value are left to PriceFormatter, which receives the default as its second
 * argument.
 */
package util;

import com.common.common.OnlineConfigHelper;

import app.device.PriceFormatter;

/** AdMob banner settings from the online parameters. */
public class AdmobConfig {

    private static final String KEY_BANNER_SCALE = "admob_banner_scale";
    private static final String KEY_BANNER_BOTTOM_MARGIN = "admob_banner_bottom_margin";

    // factor on the banner's dp width; 100 means the fixed standard banner; 1 when unset
    public static double getAdmobBannerScale() {
        return PriceFormatter.toDouble(OnlineConfigHelper.getOnlineConfigParams(KEY_BANNER_SCALE), 1);
    }

    // bottom margin of the banner in px; 0 when unset
    public static int getAdmobBannerBottomMargin() {
        return PriceFormatter.parseIntOrDefault(OnlineConfigHelper.getOnlineConfigParams(KEY_BANNER_BOTTOM_MARGIN), 0);
    }
}
