/*
 * Declares the callbacks an audio comment screen implements to show a comment list, a comment
 * count, a newly added comment, and error or toast text.
 */
package app.home;

import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.bean.AudioListCommentInfo;

import mvp.ToastView;

public interface AudioCommentView extends ToastView {
    void showCommentList(AudioListCommentInfo data);
    void showMessage(String err);
    void showCommentCount(int count);
    void onCommentAdded(CommentInfo commentInfo);

    void showToastMessage(String string);
}
