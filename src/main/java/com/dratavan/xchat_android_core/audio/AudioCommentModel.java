/*
 * Singleton client for the comment endpoints on opus items and albums: adding, liking, deleting
 * and paging comments, hot lists, reply lists and interaction details. All methods except
 * delAudioComment and getAudioGeneralCommentList send the current uid from AuthModel. Every paged
 * call fixes the page size at 20, except getAudioCommentList, which passes the caller's pageSize.
 * Results go through one of three RxHelper transformers: handleCommon with a default-value
 * supplier for data calls, handleSchAndExce for the delete and opus-like calls, and
 * singleMainResult for the album like. The instance lives in a nested holder class and is created
 * on the first getInstance call.
 */
package com.dratavan.xchat_android_core.audio;

import com.bralavan.melrevik.core.moments.bean.CommentResult;
import com.dratavan.xchat_android_core.audio.bean.AudioCommentInfo;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.audio.bean.InteractiveDetailInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.AudioListCommentInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import network.ServiceFactory;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AudioCommentModel implements IAudioCommentModel {

    public static AudioCommentModel getInstance() {
        return Builder.INSTANCE;
    }

    /**
     * The Api method takes commentId before uid, which differs from the other calls. businessType
     * and albumId are forwarded unchanged, and pages hold 20 entries.
     */
    @Override
    public Single<InteractiveDetailInfo> getCommentInteractiveDetails(long commentId, int pageNo, int businessType, long albumId) {
        return api.getCommentInteractiveDetails(commentId, AuthModel.get().getCurrentUid(), pageNo, 20, businessType, albumId)
                .compose(RxHelper.handleCommon(InteractiveDetailInfo::new));
    }

    /**
     * Both ids are strings, posted form-encoded to audio/comment/del with no uid, and the reply
     * body is typed only as Object.
     */
    @Override
    public Single<Object> delAudioComment(String audioId, String commentId) {
        return api.delAudioComment(audioId, commentId).compose(RxHelper.handleSchAndExce());
    }

    /**
     * Sends only uid and commentId, with no like state, to the opus comment like endpoint as form
     * fields.
     */
    @Override
    public Single<Object> commentLikeOperation(long commentId) {
        return api.commentLikeOperation(AuthModel.get().getCurrentUid(), commentId).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<AudioListCommentInfo> getAlbumCommentList(long albumId, int pageNo) {
        return api.getAlbumCommentList(AuthModel.get().getCurrentUid(), albumId, pageNo, 20).compose(RxHelper.handleCommon(AudioListCommentInfo::new));
    }

    @Override
    public Single<List<CommentInfo>> getAlbumCommentHotList(long albumId, int pageNo) {
        return api.getAlbumCommentHotList(AuthModel.get().getCurrentUid(), albumId, pageNo, 20).compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * Reply lists for an album comment need both the parent commentId and its albumId.
     */
    @Override
    public Single<List<CommentInfo>> getAlbumCommentAnswerList(long commentId, long albumId, int pageNo) {
        return api.getAlbumCommentAnswerList(AuthModel.get().getCurrentUid(), commentId, albumId, pageNo, 20).compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * The only call here that uses singleMainResult, so the caller receives the String data of the
     * like response.
     */
    @Override
    public Single<String> albumCommentLike(long commentId, long albumId) {
        return api.albumCommentLike(AuthModel.get().getCurrentUid(), commentId, albumId).compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<CommentInfo> addAlbumComment(long albumId, Long answeredId, String content) {
        return api.addAlbumComment(AuthModel.get().getCurrentUid(), albumId, answeredId, content).compose(RxHelper.handleCommon(CommentInfo::new));
    }

    @Override
    public Single<CommentInfo> addAudioComment(long opusId, String answerId, String content) {
        return api.addAudioComment(AuthModel.get().getCurrentUid(), opusId, answerId, content).compose(RxHelper.handleCommon(CommentInfo::new));
    }

    /**
     * Uses the v2 list endpoint, which names its paging parameters page and pageSize rather than
     * pageNo. A null timestamp is omitted from the query.
     */
    @Override
    public Single<CommentResult> getAudioCommentList(long opusId, Long timestamp, int page, int pageSize, int dataType) {
        return api.getAudioCommentList(AuthModel.get().getCurrentUid(), opusId, timestamp, page, pageSize, dataType).compose(RxHelper.handleCommon(CommentResult::new));
    }

    /**
     * Unlike the list calls, this returns one AudioCommentInfo object from opus/comment/list.
     */
    @Override
    public Single<AudioCommentInfo> getAudioCommentInfo(long opusId, int pageNo) {
        return api.getAudioCommentInfo(AuthModel.get().getCurrentUid(), opusId, pageNo, 20).compose(RxHelper.handleCommon(AudioCommentInfo::new));
    }

    @Override
    public Single<List<CommentInfo>> getAudioHotCommentList(long opusId, int pageNo) {
        return api.getAudioHotCommentList(AuthModel.get().getCurrentUid(), opusId, pageNo, 20).compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * The general list sends no uid, only opusId and paging.
     */
    @Override
    public Single<List<CommentInfo>> getAudioGeneralCommentList(long opusId, int pageNo) {
        return api.getAudioGeneralCommentList(opusId, pageNo, 20).compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<CommentInfo>> getReplyList(long commentId, int pageNo) {
        return api.getReplyList(AuthModel.get().getCurrentUid(), commentId, pageNo, 20).compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * INSTANCE is created when the JVM first initializes Builder, which happens on the first
     * getInstance call, and that initialization runs once.
     */
    private static final class Builder {
        public static final AudioCommentModel INSTANCE = new AudioCommentModel();
    }

    private AudioCommentModel() {
    }

    private Api api = ServiceFactory.create(Api.class);

    private interface Api {

        @FormUrlEncoded
        @POST("opus/comment/add")
        Single<ServiceResult<CommentInfo>> addAudioComment(@Field("uid") long uid,
                                                        @Field("opusId") long opusId,
                                                        @Field("answeredId") String answeredId,
                                                        @Field("content") String content);

        @GET("opus/comment/answer/list")
        Single<ServiceResult<List<CommentInfo>>> getReplyList(@Query("uid") long uid,
                                                           @Query("commentId") long commentId,
                                                           @Query("pageNo") int pageNo,
                                                           @Query("pageSize") int pageSize);

        @GET("opus/comment/v2/list")
        Single<ServiceResult<CommentResult>> getAudioCommentList(@Query("uid") long uid,
                                                              @Query("opusId") long opusId,
                                                              @Query("timestamp") Long timestamp,
                                                              @Query("page") int page,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("dataType") int dataType);

        @GET("opus/comment/list")
        Single<ServiceResult<AudioCommentInfo>> getAudioCommentInfo(@Query("uid") long uid,
                                                                 @Query("opusId") long opusId,
                                                                 @Query("pageNo") int pageNo,
                                                                 @Query("pageSize") int pageSize);

        @GET("opus/comment/hot/list")
        Single<ServiceResult<List<CommentInfo>>> getAudioHotCommentList(@Query("uid") long uid,
                                                                     @Query("opusId") long opusId,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize);

        @GET("opus/comment/general/list")
        Single<ServiceResult<List<CommentInfo>>> getAudioGeneralCommentList(@Query("opusId") long opusId,
                                                                         @Query("pageNo") int pageNo,
                                                                         @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("opus/comment/like")
        Single<ServiceResult<Object>> commentLikeOperation(@Field("uid") long uid, @Field("commentId") long commentId);

        @GET("album/comment/list")
        Single<ServiceResult<AudioListCommentInfo>> getAlbumCommentList(@Query("uid") long uid, @Query("albumId") long albumId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        @GET("album/comment/hot/list")
        Single<ServiceResult<List<CommentInfo>>> getAlbumCommentHotList(@Query("uid") long uid, @Query("albumId") long albumId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        @GET("album/comment/answer/list")
        Single<ServiceResult<List<CommentInfo>>> getAlbumCommentAnswerList(@Query("uid") long uid, @Query("commentId") long commentId, @Query("albumId") long albumId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        /**
         * Unlike the other POST calls here, this one and addAlbumComment send their values through
         * Query and carry no FormUrlEncoded.
         */
        @POST("album/comment/like")
        Single<ServiceResult<String>> albumCommentLike(@Query("uid") long uid, @Query("commentId") long commentId, @Query("albumId") long albumId);

        @POST("album/comment/add")
        Single<ServiceResult<CommentInfo>> addAlbumComment(@Query("uid") long uid, @Query("albumId") long albumId, @Query("answeredId") Long answeredId, @Query("content") String content);

        @FormUrlEncoded
        @POST("audio/comment/del")
        Single<ServiceResult<Object>> delAudioComment(@Field("audioId") String audioId, @Field("commentId") String commentId);

        /**
         * The parameter order here (commentId, uid, ...) must match the argument order used in
         * getCommentInteractiveDetails above.
         */
        @GET("comment/newInteractive/details")
        Single<ServiceResult<InteractiveDetailInfo>> getCommentInteractiveDetails(@Query("commentId") long commentId, @Query("uid") long uid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("businessType") int businessType, @Query("albumId") long albumId);
    }
}
