/*
 * Lazily created singleton over the preference file named after the package plus "_preferences",
 * the name Android's default shared preferences use. It exposes int reads only.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads values the old app versions kept in the app's default preference file. */
public class LegacyPrefs {
    private static volatile LegacyPrefs instance;
    private final SharedPreferences prefs;

    private LegacyPrefs(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static LegacyPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (LegacyPrefs.class) {
                if (instance == null) {
                    // The application context is used so the singleton never holds an Activity.
                    instance = new LegacyPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }
}
