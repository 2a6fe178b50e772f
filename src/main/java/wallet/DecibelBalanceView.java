package wallet;

import mvp.ToastView;

/**
 * The earnings (decibel) wallet tab.
 */
public interface DecibelBalanceView extends ToastView {

    void showDecibelBalance(String decibelBalance);
}
