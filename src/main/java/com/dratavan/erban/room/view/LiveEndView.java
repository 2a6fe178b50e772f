/*
 * View callbacks for the live-end screen: show the close summary, report a successful share, and
 * show toasts.
 */
package com.dratavan.erban.room.view;

import com.dratavan.xchat_android_core.room.bean.LiveCloseInfo;

import mvp.ToastView;

public interface LiveEndView extends ToastView {
    void showCloseInfo(LiveCloseInfo closeInfo);
    void showShareSuccess();
}
