package view;

import com.dratavan.xchat_android_core.im.friend.FansCheckLikeInfo;

import mvp.ToastView;

/**
 * Who may message me: the current setting, a changed one, or an error.
 */
public interface MsgSettingView extends ToastView {
    void applyChatLimit(int limit);

    void showChatLimit(FansCheckLikeInfo info);

    void showError(String error);

    void showMessage(String message);
}
