/*
 * Wraps a set of audio HTTP endpoints, declared in the nested AudioApi Retrofit interface, behind
 * one lazily created shared instance. Each public call reads the current user id from AuthModel
 * where its endpoint needs one, issues the request as an RxJava Single, and composes it with an
 * RxHelper transformer that is given the payload type's constructor. The Singles are cold, so
 * nothing is sent until a caller subscribes. The instance also holds one recommended-anchor value
 * that callers store and read back through a setter and getter, with no network involved.
 */
package com.bralavan.xchat_android_core.audio.model;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.xchat_android_core.audio.bean.AudioPlayInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.BaseMvpModel;
import com.dratavan.xchat_android_core.room.bean.AudioRecommendedAnchorInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class AudioModel2 extends BaseMvpModel implements IModel {
    /**
     * Retrofit proxy built once in the constructor; every request method goes through it.
     */
    private AudioApi api;
    /**
     * Holds whatever was last passed to setRecommendedAnchor and is null until then; it is never
     * filled from the network here, and reads and writes are unsynchronized.
     */
    private AudioRecommendedAnchorInfo recommendedAnchor;

    private AudioModel2() {
        api = ServiceFactory.create(AudioApi.class);
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds the single instance, on the
     * first getInstance call, and class-initialization locking makes that creation happen once
     * even across threads.
     */
    private static class AudioModelHolder {
        private static final AudioModel2 instance = new AudioModel2();

        static AudioModel2 get() {
            return instance;
        }
    }

    public static AudioModel2 getInstance() {
        return AudioModelHolder.get();
    }

    /**
     * 收藏音频
     *
     * @param opusId
     * @return
     */
    public Single<String> collectAudio(String opusId) {
        // The uid goes out as a decimal string form field, e.g. uid 1001 becomes "1001"; opusId is
        // sent as given in the audioId field.
        return api.collectAudio(String.valueOf(AuthModel.get().getCurrentUid()), opusId)
                .compose(RxHelper.handleStringData());
    }

    /**
     * 获取要播放的音频信息
     *
     * @param opusId
     * @return
     */
    public Single<MediaInfo> getPlayMedia(String opusId) {
        return api.playAudio(String.valueOf(AuthModel.get().getCurrentUid()), opusId)
                .compose(RxHelper.handleCommon(MediaInfo::new));
    }

    /**
     * 获取音频信息
     *
     * @param opusId
     * @return
     */
    public Single<MediaInfo> getAudioInfo(long opusId) {
        // Unlike the other lookups this sends no uid, only opusId as a long query parameter.
        return api.fetchAudioInfo(opusId)
                .compose(RxHelper.handleCommon(MediaInfo::new));
    }

    /**
     * 获取音频播放详情
     *
     * @param opusId
     * @return
     */
    public Single<AudioPlayInfo> getAudioPlayInfo(long opusId) {
        // Both ids are turned into strings because fetchPlayInfo declares them as String query
        // parameters.
        return api.fetchPlayInfo(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(opusId))
                .compose(RxHelper.handleCommon(AudioPlayInfo::new));
    }

    public AudioRecommendedAnchorInfo getRecommendedAnchor() {
        return recommendedAnchor;
    }

    /**
     * 获取同类音频
     *
     * @param opusId
     * @return
     */
    public Single<List<MediaInfo>> getSimilarAudios(long opusId) {
        // ArrayList::new is the factory handed to RxHelper for the list result, in the same way
        // the single-item calls pass MediaInfo::new or AudioPlayInfo::new.
        return api.fetchSimilarAudios(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(opusId))
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * 上报播放
     *
     * @param opusId
     * @return
     */
    public Single<String> reportPlayStart(long opusId, long authorUid) {
        // Start and end reports hit the same endpoint and differ only in handleType: 1 here, 2 in
        // reportPlayEnd. uid, opusId and authorUid are sent as long form fields.
        return api.reportDuration(AuthModel.get().getCurrentUid(), opusId, authorUid, 1)
                .compose(RxHelper.handleStringData());
    }

    /**
     * 上报播放
     *
     * @param opusId
     * @return
     */
    public Single<String> reportPlayEnd(long opusId, long authorUid) {
        // Same request as reportPlayStart except that handleType is 2.
        return api.reportDuration(AuthModel.get().getCurrentUid(), opusId, authorUid, 2)
                .compose(RxHelper.handleStringData());
    }

    public void setRecommendedAnchor(AudioRecommendedAnchorInfo recommendedAnchor) {
        this.recommendedAnchor = recommendedAnchor;
    }

    /**
     * Paths are relative, so they resolve against the Retrofit base URL behind
     * ServiceFactory.create; FormUrlEncoded POST methods send their Field values as a form body,
     * and GET methods put their Query values in the URL.
     */
    private interface AudioApi {
        /**
         * 播放
         *
         * @return
         */
        @FormUrlEncoded
        @POST("audio/play")
        Single<ServiceResult<MediaInfo>> playAudio(@Field("uid") String uid,
                                                     @Field("audioId") String opusId);

        /**
         * 获取音频播放详情
         *
         * @return
         */
        @GET("audio/v1/audioPlayInfo")
        Single<ServiceResult<AudioPlayInfo>> fetchPlayInfo(@Query("uid") String uid,
                                                             @Query("opusId") String opusId);

        /**
         * 获取音频详情
         *
         * @param opusId
         * @return
         */
        @GET("audio/audio/info")
        Single<ServiceResult<MediaInfo>> fetchAudioInfo(@Query("opusId") long opusId);

        /**
         * 获取同类音频
         *
         * @param uid
         * @param opusId
         * @return
         */
        @GET("audio/similarChange")
        Single<ServiceResult<List<MediaInfo>>> fetchSimilarAudios(@Query("uid") String uid,
                                                                    @Query("opusId") String opusId);

        /**
         * 收藏音频
         *
         * @return
         */
        @FormUrlEncoded
        @POST("audio/collect/add")
        Single<ServiceResult<String>> collectAudio(@Field("uid") String uid,
                                                     @Field("audioId") String opusId);

        /**
         * 上报操作
         *
         * @param uid
         * @param opusId
         * @param authorUid
         * @param handleType
         * @return
         */
        @FormUrlEncoded
        @POST("audio/duration")
        Single<ServiceResult<String>> reportDuration(@Field("uid") long uid,
                                                       @Field("opusId") long opusId,
                                                       @Field("authorUid") long authorUid,
                                                       @Field("handleType") int handleType);
    }
}
