/*
 * View contract for the audio record screen: it receives media lists with a page total and delete
 * results, and shows toasts.
 */
package com.dratavan.xchat_android_core.audio.view;

import com.solnobex.android.asmr.bean.MediaInfo;

import java.util.List;

import mvp.ToastView;

public interface IAudioRecordView extends ToastView {
    void onGetData(List<MediaInfo> mList, int TotalPage);

    void onDeleteRecord(long mediaId, int result);

    @Override
    void showToast(String message);
}
