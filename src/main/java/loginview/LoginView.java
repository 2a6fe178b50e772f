package loginview;

import mvp.ToastView;

/**
 * The phone/account log-in screen: told when a log-in code was sent or failed, and how a log-in ended.
 */
public interface LoginView extends ToastView {
    void onRequestCodeSuccess(String message);

    void onRequestCodeError(Throwable e);

    void onLoginSuccess(String message);

    void onLoginFailed(Throwable e);
}
