package app.listener;

/**
 * Callbacks for index, page and tab changes, plus a reset signal.
 */
public interface IndexListener {
    void onUpMic(int index);

    void onLockIconClick(int position);

    void onAvatarClick(int position);

    void onRoomInfoClick();
}
