/*
 * Checks that WavExtractorsFactory.INSTANCE yields exactly one WavExtractor from both the
 * no-argument overload and the URI-and-headers overload, so only WAV parsing is tried for any
 * source.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.wav.WavExtractor;

@RunWith(RobolectricTestRunner.class)
public class WavExtractorsFactoryTest {

    @Test
    public void createsAWavExtractorWithOrWithoutAUri() {
        Extractor[] plain = WavExtractorsFactory.INSTANCE.createExtractors();
        // The URI and header map have no effect on which extractor is returned.
        Extractor[] forUri = WavExtractorsFactory.INSTANCE.createExtractors(Uri.parse("file:///a.wav"), Collections.emptyMap());
        assertEquals(1, plain.length);
        assertTrue(plain[0] instanceof WavExtractor);
        assertEquals(1, forUri.length);
        assertTrue(forUri[0] instanceof WavExtractor);
    }
}
