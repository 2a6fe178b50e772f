/*
 * Presenter for the category-tag item view. It likes or unlikes the selected audios by sending
 * their ids as one comma-separated string, loads a page of the tag list, shares an audio, and
 * records a share event. Each result comes back as a (value, throwable) pair and goes to a handler
 * that returns early once the view has detached. Every request except shareAudio is composed with
 * bindUntilEvent(PresenterEvent.DESTROY), which ties it to the presenter's DESTROY event.
 */
package com.dratavan.erban.home.presenter;

import android.annotation.SuppressLint;

import app.home.view.CategoryTagView;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.xchat_android_core.audio.bean.AudioPlayInfo;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel;
import com.dratavan.xchat_android_core.home.bean.CategoryTagInfo;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.List;

public class CategoryTagItemPresenter extends BaseMvpPresenter<CategoryTagView> {

    @SuppressLint("CheckResult")
    public void likeAudios(long uid, List<MediaInfo> audioSelectList) {
        // Only non-null entries with isSelect() true are joined, each followed by a comma, so
        // selected ids 5 and 9 give "5,9,", which is then trimmed to "5,9".
        StringBuilder ids = new StringBuilder();
        for (MediaInfo mediaInfo : audioSelectList) {
            if (null != mediaInfo && mediaInfo.isSelect()) {
                ids.append(mediaInfo.getMediaId()).append(",");
            }
        }
        // An empty or all-unselected list builds an empty string, so no request is sent and no
        // handler runs.
        if (ids.toString().length() > 0) {
            // drop the trailing comma
            String streIds = ids.substring(0, ids.toString().length() - 1);
            AudioProductionModel.getInstance()
                    .addAudioListToLike(uid, streIds)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(this::handleLikeResult);
        }
    }

    @SuppressLint("CheckResult")
    public void unlikeAudios(long uid, List<MediaInfo> audioSelectList) {
        // Builds the same id string as likeAudios but sends it to delAudioListToLike, whose result
        // type is AudioPlayInfo rather than String.
        StringBuilder ids = new StringBuilder();
        for (MediaInfo mediaInfo : audioSelectList) {
            if (null != mediaInfo && mediaInfo.isSelect()) {
                ids.append(mediaInfo.getMediaId()).append(",");
            }
        }
        if (ids.toString().length() > 0) {
            // drop the trailing comma
            String streIds = ids.substring(0, ids.toString().length() - 1);
            AudioProductionModel.getInstance()
                    .delAudioListToLike(uid, streIds)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(this::handleUnlikeResult);
        }
    }


    /**
     * Receives either the like result or a throwable. The view is only touched while it is still
     * attached, and on error it gets the throwable's message.
     */
    private void handleLikeResult(String s, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            getMvpView().showLoading();
        } else {
            getMvpView().showError(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Mirrors handleLikeResult for the unlike request. On success it hides the loading state
     * instead of showing it.
     */
    private void handleUnlikeResult(AudioPlayInfo s, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            getMvpView().hideLoading();
        } else {
            getMvpView().showError(throwable.getMessage());
            throwable.printStackTrace();
        }
    }


    @SuppressLint("CheckResult")
    public void loadHomeListByTag(int tagId, int page, int pageSize, int taskId) {
        // The current uid comes from AuthModel. The lambda captures page so the same page number
        // reaches showCategoryTag together with the result.
        NewHomeFragmentModel.getInstance().getHomeListByTagList(AuthModel.get().getCurrentUid(), tagId, page, pageSize, taskId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((categoryTagInfo, throwable) -> handleTagListResult(page, categoryTagInfo, throwable));
    }


    private void handleTagListResult(int page, CategoryTagInfo categoryTagInfo, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            getMvpView().showCategoryTag(categoryTagInfo, page);
        } else {
            getMvpView().showCategoryTagError(throwable.getMessage());
            throwable.printStackTrace();
        }
    }


    /**
     * Static because it uses no presenter state. It shows a toast with either the share message or
     * the error message.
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
    public void shareAudio(MediaInfo audio) {
        if (audio == null) {
            return;
        }
        // This subscription is not composed with bindUntilEvent like the others, so it is not tied
        // to the DESTROY event.
        ShareModel.get().shareAudio(String.valueOf(audio.getMediaId()),
                        audio.getTitle(), audio.getName(), audio.getAudioUrl(), UriProvider.getAudioShareUrl(), audio.getCover())
                .subscribe(CategoryTagItemPresenter::handleShareResult);
    }

    /**
     * Calls subscribe() with no callbacks, so the outcome of recording the share is not passed to
     * the view.
     */
    public void recordShareInfo(int shareType, int shareId) {
        AudioProductionModel.getInstance()
                .shareInfo(shareType, shareId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe();
    }


}
