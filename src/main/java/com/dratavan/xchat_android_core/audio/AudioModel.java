/*
 * Singleton client for the voice endpoints: saving a recorded voice, listing the user's own voices
 * and match lists, hold, like and report actions, voice cards, history sync and play counts. It is
 * created lazily with double-checked locking on a volatile field. The list and save calls use
 * RxHelper.handleCommon with a default supplier. The calls whose reply body is a JsonElement use
 * handleIgnoreData, which yields a Single of String. getVoiceMatchList, chatHim and
 * likeOrUnlikeVoice read the current uid from AuthModel, while the other user-scoped calls take
 * uid from the caller.
 */
package com.dratavan.xchat_android_core.audio;

import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.audio.bean.SaveVoiceSuccessResultInfo;
import com.dratavan.xchat_android_core.audio.bean.VoiceCardInfo;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import network.ServiceFactory;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AudioModel extends BaseModel implements IAudioModel {

    /**
     * volatile makes the write of a fully constructed AudioModel visible to threads that read
     * instance without the lock. Without it, the double-checked locking in get could hand out a
     * partly built object.
     */
    private static volatile IAudioModel instance = null;

    /**
     * The outer check skips locking once the instance exists. The inner check, done under the
     * class lock, stops two threads that both saw null from creating two instances.
     */
    public static IAudioModel get() {
        if (instance == null) {
            synchronized (AudioModel.class) {
                if (instance == null) {
                    instance = new AudioModel();
                }
            }
        }
        return instance;
    }

    private AudioModel() {
    }

    /**
     * Built once per instance, so with the singleton the Api proxy is created a single time,
     * during the first get.
     */
    private Api api = ServiceFactory.create(Api.class);

    @Override
    public Single<SaveVoiceSuccessResultInfo> saveVoice(long uid, String voiceUrl, int voiceLength, Long voiceId, Long piaId, int type) {
        // voiceLength is an int widened to long for the Api parameter. voiceId and piaId are
        // nullable Longs that Retrofit drops from the query when null.
        return api.saveVoice(uid, voiceUrl, voiceLength, voiceId, piaId, type).compose(RxHelper.handleCommon(SaveVoiceSuccessResultInfo::new));
    }

    @Override
    public Single<List<VoiceMatchInfo>> getMyVoiceInfoList(long uid) {
        return api.getMyVoiceInfoList(uid).compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<VoiceMatchInfo>> getVoiceMatchList(int gender, int limit) {
        // The caller's limit is sent as the pageSize query parameter.
        return api.apiVoiceMatchList(AuthModel.get().getCurrentUid(), gender, limit).compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<String> chatHim(long voiceId) {
        // Posts to voice/hold with the current uid. The JsonElement body is reduced by
        // handleIgnoreData.
        return api.chatHim(AuthModel.get().getCurrentUid(), voiceId).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> likeOrUnlikeVoice(long voiceId, int like) {
        // The like argument is sent as the query parameter named type.
        return api.likeOrUnlikeVoice(AuthModel.get().getCurrentUid(), voiceId, like).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> sayHelloReport(long uid) {

        // The uid given here is sent as targetUid, not as the caller's own uid.
        return api.sayHelloReport(uid).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<List<VoiceCardInfo>> getVoiceCardInfoList(long uid, Integer type, int pageSize) {
        // type is a nullable Integer, so passing null removes it from the query.
        return api.getVoiceCardInfoList(uid, type, pageSize).compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<String> syncHistoryVoice(long uid, long voiceId) {
        return api.syncHistoryVoice(uid, voiceId).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> addPlayCount(long uid, Long voiceId, long voiceUid) {
        // voiceId may be null and is then omitted, while voiceUid is always sent.
        return api.addPlayCount(uid, voiceId, voiceUid).compose(RxHelper.handleIgnoreData());
    }


    /**
     * 语音相亲API actions
     */
    private interface Api {
        // 新增语音相亲
        @POST("voice/save")
        Single<ServiceResult<SaveVoiceSuccessResultInfo>> saveVoice(@Query("uid") long uid, @Query("voiceUrl") String voiceUrl, @Query("voiceLength") long voiceLength, @Query("voiceId") Long voiceId, @Query("piaId") Long piaId, @Query("type") int type);
        //查看我的语音相亲信息
        @POST("voice/my")
        Single<ServiceResult<List<VoiceMatchInfo>>> getMyVoiceInfoList(@Query("uid") long uid);
        //语音相亲列表
        @POST("voice/list")
        Single<ServiceResult<List<VoiceMatchInfo>>> apiVoiceMatchList(@Query("uid") long uid, @Query("gender") int gender, @Query("pageSize") int pageSize);

        @POST("voice/hold")
        Single<ServiceResult<JsonElement>> chatHim(@Query("uid") long uid, @Query("voiceId") long voiceId);

        @POST("voice/like")
        Single<ServiceResult<JsonElement>> likeOrUnlikeVoice(@Query("uid") long uid, @Query("voiceId") long voiceId, @Query("type") int status);

        /**
         * Only the target uid is sent. No reporter id is included in the request.
         */
        @POST("voice/report")
        Single<ServiceResult<JsonElement>> sayHelloReport(@Query("targetUid") long targetUid);


        //语音相亲卡片
        @GET("voice/pia/get")
        Single<ServiceResult<List<VoiceCardInfo>>> getVoiceCardInfoList(@Query("uid") long uid, @Query("type") Integer type, @Query("pageSize") int pageSize);


        @POST("voice/history/sync")
        Single<ServiceResult<JsonElement>> syncHistoryVoice(@Query("uid") long uid, @Query("voiceId") long voiceId);


        @POST("voice/add/play/count")
        Single<ServiceResult<JsonElement>> addPlayCount(@Query("uid") long uid, @Query("voiceId") Long voiceId, @Query("voiceUid") long voiceUid);

    }
}
