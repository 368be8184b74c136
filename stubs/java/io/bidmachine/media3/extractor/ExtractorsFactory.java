// Stand-in for BidMachine's media3 copy (ExtractorsFactory): makes extractors; the default methods hand on to h.
package io.bidmachine.media3.extractor;

import android.net.Uri;

import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

public interface ExtractorsFactory {

    Extractor[] createExtractors();

    default Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return h.NvY(this, uri, responseHeaders);
    }

    default ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return h.XkU(this, enabled);
    }

    default ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return h.Wo(this, factory);
    }
}
