/*
 * Declares view callbacks for a paged local music list: each list result carries its page number,
 * the total count arrives separately, and a successful delete reports the bean with its position.
 */
package com.dratavan.xchat_android_core.music.view;

import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;

import java.util.List;

import mvp.ToastView;

public interface ILocalMusicListView extends ToastView {

    void onGetListSuccess(List<LocalMusicBean> localMusicBeans, int page);

    void onGetListFail(String notice);

    void onGetCountSuccess(int total);

    void onGetCountFail(String error);

    @Override
    void showToast(String notice);

    void onDeleteFail(String notice);

    void onDeleteSuccess(LocalMusicBean bean, int postion);
}
