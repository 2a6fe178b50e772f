/*
 * Declares the callbacks a view implements to receive local music scan results, scan failure and
 * completion, outcomes of adding all entries as a list of Long, and an animation start.
 */
package com.dratavan.xchat_android_core.music.view;

import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;

import java.util.List;

import mvp.ToastView;

public interface IAddLocalMusicListView extends ToastView {

    @Override
    void showToast(String notice);

    void toastMessage(String error);

    void onScanningLocalMusicSuccess(List<LocalMusicBean> result);

    void onScanningLocalMusicFail(Throwable throwable);

    void addAllSuccess(List<Long> result);

    void addAllFail(Throwable throwable);

    void onScanningComplete();

    void startAnimation();

}
