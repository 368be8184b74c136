/*
 * Static helpers for package and build info, time formatting and arithmetic, random ranges and
 * screen metrics. setLogEnabled is the switch that DebugLog reads.
 */
package app.device;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/** Small app and display helpers. */
public class DisplayUtil {
    private static final Random random = new Random();

    // also the FileProvider authority prefix (FilesUtil), so it is the package name
    public static String getAppSignature(Context context) {
        return context.getPackageName();
    }

    public static void setLogEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public static String formatTime(long millis, SimpleDateFormat format, TimeZone timeZone) {
        // The zone is set on the passed formatter itself, so the caller's SimpleDateFormat keeps
        // that zone after the call.
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    // whole days (24 hours each) from one time to another
    public static int daysBetween(long fromMillis, long toMillis) {
        // Division truncates toward zero: 36 hours gives 1, and minus 36 hours gives -1.
        return (int) ((toMillis - fromMillis) / 86400000L);
    }

    // folder name of the test-mode files: app type and package name
    public static String getAppFolderName(String appTypeName, Context context) {
        return appTypeName + "_" + context.getPackageName();
    }

    // random int from min to max, both included
    public static int randomInt(int min, int max) {
        // max must be at least min, or nextInt gets a bound below 1 and throws
        // IllegalArgumentException. Example: (3, 5) gives 3 + nextInt(3), which is one of 3, 4 or
        // 5.
        return min + random.nextInt(max - min + 1);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel. Example: 3 dp at density 2.625
        // is 7.875, plus 0.5 is 8.375, cast to 8.
        return (int) (dp * density + 0.5f);
    }
}
