/*
 * Holds process-wide network timeout settings in milliseconds.
 */
package app.util;

public class Timeouts {
    /**
     * Volatile, so a new value is seen by all threads.
     */
    public volatile static int connectTimeoutMillis = 2000;
    public volatile static int readTimeoutMillis = 10000;
}
