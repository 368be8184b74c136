/*
 * Carries a signed-in user's ids, nickname and account type, and turns them into a JSON object
 * string for the game.
 */
package com.common.common.login;

import android.content.Context;

import com.google.gson.JsonObject;

/**
 * A signed-in user, handed to the game as JSON.
 */
public class UserInfo {
    public enum UserType {
        GOOGLE
    }

    public String openId;
    public String userId;
    public String nickName;
    public UserType type;

    public UserInfo() {
    }

    public String toString(Context context) {
        JsonObject json = new JsonObject();
        json.addProperty("openId", openId);
        json.addProperty("userId", userId);
        json.addProperty("nickName", nickName);
        // A null type is written as JSON null; otherwise the enum constant name is written, e.g.
        // GOOGLE.
        json.addProperty("type", type != null ? type.name() : null);
        return json.toString();
    }
}
