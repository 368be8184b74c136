/*
 * Sends real Volley multipart requests to a local HttpServer and checks the req_statistic_info
 * events that RequestStatisticHelper queues in EventTracker.pending. The user helper sets the
 * sampling ratio and clears the helper's cached decision and whitelist. The send helper runs one
 * request to completion, and reports parses the queued events back into maps. Each request should
 * produce a start report and then one outcome report.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.device.EventTracker;
import app.network.MultipartRequest;
import app.network.RequestQueueHolder;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RequestStatisticHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; base is built from the real port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the one-second /slow handler sleep without blocking the other
        // contexts.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/ok", ex -> reply(ex, 200, 0));
        server.createContext("/bad", ex -> reply(ex, 500, 0));
        // The 1000 ms delay is longer than the 200 ms timeout that the last send in
        // volleyRequestsAreReported uses, so that request ends as a timeout.
        server.createContext("/slow", ex -> reply(ex, 200, 1000));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // The queue is stopped before the server so no worker is left waiting on a closed port.
        RequestQueueHolder.stopQueue();
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int code, long delayMs) throws IOException {
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException ignored) {
        }
        // A length of -1 sends the headers with no response body.
        ex.sendResponseHeaders(code, -1);
        ex.close();
    }

    // the user's ratio; the sampling decision and whitelist are kept per process, so they start fresh here
    private void user(int ratio) throws ReflectiveOperationException {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("app_user_ratio", ratio).commit();
        TestApp.reset("app.analytics.StatisticFilter");
        Field enabled = RequestStatisticHelper.class.getDeclaredField("statisticEnabled");
        enabled.setAccessible(true);
        // statisticEnabled is an instance field, so it is cleared on the singleton; the whitelist
        // below is static, so it is cleared with a null target.
        enabled.set(RequestStatisticHelper.getInstance(), null);
        Field list = RequestStatisticHelper.class.getDeclaredField("statisticBizWhitelist");
        list.setAccessible(true);
        list.set(null, null);
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 s, idling the main looper each time so that Volley's
     * delivered listener can run on it. Either listener sets done, so failures also count as
     * finished.
     */
    private void send(String url, String biz, int timeoutMs) throws InterruptedException {
        boolean[] done = new boolean[1];
        // The anonymous subclass only replaces the timeout, so each call can choose how long
        // Volley waits.
        MultipartRequest request = new MultipartRequest(url, null, "file", null, null,
                response -> done[0] = true, error -> done[0] = true) {
            @Override
            public int getTimeoutMs() {
                return timeoutMs;
            }
        };
        request.setBizName(biz);
        RequestQueueHolder.getQueue(app).add(request);
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }

    private static List<Map<?, ?>> reports() {
        List<Map<?, ?>> list = new ArrayList<>();
        for (String event : EventTracker.pending) {
            if (event.startsWith("req_statistic_info ")) {
                // Each event is the event name, a space, then JSON, so the map is parsed from just
                // after the first space.
                list.add(new Gson().fromJson(event.substring(event.indexOf(' ') + 1), Map.class));
            }
        }
        return list;
    }

    @Test
    public void volleyRequestsAreReported() throws Exception {
        user(1);
        // Binding port 0 and closing it at once gives a port with nothing listening, so that
        // request is refused and reported as fail:default.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        send(base + "/ok", "attribution", 5000);
        send(base + "/bad", "attribution", 5000);
        send("http://127.0.0.1:" + socket.getLocalPort() + "/gone", "attribution", 5000);
        send(base + "/slow", "attribution", 200);

        List<String> seen = new ArrayList<>();
        for (Map<?, ?> report : reports()) {
            assertEquals("127.0.0.1", report.get("host"));
            assertEquals("attribution", report.get("bizid"));
            seen.add(report.get("request_status") + (report.containsKey("errortype") ? ":" + report.get("errortype") : ""));
        }
        // Four requests give eight reports: a 200 gives success, a 500 gives status_code_500, a
        // refused connection gives default, and the slow reply gives timeout.
        assertEquals(Arrays.asList("start", "success", "start", "fail:status_code_500", "start", "fail:default",
                "start", "fail:timeout"), seen);
        // The start report and the success report of one request share a uuid.
        assertEquals(reports().get(0).get("uuid"), reports().get(1).get("uuid"));

        // a remote-config failure that comes with no relation id is reported with no count
        RequestStatisticHelper.getInstance().reportFail("127.0.0.1", "remotecfg", "default", "refused", null, 5);
        // Gson reads JSON numbers into a raw Map as Double, hence 0.0; index 8 is the first report
        // after the eight above.
        assertEquals(0.0, reports().get(8).get("count"));
    }

    @Test
    public void onlySampledUsersAndWhitelistedBiz() throws Exception {
        // Ratio 21 is not sampled for attribution, and ratio 20 still yields nothing for a
        // remotecfg call to an appUpgrade path.
        user(21);
        send(base + "/ok", "attribution", 5000);
        user(20);
        send(base + "/ok/appUpgrade", "remotecfg", 5000);
        assertTrue(reports().isEmpty());

        // net_status_biz_filter in the online_config prefs names the reported businesses; user is
        // called again so the cached whitelist is read anew.
        app.getSharedPreferences("online_config", 0).edit().putString("net_status_biz_filter", "upload").commit();
        user(20);
        send(base + "/ok", "attribution", 5000);
        send(base + "/ok", "upload", 5000);
        // Only the upload request is reported, as its start and success, so attribution is left
        // out.
        assertEquals(2, reports().size());
        assertEquals("upload", reports().get(0).get("bizid"));
    }
}
