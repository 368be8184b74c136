package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

public class IsoDatesTest {

    @Test
    public void formatsInUtcWhateverTheLocalZone() {
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            assertEquals("2024-02-29T23:59:58Z", IsoDates.formatIso(new Date(1709251198000L)));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
