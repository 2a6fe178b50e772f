package player;

/**
 * An {@link OnPlayListener} for callers that only want to know when playing starts.
 */
public abstract class PlayListener implements OnPlayListener {
    @Override
    public void onCompletion() {
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onPlaying(long curPosition) {
    }
}
