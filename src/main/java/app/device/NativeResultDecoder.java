/*
 * Static converters that turn loosely typed values into a String or an int. Null stays null for
 * strings, and ints fall back to a default.
 */
package app.device;

/** Lenient reading of map values and online parameters. */
public class NativeResultDecoder {

    public static String asString(Object value) {
        if (value == null) {
            return null;
        }
        return String.valueOf(value);
    }

    // a number or a numeric string gives its int value, anything else gives def
    public static int asInt(Object value, int def) {
        // Fractions truncate, so 3.9 gives 3. " 42 " parses after trim to 42, while "4.5" falls
        // back to def.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
