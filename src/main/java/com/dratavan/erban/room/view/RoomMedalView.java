/*
 * View callback that receives a room medal list, plus toasts from ToastView.
 */
package com.dratavan.erban.room.view;

import com.dratavan.xchat_android_core.room.bean.RoomMedalList;

import mvp.ToastView;

public interface RoomMedalView extends ToastView {

    void showMedals(RoomMedalList list);
}
