/*
 * Drives a voice-matching screen. It loads pages of match candidates and records a like or unlike;
 * after a like it sends a text message to the candidate. It also switches the room audio engine
 * between matching and normal states and plays a slide and a fade on two views. Network results
 * reach VoiceMatchView through callbacks that do nothing when no view is attached. The two
 * animation objects are created lazily once and reused on every playAnimations call.
 */
package com.dratavan.erban.home.presenter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import app.home.view.VoiceMatchView;

import com.my.onichat.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.AudioModel;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.music.model.PlayerModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.List;

import player.AudioPlayerManager2;

public class VoiceMatchPresenter extends BaseMvpPresenter<VoiceMatchView> {

    private TranslateAnimation slideAnimation;
    private AlphaAnimation fadeAnimation;

    /**
     * Each animation is built only while its field is null, so repeated calls reuse the same
     * instances.
     */
    private void initAnimations() {
        if (slideAnimation == null) {
            // Uses the absolute-value constructor: x moves from 0 to 48dp converted to pixels, and
            // y stays at 1 at both ends. It waits 1500 ms, runs for 600 ms and ends at 2100 ms.
            // fillAfter keeps the final position.
            slideAnimation = new TranslateAnimation(0, DensityUtils.dpToPx(48.0F), 1, 1);
            slideAnimation.setStartOffset(1500);
            slideAnimation.setDuration(600);
            slideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            slideAnimation.setFillAfter(true);
        }
        if (fadeAnimation == null) {
            // Fades from opaque to transparent between 1200 ms and 1800 ms, so the title has gone
            // before the slide finishes. fillAfter keeps it hidden.
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeAnimation.setStartOffset(1200);
            fadeAnimation.setDuration(600);
            fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeAnimation.setFillAfter(true);
        }
    }

    private void onMatchListResult(List voiceMatchInfos, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        // On failure the message goes to the view and the stack trace is also printed.
        if (throwable == null) {
            getMvpView().showMatchList(voiceMatchInfos);
        } else {
            getMvpView().showMatchError(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Builds a P2P text message addressed to the candidate's uid, using a string resource as its
     * text. Only a like actually sends it. An unlike wraps the unsent message in Single.just, so
     * the chain still completes with a value.
     */
    private static SingleSource<IMMessage> buildGreetingMessage(VoiceMatchInfo voiceMatchInfo, boolean isLike, String result) throws Throwable {
        IMMessage textMessage = MessageBuilder.createTextMessage(String.valueOf(voiceMatchInfo.getUid()),
                SessionTypeEnum.P2P, AppContextHolder.getContext().getString(R.string.md5_11b10f1bf0b153a37bfb75ab093d83b6));
        return isLike ? IMNetEaseManager.get().sendMessageSingle(textMessage) : Single.just(textMessage);
    }

    /**
     * The isLike argument receives likeVoice's isSend. showMatchStart therefore depends on isSend,
     * and only when no error occurred and a view is attached.
     */
    private void onGreetingSent(boolean isLike, IMMessage textMessage, Throwable throwable) throws Throwable {
        if (throwable == null && getMvpView() != null) {
            if (isLike) {
                getMvpView().showMatchStart();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadMatchList(int page) {
        // Fixed page size of 10 candidates.
        int limit = 10;
        AudioModel.get().getVoiceMatchList(page, limit)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onMatchListResult);
    }

    @SuppressLint("CheckResult")
    public void likeVoice(VoiceMatchInfo voiceMatchInfo, boolean isLike, boolean isSend) {
        // Records a statistics event before the request, using separate event ids for like and
        // unlike.
        if (isLike) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_LIKE, "喜欢");
        } else {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_UNLIKE, "不喜欢");
        }
        // The like flag is sent as 1 or 0. A failure of either the request or the message send
        // arrives as throwable in the final callback.
        AudioModel.get().likeOrUnlikeVoice(voiceMatchInfo.getId(), isLike ? 1 : 0)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(result -> buildGreetingMessage(voiceMatchInfo, isLike, result))
                .subscribe((im, throwable) -> onGreetingSent(isSend, im, throwable));
    }

    /**
     * Does nothing outside a room. In matching mode, remote audio is muted and music playback
     * stops. A seated user whose mic isn't muted is switched to role 2 and muted locally.
     * Otherwise, remote mute follows isForeignSpeaking, and the same kind of seated user goes back
     * to role 1 with the mute flag set to isMicOn.
     */
    public void applyRoomAudioState(boolean isMatch, boolean isForeignSpeaking, boolean isMicOn) {
        if (!AvRoomDataManager.get().isInRoom()) {
            return;
        }

        // The result can be null when the current user isn't in the room queue. The checks below
        // test each link before use.
        RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(AuthModel.get().getCurrentUid());
        if (isMatch) {
            AudioEngineManager.get().setRemoteMute(true);
            // A user counts as seated only when the entry has a member with a positive userId and
            // a mic info whose mic is not muted.
            if (info != null && info.getMChatRoomMember() != null && info.getMChatRoomMember().getUserId() > 0 && info.getMRoomMicInfo() != null && !info.getMRoomMicInfo().isMicMute()) {
                AudioEngineManager.get().setRole(2);
                AudioEngineManager.get().setMute(true);
            }

            PlayerModel.get().stop();
        } else {
            AudioEngineManager.get().setRemoteMute(isForeignSpeaking);
            if (info != null && info.getMChatRoomMember() != null && info.getMChatRoomMember().getUserId() > 0 && info.getMRoomMicInfo() != null && !info.getMRoomMicInfo().isMicMute()) {
                AudioEngineManager.get().setRole(1);
                AudioEngineManager.get().setMute(isMicOn);
            }


        }
    }

    /**
     * Null views are ignored.
     */
    public void playAnimations(View view, TextView tvTitle) {
        if (view == null || tvTitle == null) {
            return;
        }

        initAnimations();

        // Any animation already on either view is cancelled and cleared first, so the shared
        // instances start again from the beginning.
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
            view.clearAnimation();
        }

        if (tvTitle.getAnimation() != null) {
            tvTitle.getAnimation().cancel();
            tvTitle.clearAnimation();
        }

        view.startAnimation(slideAnimation);
        tvTitle.startAnimation(fadeAnimation);
    }

    /**
     * Stops the player only if it is currently playing.
     */
    public void stopVoicePlayer() {
        if (AudioPlayerManager2.get().isPlaying()) {
            AudioPlayerManager2.get().stop();
        }
    }
}
