package view;

import com.dratavan.xchat_android_core.bills.bean.RadishRecordListInfo;

import mvp.ToastView;

/**
 * A radish (gift income) record list page.
 */
public interface RadishRecordFrgView extends ToastView {
    void onRecordListLoaded(RadishRecordListInfo record);

    void onLoadFailed(String errMsg);
}
