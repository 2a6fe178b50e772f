/*
 * Loads pages of one player's media, shares a media item and records a share event. Media results
 * and errors go to the view only while it is attached. Share results are shown as toasts from a
 * static handler, and the share subscription is not tied to the DESTROY event.
 */
package com.dratavan.erban.home.presenter;

import android.annotation.SuppressLint;

import app.home.view.MediaListView;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.List;

public class HomeMediaFragmentPresenter extends BaseMvpPresenter<MediaListView> {


    @SuppressLint("CheckResult")
    public void loadPlayerMediaMore(int uid, int page) {
        // uid identifies whose media is loaded, and the current uid from AuthModel is sent
        // alongside it. The page size is fixed at 20.
        NewHomeFragmentModel.getInstance()
                .getPlayerMediaMore(uid, AuthModel.get().getCurrentUid(), page, 20)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((mediaInfos, throwable) -> handleMediaMoreResult(page, mediaInfos, throwable));

    }

    /**
     * The page captured by the lambda is forwarded with the list to showMediaList.
     */
    private void handleMediaMoreResult(int page, List<MediaInfo> mediaInfos, Throwable throwable) throws Throwable {

        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            getMvpView().showMediaError(throwable.getMessage());
            throwable.printStackTrace();
        } else {
            getMvpView().showMediaList(mediaInfos, page);
        }
    }


    /**
     * Static and free of view checks. It toasts either the share message or the error message.
     */
    private static void handleShareResult(String shareMsg, Throwable throwable) throws Throwable {
        if (throwable != null) {
            throwable.printStackTrace();
            ToastUtils2.showToast(throwable.getMessage());
        } else {
            ToastUtils2.showToast(shareMsg);
        }
    }


    @SuppressLint("CheckResult")
    public void shareMedia(MediaInfo audio) {
        if (audio == null) {
            return;
        }
        // Unlike the load and record calls, this subscription is not composed with bindUntilEvent.
        ShareModel.get().shareAudio(String.valueOf(audio.getMediaId()),
                        audio.getTitle(), audio.getName(), audio.getAudioUrl(), UriProvider.getAudioShareUrl(), audio.getCover())
                .subscribe(HomeMediaFragmentPresenter::handleShareResult);
    }

    public void recordDefaultShareInfo() {
        // Always records with the fixed arguments 3 and 1, and the empty subscribe() leaves the
        // result unhandled.
        AudioProductionModel.getInstance()
                .shareInfo(3, 1)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe();
    }

}
