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

import java.lang.reflect.Field;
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
    }

    static class Recorder extends app.game.GameAct {
        int hits;
        public void onWindowFocusChanged(boolean f, Completion<Object> n) { hits++; }
        public void onConfigurationChanged(Configuration c, Completion<Object> n) { hits++; }
        public void onRequestPermissionsResult(int r, String[] p, int[] g, Completion<Object> n) { hits++; }
        public void onResume(Completion<Object> n) { hits++; }
        public void onRestoreInstanceState(Bundle b, Completion<Object> n) { hits++; }
        public void onDestroy(Completion<Object> n) { hits++; }
        public boolean onKeyUp(int k, KeyEvent e, Completion<Boolean> n) { return ++hits < 0; }
        public void onPause(Completion<Object> n) { hits++; }
        public void onActivityResult(int r, int c, Intent d, Completion<Object> n) { hits++; }
        public boolean onKeyDown(int k, KeyEvent e, Completion<Boolean> n) { return ++hits < 0; }
        public void onStart(Completion<Object> n) { hits++; }
        public void onTrimMemory(int l, Completion<Object> n) { hits++; }
        public void onSaveInstanceState(Bundle b, Completion<Object> n) { hits++; }
        public void onBackPressed(Completion<Object> n) { hits++; }
        public void onPointerCaptureChanged(boolean c, Completion<Object> n) { hits++; }
        public void onNewIntent(Intent i, Completion<Object> n) { hits++; }
        public void onLowMemory(Completion<Object> n) { hits++; }
        public boolean onTouchEvent(MotionEvent e, Completion<Boolean> n) { return ++hits < 0; }
        public boolean onGenericMotionEvent(MotionEvent e, Completion<Boolean> n) { return ++hits < 0; }
        public boolean dispatchTouchEvent(MotionEvent e, Completion<Boolean> n) { return ++hits < 0; }
        public boolean dispatchKeyEvent(KeyEvent e, Completion<Boolean> n) { return ++hits < 0; }
        public void onRestart(Completion<Object> n) { hits++; }
        public void onStop(Completion<Object> n) { hits++; }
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
        count(p.dispatchKeyUp(4, k, nextB));
        p.dispatchPause(next);
        p.dispatchActivityResult(1, 0, null, next);
        count(p.dispatchKeyDown(4, k, nextB));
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
    public void dispatchesGoToTheDelegateOrFallBackToNext() throws Exception {
        ActivityProxy proxy = ActivityProxy.getInstance();
        dispatchAll(proxy);
        assertEquals(23, nexts);
        assertEquals(6, trues);

        Recorder recorder = new Recorder();
        Field delegate = ActivityProxy.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        delegate.set(proxy, recorder);
        nexts = trues = 0;
        dispatchAll(proxy);
        assertEquals(23, recorder.hits);
        assertEquals(0, nexts + trues);

        Application noGame = new Application() {
            @Override
            public String getPackageName() {
                return "example.nogame";
            }
        };
        assertThrows(RuntimeException.class, () -> proxy.initDelegate(noGame));
    }
}
