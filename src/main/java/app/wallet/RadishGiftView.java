package app.wallet;

import com.dratavan.xchat_android_core.bills.bean.GiftRecordListInfo;

import mvp.ToastView;

/**
 * A page of radish gift records.
 */
public interface RadishGiftView extends ToastView {

    void showRadishGifts(GiftRecordListInfo data);

    void showError(String msg);
}
