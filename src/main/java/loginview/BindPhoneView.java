package loginview;

import mvp.ToastView;

/**
 * The bind-phone screen: told how binding the verified number ended.
 */
public interface BindPhoneView extends ToastView {
    void onBindPhoneSucceeded();

    void onBindPhoneFailed(Throwable error);
}
