/*
 * Music list view contract that declares only ToastView's showToast callback.
 */
package com.dratavan.xchat_android_core.music.view;

import mvp.ToastView;

public interface IMusicListView extends ToastView {

    @Override
    void showToast(String notice);

}
