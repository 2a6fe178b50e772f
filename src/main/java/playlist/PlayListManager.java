package playlist;

import com.google.gson.Gson;
import com.solnobex.android.asmr.app.VoiceApplication;

import com.solnobex.android.asmr.bean.MediaInfo;

import java.util.List;

import prefs.PrefsUtils;

/**
 * Keeps the persisted copy of the player's queue ("play_list" preference, JSON) in step with
 * VoiceApplication's playlist after items are queued next.
 */
public class PlayListManager {
    private static final PlayListManager INSTANCE = new PlayListManager();

    private final Gson gson = new Gson();

    public static PlayListManager getInstance() {
        return INSTANCE;
    }

    public void insertNext(MediaInfo mediaInfo) {
        save();
    }

    public void insertAllNext(List<MediaInfo> mediaInfo) {
        save();
    }

    private void save() {
        VoiceApplication app = VoiceApplication.getInstance();
        PrefsUtils.putString(app, "play_list", gson.toJson(app.playlist));
    }
}
