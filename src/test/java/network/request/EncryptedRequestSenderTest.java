/*
 * Tests EncryptedRequestSender against local servers. The GET test uses a JDK HttpServer that
 * records the method and raw path and answers "ok". The POST test reads the request byte for byte
 * from a plain ServerSocket. It takes the AES key from the last 16 characters of the one
 * non-standard header, then decrypts the Base64 path and body with AES/ECB/PKCS5Padding to check
 * what the sender encrypted.
 */
package network.request;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import http.HttpResult;

@RunWith(RobolectricTestRunner.class)
public class EncryptedRequestSenderTest {
    /**
     * Headers ignored when looking for the key; any header not in this list is taken as the
     * key-bearing one.
     */
    private static final List<String> PLAIN_HEADERS = Arrays.asList("content-type", "content-length", "host",
            "user-agent", "accept", "connection");
    private HttpServer server;
    private String base;
    private String method;
    private String path;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            // The declared length of 2 matches the "ok" body written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The key string's UTF-8 bytes form the AES key, so 16 ASCII characters give a 128-bit key.
     */
    private static String decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    @Test
    public void encryptedPostCarriesItsKeyAndTheEncryptedPathAndBody() throws Exception {
        // a raw server: it reads the request as sent (path, the key header, body) and answers 200
        String[] request = new String[3];
        // A backlog of 1 on loopback is enough, as exactly one request is expected.
        try (ServerSocket raw = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread serve = new Thread(() -> {
                try (Socket socket = raw.accept()) {
                    // ISO-8859-1 maps every byte to one char, so the char count read below equals
                    // the Content-Length in bytes.
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    // The request line is "<method> <path> HTTP/1.1", so the second token is the
                    // encoded path.
                    request[0] = in.readLine().split(" ")[1];
                    int length = 0;
                    // The header block ends at the first empty line.
                    for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                        String name = line.substring(0, line.indexOf(':')).trim().toLowerCase();
                        String value = line.substring(line.indexOf(':') + 1).trim();
                        if (name.equals("content-length")) {
                            length = Integer.parseInt(value);
                        } else if (!PLAIN_HEADERS.contains(name)) {
                            // If several unlisted headers came, the last one would win.
                            request[1] = value;
                        }
                    }
                    char[] body = new char[length];
                    // read may return fewer chars than asked, so it loops until the whole body is
                    // in.
                    for (int read = 0; read < length; ) {
                        read += in.read(body, read, length - read);
                    }
                    request[2] = new String(body);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length 2 and Connection: close tell the client where the response
                    // ends.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            serve.start();
            HttpResult result = EncryptedRequestSender.sendEncryptedPost(
                    "http://127.0.0.1:" + raw.getLocalPort() + "/api/save", 5000, "a=1&b=2");
            // join waits for the serving thread to fill request before it is read below.
            serve.join(5000);
            assertEquals(200, result.getCode());
        }
        // the key is the header value's last 16 characters (a fresh AES-128 key)
        String key = request[1].substring(request[1].length() - 16);
        // The path minus its leading slash is URL-safe Base64 and decrypts to the original
        // "/api/save", so the whole path travels encrypted; the body uses standard Base64.
        assertEquals("/api/save", decrypt(Base64.getUrlDecoder().decode(request[0].substring(1)), key));
        assertEquals("a=1&b=2", decrypt(Base64.getDecoder().decode(request[2]), key));
    }

    @Test
    public void getReachesTheServer() {
        HttpResult result = EncryptedRequestSender.sendGet(base + "/cfg?x=1", 5000);
        assertEquals("GET", method);
        // getRawPath excludes the query, so "/cfg?x=1" is recorded as "/cfg".
        assertEquals("/cfg", path);
        assertEquals("ok", result.getBody());
    }
}
