/*
 * Wraps a media3 WAV extractor setup as a single shared ExtractorsFactory. createExtractors()
 * returns the array from WavExtractor.NvY(), while the URI-aware, transcoding and subtitle-parser
 * methods pass this instance and their arguments on to static helpers of h.
 */
package app.media;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.h;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.wav.WavExtractor;

import java.util.Map;

public final class WavExtractorsFactory implements ExtractorsFactory {

    /**
     * The private constructor makes this the only instance.
     */
    public static final WavExtractorsFactory INSTANCE = new WavExtractorsFactory();

    private WavExtractorsFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return WavExtractor.NvY();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return h.NvY(this, uri, map);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return h.XkU(this, enabled);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return h.Wo(this, factory);
    }
}
