/*
 * Static, volatile holders shared by every RequestQueue in the process. registerIntercepter
 * replaces any earlier interceptor, and passing null stops all interceptor checks and callbacks
 * because RequestQueue tests for null. initEncryptionData overwrites all three strings together.
 */
package com.android.volley;

/** Process-wide Volley settings: the request interceptor and the gateway encryption data. */
public class VolleySingleton {
    private static volatile RequestIntercepter intercepter;
    private static volatile String appId = "";
    private static volatile String apiKey = "";
    private static volatile String publicKey = "";

    public static void registerIntercepter(RequestIntercepter requestIntercepter) {
        intercepter = requestIntercepter;
    }

    /**
     * Package-private: only the volley package reads the interceptor.
     */
    static RequestIntercepter getIntercepter() {
        return intercepter;
    }

    public static void initEncryptionData(String appId, String apiKey, String publicKey) {
        VolleySingleton.appId = appId;
        VolleySingleton.apiKey = apiKey;
        VolleySingleton.publicKey = publicKey;
    }
}
