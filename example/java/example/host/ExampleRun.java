/*
 * Drives the host app end to end under Robolectric and prints each result, asserting nothing. It
 * builds HostActivity, whose lifecycle runs through ActivityProxy into GameAct, then records a
 * launch in AppLaunchStats. It then sends a multipart upload through the shared Volley queue to an
 * HTTP server on the loopback address. The main looper is idled by hand so that main-thread work
 * posted by the framework actually runs. The upload is polled until either callback fills in the
 * reply.
 */
package example.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.common.common.UserApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

import app.device.AppLaunchStats;
import app.device.ChannelUtil;
import app.device.EventTracker;
import app.network.MultipartRequest;
import app.network.RequestQueueHolder;

/**
 * The example host run: Robolectric starts the host app with UserApp as its application, opens the host's
 * game Activity, launches once, uploads a file to a server on this machine, and prints what the framework did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HostActivity.class).setup();
        // Runs the main-thread tasks queued during setup, so their entries are in GameAct.calls
        // before it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game calls: " + GameAct.calls);
        System.out.println("channel chosen: " + ChannelUtil.getInstance().selectChannel());

        AppLaunchStats.getInstance().onAppLaunch(app);
        System.out.println("launches of this version: " + AppLaunchStats.getInstance().getLauncherDays()
                + ", day since first play: " + AppLaunchStats.getInstance().getDaysSinceFirstPlay(app));

        // this user is in the sampled share of request statistics
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("app_user_ratio", 1).apply();
        // Port 0 lets the OS pick a free port; the real port is read back from getAddress() when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            // The declared length of 2 must match the two bytes written below, or the exchange is
            // malformed.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        File file = new File(app.getCacheDir(), "save.dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("level=3".getBytes());
        }
        // A one-element array lets the response and error lambdas store the outcome; null means no
        // reply has come yet.
        String[] reply = new String[1];
        Request<String> upload = new MultipartRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/upload",
                new HashMap<>(), "file", file, "text/plain", response -> reply[0] = response, error -> reply[0] = error.toString());
        upload.setBizName("remotecfg");
        RequestQueueHolder.getQueue(app).add(upload);
        // Waits at most 100 × 50 ms, about five seconds, and stops early once a reply is set;
        // idling the looper each round lets callbacks posted to the main thread run.
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        System.out.println("upload reply: " + reply[0]);
        // Prints whatever EventTracker.pending holds after the launch and the upload.
        for (String event : EventTracker.pending) {
            System.out.println("statistic: " + event);
        }
    }
}
