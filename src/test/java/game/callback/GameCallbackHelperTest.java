/*
 * Robolectric tests that GameCallbackHelper forwards each callback to GameEngine as a key plus a
 * JSON payload, read back from GameEngine.lastKey and lastJson. They also check that getInstance
 * picks the helper class and login code mapping from UserAppHelper's app type. The static instance
 * is cleared before and after every test so the next getInstance builds a new helper for the
 * current type. tearDown also sets the app type back to C_GAME_APP, which the second test changes.
 */
package game.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.common.AppType;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.core.UserAppHelper;
import game.engine.GameEngine;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GameCallbackHelperTest {

    @Before
    public void setUp() {
        // Without this, a helper built under an earlier app type would be reused.
        GameCallbackHelper.instance = null;
    }

    @After
    public void tearDown() {
        GameCallbackHelper.instance = null;
        UserAppHelper.setAppType(AppType.C_GAME_APP);
    }

    private static int code() {
        // Reads the integer "code" field of the last JSON payload sent to the game.
        return JsonParser.parseString(GameEngine.lastJson).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void callbacksReachTheGame() {
        GameCallbackHelper helper = GameCallbackHelper.getInstance();
        // The login result -1 arrives as code 0, because the game-app helper maps -1 to 0 (see
        // handleCodeResult below).
        helper.loginCallback2(-1, "u1");
        assertEquals("11", GameEngine.lastKey);
        assertEquals(0, code());
        assertEquals("u1", JsonParser.parseString(GameEngine.lastJson).getAsJsonObject().get("userInfo").getAsString());
        helper.onAppEnterBackground2();
        assertEquals("88", GameEngine.lastKey);
        // The background callback sends its key with no payload at all.
        assertNull(GameEngine.lastJson);
        helper.startRestoreStaticCallback2(Collections.singletonList(Collections.singletonMap("orderNo", "o1")));
        assertEquals("26", GameEngine.lastKey);
        // The restore list is serialized as a JSON array of its maps.
        assertEquals("[{\"orderNo\":\"o1\"}]", GameEngine.lastJson);
    }

    @Test
    public void appTypePicksHelperAndLoginCodeMapping() {
        assertEquals(GameAppCallbackHelper.class, GameCallbackHelper.getInstance().getClass());
        assertEquals(0, GameCallbackHelper.instance.handleCodeResult(-1, "m"));

        GameCallbackHelper.instance = null;
        UserAppHelper.setAppType(AppType.U3D_GAME_APP);
        GameCallbackHelper u3d = GameCallbackHelper.getInstance();
        assertEquals(DefaultCallbackHelper.class, u3d.getClass());
        // Both U3D and SDK get DefaultCallbackHelper, yet U3D passes -1 through while SDK gives 0,
        // so the mapping follows the app type as well as the class.
        u3d.loginCallback2(-1, "u");
        assertEquals(-1, code());

        GameCallbackHelper.instance = null;
        UserAppHelper.setAppType(AppType.SDK);
        GameCallbackHelper sdk = GameCallbackHelper.getInstance();
        assertEquals(DefaultCallbackHelper.class, sdk.getClass());
        sdk.loginCallback2(-1, "u");
        assertEquals(0, code());
    }
}
