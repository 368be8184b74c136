/*
 * Parses assets/leaderboards.xml with a pull parser into a map from each element's name attribute
 * to its trimmed text, returning whatever was gathered when the file is missing or malformed.
 */
package com.common.gameservice;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.device.DebugLog;

/**
 * Reads the leaderboard id map (game id -> Play Games id) from assets/leaderboards.xml,
 * where each entry is an element like {@code <leaderboard name="gameId">playGamesId</leaderboard>}.
 */
public class LeaderboardsXmlUtil {
    private static final String TAG = "COM-LeaderboardsXmlUtil";
    private static final String FILE_NAME = "leaderboards.xml";

    /**
     * 读取排行榜id映射，文件不存在时为空表
     */
    public static Map<String, String> getShareSDKInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(FILE_NAME);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // name holds the attribute of the element just opened; it is cleared after its text is
            // taken and at every end tag, so text between elements never attaches to a stale name.
            String name = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // Elements without a name attribute set name to null, so their text is
                    // ignored.
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.TEXT && name != null) {
                    // A repeated name keeps the last value read, and the text is trimmed, e.g. "
                    // abc " is stored as abc.
                    map.put(name, parser.getText().trim());
                    name = null;
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Any failure, including a missing asset, is only logged, and the map built so far is
            // returned.
            DebugLog.d(TAG, "getShareSDKInfo failed:" + e.getMessage());
        } finally {
            // The stream is closed on every path, and an error while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return map;
    }
}
