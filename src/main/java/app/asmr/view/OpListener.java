package app.asmr.view;

import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;

/**
 * What a voice-match card container reports to its screen: the answer to the record-your-own
 * prompt, and a like or dislike of the card (moveNext when the container goes on to the next card).
 */
public interface OpListener {
    void onRecordPopupChoice(boolean yes);

    void onBottleOperation(VoiceMatchInfo info, boolean liked, boolean moveNext);
}
