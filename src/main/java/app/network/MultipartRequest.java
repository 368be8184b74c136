/*
 * Volley POST request that uploads one file as multipart/form-data and returns the response body
 * as a UTF-8 string. The whole body is assembled in memory when getBody is called. Each entry of
 * the headers map becomes a text form part, followed by the file part if the file exists, and then
 * the closing boundary. A random boundary chosen at construction ties getBody and
 * getBodyContentType together.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**@noinspection ALL*/
public class MultipartRequest extends Request<String> {

    private final Response.Listener<String> listener;
    /**
     * Despite the name, getBody writes these entries into the body as text form fields; this class
     * does not send them as HTTP headers.
     */
    private final Map<String, String> headers = new HashMap<>();
    private final File file;
    private final String paramName;
    private final String contentType;
    private final String boundary;

    public MultipartRequest(String url, Map<String, String> headers, String paramName, File file, String contentType, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, errorListener);
        if (headers != null) {
            this.headers.putAll(headers);
        }
        this.paramName = paramName;
        this.file = file;
        // Falls back to application/octet-stream when no content type is given.
        this.contentType = contentType != null ? contentType : "application/octet-stream";
        this.listener = listener;
        // The UUID's hyphens are stripped, leaving 32 hex digits after the prefix. The same value
        // must appear in the body and in the content-type header.
        this.boundary = "----AndroidFormBoundary" + UUID.randomUUID().toString().replace("-", "");
    }

    private void writeTextPart(ByteArrayOutputStream bos, String name, String value) throws IOException {
        String part = "--" + boundary + "\r\n" +
                "Content-Disposition: form-data; name=\"" + name + "\"\r\n" +
                "Content-Type: text/plain; charset=UTF-8\r\n\r\n" +
                (value != null ? value : "") + "\r\n";
        bos.write(part.getBytes("UTF-8"));
    }

    /**
     * Writes the part header, then copies the file in 8192-byte chunks. The stream is closed in
     * finally, and a failure to close is ignored.
     */
    private void writeFilePart(ByteArrayOutputStream bos, String name, File f, String contentType) throws IOException {
        String part = "--" + boundary + "\r\n" +
                "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + f.getName() + "\"\r\n" +
                "Content-Type: " + contentType + "\r\n\r\n";
        bos.write(part.getBytes("UTF-8"));
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            bos.write("\r\n".getBytes());
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (IOException ignored) {}
            }
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // 添加普通参数
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                writeTextPart(bos, entry.getKey(), entry.getValue());
            }
            // 添加文件参数
            if (file != null && file.exists() && file.isFile()) {
                // A null, missing or non-regular file is left out silently, so the request still
                // posts the text fields and the closing boundary.
                writeFilePart(bos, paramName, file, contentType);
            }
            // 结束
            String end = "--" + boundary + "--\r\n";
            bos.write(end.getBytes());
        } catch (IOException e) {
            // Any read or write failure is passed to Volley as an AuthFailureError, the only
            // checked exception getBody may throw.
            throw new AuthFailureError();
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String parsed = new String(response.data, "utf-8");

            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    public boolean useFrameworkEncryption() {
        return false;
    }
}
