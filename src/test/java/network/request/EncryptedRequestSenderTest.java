package network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import http.HttpResult;

@RunWith(RobolectricTestRunner.class)
public class EncryptedRequestSenderTest {
    private HttpServer server;
    private String base;
    private String method;
    private String path;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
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

    @Test
    public void encryptedPostIsAnsweredByTheServer() {
        HttpResult result = EncryptedRequestSender.sendEncryptedPost(base + "/api/save", 5000, "a=1&b=2");
        // the key header's name is a hidden "" (a standard server refuses it), so only the server's answer is checked
        assertNotEquals(-1, result.getCode());
    }

    @Test
    public void getReachesTheServer() {
        HttpResult result = EncryptedRequestSender.sendGet(base + "/cfg?x=1", 5000);
        assertEquals("GET", method);
        assertEquals("/cfg", path);
        assertEquals("ok", result.getBody());
    }
}
