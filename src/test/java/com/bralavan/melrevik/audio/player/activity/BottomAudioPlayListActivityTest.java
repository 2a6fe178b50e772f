package com.bralavan.melrevik.audio.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.audio.player.fragment.CurrentPlayListFragment;
import com.bralavan.melrevik.audio.player.fragment.HistoryPlayListFragment;
import com.bralavan.melrevik.AppTestSupport;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.google.gson.JsonParser;
import com.my.onichat.R;
import com.bralavan.xchat_android_core.audio.model.AudioModel2;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.audio.MusicServiceBinding;
import com.solnobex.android.asmr.app.VoiceApplicationPlayerTest;
import com.solnobex.android.asmr.bean.MediaInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The play queue and the play history: the queue page lists the player's queue and takes
 * an audio out of it; the history page lists, from the server, what the player reported it played, and puts
 * a track back in the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomAudioPlayListActivityTest {
    private ActivityController<AudioPlayingActivity> player;
    private ActivityController<BottomAudioPlayListActivity> lists;

    @Test
    public void queueAndHistory() throws Exception {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode("5550168", 1).blockingGet();
        auth.register("5550168", CoreRoutes.smsCode("5550168"), null, "secret1").blockingGet();
        auth.login("5550168", "secret1", null).blockingGet();
        RxAndroidPlugins.reset();

        VoiceApplication app = (VoiceApplication) RuntimeEnvironment.getApplication();
        List<MediaInfo> tracks = VoiceApplicationPlayerTest.tracks(3, 60);
        MediaInfo second = tracks.get(1);
        MediaInfo third = tracks.get(2);
        app.setPlaylist(tracks, 1);
        // the test host's audio output takes a track at once, so a warmed-up player ends it within
        // milliseconds and goes on to the third: paused, the second stays current while the pages are checked
        app.pausePlayback();
        // the player reports the second track as it begins playing it; the history page lists what the server has
        URL played = new URL(url + "user/video/collection?type=2&uid=" + auth.getCurrentUid());
        waitFor(() -> historyOnServer(played) == 1);

        // the player's play-list button
        PageNavigator.openBottomAudioPlayList(AppTestSupport.caller());
        BottomAudioPlayListActivity activity = (lists = AppTestSupport.openedScreen(BottomAudioPlayListActivity.class)).get();
        RecyclerView queue = list(activity, CurrentPlayListFragment.class);
        RecyclerView history = list(activity, HistoryPlayListFragment.class);
        waitFor(() -> queue.getAdapter().getItemCount() == 3);
        queue.measure(0, 0);
        queue.layout(0, 0, 1080, 1920);
        queue.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_close).performClick();
        assertEquals(2, queue.getAdapter().getItemCount());
        assertEquals(Arrays.asList(second, third), app.playlist);
        // the track taken out stood before the playing one: the queue still points at the playing track
        assertEquals(second, app.playlist.get(app.currentIndex));

        // the playing track, which the player reported when it began playing it
        waitFor(() -> history.getAdapter().getItemCount() == 1);
        assertEquals(second.getMediaId(), ((com.chad.library.adapter.base.BaseQuickAdapter<MediaInfo, ?>) history.getAdapter())
                .getData().get(0).getMediaId());
    }

    /** The playing audio, the queue's last, taken out on the player's list: the first plays, and the player's heart collects it. */
    @Test
    public void thePlayingLastAudioTakenOutLeavesTheHeartToTheNext() throws Exception {
        AppTestSupport.startServer();
        MusicServiceBinding.register();
        long author = AppTestSupport.signUp("5552501");
        long rain = AsmrRoutes.addAudio(ApiServer.get(), author, "rain", AudioPlayingActivityTest.silence());
        long waves = AsmrRoutes.addAudio(ApiServer.get(), author, "waves", AudioPlayingActivityTest.silence());
        AppTestSupport.signUp("5552502");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        List<MediaInfo> audios = Arrays.asList(AudioModel2.getInstance().getAudioInfo(rain).blockingGet(),
                AudioModel2.getInstance().getAudioInfo(waves).blockingGet());
        RxAndroidPlugins.reset();
        // a list's audio opens the player with its list
        AudioPlayingActivity.start(AppTestSupport.caller(), audios, 1);
        VoiceApplication.getInstance().pausePlayback(); // its short audio would end at once
        player = AppTestSupport.openedScreen(AudioPlayingActivity.class);

        player.get().findViewById(R.id.list_img).performClick();
        RecyclerView queue = list((lists = AppTestSupport.openedScreen(BottomAudioPlayListActivity.class)).get(), CurrentPlayListFragment.class);
        waitFor(() -> queue.getAdapter().getItemCount() == 2);
        AppTestSupport.row(queue, 1).findViewById(R.id.iv_close).performClick();
        VoiceApplication.getInstance().pausePlayback();
        assertEquals(rain, VoiceApplication.getInstance().currentMedia.getMediaId());
        player.get().findViewById(R.id.tv_like).performClick();
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        waitFor(() -> AudioModel2.getInstance().getAudioPlayInfo(rain).blockingGet().isCollect());
        assertTrue(VoiceApplication.getInstance().playlist.get(0).isCollected());
        assertFalse(AudioModel2.getInstance().getAudioPlayInfo(waves).blockingGet().isCollect());
    }

    /** The playing track taken out, the next plays; the history's row of it puts it back in the queue, which the open page shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aHistoryRowPutsItsTrackBackInTheOpenQueue() throws Exception {
        AppTestSupport.startServer();
        long uid = AppTestSupport.signUp("5552503");
        VoiceApplication app = VoiceApplication.getInstance();
        List<MediaInfo> tracks = VoiceApplicationPlayerTest.tracks(3, 60);
        app.setPlaylist(tracks, 0);
        app.pausePlayback();
        URL played = new URL(ApiServer.get().baseUrl() + "user/video/collection?type=2&uid=" + uid);
        waitFor(() -> historyOnServer(played) == 1);

        PageNavigator.openBottomAudioPlayList(AppTestSupport.caller());
        BottomAudioPlayListActivity activity = (lists = AppTestSupport.openedScreen(BottomAudioPlayListActivity.class)).get();
        RecyclerView queue = list(activity, CurrentPlayListFragment.class);
        RecyclerView history = list(activity, HistoryPlayListFragment.class);
        waitFor(() -> queue.getAdapter().getItemCount() == 3);
        Taps.tap(queue.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_close));
        app.pausePlayback();
        assertEquals(tracks.get(1), app.currentMedia);
        assertEquals(2, queue.getAdapter().getItemCount());
        waitFor(() -> history.getAdapter().getItemCount() == 1);
        AppTestSupport.row(history, 0).performClick();
        app.pausePlayback();
        waitFor(() -> queue.getAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        if (player != null) player.pause().stop().destroy(); // the player's screen hears the player's events
        if (lists != null) lists.pause().stop().destroy(); // so does its queue page
        VoiceApplication.getInstance().releasePlayer(); // its events would reach the later tests' screens
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }

    private static RecyclerView list(BottomAudioPlayListActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The play history the stand-in keeps, as many as it lists. */
    private static int historyOnServer(URL history) {
        try (InputStreamReader reply = new InputStreamReader(history.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reply).getAsJsonObject().getAsJsonArray("data").size();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The replies come on OkHttp's thread and reach the screen through the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
