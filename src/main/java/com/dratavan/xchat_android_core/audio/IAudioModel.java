/*
 * Declares voice operations as RxJava Singles, extending IModel: counting plays, saving and
 * syncing voices, listing voice cards and matches, liking, and starting chats.
 */
package com.dratavan.xchat_android_core.audio;

import com.dratavan.xchat_android_core.audio.bean.SaveVoiceSuccessResultInfo;
import com.dratavan.xchat_android_core.audio.bean.VoiceCardInfo;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.base.IModel;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IAudioModel extends IModel {

    Single<String> addPlayCount(long voiceId, Long bgmId, long categoryId);

    Single<String> sayHelloReport(long uid);

    Single<String> syncHistoryVoice(long uid, long historyVoice);

    /**
     * bgmId and topicId are boxed Longs, so the signature admits null for them.
     */
    Single<SaveVoiceSuccessResultInfo> saveVoice(long uid, String voiceUrl, int duration, Long bgmId, Long topicId, int status);

    /**
     * time is a boxed Integer, so the signature admits null.
     */
    Single<List<VoiceCardInfo>> getVoiceCardInfoList(long uid, Integer time, int limit);

    Single<String> chatHim(long targetUid);

    Single<String> likeOrUnlikeVoice(long voiceId, int voiceType);

    Single<List<VoiceMatchInfo>> getVoiceMatchList(int playMode, int sex);

    Single<List<VoiceMatchInfo>> getMyVoiceInfoList(long uid);

}
