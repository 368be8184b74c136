// Stand-in for Google Mobile Ads LoadAdError: why a load failed.
package com.google.android.gms.ads;

/**
 * Unlike Google's class, this stub does not extend AdError.
 */
public class LoadAdError {

    private final int code;
    private final String message;
    private final ResponseInfo responseInfo;

    LoadAdError(int code, String message, ResponseInfo responseInfo) {
        this.code = code;
        this.message = message;
        this.responseInfo = responseInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
