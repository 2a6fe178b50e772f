package com.dratavan.xchat_android_core.audio.event;

/**
 * EventBus event: a voice bottle chat has both hearts shaken; showTextHint is the line to show.
 */
public class VoiceShakeHeartEvent {
    public final String showTextHint;

    public VoiceShakeHeartEvent(String showTextHint) {
        this.showTextHint = showTextHint;
    }
}
