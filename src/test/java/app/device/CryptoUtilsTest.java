/*
 * Checks CryptoUtils decryption and hex helpers against ciphertext made locally by encrypt, so the
 * expected plaintext is known without fixed vectors. desDecrypt is tried with an 8-byte key, a
 * 24-byte key and input that is not Base64.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    /**
     * Encrypts in ECB mode with PKCS5 padding and returns standard Base64; the key bytes are the
     * key's UTF-8 encoding, so the caller picks DES for an 8-byte key or DESede for a 24-byte one.
     */
    private static String encrypt(String algorithm, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), algorithm));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }

    @Test
    public void desDecryptWithShortAndLongKeys() throws Exception {
        assertEquals("Company Ltd", CryptoUtils.desDecrypt("12345678", encrypt("DES", "12345678", "Company Ltd")));
        String key24 = "0123456789abcdefghijklmn";
        assertEquals("Company Ltd", CryptoUtils.desDecrypt(key24, encrypt("DESede", key24, "Company Ltd")));
        // Input that cannot be decoded comes back unchanged instead of throwing.
        assertEquals("not-base64!", CryptoUtils.desDecrypt("12345678", "not-base64!"));
    }

    @Test
    public void hexAndNativeDecrypt() {
        // Each byte becomes two uppercase hex digits with the sign ignored, so (byte) 0xab gives
        // "AB" and 0 gives "00".
        assertEquals("000FAB7F", CryptoUtils.bytesToHex(new byte[]{0, 15, (byte) 0xab, 127}));
        assertEquals("", CryptoUtils.bytesToHex(new byte[0]));
        assertNull(CryptoUtils.jniDecrypt("abc"));
    }
}
