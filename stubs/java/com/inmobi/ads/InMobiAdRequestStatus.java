// Stand-in for InMobi InMobiAdRequestStatus: why a load failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    private final StatusCode statusCode;
    private final String message;

    InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only NO_FILL here; InMobi's enum has more codes.
     */
    public enum StatusCode {
        NO_FILL
    }
}
