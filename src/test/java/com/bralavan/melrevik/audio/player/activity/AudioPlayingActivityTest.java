package com.bralavan.melrevik.audio.player.activity;

import static com.bralavan.melrevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.audio.player.service.DownloadService;
import com.bralavan.melrevik.moments.publish.view.MomentPublishActivity;
import com.bralavan.xchat_android_core.audio.model.AudioModel2;
import com.bralavan.xchat_android_core.audio.model.BarrageModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.audio.MusicServiceBinding;
import com.solnobex.android.asmr.bean.MediaInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.MomentsRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The full player: opened on an audio of the server, the application's player plays it;
 * the screen shows its title and the similar audios, sends a barrage, collects the audio and plays a
 * similar one when it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioPlayingActivityTest {
    private ActivityController<AudioPlayingActivity> screen;

    @Test
    public void playsTheAudioShowsSimilarSendsBarrageAndCollects() throws Exception {
        AppTestSupport.startServer();
        MusicServiceBinding.register();
        long author = AppTestSupport.signUp("5551722");
        long rain = AsmrRoutes.addAudio(ApiServer.get(), author, "rain", silence(), cover());
        AsmrRoutes.addAudio(ApiServer.get(), author, "waves", silence());
        AppTestSupport.signUp("5551723");
        VoiceApplication app = (VoiceApplication) RuntimeEnvironment.getApplication();

        AudioPlayingActivity.start(AppTestSupport.caller(), rain);
        waitFor(() -> app.currentMedia != null);
        screen = AppTestSupport.openedScreen(AudioPlayingActivity.class);
        AudioPlayingActivity player = screen.get();
        assertEquals(rain, app.currentMedia.getMediaId());
        assertTrue(app.isPlaying());
        waitFor(() -> ((ImageView) player.findViewById(R.id.iv_cover)).getDrawable() != null); // the audio's cover

        RecyclerView similar = player.findViewById(R.id.rv_audio_similar);
        BaseQuickAdapter<?, ?> similarAudios = (BaseQuickAdapter<?, ?>) similar.getAdapter();
        waitFor(() -> !similarAudios.getData().isEmpty()); // the newest other audios first
        assertEquals("waves", ((MediaInfo) similarAudios.getData().get(0)).getTitle());

        EditText barrage = player.findViewById(R.id.et_barrage);
        barrage.setText("so calm");
        barrage.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Taps.tap(player.findViewById(R.id.tv_like));

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        waitFor(() -> !BarrageModel.getInstance().getComments(rain, 1).blockingGet().getVoList().isEmpty());
        assertEquals("so calm", BarrageModel.getInstance().getComments(rain, 1).blockingGet().getVoList().get(0).getContent());
        waitFor(() -> AudioModel2.getInstance().getAudioPlayInfo(rain).blockingGet().isCollect());

        // a tap on a similar audio plays it
        AppTestSupport.row(similar, similarAudios.getHeaderLayoutCount()).performClick();
        waitFor(() -> "waves".equals(app.currentMedia.getTitle()));
    }

    /** The player's share offers the moments to an audio's listener (an audio with no cover too): the moment starts with the operators' share text. */
    @Test
    public void sharesTheAudioToTheMoments() throws Exception {
        AppTestSupport.startServer();
        MusicServiceBinding.register();
        long rain = AsmrRoutes.addAudio(ApiServer.get(), AppTestSupport.signUp("5559811"), "rain", silence());
        JsonObject topic = new JsonObject(); // not among the listed topics, which other tests count
        topic.addProperty("topicId", 42);
        topic.addProperty("topicName", "Sleep sounds");
        MomentsRoutes.setShareText(1, "Listen with me", topic);
        AppTestSupport.signUp("5559812");
        AudioPlayingActivity.start(AppTestSupport.caller(), rain);
        waitFor(() -> VoiceApplication.getInstance().currentMedia != null);
        screen = AppTestSupport.openedScreen(AudioPlayingActivity.class);

        Taps.tap(screen.get().findViewById(R.id.view_share));
        ViewPager pages = ShadowDialog.getLatestDialog().findViewById(R.id.shareVp);
        waitFor(() -> pages.getChildCount() > 0);
        AppTestSupport.row((RecyclerView) pages.getChildAt(0), 1).performClick();
        MomentPublishActivity publish = AppTestSupport.opened(MomentPublishActivity.class);
        EditText text = publish.findViewById(R.id.et_content);
        waitFor(() -> text.length() > 0);
        assertEquals("Listen with me", text.getText().toString());
    }

    /** A listener tips the audio's anchor from the player's reward: the gift's gold leaves his wallet. */
    @Test
    public void aTipFromThePlayerTakesTheGiftsGold() throws Exception {
        AppTestSupport.startServer();
        MusicServiceBinding.register();
        JsonObject rose = new JsonObject(); // the catalogue lasts the run: the same first gift as GiftModelTest's
        rose.addProperty("giftId", 7);
        rose.addProperty("giftName", "gift 7");
        rose.addProperty("goldPrice", 10);
        RoomRoutes.addGift(1, rose);
        long rain = AsmrRoutes.addAudio(ApiServer.get(), AppTestSupport.signUp("5551736"), "rain", silence());
        long me = AppTestSupport.signUp("5551737");
        RoomRoutes.giveGold(me, 100);
        AudioPlayingActivity.start(AppTestSupport.caller(), rain);
        waitFor(() -> VoiceApplication.getInstance().currentMedia != null);
        screen = AppTestSupport.openedScreen(AudioPlayingActivity.class);

        Taps.tap(screen.get().findViewById(R.id.view_reward));
        Dialog gifts = ShadowDialog.getLatestDialog();
        waitFor(() -> gifts.findViewById(R.id.vp_gift).getVisibility() == View.VISIBLE);
        gifts.findViewById(R.id.btn_send).performClick();
        waitFor(() -> RoomRoutes.gold(me) == 90);
    }

    /** The player's collect opens the lists to collect the audio into; its download queues the audio for the download service. */
    @Test
    public void collectOffersTheListsAndDownloadFetchesTheAudio() throws Exception {
        AppTestSupport.startServer();
        MusicServiceBinding.register();
        long rain = AsmrRoutes.addAudio(ApiServer.get(), AppTestSupport.signUp("5551738"), "rain", silence());
        AppTestSupport.signUp("5551739");
        AudioPlayingActivity.start(AppTestSupport.caller(), rain);
        waitFor(() -> VoiceApplication.getInstance().currentMedia != null);
        screen = AppTestSupport.openedScreen(AudioPlayingActivity.class);

        Taps.tap(screen.get().findViewById(R.id.view_collect));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Taps.tap(screen.get().findViewById(R.id.view_download));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(DownloadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
    }

    /** Barrages are on while the audio plays: one tap on their switch hides them, and they stay hidden as it pauses and plays on. */
    @Test
    public void oneTapOnTheBarrageSwitchHidesTheBarrages() throws Exception {
        AppTestSupport.startServer();
        MusicServiceBinding.register();
        long rain = AsmrRoutes.addAudio(ApiServer.get(), AppTestSupport.signUp("5553301"), "rain", silence());
        AppTestSupport.signUp("5553302");
        VoiceApplication app = VoiceApplication.getInstance();
        AudioPlayingActivity.start(AppTestSupport.caller(), rain);
        waitFor(() -> app.currentMedia != null);
        app.pausePlayback(); // its short audio would end at once, and its end turns the barrages off
        screen = AppTestSupport.openedScreen(AudioPlayingActivity.class);
        View barrages = screen.get().findViewById(R.id.barrage_view);
        View barrageSwitch = screen.get().findViewById(R.id.iv_switch_barrage_bg);
        Taps.assertTappable(barrageSwitch);
        app.resumePlayback();
        assertTrue(barrages.isShown());

        barrageSwitch.performClick();
        assertEquals(View.INVISIBLE, barrages.getVisibility());
        app.pausePlayback();
        app.resumePlayback();
        assertEquals(View.INVISIBLE, barrages.getVisibility());
    }

    @After
    public void tearDown() {
        // the player and its screen would go on into the later tests: its events reach their screens
        if (screen != null) screen.pause().stop().destroy();
        VoiceApplication.getInstance().releasePlayer();
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }

    /** A small picture as a file, for an audio's cover. */
    static String cover() throws IOException {
        File cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + cover.getPath();
    }

    /** A second of silence as a WAV file, which the player can open. */
    static String silence() throws IOException {
        File file = File.createTempFile("silence", ".wav", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] header = {'R', 'I', 'F', 'F', 44, 31, 0, 0, 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0,
                    1, 0, 1, 0, 64, 31, 0, 0, 64, 31, 0, 0, 1, 0, 8, 0, 'd', 'a', 't', 'a', 64, 31, 0, 0};
            out.write(header);
            out.write(new byte[8000]);
        }
        return "file://" + file.getPath();
    }
}
