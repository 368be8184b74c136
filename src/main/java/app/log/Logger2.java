/*
 * Receives one log message tagged with an integer code.
 */
package app.log;

public interface Logger2 {
    void log(int code, String message);
}
