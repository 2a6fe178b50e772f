package com.dratavan.erban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.ui.setting.SettingActivity;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.CustomAttachParser;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.my.onichat.R;
import com.solnobex.android.asmr.audio.MusicServiceBinding;
import com.netease.nimlib.NimServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A tap on an IM notification (the one the IM SDK shows for a message, opening the entrance
 * the app names): the app opens, and a notice that a room opened enters that room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NimMiddleActivityTest {

    private static long signUp(String phone) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        return auth.getCurrentUid();
    }

    @Test
    public void roomNoticeOpensTheAppAndTheRoom() throws InterruptedException {
        // the sign-ups answer on this thread; the app then runs on its own schedulers
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        UriProvider.initUri(url, url, url);
        Env.setFirstOpen();
        long owner = signUp("5554917");
        ChatRoomManager.getModel().openRoom(owner, 3, null, "open now").blockingGet();
        AuthModel.get().logout().blockingGet();
        long fan = signUp("5554918");
        RxAndroidPlugins.reset();

        // the fan lets the app notify (the settings' switch; off until then)
        MusicServiceBinding.register();
        Taps.tap(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.allow_notification_switch));
        // the server's room notice reaches the signed-in fan, who taps its status-bar notification
        NimServer.get().push(String.valueOf(owner), String.valueOf(fan),
                new CustomAttachParser().parse("{\"first\":6,\"second\":61,\"data\":{\"uid\":" + owner + "}}"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        NimMiddleActivity activity = Robolectric.buildActivity(NimMiddleActivity.class, tap).setup().get();

        // main opens at once, the room once the server has answered
        ShadowActivity shadow = shadowOf(activity);
        List<String> started = new ArrayList<>();
        for (int i = 0; i < 250 && !started.contains(AVRoomActivity.class.getName()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int before = started.size(); // the shadow hands the latest start first
            for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity()) {
                started.add(before, next.getComponent().getClassName());
            }
            Thread.sleep(20);
        }
        assertEquals(List.of(MainActivity.class.getName(), AVRoomActivity.class.getName()), started);
        assertTrue(activity.isFinishing());
    }
}
