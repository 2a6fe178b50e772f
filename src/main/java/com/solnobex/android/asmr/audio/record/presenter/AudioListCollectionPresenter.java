/*
 * Drives an album-list screen: it deletes a created album, drops an album from the user's
 * collection, and loads the collected, created and recommended lists. Each outcome or error
 * message goes to the attached AudioListCollectionView. Every request is composed with
 * bindUntilEvent(DESTROY), and each callback first returns when getMvpView() is null, so a
 * response arriving after the view detached is silently dropped. loadCollectAudioList can chain
 * into loadRecommendList, so one call may produce two view updates.
 */
package com.solnobex.android.asmr.audio.record.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.album.model.AlbumModel;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import audiolist.AudioListCollectionView;

public class AudioListCollectionPresenter extends BaseMvpPresenter<AudioListCollectionView> {

    /**
     * On success, only the given albumId is removed from the view's created list. On failure, the
     * error message is toasted and the stack trace printed.
     */
    @SuppressLint("CheckResult")
    public void deleteAlbum(final long albumId){
        AudioProductionModel.getInstance()
            .delAlbum(albumId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe((result, throwable) -> {
                // The view may detach while the request is in flight; returning here also skips
                // the error print below.
                if (getMvpView() == null){
                    return;
                }

                if (throwable == null){
                    getMvpView().removeCreatedAlbum(albumId);
                }else {
                    getMvpView().showToast(throwable.getMessage());
                    throwable.printStackTrace();
                }
            });
    }

    /**
     * Sends a collect flag of false for the album. Success removes it from the collected list.
     * Failure goes to onCollectionActionFailed, with no stack trace printed, unlike the other
     * methods here.
     */
    @SuppressLint("CheckResult")
    public void cancelAlbumCollect(final long albumId){
        NewHomeFragmentModel.getInstance()
            .setAlbumCollect(albumId,false)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe((result, throwable) -> {
                if (getMvpView() == null){
                    return;
                }

                if (throwable == null){
                    getMvpView().removeCollectedAlbum(albumId);
                }else{
                    getMvpView().onCollectionActionFailed(throwable.getMessage());
                }
            });
    }

    /**
     * Shows whatever list arrives, even an empty one, before deciding whether to fetch
     * recommendations.
     */
    @SuppressLint("CheckResult")
    public void loadCollectAudioList(final long albumId){
        AudioProductionModel.getInstance().getCollectAudioList(albumId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((list, throwable) -> {
                    if (getMvpView() == null){
                        return;
                    }

                    if (throwable == null){
                        getMvpView().showCollectionList(list);
                        // The fallback runs only when albumId equals the signed-in uid and the
                        // list is null or empty. For example, with uid 1001, albumId 1001 and an
                        // empty result, page 1 of recommendations is requested. With albumId 2002,
                        // nothing more happens.
                        if (albumId == AuthModel.get().getCurrentUid() && CollectionUtils.isEmpty(list)){
                            loadRecommendList(1);
                        }
                    }else{
                        getMvpView().onLoadError(throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Passes a fixed second argument of 0 to the model and hands the result straight to
     * showCreatedList.
     */
    @SuppressLint("CheckResult")
    public void loadCreateAudioList(final long albumId){
        AudioProductionModel.getInstance().getCreateAudioList(albumId,0)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((list, throwable) -> {
                    if (getMvpView() == null){
                        return;
                    }

                    if (throwable == null){
                        getMvpView().showCreatedList(list);
                    }else{
                        getMvpView().onLoadError(throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The caller's pageIndex is sent to the model and returned with the list through
     * onLikeListLoaded. The other three arguments are fixed.
     */
    @SuppressLint("CheckResult")
    public void loadRecommendList(final int pageIndex){
        AlbumModel.getInstance().getAlbumRecommendDetailList(1,pageIndex,0,0)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((list, throwable) -> {
                    if (getMvpView() == null){
                        return;
                    }
                    if (throwable == null){
                        getMvpView().onLikeListLoaded(list,pageIndex);
                    }else{
                        getMvpView().onLoadError(throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }
}
