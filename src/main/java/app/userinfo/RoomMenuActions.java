package app.userinfo;

import com.dratavan.erban.avroom.widget.BottomView;

/**
 * What the room's bottom bar can ask for: the mic, the room's sound, games, messages, faces,
 * gifts and the input. Each does nothing unless a subclass handles it.
 */
public abstract class RoomMenuActions implements BottomView.BottomViewListener {

    @Override
    public void onMicClick() {
    }

    @Override
    public void onRemoteMuteClick() {
    }

    @Override
    public void onGameClick() {
    }

    @Override
    public void onMessageClick() {
    }

    @Override
    public void onFaceClick() {
    }

    @Override
    public void onGiftClick() {
    }

    @Override
    public void onInputClick() {
    }
}
