/*
 * Wraps native decryption calls, a DesCipher-based decrypt and a message-digest helper that
 * renders digests as uppercase hex. Both native wrappers pass the native result through
 * PriceFormatter.format and return null on any exception. desDecrypt instead returns its own input
 * when decryption throws.
 */
package app.device;

import com.common.common.UserAppEnv;

import java.security.MessageDigest;

public class CryptoUtils {

    /**

     * 密钥

     */

    private static byte[] keyBytes = new byte[]{};

    /**

     * 向量

     */

    private static byte[] ivBytes = new byte[]{};

    private static String cipherAlgorithm = "DESede"; //这儿可以修改密钥算法 ，有DES，DESede，Blowfish

    /**

     * 加解密统一使用的编码方式

     */

    private static String charsetName = "UTF-8";


    /**
     * Sends src to the native call with selector "3"; jniDecryptSecond differs only in using
     * selector "5". Callers must handle a null result, which is what any exception here produces.
     */
    public static String jniDecrypt(String src) {
        try { //这里是调用你so中相应的解密方法。参数跟返回值需要做相应的处理。
            return PriceFormatter.format(UserAppEnv.getAppEnv().jniCall("3", src));
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logError(e.getMessage() + "");
        }
        return null;
    }

    public static String jniDecryptSecond(String src) {
        try { //这里是调用你so中相应的解密方法。参数跟返回值需要做相应的处理。
            return PriceFormatter.format(UserAppEnv.getAppEnv().jniCall("5", src));
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logError(e.getMessage() + "");
        }
        return null;
    }

    /**
     * The arguments are reordered for DesCipher.decrypt, which takes the encrypted text first and
     * null as its third argument. On failure the encrypted text comes back unchanged, so the
     * result alone cannot show whether decryption happened.
     */
    public static String desDecrypt(String key, String encryptStr) {
        try {
            return DesCipher.decrypt(encryptStr, key, null);
        } catch (Exception e){
            e.printStackTrace();
            return encryptStr;
        }
    }

    /**
     * Every byte becomes exactly two hex digits, so the output length is twice the input length;
     * an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example, -6
            // becomes 250, which prints as "fa" and then "FA".
            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 print as a single hex digit, so a leading zero is added; for
            // example, 5 becomes "05".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

    public static String digestHex(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.reset();
            md.update(bytes);
            return bytesToHex(md.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The string is encoded as UTF-8 before digesting, so equal text always yields equal bytes
     * whatever the platform default charset is.
     */
    public static String digestString(String src) throws Exception {
        return digestHex(src.getBytes(charsetName));
    }
}
