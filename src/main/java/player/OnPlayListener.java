package player;

/**
 * Voice clip playback callbacks of {@link AudioPlayerManager2}. Buffering, interruption and stop
 * have default bodies ({@link PlayerCallbackHelper}).
 */
public interface OnPlayListener {

    void onPrepared();

    void onCompletion();

    void onError(String error);

    /** The play position, in milliseconds, while playing. */
    void onPlaying(long curPosition);

    default void onBufferStart() {
        PlayerCallbackHelper.notifyBufferStart(this);
    }

    default void onBufferEnd() {
        PlayerCallbackHelper.notifyBufferEnd(this);
    }

    default void onInterrupted() {
        PlayerCallbackHelper.onInterrupted(this);
    }

    default void onStopped() {
        PlayerCallbackHelper.onStopped(this);
    }
}
