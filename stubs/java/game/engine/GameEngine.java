// Stand-in for the game engine (the host that receives GameCallbackHelper events): keeps the last call.
package game.engine;

public final class GameEngine {
    // the last event handed to the game: its key and its values as JSON (null when the event has none)
    public static volatile String lastKey;
    public static volatile String lastJson;

    public static void onCallback(String key, String json) {
        lastKey = key;
        lastJson = json;
    }
}
