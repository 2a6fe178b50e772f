/*
 * Declares view callbacks for shared music: fetched and searched results both carry their page
 * number, a successful add pairs the shared entry with a local bean, and a failed add pairs it
 * with the error.
 */
package com.dratavan.xchat_android_core.music.view;

import com.dratavan.xchat_android_core.music.bean.ShareMusicInfo;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;

import java.util.List;

import mvp.ToastView;

public interface IShareMusicListView extends ToastView {

    void onGetDataSuccess(List<ShareMusicInfo> shareMusicInfos, int page);

    void onGetDataFail(String error);

    void onAddSuccess(ShareMusicInfo shareMusicInfo, LocalMusicBean localMusicBean);

    void onAddFail(ShareMusicInfo shareMusicInfo, Throwable error);

    @Override
    void showToast(String notice);

    void onSearchSongSuccess(List<ShareMusicInfo> shareMusicInfos, int page);

}
