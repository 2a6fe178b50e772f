package com.bralavan.melrevik.audio.player.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.AppTestSupport;
import com.my.onichat.R;
import com.solnobex.android.asmr.adapter.AudioListAdapter;
import com.solnobex.android.asmr.audio.record.activity.AudioRecordListActivity;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.solnobex.android.asmr.bean.MediaInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.util.AudioDownloadManager;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Download for offline listening: the queued audio is fetched by DownloadService (Aria)
 * into the cache, and the Me tab's cached list shows it downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void downloadedAudioLandsInTheCachedList() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        byte[] bytes = new byte[4096];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        MediaInfo media = new MediaInfo();
        media.setMediaId(2601);
        media.setTitle("Rain");
        media.setAudioUrl(AppTestSupport.mediaHost(bytes, "/audio/2601.mp3"));

        Application app = RuntimeEnvironment.getApplication();
        // INTERNET is granted at install; the player asks for storage before it downloads
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's free space where the audio goes
        ShadowStatFs.registerStats(BasicConfig.INSTANCE.getMusicDir(), 1024, 1024, 1024);
        AudioDownloadManager.getInstance().add(media);
        AudioDownloadManager.getInstance().start(true);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).peekNextStartedService()) != null);
        Robolectric.buildService(DownloadService.class, started[0]).create().startCommand(0, 1);

        waitFor(() -> AudioDownloadManager.getInstance().isDownloaded(2601));
        // the Me tab's cache entry lists it
        AudioRecordListActivity.startCache(AppTestSupport.caller());
        AudioRecordListActivity screen = AppTestSupport.opened(AudioRecordListActivity.class);
        RecyclerView list = screen.getSupportFragmentManager().findFragmentByTag("audioRecordListFragment")
                .requireView().findViewById(R.id.recycler_view);
        // the cache outlives a test: audios other tests downloaded are listed too
        MediaInfo[] found = new MediaInfo[1];
        waitFor(() -> list.getAdapter() != null && (found[0] = ((AudioListAdapter) list.getAdapter()).getData().stream()
                .filter(m -> m.getMediaId() == 2601).findFirst().orElse(null)) != null);
        MediaInfo cached = found[0];
        assertEquals("Rain", cached.getTitle());
        assertEquals(1, cached.getMediaState());
        assertArrayEquals(bytes, Files.readAllBytes(new File(cached.getLocalUri()).toPath()));
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
    }


    /** Aria downloads on its own threads and reports through the main looper: wait for it (a busy machine slows it). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
