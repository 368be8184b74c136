/*
 * Drives three device helpers through Robolectric shadows: emulator detection from build
 * properties, the OpenGL ES version from the activity manager's configuration info, and locale ids
 * from application meta-data. Each assertion depends on the shadow change made just before it, so
 * the order of steps matters.
 */
package app.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class EmulatorDetectorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceChecks() {
        // The default Robolectric build values are not taken as an emulator; only after brand and
        // model are set does the check flip.
        assertFalse(EmulatorDetector.isEmulator(app));
        ShadowBuild.setBrand("Android");
        ShadowBuild.setModel("AOSP on ARM arm64 Emulator");
        assertTrue(EmulatorDetector.isEmulator(app));

        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor in the lower
        // 16, so 0x30002 reads as 3 and 2.
        info.reqGlEsVersion = 0x30002;
        shadowOf(app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(info);
        assertEquals("3.2", GlesVersionHelper.getGlesVersion(app));

        Bundle meta = new Bundle();
        // Entries are comma-separated code:value pairs; looking up "eu", the value of the second
        // pair, gives 1, and "jp", absent, gives -1.
        meta.putString("PUBLISH_LOCAL", "US:us,GB:eu");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals(1, ChannelLocaleUtil.getLocaleIdByCode("eu"));
        assertEquals(-1, ChannelLocaleUtil.getLocaleIdByCode("jp"));
    }
}
