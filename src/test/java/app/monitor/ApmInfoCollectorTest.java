/*
 * Builds an ApmInfoCollector from an OptionConfig holding a version and an extra-info supplier,
 * and checks the map collectInfo returns: the version, the supplier's entries, the process id as
 * startup id, and a fixed set of device and app keys. A second call from another thread shows the
 * thread entry is worked out per call.
 */
package app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.util.ArrayMap;

import com.common.apm.option.OptionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApmInfoCollectorTest {

    @Test
    public void collectsDeviceProcessAndExtraInfo() throws Exception {
        // The supplier's entries are merged into the collected map, so "scene" appears at the top
        // level.
        OptionConfig config = new OptionConfig(RuntimeEnvironment.getApplication(), "2.1.0", () -> {
            ArrayMap<String, Object> ext = new ArrayMap<>();
            ext.put("scene", "battle");
            return ext;
        });
        ApmInfoCollector collector = new ApmInfoCollector(config);
        ArrayMap info = collector.collectInfo();
        assertEquals("2.1.0", info.get("apm_version"));
        assertEquals("battle", info.get("scene"));
        assertEquals(String.valueOf(Process.myPid()), info.get("process_startup_id"));
        for (String key : new String[]{"error_process_thread", "zone", "_memory_size", "avail_storage_size",
                "jvm_max_memory_size", "pss_memory_size", "app_foreground", "app_duration"}) {
            assertTrue(key, info.containsKey(key));
        }

        // a later call from another thread names that thread
        ArrayMap[] later = new ArrayMap[1];
        // Naming the thread "reporter" lets its name be found in error_process_thread; join makes
        // the result visible before the assert.
        Thread reporter = new Thread(() -> later[0] = collector.collectInfo(), "reporter");
        reporter.start();
        reporter.join();
        assertTrue(String.valueOf(later[0].get("error_process_thread")).contains("/reporter("));
    }
}
