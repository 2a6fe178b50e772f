package com.dratavan.erban.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioModel;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;

import com.dratavan.erban.ui.Taps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.VoiceRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import player.AudioPlayerManager2;

/**
 * Recording my voice card: my voices, with none yet, offer the recording; the screen
 * deals the prompt cards to read, a recording of five seconds is uploaded and saved with the card
 * on top, and my voices list it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordingVoiceActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550132";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // the server outlives a test: the account may exist already
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        // from here on, replies reach the main looper as on a device
        RxAndroidPlugins.reset();
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxJavaPlugins.reset();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRecordingUnderFiveSecondsShowsItsWarning() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingVoiceActivity.class);
        intent.putExtra("voice_id", -1L);
        RecordingVoiceActivity activity = Robolectric.buildActivity(RecordingVoiceActivity.class, intent).setup().get();
        TextView warning = activity.findViewById(R.id.tv_record_time_not_enough);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShown());

        activity.findViewById(R.id.iv_record_center_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1200);
        activity.findViewById(R.id.iv_record_center_icon).performClick();
        waitFor(warning::isShown);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(warning.isShown() && warning.getHeight() > 0 && warning.length() > 0);

        // nothing to save: the back button leaves
        tap(activity.findViewById(R.id.iv_back));
        // ButterKnife takes taps again (in any later test too) only after the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A recording of five seconds, once stopped, plays back when its listen button is tapped, which then offers the pause. */
    @Test
    public void aStoppedRecordingPlaysBackOnListen() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(take -> new ShadowMediaPlayer.MediaInfo(5000, 0)); // the take, as the device plays it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingVoiceActivity.class);
        intent.putExtra("voice_id", -1L);
        RecordingVoiceActivity activity = Robolectric.buildActivity(RecordingVoiceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_record_center_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5200);
        activity.findViewById(R.id.iv_record_center_icon).performClick();
        TextView listen = activity.findViewById(R.id.tv_record_right_icon);
        waitFor(listen::isShown);

        tap(listen);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioPlayerManager2.getInstance().isPlaying());
        assertEquals(activity.getString(R.string.md5_8d63ef388eb6e92d013f955579a7807d), listen.getText().toString()); // the pause
        AudioPlayerManager2.getInstance().release(); // the player outlives the screen
    }

    /** A listen tapped again before the take is ready pauses it: once ready it stays silent and offers the listen, which plays it. */
    @Test
    public void aListenPausedBeforeTheTakeIsReadyStaysPaused() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(take -> new ShadowMediaPlayer.MediaInfo(5000, 500)); // ready half a second after the tap
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingVoiceActivity.class);
        intent.putExtra("voice_id", -1L);
        RecordingVoiceActivity activity = Robolectric.buildActivity(RecordingVoiceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_record_center_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5200);
        activity.findViewById(R.id.iv_record_center_icon).performClick();
        TextView listen = activity.findViewById(R.id.tv_record_right_icon);
        waitFor(listen::isShown);

        tap(listen);
        tap(listen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.md5_f4a35245eee07b06991ee4f6f417d177), listen.getText().toString()); // the listen
        tap(listen);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioPlayerManager2.getInstance().isPlaying());
        assertEquals(activity.getString(R.string.md5_8d63ef388eb6e92d013f955579a7807d), listen.getText().toString()); // the pause
        AudioPlayerManager2.getInstance().release(); // the player outlives the screen
    }

    /** A user's tap: the view is laid out on the screen at a size a finger can meet. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    @Test
    public void aRecordingIsSavedWithTheCardReadAndListedAsMyVoice() throws InterruptedException {
        VoiceRoutes.addCard("The quick brown fox");
        VoiceRoutes.addCard("jumps over the lazy dog");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // my voices, with none yet, offer the recording
        MyVoiceActivity mine = Robolectric.buildActivity(MyVoiceActivity.class).setup().get();
        waitFor(() -> mine.findViewById(R.id.no_data_button) != null);
        Taps.tap(mine.findViewById(R.id.no_data_button));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecordingVoiceActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingVoiceActivity.class);
        intent.putExtra("voice_id", -1L);
        RecordingVoiceActivity activity = Robolectric.buildActivity(RecordingVoiceActivity.class, intent).setup().get();
        RecyclerView cards = activity.findViewById(R.id.recycler_view_card);
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals(2, cards.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The quick brown fox",
                ((TextView) cards.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_card_text)).getText().toString());

        // no moment this time; ButterKnife takes the next tap only after the main thread has run
        tap(activity.findViewById(R.id.tv_synchro));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_record_center_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5200);
        activity.findViewById(R.id.iv_record_center_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_record_center_icon).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<List<VoiceMatchInfo>> reply = new ArrayList<>();
        AudioModel.get().getMyVoiceInfoList(AuthModel.get().getCurrentUid()).subscribe(voices -> reply.add(voices));
        waitFor(() -> !reply.isEmpty());
        List<VoiceMatchInfo> voices = reply.get(0);
        assertEquals(1, voices.size());
        assertEquals(5, voices.get(0).getVoiceLength());
        assertEquals("The quick brown fox", voices.get(0).getTextTemplate());
        assertEquals(shadowOf(activity).getResultIntent().getStringExtra("AUDIO_FILE"), voices.get(0).getVoiceUrl());
    }
}
