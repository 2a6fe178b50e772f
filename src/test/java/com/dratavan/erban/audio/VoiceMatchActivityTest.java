package com.dratavan.erban.audio;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dratavan.erban.audio.view.BottleContainer;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioModel;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 33, voice match: another user's voice is dealt as a bottle; liking it (once I have a voice
 * of my own) tells the server and says hi to its owner, and the next deal no longer holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMatchActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        long owner = signIn("5550331");
        AudioModel.get().saveVoice(owner, url + "voice.mp3", 8, null, null, 1).blockingGet();
        long me = signIn("5550330");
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
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void likingAVoiceSaysHiToItsOwner() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceMatchActivity.class);
        VoiceMatchActivity activity = Robolectric.buildActivity(VoiceMatchActivity.class, intent).setup().get();
        BottleContainer bottles = activity.findViewById(R.id.fl_group_content);
        waitFor(() -> bottles.getCurrentData() != null);
        // the stand-in server outlives a test: voices saved before may be dealt first
        VoiceMatchInfo liked = bottles.getCurrentData();
        String likedOwner = String.valueOf(liked.getUid());

        activity.findViewById(R.id.iv_group_like).performClick();
        waitFor(() -> NIMClient.getService(MsgService.class).queryRecentContact(likedOwner, SessionTypeEnum.P2P) != null);

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        for (VoiceMatchInfo dealt : AudioModel.get().getVoiceMatchList(0, 100).blockingGet()) {
            assertNotEquals(liked.getId(), dealt.getId());
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
