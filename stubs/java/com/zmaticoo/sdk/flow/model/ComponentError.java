// Stand-in for ZMaticoo (ComponentError): the error a failed init, load or show reports (only through MaticooAds.failWith).
package com.zmaticoo.sdk.flow.model;

public class ComponentError {

    /** The code every stand-in failure reports. */
    public static final int FAILED = -1;

    private final int errorCode;
    private final String message;

    public ComponentError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
