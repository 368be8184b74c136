// Stand-in for BidMachine's media3 copy (Extractor): a media container extractor; no members are used.
package io.bidmachine.media3.extractor;

public interface Extractor {
}
