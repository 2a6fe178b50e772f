package hf;

import mvp.ToastView;

/**
 * The linked-accounts screen: told whether a phone is bound.
 */
public interface AccountView extends ToastView {
    void showBindPhone();

    void showError(Throwable throwable);
}
