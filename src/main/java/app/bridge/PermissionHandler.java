package app.bridge;

/**
 * Handles permission requests for the host.
 */
public interface PermissionHandler {
}
