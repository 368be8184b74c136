/*
 * Takes a data array and a key array; the returned value does not depend on either.
 */
package app.codec;

/** The one decoder of the hidden strings: they stay hidden, so it decodes nothing. */
public class StringDecoder {

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
