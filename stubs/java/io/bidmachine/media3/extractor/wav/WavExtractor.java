// Stand-in for BidMachine's media3 copy (WavExtractor): the WAV extractor; NvY makes the one-element array a factory returns.
package io.bidmachine.media3.extractor.wav;

import io.bidmachine.media3.extractor.Extractor;

public final class WavExtractor implements Extractor {

    public static Extractor[] NvY() {
        return new Extractor[] {new WavExtractor()};
    }
}
