// Stand-in for Vungle (VungleError): the error a failed init, load or show reports (only through VungleAds.failWith).
package com.vungle.ads;

public class VungleError {

    /** The code every stand-in failure reports. */
    public static final int FAILED = -1;

    private final int code;
    private final String errorMessage;

    public VungleError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
