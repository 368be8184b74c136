/*
 * Sends blocking GET and POST requests through HttpURLConnection and returns the status code and
 * UTF-8 body as an HttpResult. Timeouts and headers are set on the client beforehand and apply to
 * every later request. get builds the query string, then both public methods go through execute,
 * which opens, writes, reads and disconnects one connection. Any IOException becomes a result with
 * code -1 and a null body, so callers never see an exception from these paths.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Synchronous HTTP client over HttpURLConnection. */
public class HttpRequestClient {
    /**
     * Milliseconds; a readTimeout of 0 means the connect value is used for reading too, so the
     * defaults give 30000 for both.
     */
    private int timeout = 30000;
    private int readTimeout = 0;
    /**
     * Insertion order is kept, and a second addHeader with the same name replaces the first.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    // the entry sets handed over by RequestClientFactory; the client keeps them
    private Set<String> primaryEntries = new HashSet<>();
    private Set<String> secondaryEntries = new HashSet<>();

    /** Connect timeout, also the read timeout unless one is set. */
    public void setTimeout(int ms) {
        timeout = ms;
    }

    public void setReadTimeout(int ms) {
        readTimeout = ms;
    }

    public void setPrimaryEntries(Set<String> entries) {
        primaryEntries = entries;
    }

    public void setSecondaryEntries(Set<String> entries) {
        secondaryEntries = entries;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** GET with the params (may be null) appended as a query string. */
    public HttpResult get(String url, Map<String, String> params) {
        try {
            if (params != null && !params.isEmpty()) {
                // Joins with '&' when the url already has a query: "/p?x=1" plus {a: "b c"}
                // becomes "/p?x=1&a=b+c", because URLEncoder turns the space into '+'.
                StringBuilder builder = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
                boolean first = true;
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (!first) {
                        builder.append('&');
                    }
                    builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    first = false;
                }
                url = builder.toString();
            }
            return execute("GET", url, null, null);
        } catch (IOException e) {
            // This catch also covers an UnsupportedEncodingException from URLEncoder, which is an
            // IOException.
            return new HttpResult(-1, null);
        }
    }

    public HttpResult post(String url, String contentType, byte[] body) {
        try {
            return execute("POST", url, contentType, body);
        } catch (IOException e) {
            return new HttpResult(-1, null);
        }
    }

    private HttpResult execute(String method, String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(readTimeout > 0 ? readTimeout : timeout);
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Only a non-null body turns on output and sets Content-Type; get passes null and
            // sends neither.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, so their body still
            // reaches the caller; a missing stream leaves the body empty, not null.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
                in.close();
            }
            return new HttpResult(code, bytes.toString("UTF-8"));
        } finally {
            // Disconnect runs on every path, including a failed connect or read.
            connection.disconnect();
        }
    }
}
