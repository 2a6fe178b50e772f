/*
 * Drives the interactive notice screen. It pages through the current user's notices twenty at a
 * time, and it posts replies, audio comments, album comments and plain comments, each through a
 * model observable bound to the presenter's DESTROY event. Every result handler returns early when
 * no view is attached. Successes go to the view, comment failures are toasted with the error
 * message, and a failed list load only ends the refresh. One page counter is shared by refresh and
 * reload: reload resets it to 1, and only a successful load advances it, so a failed request can
 * be retried for the same page.
 */
package com.dratavan.erban.ui.im.presenter;

import android.annotation.SuppressLint;

import com.bralavan.melrevik.core.moments.moment.CommentModel;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.AudioCommentModel;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.model.InteractiveNoticeModel;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.List;

import view.InteractiveNoticeView;

/**
 * describe:互动通知
 */

public class InteractiveNoticePresenter extends BaseMvpPresenter<InteractiveNoticeView> {

    /**
     * Next page to request, starting at 1. It is handed to the view with the loaded list and only
     * then incremented.
     */
    private int page = 1;

    @SuppressLint("CheckResult")
    private void loadInteractiveList() {
        // Page and size are sent as strings: page 3 becomes "3" and the size is always "20". The
        // two-argument subscriber sends both success and error to handleInteractiveList.
        InteractiveNoticeModel.get().getInteractiveList(AuthModel.get().getCurrentUid(), page + "", "20")
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleInteractiveList);
    }

    @SuppressLint("CheckResult")
    public void replyComment(long itemId, long userId, String content) {
        CommentModel.INSTANCE.replyComment(itemId, userId,content)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleReplyCommentResult);
    }

    @SuppressLint("CheckResult")
    public void addAudioComment(long userId, String audioUrl, String commentContent) {
        AudioCommentModel.getInstance().addAudioComment(userId, audioUrl, commentContent)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleAudioCommentResult);
    }

    @SuppressLint("CheckResult")
    public void addAlbumComment(long momentId, long userId, String content) {
        AudioCommentModel.getInstance().addAlbumComment(momentId, userId, content)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleAlbumCommentResult);
    }

    @SuppressLint("CheckResult")
    public void publishComment(long id, String comment){
        CommentModel.INSTANCE.publishComment(id, comment)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handlePublishCommentResult);
    }

    /**
     * Requests whatever page the counter holds, so after pages 1 and 2 have loaded, this fetches
     * page 3 and extends the list instead of restarting it.
     */
    public void refresh() {
        loadInteractiveList();
    }

    public void reload() {
        // Resetting first makes the following request fetch page 1.
        page = 1;
        loadInteractiveList();
    }

    private void handleInteractiveList(List interactiveNoticeInfoList, Throwable throwable) throws Throwable {
        if (null == getMvpView()) {
            return;
        }

        if (throwable == null) {
            // The page number is read before the increment, so the first load reports 1 and leaves
            // the counter at 2.
            getMvpView().onNoticesLoaded(interactiveNoticeInfoList, page);
            page++;
        } else {
            // The counter is left unchanged, so the next refresh asks for the same page again.
            getMvpView().onRefreshComplete();
            throwable.printStackTrace();
        }

    }

    /**
     * The four comment actions share this handler shape: the returned CommentInfo is not used, and
     * success only notifies the view.
     */
    private void handleReplyCommentResult(CommentInfo commentInfo, Throwable error) throws Throwable {
        if (null == getMvpView()){
            return;
        }

        if (error == null){
            getMvpView().onCommentSuccess();
        }else{
            ToastUtils2.show(error.getMessage());
            error.printStackTrace();
        }

    }

    private void handleAudioCommentResult(CommentInfo commentInfo, Throwable error) throws Throwable {
        if (null == getMvpView()){
            return;
        }
        if (error == null){
            getMvpView().onCommentSuccess();
        }else{
            ToastUtils2.show(error.getMessage());
            error.printStackTrace();
        }

    }

    private void handleAlbumCommentResult(CommentInfo commentInfo, Throwable error) throws Throwable {
        if (null == getMvpView()){
            return;
        }
        if (error == null){
            getMvpView().onCommentSuccess();
        }else{
            ToastUtils2.show(error.getMessage());
            error.printStackTrace();
        }

    }

    private void handlePublishCommentResult(CommentInfo commentInfo, Throwable error) throws Throwable {
        if (null == getMvpView()){
            return;
        }
        if (error == null){
            getMvpView().onCommentSuccess();
        }else{
            ToastUtils2.show(error.getMessage());
            error.printStackTrace();
        }
    }
}
