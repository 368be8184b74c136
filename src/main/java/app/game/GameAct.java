/*
 * Abstract delegate that mirrors Activity callbacks, each taking a Completion that runs the host's
 * default behaviour. Every default implementation just calls next.run(), and the boolean ones
 * return its result. A subclass overriding a method therefore decides whether the default runs,
 * and whether it runs before or after its own code. The host hands over a NotifyState through
 * setNotifyState so the delegate can set content and signal readiness.
 */
package app.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.bridge.Completion;
import app.bridge.NotifyState;

/**
 * Base of the host app's <applicationId>.GameAct: every method by default continues with next.run().
 */
public abstract class GameAct {

    /**
     * Null until setNotifyState is called, and replaced on each later call.
     */
    protected NotifyState notifyState;

    public void setNotifyState(NotifyState notifyState) {
        this.notifyState = notifyState;
    }

    /**
     * Empty hook; it takes no Completion, so there is no default to continue with.
     */
    public void onDetachedFromActivity() {
    }

    /**
     * An override that never calls next.run() skips the host's default step entirely.
     */
    public void onCreate(Bundle savedInstanceState, Completion<Object> next) {
        next.run();
    }

    public void onStart(Completion<Object> next) {
        next.run();
    }

    public void onRestart(Completion<Object> next) {
        next.run();
    }

    public void onResume(Completion<Object> next) {
        next.run();
    }

    public void onPause(Completion<Object> next) {
        next.run();
    }

    public void onStop(Completion<Object> next) {
        next.run();
    }

    public void onDestroy(Completion<Object> next) {
        next.run();
    }

    public void onWindowFocusChanged(boolean hasFocus, Completion<Object> next) {
        next.run();
    }

    public void onConfigurationChanged(Configuration newConfig, Completion<Object> next) {
        next.run();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Completion<Object> next) {
        next.run();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, Completion<Object> next) {
        next.run();
    }

    public void onSaveInstanceState(Bundle outState, Completion<Object> next) {
        next.run();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Completion<Object> next) {
        next.run();
    }

    public void onTrimMemory(int level, Completion<Object> next) {
        next.run();
    }

    public void onLowMemory(Completion<Object> next) {
        next.run();
    }

    public void onBackPressed(Completion<Object> next) {
        next.run();
    }

    public void onPointerCaptureChanged(boolean hasCapture, Completion<Object> next) {
        next.run();
    }

    public void onNewIntent(Intent intent, Completion<Object> next) {
        next.run();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, Completion<Boolean> next) {
        // The boolean methods hand back whatever next returns. A null Boolean would throw
        // NullPointerException when unboxed here.
        return next.run();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, Completion<Boolean> next) {
        return next.run();
    }

    public boolean onTouchEvent(MotionEvent event, Completion<Boolean> next) {
        return next.run();
    }

    public boolean onGenericMotionEvent(MotionEvent event, Completion<Boolean> next) {
        return next.run();
    }

    public boolean dispatchTouchEvent(MotionEvent event, Completion<Boolean> next) {
        return next.run();
    }

    public boolean dispatchKeyEvent(KeyEvent event, Completion<Boolean> next) {
        return next.run();
    }
}
