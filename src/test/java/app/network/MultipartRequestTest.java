/*
 * Sends MultipartRequest uploads through the Volley queue from RequestQueueHolder to a local
 * HttpServer and checks the multipart body it receives. The server stores the Content-Type header
 * and body in received; upload polls the main looper until a listener fills the reply. After each
 * test the queue and server are stopped; the second test covers cancellation, uploads with no file
 * and replacement of a stopped queue.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MultipartRequestTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String url;
    /**
     * volatile because the server thread writes it and the test thread reads it.
     */
    private volatile String received;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            // Reads the body byte by byte to end of stream; header and body are joined by a
            // newline that the boundary parsing later splits on.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            received = ex.getRequestHeaders().getFirst("Content-Type") + "\n" + body;
            // Length 2 matches the two bytes of "ok" written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    @After
    public void tearDown() {
        // Stopping the queue keeps one test's worker threads and pending requests from reaching
        // the next.
        RequestQueueHolder.stopQueue();
        server.stop(0);
    }

    /**
     * Returns a one-element array filled by whichever listener fires; null means no callback ran.
     */
    private String[] upload(File file, Object tag, boolean cancel) throws Exception {
        String[] reply = new String[1];
        MultipartRequest request = new MultipartRequest(url, Collections.singletonMap("user", "u1"), "save", file,
                null, response -> reply[0] = response, error -> reply[0] = "error " + error);
        request.setTag(tag);
        RequestQueueHolder.getQueue(app).add(request);
        // Cancelling by the same tag right after add means neither listener may run; the wait loop
        // is skipped in that case.
        if (cancel) RequestQueueHolder.cancelRequests(tag);
        // Up to 250 rounds of 20 ms, about five seconds, each idling the main looper so queued
        // deliveries run.
        for (int i = 0; i < 250 && reply[0] == null && !cancel; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }

    @Test
    public void uploadsFileToServer() throws Exception {
        File file = new File(app.getCacheDir(), "save.dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("level=3".getBytes());
        }
        assertEquals("ok", upload(file, null, false)[0]);
        // The boundary is the text between "boundary=" and the first newline, which ends the
        // header part of received.
        String boundary = received.substring(received.indexOf("boundary=") + 9, received.indexOf('\n'));
        assertTrue(received.startsWith("multipart/form-data; boundary="));
        // Text fields come first as text/plain UTF-8 parts, then the file part with its name and
        // octet-stream type, then the closing boundary with two trailing dashes.
        assertTrue(received, received.contains("--" + boundary + "\r\nContent-Disposition: form-data; name=\"user\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\nu1\r\n"));
        assertTrue(received, received.contains("Content-Disposition: form-data; name=\"save\"; filename=\"save.dat\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nlevel=3\r\n--" + boundary + "--\r\n"));
    }

    @Test
    public void cancelledRequestIsNotDeliveredAndStoppedQueueIsReplaced() throws Exception {
        Object tag = new Object();
        // missing.dat is never written; the request is cancelled, so its reply stays null.
        String[] cancelled = upload(new File(app.getCacheDir(), "missing.dat"), tag, true);
        // A null file gives a body with no filename part.
        assertEquals("ok", upload(null, null, false)[0]);
        assertTrue(received, !received.contains("filename="));
        assertNull(cancelled[0]);

        RequestQueue queue = RequestQueueHolder.getQueue(app);
        RequestQueueHolder.stopQueue();
        // After stopQueue, getQueue builds a new queue instead of returning the stopped one, and
        // uploads through it still succeed.
        assertNotSame(queue, RequestQueueHolder.getQueue(app));
        assertEquals("ok", upload(null, null, false)[0]);
    }
}
