package mvpview;

import mvp.ToastView;

/**
 * The Facebook/Google log-in screen: told when a third-party log-in failed (and whether it was Google's).
 */
public interface NewLoginView extends ToastView {
    void onLoginFail(Throwable throwable, boolean isGoogle);
}
