// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.attachment.AudioAttachment, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(String path, long duration) {
        super(path, null);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
