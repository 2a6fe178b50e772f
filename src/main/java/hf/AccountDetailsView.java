package hf;

import mvp.ToastView;

/**
 * One linked account's page: told how unbinding it ended.
 */
public interface AccountDetailsView extends ToastView {
    void onUnbindSuccess();

    void showError(Throwable throwable);
}
