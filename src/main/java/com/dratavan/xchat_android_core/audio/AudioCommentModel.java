package com.dratavan.xchat_android_core.audio;

import com.bralavan.melrevik.core.moments.bean.CommentResult;
import com.dratavan.xchat_android_core.audio.bean.AudioCommentInfo;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.audio.bean.InteractiveDetailInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.AudioListCommentInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.ArrayList;
import java.util.List;

import net.ServiceFactory;

import pk.c_2;
import pk.e_2;
import pk.f_2;
import pk.o_2;
import pk.t_2;

public class AudioCommentModel implements IAudioCommentModel {

    /**
     * Builder is a lazy holder. INSTANCE is created when Builder is first loaded, which the JVM
     * makes thread-safe.
     */
    public static AudioCommentModel getInstance() {
        return Builder.INSTANCE;
    }

    @Override
    public u_2<InteractiveDetailInfo> getCommentInteractiveDetails(long commentId, int pageNo, int businessType, long albumId) {
        // The Api takes commentId before uid. Page size is fixed at 20, and businessType and
        // albumId pass through unchanged.
        return api.getCommentInteractiveDetails(commentId, AuthModel.get().getCurrentUid(), pageNo, 20, businessType, albumId)
                .e(RxHelper.handleCommon(InteractiveDetailInfo::new));
    }

    @Override
    public u_2<Object> delAudioComment(String audioId, String commentId) {
        // Ids are Strings here, unlike the long ids in the other comment calls, and no uid is
        // sent.
        return api.delAudioComment(audioId, commentId).e(RxHelper.handleSchAndExce());
    }

    @Override
    public u_2<Object> commentLikeOperation(long commentId) {
        return api.commentLikeOperation(AuthModel.get().getCurrentUid(), commentId).e(RxHelper.handleSchAndExce());
    }

    @Override
    public u_2<AudioListCommentInfo> getAlbumCommentList(long albumId, int pageNo) {
        // Page size is fixed at 20, as in every pageNo-based call in this class. The uid is read
        // when the call is made.
        return api.getAlbumCommentList(AuthModel.get().getCurrentUid(), albumId, pageNo, 20).e(RxHelper.handleCommon(AudioListCommentInfo::new));
    }

    @Override
    public u_2<List<CommentInfo>> getAlbumCommentHotList(long albumId, int pageNo) {
        return api.getAlbumCommentHotList(AuthModel.get().getCurrentUid(), albumId, pageNo, 20).e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<List<CommentInfo>> getAlbumCommentAnswerList(long commentId, long albumId, int pageNo) {
        return api.getAlbumCommentAnswerList(AuthModel.get().getCurrentUid(), commentId, albumId, pageNo, 20).e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<String> albumCommentLike(long commentId, long albumId) {
        // Uses singleMainResult rather than handleCommon or handleSchAndExce, and the result type
        // is String.
        return api.albumCommentLike(AuthModel.get().getCurrentUid(), commentId, albumId).e(RxHelper.singleMainResult());
    }

    @Override
    public u_2<CommentInfo> addAlbumComment(long albumId, Long answeredId, String content) {
        // answeredId is boxed, may be null, and is forwarded as is.
        return api.addAlbumComment(AuthModel.get().getCurrentUid(), albumId, answeredId, content).e(RxHelper.handleCommon(CommentInfo::new));
    }

    @Override
    public u_2<CommentInfo> addAudioComment(long opusId, String answerId, String content) {
        // answerId is a String here, while addAlbumComment takes a Long answeredId.
        return api.addAudioComment(AuthModel.get().getCurrentUid(), opusId, answerId, content).e(RxHelper.handleCommon(CommentInfo::new));
    }

    @Override
    public u_2<CommentResult> getAudioCommentList(long opusId, Long timestamp, int page, int pageSize, int dataType) {
        // This is the only list call where the caller picks the page size. timestamp is boxed and
        // may be null, and the Api query key is page, not pageNo.
        return api.getAudioCommentList(AuthModel.get().getCurrentUid(), opusId, timestamp, page, pageSize, dataType).e(RxHelper.handleCommon(CommentResult::new));
    }

    @Override
    public u_2<AudioCommentInfo> getAudioCommentInfo(long opusId, int pageNo) {
        return api.getAudioCommentInfo(AuthModel.get().getCurrentUid(), opusId, pageNo, 20).e(RxHelper.handleCommon(AudioCommentInfo::new));
    }

    @Override
    public u_2<List<CommentInfo>> getAudioHotCommentList(long opusId, int pageNo) {
        return api.getAudioHotCommentList(AuthModel.get().getCurrentUid(), opusId, pageNo, 20).e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<List<CommentInfo>> getAudioGeneralCommentList(long opusId, int pageNo) {
        // No uid is sent, unlike the hot list for the same opus.
        return api.getAudioGeneralCommentList(opusId, pageNo, 20).e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<List<CommentInfo>> getReplyList(long commentId, int pageNo) {
        return api.getReplyList(AuthModel.get().getCurrentUid(), commentId, pageNo, 20).e(RxHelper.handleCommon(ArrayList::new));
    }

    private static final class Builder {
        public static final AudioCommentModel INSTANCE = new AudioCommentModel();
    }

    private AudioCommentModel() {
    }

    /**
     * Created once with the singleton, so all calls share this proxy.
     */
    private Api api = ServiceFactory.create(Api.class);

    private interface Api {

        @e_2
        @o_2("opus/comment/add")
        u_2<ServiceResult<CommentInfo>> addAudioComment(@c_2("uid") long uid,
                                                        @c_2("opusId") long opusId,
                                                        @c_2("answeredId") String answeredId,
                                                        @c_2("content") String content);

        @f_2("opus/comment/answer/list")
        u_2<ServiceResult<List<CommentInfo>>> getReplyList(@t_2("uid") long uid,
                                                           @t_2("commentId") long commentId,
                                                           @t_2("pageNo") int pageNo,
                                                           @t_2("pageSize") int pageSize);

        @f_2("opus/comment/v2/list")
        u_2<ServiceResult<CommentResult>> getAudioCommentList(@t_2("uid") long uid,
                                                              @t_2("opusId") long opusId,
                                                              @t_2("timestamp") Long timestamp,
                                                              @t_2("page") int page,
                                                              @t_2("pageSize") int pageSize,
                                                              @t_2("dataType") int dataType);

        @f_2("opus/comment/list")
        u_2<ServiceResult<AudioCommentInfo>> getAudioCommentInfo(@t_2("uid") long uid,
                                                                 @t_2("opusId") long opusId,
                                                                 @t_2("pageNo") int pageNo,
                                                                 @t_2("pageSize") int pageSize);

        @f_2("opus/comment/hot/list")
        u_2<ServiceResult<List<CommentInfo>>> getAudioHotCommentList(@t_2("uid") long uid,
                                                                     @t_2("opusId") long opusId,
                                                                     @t_2("pageNo") int pageNo,
                                                                     @t_2("pageSize") int pageSize);

        @f_2("opus/comment/general/list")
        u_2<ServiceResult<List<CommentInfo>>> getAudioGeneralCommentList(@t_2("opusId") long opusId,
                                                                         @t_2("pageNo") int pageNo,
                                                                         @t_2("pageSize") int pageSize);

        @e_2
        @o_2("opus/comment/like")
        u_2<ServiceResult<Object>> commentLikeOperation(@c_2("uid") long uid, @c_2("commentId") long commentId);

        @f_2("album/comment/list")
        u_2<ServiceResult<AudioListCommentInfo>> getAlbumCommentList(@t_2("uid") long uid, @t_2("albumId") long albumId, @t_2("pageNo") int pageNo, @t_2("pageSize") int pageSize);

        @f_2("album/comment/hot/list")
        u_2<ServiceResult<List<CommentInfo>>> getAlbumCommentHotList(@t_2("uid") long uid, @t_2("albumId") long albumId, @t_2("pageNo") int pageNo, @t_2("pageSize") int pageSize);

        @f_2("album/comment/answer/list")
        u_2<ServiceResult<List<CommentInfo>>> getAlbumCommentAnswerList(@t_2("uid") long uid, @t_2("commentId") long commentId, @t_2("albumId") long albumId, @t_2("pageNo") int pageNo, @t_2("pageSize") int pageSize);

        /**
         * Unlike the other o_2 calls here, this one and addAlbumComment send their values through
         * t_2 and carry no e_2.
         */
        @o_2("album/comment/like")
        u_2<ServiceResult<String>> albumCommentLike(@t_2("uid") long uid, @t_2("commentId") long commentId, @t_2("albumId") long albumId);

        @o_2("album/comment/add")
        u_2<ServiceResult<CommentInfo>> addAlbumComment(@t_2("uid") long uid, @t_2("albumId") long albumId, @t_2("answeredId") Long answeredId, @t_2("content") String content);

        @e_2
        @o_2("audio/comment/del")
        u_2<ServiceResult<Object>> delAudioComment(@c_2("audioId") String audioId, @c_2("commentId") String commentId);

        @f_2("comment/newInteractive/details")
        u_2<ServiceResult<InteractiveDetailInfo>> getCommentInteractiveDetails(@t_2("commentId") long commentId, @t_2("uid") long uid, @t_2("pageNo") int pageNo, @t_2("pageSize") int pageSize, @t_2("businessType") int businessType, @t_2("albumId") long albumId);
    }
}
