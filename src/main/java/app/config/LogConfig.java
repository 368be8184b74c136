/*
 * Holds eleven static strings, each produced by StringDecoder.decode from a pair of byte arrays
 * when the class initializes. It also has two logging gates that pass messages to the Logger
 * singleton only while debugEnabled is true.
 */
package app.config;

import app.device.Logger;
import app.codec.StringDecoder;

/**@noinspection ALL*/
public class LogConfig {

    public static String firstText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static String secondText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static String thirdText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static String fourthText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static String fifthText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static String sixthText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static String seventhText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static String eighthText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static String ninthText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static String tenthText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    private static String eleventhText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    /**
     * Private, and nothing in this class sets it, so both gates below stay closed unless this
     * initial value is changed.
     */
    private static boolean debugEnabled = false;

    public static void debug(String msg) {
        if (debugEnabled) {
            Logger.getInstance().debug(msg);
        }
    }

    /**
     * Gated on the same debugEnabled flag as debug, so info messages are dropped exactly when
     * debug ones are.
     */
    public static void info(String msg) {
        if (debugEnabled) {
            Logger.getInstance().info(msg);
        }
    }

}
