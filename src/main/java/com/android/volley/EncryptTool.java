/*
 * AES helpers that share one private aes routine (ECB mode, PKCS5 padding, key bytes taken as
 * UTF-8). Callers make a key with getRandomKey. They then either encrypt a URL path into a single
 * URL-safe Base64 segment or encrypt a text body into standard Base64.
 */
package com.android.volley;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES helpers for encrypted requests. */
public class EncryptTool {
    /**
     * 62 letters and digits; all are ASCII, so every key character becomes exactly one UTF-8 byte.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** A fresh 16-character (AES-128) key. */
    public static String getRandomKey() {
        StringBuilder builder = new StringBuilder(16);
        // Sixteen ASCII characters give a 16-byte key, the size AES needs for AES-128.
        for (int i = 0; i < 16; i++) {
            builder.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return builder.toString();
    }

    public static String getEncryptUrlPathFromOrigin(String url, String key) {
        // The path is AES-encrypted under the key and sent as one URL-safe Base64 segment.
        Uri uri = Uri.parse(url);
        // A URL without a path encrypts the empty string, which PKCS5 padding still turns into one
        // full 16-byte block.
        String path = uri.getEncodedPath() != null ? uri.getEncodedPath() : "";
        String encrypted = Base64.encodeToString(aes(path.getBytes(UTF_8), key),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return uri.buildUpon().encodedPath("/" + encrypted).build().toString();
    }

    /** AES/ECB/PKCS7 (PKCS5 in JCE) under the key, as Base64 text. */
    public static String encryptDataWithAES_ECB_PKCS7Padding(String data, String key) {
        // NO_WRAP keeps the output on one line; unlike the URL form, it uses the standard alphabet
        // with padding.
        return Base64.encodeToString(aes(data.getBytes(UTF_8), key), Base64.NO_WRAP);
    }

    private static byte[] aes(byte[] input, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // A key whose UTF-8 length is not 16, 24 or 32 bytes fails here and comes out as the
            // IllegalArgumentException below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
