package app.util;

import android.content.Context;
import android.os.Environment;

import com.bralavan.melrevik.audio.player.service.DownloadService;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.solnobex.android.asmr.bean.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Queues audios for download: start() stores the queued ones in the audio_production cache and
 * hands each to DownloadService (Aria), which records its progress and state there. The ids of
 * the audios whose download completed (media_state 1) are read back from that cache on every
 * notifyChanged(true).
 */
public class AudioDownloadManager {
    private static final AudioDownloadManager INSTANCE = new AudioDownloadManager();

    private final List<MediaInfo> pending = new ArrayList<>();
    private final Set<Long> downloaded = Collections.synchronizedSet(new HashSet<>());

    public static AudioDownloadManager getInstance() {
        return INSTANCE;
    }

    private AudioDownloadManager() {
        notifyChanged(true);
    }

    public void add(MediaInfo mediaInfo) {
        if (mediaInfo != null) {
            pending.add(mediaInfo);
        }
    }

    public void addTask(MediaInfo mediaInfo) {
        add(mediaInfo);
    }

    /** Starts the queued downloads; showToast is handed on to DownloadService. */
    public void start(boolean showToast) {
        if (pending.isEmpty()) {
            return;
        }
        final List<MediaInfo> batch = new ArrayList<>(pending);
        pending.clear();
        final Context context = BasicConfig.INSTANCE.getAppContext();
        AudioProductionModel.getInstance().backupData(batch).subscribe((ids, error) -> {
            for (MediaInfo media : batch) {
                File file = new File(BasicConfig.INSTANCE.getMusicDir(), media.getMediaId() + ".mp3");
                DownloadService.startDownload(context, media.getMediaId(), media.getAudioUrl(),
                        file.getPath(), showToast);
            }
        });
    }

    public void startDownload(boolean showToast) {
        start(showToast);
    }

    /** Downloads need storage to write to. */
    public boolean isDownloadAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean canDownload() {
        return isDownloadAvailable();
    }

    public boolean isDownloaded(long mediaId) {
        return downloaded.contains(mediaId);
    }

    /** A download changed: with reload, the downloaded ids are read again from the cache. */
    public void notifyChanged(boolean reload) {
        if (reload) {
            load(1, new HashSet<>());
        }
    }

    private void load(int page, Set<Long> found) {
        AudioProductionModel.getInstance().getAudioCacheList(page).subscribe((list, error) -> {
            if (list != null) {
                for (MediaInfo media : list) {
                    if (media.getMediaState() == 1) {
                        found.add(media.getMediaId());
                    }
                }
            }
            if (list == null || list.isEmpty()) {
                downloaded.retainAll(found);
                downloaded.addAll(found);
            } else {
                load(page + 1, found);
            }
        });
    }
}
