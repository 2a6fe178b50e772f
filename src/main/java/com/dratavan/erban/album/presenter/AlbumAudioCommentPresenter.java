/*
 * Sends, likes and loads album comments through the AudioCommentModel singleton and reports each
 * outcome to an AudioCommentView. Each public method starts a request tied to the presenter's
 * DESTROY event. It hands the (result, error) pair to a private handler, which checks that a view
 * is still attached before calling it. Loaded lists pass through filterAlbumComments first, which
 * removes every comment that has a CacheManager entry and sets each kept comment's type.
 */
package com.dratavan.erban.album.presenter;

import android.annotation.SuppressLint;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.utils.CacheManager;
import com.dratavan.xchat_android_core.audio.AudioCommentModel;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.bean.AudioListCommentInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.home.AudioCommentView;

public class AlbumAudioCommentPresenter extends BaseMvpPresenter<AudioCommentView> {

    /**
     * The subscribe callback gets a result and an error, and a null error means success. A success
     * shows a toast and then passes the new comment to onCommentAdded.
     */
    private void handleAddCommentResult(CommentInfo info, Throwable e) throws Throwable {
        // The view may be detached by the time the response arrives; returning here skips both the
        // toast and the callback.
        if (getMvpView() == null) {
            return;
        }
        if (e == null) {
            getMvpView().showToast(BasicConfig.INSTANCE.getString(R.string.toast_comment_success));
            getMvpView().onCommentAdded(info);
        } else {
            e.printStackTrace();
            getMvpView().showToast(e.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    public void sendAlbumComment(long albumId, Long id, String content) {
        // The parent id is a boxed Long, so it may be null; it is passed to the model unchanged.
        AudioCommentModel.getInstance().addAlbumComment(albumId, id, content)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleAddCommentResult);
    }

    /**
     * Position is never sent to the server; it is carried from likeAlbumComment and handed back to
     * showCommentCount on success. On failure the stack trace is printed even if no view is
     * attached.
     */
    private void handleLikeCommentResult(int position, String msg, Throwable e) throws Throwable {
        if (e == null) {
            if (getMvpView() != null) {
                getMvpView().showCommentCount(position);
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().showToastMessage(e.getMessage());
            }
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public void likeAlbumComment(long albumId, long commentId, int position) {
        AudioCommentModel.getInstance().albumCommentLike(albumId, commentId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((msg, e) -> handleLikeCommentResult(position, msg, e));
    }

    // Drops comments hidden locally and tags hot (3) and general (4) comments
    private static AudioListCommentInfo filterAlbumComments(AudioListCommentInfo info) throws Throwable {
        List<CommentInfo> hotComments = new ArrayList<>();
        List<CommentInfo> generalComments = new ArrayList<>();
        // A null or empty source list leaves its output list empty, so both lists set below are
        // always non-null.
        if (!CollectionUtils.isEmpty(info.getAlbumHotList())) {
            for (CommentInfo comment : info.getAlbumHotList()) {
                long id = comment.getId();
                // The cache key is the comment id with the suffix "comment_album " (trailing space
                // included), e.g. id 42 gives "42comment_album "; any cached value hides the
                // comment.
                if (CacheManager.getInstance().get(id + "comment_album ") == null) {
                    comment.setType(CommentInfo.TYPE_HOT_COMMENT);
                    hotComments.add(comment);
                }
            }
        }
        if (!CollectionUtils.isEmpty(info.getAlbumGeneralList())) {
            for (CommentInfo comment : info.getAlbumGeneralList()) {
                long id = comment.getId();
                if (CacheManager.getInstance().get(id + "comment_album ") == null) {
                    comment.setType(CommentInfo.TYPE_ALL_COMMENT);
                    generalComments.add(comment);
                }
            }
        }
        // The filtered lists replace the originals on the same object, which is then returned.
        info.setAlbumHotList(hotComments);
        info.setAlbumGeneralList(generalComments);
        return info;
    }


    private void handleCommentListResult(AudioListCommentInfo data, Throwable e) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (e == null) {
            getMvpView().showCommentList(data);
        } else {
            getMvpView().showMessage(e.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    public void loadAlbumComments(long albumId, int orderType) {
        // The filter runs inside map, so an exception thrown there reaches handleCommentListResult
        // as the error.
        AudioCommentModel.getInstance().getAlbumCommentList(albumId, orderType)
                .map(AlbumAudioCommentPresenter::filterAlbumComments)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleCommentListResult);
    }
}
