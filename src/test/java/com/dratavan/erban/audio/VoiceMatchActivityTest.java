package com.dratavan.erban.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dratavan.erban.audio.view.BottleContainer;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.MainTabLayout;

import guide.GuideHelper;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioModel;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.solnobex.android.asmr.media.AudioPlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Voice match, opened from the home tab's voice entrance: another user's voice is dealt as a bottle and plays
 * on the app's player, which the card's play button pauses and resumes; liking it (once I have a voice of my own)
 * tells the server and says hi to its owner, and the next deal no longer holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoiceMatchActivityTest {

    private long owner;

    @Before
    public void setUp() throws IOException {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // a player an earlier screen left is not this card's
        AudioPlayerManager.INSTANCE.release();
        owner = signIn("5550331");
        // the owner's recording, uploaded as the recording page does: a second of silence (WAV)
        ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(16000);
        File file = File.createTempFile("voice", ".wav");
        Files.write(file.toPath(), wav.array());
        AudioModel.get().saveVoice(owner, FileModel.get().uploadFile(file.getAbsolutePath()).blockingGet(), 1, null, null, 1).blockingGet();
        long me = signIn("5550330");
        // the stand-in server outlives a test: voices others saved before are passed
        for (VoiceMatchInfo other : AudioModel.get().getVoiceMatchList(0, 100).blockingGet()) {
            if (other.getUid() != owner) {
                AudioModel.get().likeOrUnlikeVoice(other.getId(), 0).blockingGet();
            }
        }
        // the start loads the signed-in user's info
        UserModel.get().updateCurrentUserInfo().blockingGet();
        // my own voice recorded (the recording page's result) and no gender filter chosen
        SharedPreferenceUtils.put("voice_must_limit_" + me, false);
        SharedPreferenceUtils.put("voice_match_filter_gender_" + me, 0);
        RxAndroidPlugins.reset();
    }

    private static long signIn(String phone) {
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        return AuthModel.get().getCurrentUid();
    }

    @After
    public void tearDown() {
        HomeTestSupport.close();
        AudioPlayerManager.INSTANCE.release();
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void likingAVoiceSaysHiToItsOwner() throws InterruptedException {
        Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
        Taps.tap(home.requireView().findViewById(R.id.bgView));
        Intent intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        VoiceMatchActivity activity = Robolectric.buildActivity(VoiceMatchActivity.class, intent).setup().get();
        BottleContainer bottles = activity.findViewById(R.id.fl_group_content);
        waitFor(() -> bottles.getCurrentData() != null);
        VoiceMatchInfo liked = bottles.getCurrentData();
        String likedOwner = String.valueOf(liked.getUid());
        assertEquals(owner, liked.getUid());
        // the first-use guide marks the like and my voice in turn, a tap each, over the whole window
        waitFor(() -> !GuideHelper.get("key_guide_voice_match"));
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        View guide = window.getChildAt(window.getChildCount() - 1);
        guide.performClick();
        guide.performClick();
        assertEquals(null, guide.getParent());
        Taps.tap(activity.findViewById(R.id.layout_my_voice_entrance));
        assertEquals(MyVoiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AudioPlayerManager player = AudioPlayerManager.INSTANCE;
        waitFor(player::isPlaying);
        View play = bottles.findViewById(R.id.pliv_play);
        tapAfterAWhile(play);
        waitFor(() -> !player.isPlaying());
        tapAfterAWhile(play);
        waitFor(player::isPlaying);

        Taps.tap(activity.findViewById(R.id.iv_group_like));
        waitFor(() -> NIMClient.getService(MsgService.class).queryRecentContact(likedOwner, SessionTypeEnum.P2P) != null);

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        for (VoiceMatchInfo dealt : AudioModel.get().getVoiceMatchList(0, 100).blockingGet()) {
            assertNotEquals(liked.getId(), dealt.getId());
        }
    }

    /** The play button takes a tap 400 ms after the last, and none while the player restarts. */
    private static void tapAfterAWhile(View button) throws InterruptedException {
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Taps.tap(button);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
