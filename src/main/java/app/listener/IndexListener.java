package app.listener;

/**
 * Callbacks for taps on a mic seat (up mic, unlock, avatar) and on the room's info.
 */
public interface IndexListener {
    void onUpMic(int index);

    void onLockIconClick(int position);

    void onAvatarClick(int position);

    void onRoomInfoClick();
}
