/*
 * Builds a fresh SimpleDateFormat with a fixed numeric pattern and the English locale, so the
 * output does not vary with the device locale.
 */
package dates;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date format for log output.
 */
public class DateFormatProvider {

    /** A new instance each call: SimpleDateFormat is not thread-safe and callers set its time zone. */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }
}
