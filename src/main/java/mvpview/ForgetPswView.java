package mvpview;

import mvp.ToastView;

/**
 * The reset-password screen: told how the reset ended.
 */
public interface ForgetPswView extends ToastView {
    void onSuccess();

    void onFailure();
}
