/*
 * Same forwarding as DefaultCallbackHelper except in resolveIntCode: handleCodeResult(-1, ...)
 * returns 0, while other codes such as 2 return unchanged.
 */
package game.callback;

/**
 * Callback helper for C_GAME_APP (native game): same hand-over, with -1 codes reported as 0.
 */
public class GameAppCallbackHelper extends DefaultCallbackHelper {

    GameAppCallbackHelper() {
    }

    @Override
    public int resolveIntCode(int code) {
        // 非U3D游戏时将-1转换为0
        return code == -1 ? 0 : code;
    }
}
