/*
 * Forwards every game-facing event to GameEngine.onCallback as a key plus a JSON string, logging
 * it first through the base's logCallback. Ints, maps and lists go through the shared Gson;
 * strings pass unchanged; a null map or list is sent as null rather than the text "null". Every
 * send sets callbackState to 1 until releaseCallbackState resets it. Integer result codes pass
 * through resolveIntCode, which subclasses override.
 */
package game.callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import game.engine.GameEngine;

/**
 * Callback helper for every app type but C_GAME_APP: hands each event unchanged to the game.
 */
public class DefaultCallbackHelper extends GameCallbackHelper {
    // null values keep their keys, as the callers' maps do
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    // 1 once an event was handed to the game, 0 after release
    private volatile int callbackState = 0;

    /**
     * Package-private: only code in game.callback creates these helpers.
     */
    DefaultCallbackHelper() {
    }

    @Override
    public void releaseCallbackState() {
        callbackState = 0;
    }

    @Override
    public int queryState() {
        return callbackState;
    }

    @Override
    public int handleCodeResult(int code, String msg) {
        logCallback("handleCodeResult---code:" + code + ",msg:" + msg);
        return resolveIntCode(code);
    }

    @Override
    public void handleStringEvent(String json) {
        logCallback("handleStringEvent---json:" + json);
        sendToGame(null, json);
    }

    @Override
    public void handleIntEvent(int code) {
        logCallback("handleIntEvent---code:" + code);
        // Gson writes an int as its digits, so code 5 reaches the game as the string "5" with a
        // null key.
        sendToGame(null, GSON.toJson(code));
    }

    @Override
    public void handleSubscriptionEvent(String pProductID, int iStatus, String expiresDate) {
        getSubscriptionResultCallback(pProductID, iStatus, expiresDate);
    }

    @Override
    public void dispatchListCallback(String key, List<Map<String, String>> orders) {
        sendToGame(key, orders == null ? null : GSON.toJson(orders));
    }

    @Override
    public void dispatchStringCallback(String key, String value) {
        sendToGame(key, value);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void dispatchCallback(String type, HashMap<String, Object> resultMap) {
        sendToGame(type, resultMap == null ? null : GSON.toJson(resultMap));
    }

    @Override
    public int resolveIntCode(int code) {
        return code;
    }

    private void sendToGame(String key, String json) {
        logCallback("dispatch(" + key + "):" + json);
        // The state is set before the hand-over, so queryState already reads 1 while
        // GameEngine.onCallback runs.
        callbackState = 1;
        GameEngine.onCallback(key, json);
    }
}
