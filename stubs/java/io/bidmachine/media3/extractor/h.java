// Stand-in for BidMachine's media3 copy (h): the bodies of ExtractorsFactory's default methods.
package io.bidmachine.media3.extractor;

import android.net.Uri;

import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class h {

    private h() {
    }

    // The Uri and headers do not change the choice: the factory's own extractors.
    public static Extractor[] NvY(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }

    public static ExtractorsFactory XkU(ExtractorsFactory factory, boolean enabled) {
        return factory;
    }

    public static ExtractorsFactory Wo(ExtractorsFactory factory, SubtitleParser.Factory subtitleParserFactory) {
        return factory;
    }
}
