package com.bralavan.xchat_android_core.audio.db.bean;

import com.solnobex.android.asmr.bean.MediaInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * A shared audio, as a share message carries it; get turns it into the MediaInfo the player opens.
 */
@Data
public class AudioInfo implements Serializable {
    private long mediaId;
    private String title;
    private String cover;
    private String audioUrl;
    private int seconds;

    public static MediaInfo get(AudioInfo info) {
        MediaInfo media = new MediaInfo();
        media.setMediaId(info.mediaId);
        media.setTitle(info.title);
        media.setCover(info.cover);
        media.setAudioUrl(info.audioUrl);
        media.setSeconds(info.seconds);
        return media;
    }
}
