// Stand-in for BidMachine's media3 copy (SubtitleParser): a subtitle parser and its factory; no members are used.
package io.bidmachine.media3.extractor.text;

public interface SubtitleParser {

    interface Factory {
    }
}
