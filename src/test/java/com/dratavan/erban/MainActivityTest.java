/*
 * Starts MainActivity under Robolectric against a local API server and IM server, checking
 * auto-login, kick-out, link handling and pushes. setUp signs a new account up and in, with the IO
 * and main schedulers on trampoline so each blockingGet finishes on the test thread, fills in its
 * profile, and then restores the app's schedulers. Each test builds MainActivity through start(),
 * then polls with waitFor. started() drains the intents the activity has launched, so a later call
 * sees only newer starts. tearDown destroys the activity built by start(), so every test must call
 * start().
 */
package com.dratavan.erban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.ui.login.activity.NewLoginActivity;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.attachment.VoiceBottleSayHiAttachment;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.provider.FirebaseInitProvider;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.app.VoiceApplicationPlayerTest;
import com.solnobex.android.asmr.audio.MusicServiceBinding;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A signed-up user lands on the tabs through the saved ticket and stays logged
 * in until the IM stand-in kicks the session out; a link's jump code opens its screen; a server
 * push reaches IMSystemMsgManager while the app runs, and a broadcast IMBroadcastManager.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The account setUp signs in: tests compare the login state with it and use it as room owner,
     * audio owner and notification session.
     */
    private long uid;
    /**
     * Static so it keeps counting across the new instance JUnit creates for each test; the third
     * test to run signs up with "5552003".
     */
    private static int signUps;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // the sign-up answers on this thread; the app then runs on its own schedulers
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        MusicServiceBinding.register();
        UriProvider.initUri(url, url, url);
        // Creates FirebaseInitProvider under the app's authority, as an installed app would at
        // start-up, before any activity runs.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.my.onichat.firebaseinitprovider");
        AuthModel auth = AuthModel.get();
        String phone = "555200" + (++signUps); // one account per test: the stand-in keeps them all
        auth.requestSMSCode(phone, 1).blockingGet();
        // The code CoreRoutes reports for this phone is the one requestSMSCode caused to be
        // issued, so registration passes.
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        uid = auth.getCurrentUid();
        // a profile with nick and avatar, as AddUserInfoActivity completes it after a sign-up
        UserInfo info = new UserInfo();
        info.setUid(uid);
        info.setNick("Lark");
        info.setAvatar(url + "avatar.png");
        UserModel.get().requestUpdateUserInfo(info).blockingGet();
        Env.setFirstOpen();
        // the app's own error handler (VoiceApplication) stays
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxAndroidPlugins.reset();
    }

    @After
    public void tearDown() {
        main.destroy();
        VoiceApplication.getInstance().releasePlayer(); // a shared audio's player would go on into the later tests
    }

    private MainActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume before the test touches it.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    /** The app's requests answer on other threads: lets their replies reach the screens (15 s, as the shared waits). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At 750 rounds of 20 ms this gives up after about 15 s. It returns as soon as done holds,
        // and it asserts nothing, so every caller checks its own condition afterwards.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Work posted during the last sleep still runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> started(ShadowActivity shadow) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes one intent, so the loop empties the queue and
        // returns those class names in the order it gets them.
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void autoLoginLandsOnTheTabsUntilAKickOut() throws InterruptedException {
        MainActivity activity = start(null);
        // Both the wallet and the cached profile of this account must have arrived before the
        // login state is checked.
        waitFor(() -> PayModel.get().getCurrentWalletInfo() != null && UserModel.get().getCacheLoginUserInfo() != null
                && UserModel.get().getCacheLoginUserInfo().getUid() == uid);
        assertTrue(AuthModel.get().isLogin());
        assertEquals(uid, AuthModel.get().getCurrentUid());
        assertEquals(uid, UserModel.get().getCacheLoginUserInfo().getUid());
        assertNotNull(PayModel.get().getCurrentWalletInfo());
        // This call drains every start so far, so the later check for the login screen sees only
        // what the kick-out started.
        assertFalse(started(shadowOf(activity)).contains(NewLoginActivity.class.getName()));

        // the start-up's other requests (the log-in's wallet refresh) answer before the session ends
        long settled = System.currentTimeMillis() + 2000;
        // A fixed 2 s wait lets the start-up requests answer before the session ends.
        waitFor(() -> System.currentTimeMillis() > settled);
        // The IM server reports a sign-in elsewhere, which is expected to log the user out and
        // open NewLoginActivity.
        NimServer.get().signInElsewhere();
        waitFor(() -> !AuthModel.get().isLogin());
        assertTrue(started(shadowOf(activity)).contains(NewLoginActivity.class.getName()));
        assertFalse(AuthModel.get().isLogin());
    }

    @Test
    public void aSharedRoomLinkOpensTheRoom() throws InterruptedException {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The main scheduler is on trampoline only while the room is opened, so the screens still
        // run on the looper.
        ChatRoomManager.getModel().openRoom(uid, 3, null, "shared").blockingGet();
        RxAndroidPlugins.reset();
        // jump code 1: the room of the uid in "second"
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/open?first=1&second=" + uid));
        MainActivity activity = start(link);
        List<String> opened = new ArrayList<>();
        // addAll returns false when a poll finds no new starts, which skips the contains check;
        // opened keeps every start seen so far, so the room is found in whichever poll it arrives.
        waitFor(() -> opened.addAll(started(shadowOf(activity))) && opened.contains(AVRoomActivity.class.getName()));
        assertTrue(opened.contains(AVRoomActivity.class.getName()));
    }

    @Test
    public void aSharedAudioLinkOpensThePlayer() throws Exception {
        String file = "file://" + VoiceApplicationPlayerTest.tracks(1, 1).get(0).getLocalUri();
        long audio = AsmrRoutes.addAudio(ApiServer.get(), uid, "rain", file);
        // jump code 60: the audio of the id in "second"
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/open?first=60&second=" + audio));
        MainActivity activity = start(link);
        List<String> opened = new ArrayList<>();
        waitFor(() -> opened.addAll(started(shadowOf(activity))) && opened.contains(AudioPlayingActivity.class.getName()));
        assertTrue(opened.contains(AudioPlayingActivity.class.getName()));
        // The player's current media must be the audio whose id the link carried.
        assertEquals(audio, VoiceApplication.getInstance().currentMedia.getMediaId());
    }

    @Test
    public void aSharedAudioLinkOpensThePlayerOnceThoughTheScreenResumes() throws Exception {
        String file = "file://" + VoiceApplicationPlayerTest.tracks(1, 1).get(0).getLocalUri();
        long audio = AsmrRoutes.addAudio(ApiServer.get(), uid, "rain", file);
        // the link as Firebase hands it over in the intent
        Intent link = new Intent();
        // Places a DynamicLinkData in the intent under the extra key Firebase Dynamic Links reads,
        // with a deep link whose opusId is the audio id.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null,
                "https://links.example/activity/audioSharing/index.html?opusId=" + audio, 0, 0L, null, null),
                link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        MainActivity activity = start(link);
        // A pause and resume gives the screen a second chance to handle the same link; the count
        // below must still be one.
        main.pause().resume();
        List<String> opened = new ArrayList<>();
        waitFor(() -> opened.addAll(started(shadowOf(activity))) && opened.contains(AudioPlayingActivity.class.getName()));
        long settled = System.currentTimeMillis() + 2000; // the requests of any further fetch answer too
        waitFor(() -> System.currentTimeMillis() > settled);
        // A final drain picks up any second start made during the wait.
        opened.addAll(started(shadowOf(activity)));
        // Exactly one AudioPlayingActivity start, across both the resume and the wait.
        assertEquals(1, opened.stream().filter(AudioPlayingActivity.class.getName()::equals).count());
    }

    @Test
    public void aServerPushReachesTheRunningApp() throws InterruptedException {
        start(null);
        // The push is sent only once HomeTestSupport.hearsCommands reports true.
        waitFor(HomeTestSupport::hearsCommands);
        JSONObject data = new JSONObject();
        data.put("message", "hi from a bottle");
        data.put("voiceUid", "3301");
        JSONObject push = new JSONObject();
        push.put("first", 45);
        push.put("second", 451);
        push.put("data", data);
        CustomNotification notification = new CustomNotification();
        // The session is this account's own uid, so the P2P notification is addressed to the
        // signed-in user.
        notification.setSessionId(String.valueOf(uid));
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(push.toJSONString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        // The recent contact appears under "3301", the voiceUid in the push's data.
        waitFor(() -> NIMClient.getService(MsgService.class).queryRecentContact("3301", SessionTypeEnum.P2P) != null);

        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact("3301", SessionTypeEnum.P2P);
        assertTrue(recent.getAttachment() instanceof VoiceBottleSayHiAttachment);
        assertEquals("hi from a bottle", ((VoiceBottleSayHiAttachment) recent.getAttachment()).getSayHiInfo().getMessage());

        // a broadcast of the IM server reaches the observer IMBroadcastManager registered at the IM sign-in
        JSONObject broadcast = new JSONObject();
        broadcast.put("body", push.toJSONString());
        // The broadcast body carries the same push serialized as a string, and broadcast is
        // expected to return 1.
        assertEquals(1, NimServer.get().broadcast("0", broadcast.toJSONString()));
    }
}
