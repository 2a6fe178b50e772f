package app.asmr.view;

import com.dratavan.xchat_android_core.audio.bean.CommentInfo;

import java.util.List;

import mvp.ToastView;

/**
 * An album's hot comments (CommListPresenter): a page of them, and a comment liked.
 */
public interface CommListView extends ToastView {

    void showHotComments(List<CommentInfo> comments, int page);

    void showHotCommentsError(String error);

    void markCommentLiked(long commentId);

    void showLikeError(String error);
}
