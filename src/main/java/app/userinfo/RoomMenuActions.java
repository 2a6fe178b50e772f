package app.userinfo;

/**
 * What the room's bottom bar can ask for: the mic, the room's sound, games, messages, faces,
 * gifts and the input. Each does nothing unless a subclass handles it.
 */
public abstract class RoomMenuActions {

    public void onMicClick() {
    }

    public void onRemoteMuteClick() {
    }

    public void onGameClick() {
    }

    public void onMessageClick() {
    }

    public void onFaceClick() {
    }

    public void onGiftClick() {
    }

    public void onInputClick() {
    }
}
