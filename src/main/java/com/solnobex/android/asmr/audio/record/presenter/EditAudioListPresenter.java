/*
 * Sends an album's edited name, content, cover and visibility in one request. The updated
 * HomeAlbumInfo or the error message is passed to EditAlbumView.
 */
package com.solnobex.android.asmr.audio.record.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;

import album.EditAlbumView;

public class EditAudioListPresenter extends BaseMvpPresenter<EditAlbumView> {

    /**
     * albumId is forwarded unchanged; this presenter does not check it against the album's
     * contents.
     */
    @SuppressLint("CheckResult")
    public void editAlbum(String albumName,long albumId,String content,String cover,boolean isOpen){
        AudioProductionModel.getInstance()
            .editAlbum(albumName,albumId,content,cover,isOpen)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe((HomeAlbumInfo homeAlbumInfo, Throwable throwable) -> {
                // Returning here drops a late result entirely, including the stack trace print for
                // a failure.
                if (getMvpView() == null){
                    return;
                }
                if (throwable == null){
                    getMvpView().onEditSuccess(homeAlbumInfo);
                }else{
                    getMvpView().onEditFailed(throwable.getMessage());
                    throwable.printStackTrace();
                }
            });
    }
}
