package permission;

/**
 * The default bodies of PermissionCallback: a denial needs nothing more than the tip the request
 * showed.
 */
public final class PermissionCallbacks {

    private PermissionCallbacks() {
    }

    public static void onDenied(PermissionCallback callback) {
    }

    public static void handleDenied(PermissionCallback callback) {
    }
}
