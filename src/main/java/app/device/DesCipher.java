/*
 * Decrypts a Base64 string to UTF-8 text with DES or triple DES. The key length picks the
 * algorithm, and whether an IV is given picks the mode.
 */
package app.device;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** DES/DESede decryption of Base64 text. */
public class DesCipher {

    // a key of 24 bytes or more means DESede, a shorter one DES;
    // iv null means ECB, otherwise CBC with that iv
    public static String decrypt(String data, String key, byte[] iv) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        String algorithm;
        SecretKey secretKey;
        // DES_EDE_KEY_LEN is 24, and the UTF-8 byte count decides, not the character count. A
        // 24-letter ASCII key gives DESede and an 8-letter one gives DES. The key specs read only
        // the first 24 or 8 bytes, and a key under 8 bytes throws InvalidKeyException.
        if (keyBytes.length >= DESedeKeySpec.DES_EDE_KEY_LEN) {
            algorithm = "DESede";
            secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(new DESedeKeySpec(keyBytes));
        } else {
            algorithm = "DES";
            secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(new DESKeySpec(keyBytes));
        }
        Cipher cipher;
        if (iv == null) {
            cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
        } else {
            cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
            // CBC needs an 8-byte IV, which is the DES block size.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        }
        // A wrong key or damaged data typically fails here with BadPaddingException.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
