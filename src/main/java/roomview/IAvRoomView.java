package roomview;

import mvp.ToastView;

/**
 * The view of AvRoomPresenter: the voice-room screen (AVRoomActivity).
 */
public interface IAvRoomView extends ToastView {

    /** The user may not enter rooms now (parental mode's room limit). */
    void recoverRoomMinWhenPmLimit(Throwable t);

    int setBgColor();

    void showOfflineView();

    void releaseAndNotifyNetworkBroken(int code, String error);

    void sendRoomEnterMessages();

    void exitRoomAndFinish();
}
