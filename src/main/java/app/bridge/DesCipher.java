package app.bridge;

/**
 * Host callback object, normally the host Activity.
 */
public interface DesCipher {
}
