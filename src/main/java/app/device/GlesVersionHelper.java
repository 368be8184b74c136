/*
 * Returns the device's OpenGL ES version string from ActivityManager's configuration info and
 * caches it in a static field, so later calls ignore their context. If the lookup throws, the text
 * "null" is cached and returned, and the lookup is not retried.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public class GlesVersionHelper {
    private static String glesVersion;

    public static String getGlesVersion(Context context) {
        if (glesVersion == null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ConfigurationInfo info = am.getDeviceConfigurationInfo();
                glesVersion = info.getGlEsVersion();
                DebugLog.log("COM-GraphicUtil",
                        "\u5f53\u524d\u83b7\u53d6\u5230\u7684 opengles \u7248\u672c\u4e3a = "
                                + glesVersion);
            } catch (Exception e) {
                e.printStackTrace();
                glesVersion = "null";
            }
        }
        return glesVersion;
    }
}
