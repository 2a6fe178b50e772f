/*
 * View callbacks for the notice editor: receive the converted tag list, learn that a save
 * succeeded, and show toasts.
 */
package com.dratavan.erban.room.view;

import com.dratavan.xchat_android_core.room.bean.RoomProgramTypeInfo;

import java.util.List;

import mvp.ToastView;

public interface RoomLiveNoticeEditView extends ToastView {
    void showTags(List<RoomProgramTypeInfo> pTagList);
    void onSaveSuccess();
}
