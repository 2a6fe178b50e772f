package permission;

/**
 * The answer to a permission request: onGranted when all were granted, else onDenied.
 */
public interface PermissionCallback {
    void onGranted();

    default void onDenied() {
        PermissionCallbacks.onDenied(this);
    }
}
