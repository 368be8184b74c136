/*
 * Immutable status code and body, constructed only within the http package, where a request that
 * threw yields code -1 with a null body.
 */
package http;

/** Status code and body of a finished request. */
public class HttpResult {
    private final int code;
    private final String body;

    HttpResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /** HTTP status code, or -1 when no response arrived. */
    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
