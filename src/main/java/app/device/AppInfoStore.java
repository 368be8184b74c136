/*
 * Builds a JSON object of package name, version name and first install time on the first getInfo
 * call, and returns the same string afterwards. The synchronized getter keeps concurrent first
 * calls from building it twice.
 */
package app.device;

import android.content.Context;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.UserAppHelper;

/** The app's basic info (package, version, install time) as a JSON string, built once. */
public class AppInfoStore {
    private static final AppInfoStore instance = new AppInfoStore();
    private String info;

    private AppInfoStore() {
    }

    public static AppInfoStore getInstance() {
        return instance;
    }

    public synchronized String getInfo() {
        if (info == null) {
            Context context = UserAppHelper.getApplication();
            // LinkedHashMap keeps the JSON keys in insertion order.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("package_name", context.getPackageName());
            map.put("version_name", VersionManager.getInstance().getVersionName(context));
            map.put("install_time", FileManager.getInstance().getInstallTime(context));
            info = new Gson().toJson(map);
        }
        return info;
    }
}
