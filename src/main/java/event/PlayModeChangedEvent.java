package event;

/** Posted on EventBus when the player's play mode changed (0 list loop, 1 single, 2 random). */
public class PlayModeChangedEvent {
    private final int playMode;

    public PlayModeChangedEvent(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }
}
