package playstate;

import com.solnobex.android.asmr.bean.AudioPlayState;
import com.solnobex.android.asmr.bean.MediaInfo;

/**
 * Posted on EventBus by VoiceApplication's player at each change of its state (see
 * VoiceApplication's PLAY_STATE_ constants) and once a second while it plays.
 */
public class AudioPlayStateEvent {
    private final AudioPlayState playState;
    private final boolean playing;

    public AudioPlayStateEvent(AudioPlayState playState, boolean playing) {
        this.playState = playState;
        this.playing = playing;
    }

    public AudioPlayState getPlayState() {
        return playState;
    }

    public AudioPlayState getAudioPlayState() {
        return playState;
    }

    public AudioPlayState getPlaybackState() {
        return playState;
    }

    public MediaInfo getMediaInfo() {
        return playState.getMediaInfo();
    }

    /** Whether the audio player is playing once this state is applied. */
    public boolean isPlaying() {
        return playing;
    }
}
