/*
 * Creates an album and adds a set of opus ids to an album, reporting each outcome to a
 * CreateAlbumView. Both requests are composed with bindUntilEvent(DESTROY). View callbacks are
 * skipped when no view is attached, but failures are printed either way.
 */
package com.solnobex.android.asmr.audio.record.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;

import album.CreateAlbumView;

public class CreateAudioListPresenter extends BaseMvpPresenter<CreateAlbumView> {

    /**
     * The new album returned by the model is passed straight to onAlbumCreated; name and
     * visibility are sent unchecked.
     */
    @SuppressLint("CheckResult")
    public void createAlbum(String albumName,boolean isOpen){
        AudioProductionModel.getInstance()
            .addAlbum(albumName,isOpen)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe((HomeAlbumInfo newAlbum, Throwable throwable) -> {
                if (throwable == null){
                    if (getMvpView() != null){
                        getMvpView().onAlbumCreated(newAlbum);
                    }
                }else{
                    if (getMvpView() != null){
                        getMvpView().onCreateFailed(throwable.getMessage());
                    }
                    // This sits outside the view check, so failures are still logged after the
                    // view detached.
                    throwable.printStackTrace();
                }
            });
    }

    /**
     * opusIds is forwarded as one string, just as the caller built it. The success value s is
     * ignored, and the view learns only that the call succeeded.
     */
    @SuppressLint("CheckResult")
    public void addAudioListToLike(long albumId,String opusIds){
        AudioProductionModel.getInstance()
            .addAudioListToLike(albumId,opusIds)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe((s, throwable) -> {
                if (throwable == null){
                    if (getMvpView() != null){
                        getMvpView().onCreateSuccess();
                    }
                }else{
                    if (getMvpView() != null){
                        getMvpView().onRequestFailed(throwable.getMessage());
                    }
                    throwable.printStackTrace();
                }
            });
    }
}
