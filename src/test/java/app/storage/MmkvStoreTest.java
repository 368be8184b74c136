/*
 * Checks MmkvStore key building and typed access: keys join name and id with "$_", a missing
 * boolean reads false, and missing string, int and float keys return the caller's default.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MmkvStoreTest {

    @Test
    public void storesUnderTheExperimentKey() {
        String key = MmkvStore.buildKey("exp_shop", "42");
        assertEquals("exp_shop$_42", key);
        assertFalse(MmkvStore.getBoolean(key));
        // putBoolean returns true on success and the value can be read straight after.
        assertTrue(MmkvStore.putBoolean(key, true));
        assertTrue(MmkvStore.getBoolean(key));
        assertEquals("none", MmkvStore.getString(key + "_name", "none"));
        assertEquals(7, MmkvStore.getInt(key + "_count", 7));
        assertEquals(0.5f, MmkvStore.getFloat(key + "_rate", 0.5f), 0f);
    }
}
