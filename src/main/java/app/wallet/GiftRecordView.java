package app.wallet;

import com.dratavan.xchat_android_core.bills.bean.GiftRecordListInfo;

import mvp.ToastView;

/**
 * A page of gift records (sent or received).
 */
public interface GiftRecordView extends ToastView {

    void showRecords(GiftRecordListInfo data);

    void showError(String msg);
}
