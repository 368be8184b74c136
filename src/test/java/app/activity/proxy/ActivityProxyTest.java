package app.activity.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.bridge.Completion;
import example.host.GameAct;
import example.host.HostActivity;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ActivityProxyTest {
    private int nexts;
    private int trues;
    private final Completion<Object> next = () -> nexts++;
    private final Completion<Boolean> nextB = () -> ++nexts > 0;

    @Test
    public void hostActivityRunsTheGame() {
        GameAct.calls.clear();
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        assertSame(activity, ActivityProxy.getInstance().getActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("game", ((TextView) content.getChildAt(0)).getText().toString());
        controller.pause();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause"), GameAct.calls);
        // recreated, the game gets the state the Activity saved
        controller.recreate();
        assertEquals("onCreate(saved)", GameAct.calls.get(4));
    }

    private void count(boolean result) {
        if (result) trues++;
    }

    private void dispatchAll(ActivityProxy p) {
        MotionEvent m = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        p.dispatchWindowFocus(true, next);
        p.dispatchConfigurationChanged(new Configuration(), next);
        p.dispatchRequestPermissionsResult(1, new String[0], new int[0], next);
        p.dispatchResume(next);
        p.dispatchRestoreInstanceState(new Bundle(), next);
        p.dispatchDestroy(next);
        count(p.dispatchKeyUp(KeyEvent.KEYCODE_BACK, k, nextB));
        p.dispatchPause(next);
        p.dispatchActivityResult(1, 0, null, next);
        count(p.dispatchKeyDown(KeyEvent.KEYCODE_BACK, k, nextB));
        p.dispatchStart(next);
        p.dispatchTrimMemory(0, next);
        p.dispatchSaveInstanceState(new Bundle(), next);
        p.dispatchBackPressed(next);
        p.dispatchPointerCaptureChanged(true, next);
        p.dispatchNewIntent(new Intent(), next);
        p.dispatchLowMemory(next);
        count(p.dispatchOnTouch(m, nextB));
        count(p.dispatchGenericMotion(m, nextB));
        count(p.dispatchTouchEvent(m, nextB));
        count(p.dispatchKeyEvent(k, nextB));
        p.dispatchRestart(next);
        p.dispatchStop(next);
    }

    @Test
    public void dispatchesGoToTheGameOrFallBackToNext() {
        dispatchAll(ActivityProxy.getInstance());
        assertEquals(23, nexts);
        assertEquals(6, trues);

        // the host attaches its Activity and starts the game's lifecycle; then the game gets each dispatch
        Robolectric.buildActivity(HostActivity.class).setup();
        GameAct.calls.clear();
        nexts = trues = 0;
        ActivityProxy proxy = ActivityProxy.getInstance();
        dispatchAll(proxy);
        assertEquals(Arrays.asList("onResume", "onPause", "onStart"), GameAct.calls);
        assertEquals(23, nexts);
        assertEquals(6, trues);

        Application noGame = new Application() {
            @Override
            public String getPackageName() {
                return "example.nogame";
            }
        };
        assertThrows(RuntimeException.class, () -> proxy.initDelegate(noGame));
    }
}
