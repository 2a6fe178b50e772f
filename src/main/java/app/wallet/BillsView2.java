package app.wallet;

import com.dratavan.xchat_android_core.bills.bean.IncomeListInfo;

import mvp.ToastView;

/**
 * A page of coin bills.
 */
public interface BillsView2 extends ToastView {

    void showBills(IncomeListInfo data);

    void showError(String msg);
}
