package app.asmr.view;

import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;

/**
 * What the voice bottle cards tell their page: a swipe liked or passed a card, or was refused
 * until the user records a voice of their own.
 */
public interface OpListener {
    void onRecordPrompt(boolean isLike);

    void onLikeChanged(VoiceMatchInfo info, boolean like, boolean showAni);
}
