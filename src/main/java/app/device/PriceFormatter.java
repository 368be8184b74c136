/*
 * Static conversions that never throw on bad text. Null stays null when turning values into
 * strings, and null or unparsable text yields the caller's default when parsing numbers.
 */
package app.device;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Null-safe conversions between values and strings (meta-data, prices, ids). */
public class PriceFormatter {

    // manifest meta-data comes as a String or a number
    public static String parseMetaValue(Object metaDataValue) {
        if (metaDataValue == null) {
            return null;
        }
        return String.valueOf(metaDataValue);
    }

    public static int parseIntOrDefault(String text, int def) {
        if (text == null) {
            return def;
        }
        try {
            // Only whole numbers parse: " 12 " gives 12, while "12.5" or "abc" gives def.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String format(Object value) {
        if (value == null) {
            return null;
        }
        return String.valueOf(value);
    }

    // a price in micros, as a plain number string
    public static String formatPrice(long micros) {
        // No unit conversion is done: 1990000 micros returns "1990000".
        return String.valueOf(micros);
    }

    public static double toDouble(String text, double def) {
        if (text == null) {
            return def;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // plain number string without exponent, e.g. 2500.0 -> "2500"
    public static String formatDouble(double value) {
        // US symbols keep '.' as the decimal separator whatever the device locale. At most six
        // decimals are kept, so 0.1234567 gives "0.123457".
        DecimalFormat format = new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }
}
