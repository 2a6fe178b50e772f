package collect;

import com.solnobex.android.asmr.bean.MediaInfo;

/** Posted on EventBus when an audio is collected or uncollected. */
public class CollectionEvent {
    private final MediaInfo mediaInfo;

    public CollectionEvent(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
