package app.asmr.view;

import android.content.Intent;

import com.dratavan.xchat_android_core.audio.bean.VoiceCardInfo;

import java.util.List;

/**
 * The voice card recorder as its presenter drives it: the cards to read, the record states 0 to 3,
 * timer, wave and playback, and the result.
 */
public interface RecordingVoiceView2 {

    void onVoiceCardsLoaded(List<VoiceCardInfo> infoList);

    void updateVolume(double volume);

    void setRecordState(int state);

    void setRightIconPaused(boolean pause);

    void startTimer();

    void stopTimer();

    void showRecordTime(int time);

    void showVoiceWave();

    void hideVoiceWave();

    void showWaitingDialog();

    void dismissWaitingDialog();

    /** The card being read, or null. */
    Long getCurrentCardId();

    void showSaveDialog();

    void finishWithResult(Intent intent);

    void showExitRoomDialog();

    void dismissDialogs();

    /** The voice being recorded again, or null for a new one. */
    Long getVoiceId();
}
