/*
 * Checks that IsoDates.formatIso prints UTC with a Z suffix and ASCII digits whatever the default
 * zone and locale; a Persian locale gives non-ASCII digits to locale-aware formatting.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class IsoDatesTest {

    @Test
    public void formatsInUtcWhateverTheLocalZoneAndDigits() {
        TimeZone saved = TimeZone.getDefault();
        Locale savedLocale = Locale.getDefault();
        // Defaults are global to the JVM, so they are restored in finally even when the assert
        // fails.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            Locale.setDefault(new Locale("fa"));
            // Tokyo is nine hours ahead of UTC, so a formatter using the default zone would print
            // the next day.
            assertEquals("2024-02-29T23:59:58Z", IsoDates.formatIso(new Date(1709251198000L)));
        } finally {
            TimeZone.setDefault(saved);
            Locale.setDefault(savedLocale);
        }
    }
}
