package player;

/**
 * The default bodies of {@link OnPlayListener}'s optional callbacks: nothing to do.
 */
public final class PlayerCallbackHelper {

    private PlayerCallbackHelper() {
    }

    public static void notifyBufferStart(OnPlayListener listener) {
    }

    public static void notifyBufferEnd(OnPlayListener listener) {
    }

    public static void onInterrupted(OnPlayListener listener) {
    }

    public static void onStopped(OnPlayListener listener) {
    }
}
