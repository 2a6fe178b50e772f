/*
 * Declares the reactive operations for audio and album comments: fetching comment, hot, reply and
 * interaction lists, posting and deleting comments, and liking them. Each method returns an RxJava
 * Single, so each call yields one result or one error.
 */
package com.dratavan.xchat_android_core.audio;

import com.bralavan.melrevik.core.moments.bean.CommentResult;
import com.dratavan.xchat_android_core.audio.bean.AudioCommentInfo;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.audio.bean.InteractiveDetailInfo;
import com.dratavan.xchat_android_core.bean.AudioListCommentInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IAudioCommentModel {

    /**
     * mediaId is a boxed Long, so the signature admits null. Paging uses page and pageSize.
     */
    Single<CommentResult> getAudioCommentList(long uid, Long mediaId, int page, int pageSize, int type);

    Single<List<CommentInfo>> getAudioHotCommentList(long albumId, int tagType);

    Single<List<CommentInfo>> getAudioGeneralCommentList(long albumId, int tagType);

    Single<CommentInfo> addAudioComment(long albumId, String content, String uid);

    Single<Object> commentLikeOperation(long audioId);

    Single<Object> delAudioComment(String audioId, String commentId);

    Single<InteractiveDetailInfo> getCommentInteractiveDetails(long targetId, int tagType, int page, long localUid);

    Single<AudioListCommentInfo> getAlbumCommentList(long uid, int mid);

    Single<List<CommentInfo>> getAlbumCommentHotList(long uid, int mid);

    /**
     * parentId is a boxed Long, so the signature admits null.
     */
    Single<CommentInfo> addAlbumComment(long albumId, Long parentId, String content);

    Single<String> albumCommentLike(long audioId, long commentId);

    Single<AudioCommentInfo> getAudioCommentInfo(long audioId, int position);

    Single<List<CommentInfo>> getReplyList(long id, int currentPage);

    /**
     * Takes both the audio id and the comment id, plus mid.
     */
    Single<List<CommentInfo>> getAlbumCommentAnswerList(long audioId, long commentId, int mid);
}
