package wallet;

import com.android.billingclient.api.Purchase;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;

import java.util.List;

import mvp.ToastView;

/**
 * The coin wallet tab: balance, charge products and the Google Play purchase outcome.
 */
public interface MyNoteBalanceView extends ToastView {

    void showNoteBalance(String noteBalance);

    void showChargeProducts(List<ChargeBean> chargeProductList);

    void onPayError(String error);

    void onPurchaseSuccess(Purchase purchase);
}
