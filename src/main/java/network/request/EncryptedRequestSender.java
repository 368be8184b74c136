/*
 * Sends HTTP requests through clients from RequestClientFactory: plain GETs, and POSTs whose URL
 * path and form body are encrypted with a fresh random key per call.
 */
package network.request;

import com.android.volley.EncryptTool;

import java.nio.charset.Charset;

import http.HttpRequestClient;
import http.HttpResult;

public class EncryptedRequestSender {

    public static HttpResult sendGet(String url, int timeout) {
        HttpResult result;
        HttpRequestClient client;
        client = RequestClientFactory.getClient();
        // Replaces the timeout the factory set with the caller's value.
        client.setTimeout(timeout);
        result = client.get(url, null);
        return result;
    }

    /**
     * Posts params encrypted with a random key; the key is sent as a header.
     */
    public static HttpResult sendEncryptedPost(String url, int timeout, String params) {
        HttpResult result;
        HttpRequestClient client;
        String cid;
        byte[] bodyContent;
        String encrypt;
        String encryptedUrl;
        // A new key per call, so the path, body and header of one request carry the same key and
        // no key is shared between requests.
        cid = EncryptTool.getRandomKey();

        client = RequestClientFactory.getClient();
        client.setTimeout(timeout);

        encrypt = "" + cid;
        encryptedUrl = EncryptTool.getEncryptUrlPathFromOrigin(url, cid);
        // The AES/ECB/PKCS7 ciphertext string is sent as UTF-8 bytes.
        bodyContent = EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(params, cid).getBytes(Charset.forName("UTF-8"));

        client.addHeader("", "" + encrypt);
        result = client.post(encryptedUrl, "application/x-www-form-urlencoded;charset=UTF-8", bodyContent);
        return result;
    }
}
