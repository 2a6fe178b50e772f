/*
 * Presenter that sends a like for one comment and loads pages of an album's hot comments, passing
 * each result to its view. Both requests end on the presenter's DESTROY event. Both callbacks
 * return at once if the view is detached. Each request reports errors through its own view method
 * and also prints the stack trace.
 */
package com.dratavan.erban.audio.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.AudioCommentModel;

import app.asmr.view.CommListView;

public class CommListPresenter extends BaseMvpPresenter<CommListView> {

    @SuppressLint("CheckResult")
    public void likeComment(long commentId) {
        AudioCommentModel.getInstance().commentLikeOperation(commentId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((aVoid, throwable) -> {
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        getMvpView().showLikeError(throwable.getMessage());
                        throwable.printStackTrace();
                        return;
                    }
                    // The comment id comes from the call's own argument, not the response, so the
                    // view can mark that comment with nothing returned from the server.
                    getMvpView().markCommentLiked(commentId);
                });
    }

    @SuppressLint("CheckResult")
    public void loadHotComments(long albumId, int page) {
        AudioCommentModel.getInstance().getAlbumCommentHotList(albumId, page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((albumCommentDTOS, throwable) -> {
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        getMvpView().showHotCommentsError(throwable.getMessage());
                        throwable.printStackTrace();
                        return;
                    }
                    // The page is echoed back from the request argument. This presenter keeps no
                    // page counter, so the caller decides which page comes next.
                    getMvpView().showHotComments(albumCommentDTOS, page);
                });
    }
}
