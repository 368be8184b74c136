/*
 * Holds one deprecated static helper that turns a locale code into its numeric id by passing the
 * code and the application context to LocaleUtils.
 */
package app.device;

import app.core.UserAppHelper;
import com.common.common.utils.LocaleUtils;

public class ChannelLocaleUtil {

    /**
     * 获取地区id
     */
    @Deprecated
    public static         int getLocaleIdByCode (String locale) {
        return LocaleUtils.getInstance(           ).getLocaleId(UserAppHelper.getApplication(), locale);
    }
}
