/*
 * Checks that PhotoPickHelper passes camera picks, album picks and launcher register/unregister
 * calls to whatever PhotoPickProvider is registered with ModuleInitializer. A provider stub
 * records each call as a string in a list, and the final assertion checks both the order and the
 * arguments that reached it.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.route.ModuleInitializer;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PhotoPickHelperTest {

    @Test
    public void picksThroughTheRegisteredProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPickCallBack callBack = new PhotoPickCallBack() {};
        List<String> calls = new ArrayList<>();
        // No provider is registered yet, so this pick must return quietly without throwing; the
        // recorder does not exist yet, so nothing can be logged.
        PhotoPickHelper.pickFromCamera(activity, callBack);

        ModuleInitializer.getInstance().register(PhotoPickProvider.class, new PhotoPickProvider() {
            // The recorded text joins the option flag and an identity check, so "camera truetrue"
            // means option was true and the same activity and callback arrived.
            public void pickPicFromCamera(Activity a, boolean option, PhotoPickCallBack c) { calls.add("camera " + option + (a == activity && c == callBack)); }
            public void pickPicFromAlbum(Activity a, boolean option, PhotoPickCallBack c) { calls.add("album " + option + (c == callBack)); }
            public void unregisterPickLauncher(Activity a) { calls.add("unregister"); }
            public void registerPickLauncher(Activity a) { calls.add("register"); }
        });
        PhotoPickHelper.registerLauncher(activity);
        PhotoPickHelper.pickFromCamera(activity, callBack);
        PhotoPickHelper.pickFromAlbum(activity, callBack);
        PhotoPickHelper.unregisterLauncher(activity);
        // The order matters: register comes first and unregister last, matching the order of the
        // helper calls above.
        assertEquals(Arrays.asList("register", "camera truetrue", "album truetrue", "unregister"), calls);
    }
}
