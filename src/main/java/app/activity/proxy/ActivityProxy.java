/*
 * Binds one host Activity to a GameAct delegate created by reflection, and forwards the Activity's
 * lifecycle and input events to it through a single process-wide proxy. attach replaces the shared
 * proxy and tells the previous delegate it is detached; createLifecycleCalls then builds the
 * delegate if needed and runs its onCreate at once. It also posts the start, resume and focus
 * calls to the main looper. Only the focus step sets the delegate field, so until then every
 * dispatch method skips the delegate and runs the caller's completion itself. The delegate's
 * NotifyState sends content-view requests back to the attached Activity.
 */
package app.activity.proxy;

import app.bridge.Completion;
import app.bridge.DesCipher;
import app.bridge.NotifyState;
import app.bridge.PermissionHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.game.GameAct;

public class ActivityProxy {
    private Activity activity;
    private Bundle savedState;
    private GameAct lifecycle;
    /**
     * Stays null until registerFocusCallback runs. The dispatch methods test this field rather
     * than lifecycle, so events that arrive during startup fall through to their completion
     * instead of reaching a half-started delegate.
     */
    private GameAct delegate;  // 与 lifecycle 相同，用于事件转发
    /**
     * The constructor sets this to true, overriding the initializer, and only setHostCallback can
     * turn it back to false.
     */
    private boolean standalone = false;
    /**
     * Replaced on every attach; getInstance creates one lazily, and that proxy has no Activity.
     */
    private static ActivityProxy instance;
    private DesCipher hostCallback;
    
    /**
     * Instances come only from attach or getInstance, and each new proxy starts out standalone.
     */
    private ActivityProxy() {
        // 单例模式
        this.standalone = true;
    }
    
    /**
     * Returns null before attach has supplied an Activity, which makes the content-view helpers do
     * nothing.
     */
    private Activity getActivityOrNull() {
        return activity != null ? activity : null;
    }
    
    /**
     * The old delegate is told it is detached before its proxy is dropped. The new proxy has no
     * lifecycle, delegate, saved state or host callback, so createLifecycleCalls must run again
     * for it.
     */
    public static void attach(Activity activity) {
        // 清理旧实例
        if (instance != null) {
            if (instance.lifecycle != null) {
                instance.lifecycle.onDetachedFromActivity();
            }
        }
        
        // 创建新实例
        instance = new ActivityProxy();
        instance.activity = activity;
    }

    /**
     * The bundle is stored after attach has replaced the instance, so it lands on the new proxy
     * and is later passed to the delegate's onCreate.
     */
    public static void attach(Activity activity, Bundle savedState) {
        attach(activity);
        // 重建时恢复的状态, 交给 delegate 的 onCreate
        instance.savedState = savedState;
    }
    
    /**
     * A proxy created here before any attach has no Activity, and createLifecycleCalls reads the
     * Application from that Activity, so attach has to come first.
     */
    public static ActivityProxy getInstance() {
        if (instance == null) {
            instance = new ActivityProxy();
        }
        return instance;
    }
    
    /**
     * Static helpers take the proxy explicitly, so the anonymous NotifyState in initDelegate can
     * reach its enclosing proxy.
     */
    public static void setContentViewIdFor(ActivityProxy instance, int layoutResID) {
        instance.setContentViewResId(layoutResID);
    }
    
    /**
     * When no Activity is attached, the layout request is dropped without error.
     */
    private void setContentViewResId(int layoutResID) {
        Activity act = getActivityOrNull();
        if (act != null) {
            act.setContentView(layoutResID);
        }
    }
    
    public static void setContentViewFor(ActivityProxy instance, View view) {
        instance.setContentViewView(view);
    }
    
    private void setContentViewView(View view) {
        Activity act = getActivityOrNull();
        if (act != null) {
            act.setContentView(view);
        }
    }
    
    public Activity getActivity() {
        return activity;
    }
    
    /**
     * Always returns null.
     */
    public PermissionHandler getDefaultPermissionHandler() {
        return null;
    }
    
    public DesCipher getHostCallback() {
        return hostCallback;
    }
    
    public boolean isStandalone(){
        return this.standalone;
    }
    
    /**
     * Loads the class by name and calls its no-argument constructor. A missing class, blocked
     * access, failed instantiation or failed cast is printed and yields null.
     */
    public GameAct createDelegate(String className) {
        try {
            Class<?> delegateClass = Class.forName(className);
            return (GameAct) delegateClass.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Only a callback that is also a Context clears standalone; any other callback, including
     * null, is stored and leaves the flag as it was.
     */
    public void setHostCallback(DesCipher callback){
        if(callback instanceof Context){
            this.standalone = false;
        }
        this.hostCallback = callback;
    }

    /**
     * The delegate class name is the application package plus ".GameAct", so a package a.b loads
     * a.b.GameAct. If it cannot be created, a RuntimeException ends startup.
     */
    public void initDelegate(Application application) {
        String packageName = application.getPackageName();
        this.lifecycle = createDelegate(packageName + ".GameAct");
        if(this.lifecycle == null){
            throw new RuntimeException("");
        }
        // Content-view requests from the delegate go back through this proxy to whatever Activity
        // is attached when they arrive.
        this.lifecycle.setNotifyState(new NotifyState(){

            @Override
            public void setContentViewId(int layoutResID) {
                setContentViewIdFor(ActivityProxy.this, layoutResID);
            }

            @Override
            public void setContentView(View view) {
                setContentViewFor(ActivityProxy.this, view);
            }

            @Override
            public void onReady() {

            }
            
        });
    }

    /**
     * Requires a prior attach. onCreate receives the bundle from the two-argument attach, or null
     * after the one-argument form.
     */
    public void createLifecycleCalls(){
        if (lifecycle == null) {
            // 如果 lifecycle 还未创建，先初始化
            initDelegate(activity.getApplication());
        }
        lifecycle.onCreate(savedState, ActivityProxy::emptyCreate);
        // 延迟注册生命周期回调
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        handler.post(this::registerStartCallback);
        handler.post(this::registerResumeCallback);
        handler.post(this::registerFocusCallback);
    }
    
    /**
     * These no-op completions end each startup call, because the proxy has nothing more to do once
     * the delegate has handled it.
     */
    private static Object emptyCreate() {
        return null;
    }
    
    private void registerStartCallback() {
        lifecycle.onStart(ActivityProxy::emptyStart);
    }
    
    private static Object emptyStart() {
        return null;
    }
    
    private void registerResumeCallback() {
        lifecycle.onResume(ActivityProxy::emptyResume);
    }
    
    private static Object emptyResume() {
        return null;
    }
    
    /**
     * The delegate is assigned only after the focus call, so the dispatch methods keep using their
     * fallback until the whole startup sequence has been handed to the delegate.
     */
    private void registerFocusCallback() {
        lifecycle.onWindowFocusChanged(true, ActivityProxy::emptyFocus);
        // 初始化完成后设置 delegate
        delegate = lifecycle;
    }
    
    private static Object emptyFocus() {
        return null;
    }
    
    /**
     * All dispatch methods follow this pattern: with a delegate, the event and the completion go
     * to it, and the delegate decides when to run the completion; without one, the completion runs
     * directly.
     */
    public void dispatchWindowFocus(boolean hasFocus, Completion<Object> next) {
        if(delegate != null){
            delegate.onWindowFocusChanged(hasFocus, next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchConfigurationChanged(@NonNull Configuration newConfig, Completion<Object> next) {
        if(delegate != null){
            delegate.onConfigurationChanged(newConfig, next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Completion<Object> next) {
        if(delegate != null){
            delegate.onRequestPermissionsResult(requestCode, permissions, grantResults, next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchResume(Completion<Object> next) {
        if(delegate != null){
            delegate.onResume(next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchRestoreInstanceState(Bundle savedInstanceState, Completion<Object> next) {
        if(delegate != null){
            delegate.onRestoreInstanceState(savedInstanceState, next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchDestroy(Completion<Object> next) {
        if(delegate != null){
            delegate.onDestroy(next);
        }
        else{
            next.run();
        }
    }

    /**
     * The boolean variants return either the delegate's result or the completion's own result, so
     * the caller always gets a value from one of the two.
     */
    public boolean dispatchKeyUp(int keyCode, KeyEvent event, Completion<Boolean> next) {
        if(delegate != null){
            return delegate.onKeyUp(keyCode, event, next);
        }
        else{
            return next.run();
        }
    }
    
    public void dispatchPause(Completion<Object> next) {
        if(delegate != null){
            delegate.onPause(next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data, Completion<Object> next) {
        if(delegate != null){
            delegate.onActivityResult(requestCode, resultCode, data, next);
        }
        else{
            next.run();
        }
    }
    
    public boolean dispatchKeyDown(int keyCode, KeyEvent event, Completion<Boolean> next) {
        if(delegate != null){
            return delegate.onKeyDown(keyCode, event, next);
        }
        else{
            return next.run();
        }
    }
    
    public void dispatchStart(Completion<Object> next) {
        if(delegate != null){
            delegate.onStart(next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchTrimMemory(int level, Completion<Object> next) {
        if(delegate != null){
            delegate.onTrimMemory(level, next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchSaveInstanceState(Bundle outState, Completion<Object> next) {
        if(delegate != null){
            delegate.onSaveInstanceState(outState, next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchBackPressed(Completion<Object> next) {
        if(delegate != null){
            delegate.onBackPressed(next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchPointerCaptureChanged(boolean hasCapture, Completion<Object> next) {
        if(delegate != null){
            delegate.onPointerCaptureChanged(hasCapture, next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchNewIntent(Intent intent, Completion<Object> next) {
        if(delegate != null){
            delegate.onNewIntent(intent, next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchLowMemory(Completion<Object> next) {
        if(delegate != null){
            delegate.onLowMemory(next);
        }
        else{
            next.run();
        }
    }
    
    public boolean dispatchOnTouch(MotionEvent event, Completion<Boolean> next) {
        if(delegate != null){
            return delegate.onTouchEvent(event, next);
        }
        else{
            return next.run();
        }
    }
    
    public boolean dispatchGenericMotion(MotionEvent event, Completion<Boolean> next) {
        if(delegate != null){
            return delegate.onGenericMotionEvent(event, next);
        }
        else{
            return next.run();
        }
    }
    
    public boolean dispatchTouchEvent(MotionEvent event, Completion<Boolean> next) {
        if(delegate != null){
            return delegate.dispatchTouchEvent(event, next);
        }
        else{
            return next.run();
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event, Completion<Boolean> next) {
        if(delegate != null){
            return delegate.dispatchKeyEvent(event, next);
        }
        else{
            return next.run();
        }
    }
    
    public void dispatchRestart(Completion<Object> next) {
        if(delegate != null){
            delegate.onRestart(next);
        }
        else{
            next.run();
        }
    }
    
    public void dispatchStop(Completion<Object> next) {
        if(delegate != null){
            delegate.onStop(next);
        }
        else{
            next.run();
        }
    }
}
