/*
 * Formats dates as UTC timestamps in ISO 8601 form with a literal Z suffix, using one shared
 * formatter.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class IsoDates {

    @SuppressLint("ConstantLocale")
    private static final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Synchronized because SimpleDateFormat is not thread-safe and the shared isoFormat has its
     * time zone set on every call. Any Throwable yields an empty string.
     */
    public static synchronized String formatIso(Date date) {
        try {
            TimeZone tz = TimeZone.getTimeZone("UTC");
            isoFormat.setTimeZone(tz);
            return isoFormat.format(date);
        } catch (Throwable t) {
            // ignored
        }
        return "";
    }

}
