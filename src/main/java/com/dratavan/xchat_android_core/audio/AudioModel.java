package com.dratavan.xchat_android_core.audio;

import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.audio.bean.SaveVoiceSuccessResultInfo;
import com.dratavan.xchat_android_core.audio.bean.VoiceCardInfo;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.ArrayList;
import java.util.List;

import net.ServiceFactory;

import pk.f_2;
import pk.o_2;
import pk.t_2;

public class AudioModel extends BaseModel implements IAudioModel {

    /**
     * volatile is required for the double-checked locking in get(). Without it, another thread
     * could see a non-null reference to a partly constructed AudioModel.
     */
    private static volatile IAudioModel instance = null;

    public static IAudioModel get() {
        if (instance == null) {
            synchronized (AudioModel.class) {
                // The second check inside the lock means two threads that both pass the first
                // check still create only one instance.
                if (instance == null) {
                    instance = new AudioModel();
                }
            }
        }
        return instance;
    }

    private AudioModel() {
    }

    private Api api = ServiceFactory.create(Api.class);

    @Override
    public u_2<SaveVoiceSuccessResultInfo> saveVoice(long uid, String voiceUrl, int voiceLength, Long voiceId, Long piaId, int type) {
        // voiceLength is an int here and widens to long for the Api. voiceId and piaId are boxed
        // and may be null.
        return api.saveVoice(uid, voiceUrl, voiceLength, voiceId, piaId, type).e(RxHelper.handleCommon(SaveVoiceSuccessResultInfo::new));
    }

    @Override
    public u_2<List<VoiceMatchInfo>> getMyVoiceInfoList(long uid) {
        return api.getMyVoiceInfoList(uid).e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<List<VoiceMatchInfo>> getVoiceMatchList(int gender, int limit) {
        // limit is sent as the pageSize query value.
        return api.apiVoiceMatchList(AuthModel.get().getCurrentUid(), gender, limit).e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<String> chatHim(long voiceId) {
        return api.chatHim(AuthModel.get().getCurrentUid(), voiceId).e(RxHelper.handleIgnoreData());
    }

    @Override
    public u_2<String> likeOrUnlikeVoice(long voiceId, int like) {
        // like is sent under the key type.
        return api.likeOrUnlikeVoice(AuthModel.get().getCurrentUid(), voiceId, like).e(RxHelper.handleIgnoreData());
    }

    @Override
    public u_2<String> sayHelloReport(long uid) {

        // Sends only the given uid, as targetUid; the current user's uid is not added.
        return api.sayHelloReport(uid).e(RxHelper.handleIgnoreData());
    }

    @Override
    public u_2<List<VoiceCardInfo>> getVoiceCardInfoList(long uid, Integer type, int pageSize) {
        // type is boxed and may be null.
        return api.getVoiceCardInfoList(uid, type, pageSize).e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<String> syncHistoryVoice(long uid, long voiceId) {
        return api.syncHistoryVoice(uid, voiceId).e(RxHelper.handleIgnoreData());
    }

    @Override
    public u_2<String> addPlayCount(long uid, Long voiceId, long voiceUid) {
        // voiceId is boxed and may be null, while voiceUid is always a primitive long.
        return api.addPlayCount(uid, voiceId, voiceUid).e(RxHelper.handleIgnoreData());
    }


    /**
     * 语音相亲API actions
     */
    private interface Api {
        // 新增语音相亲
        @o_2("voice/save")
        u_2<ServiceResult<SaveVoiceSuccessResultInfo>> saveVoice(@t_2("uid") long uid, @t_2("voiceUrl") String voiceUrl, @t_2("voiceLength") long voiceLength, @t_2("voiceId") Long voiceId, @t_2("piaId") Long piaId, @t_2("type") int type);
        //查看我的语音相亲信息
        @o_2("voice/my")
        u_2<ServiceResult<List<VoiceMatchInfo>>> getMyVoiceInfoList(@t_2("uid") long uid);
        //语音相亲列表
        @o_2("voice/list")
        u_2<ServiceResult<List<VoiceMatchInfo>>> apiVoiceMatchList(@t_2("uid") long uid, @t_2("gender") int gender, @t_2("pageSize") int pageSize);

        @o_2("voice/hold")
        u_2<ServiceResult<JsonElement>> chatHim(@t_2("uid") long uid, @t_2("voiceId") long voiceId);

        @o_2("voice/like")
        u_2<ServiceResult<JsonElement>> likeOrUnlikeVoice(@t_2("uid") long uid, @t_2("voiceId") long voiceId, @t_2("type") int status);

        @o_2("voice/report")
        u_2<ServiceResult<JsonElement>> sayHelloReport(@t_2("targetUid") long targetUid);


        //语音相亲卡片
        @f_2("voice/pia/get")
        u_2<ServiceResult<List<VoiceCardInfo>>> getVoiceCardInfoList(@t_2("uid") long uid, @t_2("type") Integer type, @t_2("pageSize") int pageSize);


        @o_2("voice/history/sync")
        u_2<ServiceResult<JsonElement>> syncHistoryVoice(@t_2("uid") long uid, @t_2("voiceId") long voiceId);


        @o_2("voice/add/play/count")
        u_2<ServiceResult<JsonElement>> addPlayCount(@t_2("uid") long uid, @t_2("voiceId") Long voiceId, @t_2("voiceUid") long voiceUid);

    }
}
