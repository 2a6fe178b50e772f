package com.dratavan.erban.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dratavan.erban.MainActivity;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;

import com.google.firebase.provider.FirebaseInitProvider;
import com.solnobex.android.asmr.audio.MusicServiceBinding;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The set-up the ui screens' tests share: the stand-in server, the address, a signed-up user. */
public final class UiSession {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private UiSession() {
    }

    public static String start() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        offLooper();
        resetMainPoster();
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // the app's calls an earlier test left on their way are answered first: a late answer would land in this
        // test, such as that test's user as the signed-in user's info (UserModel.onLogin)
        com.dratavan.erban.room.RoomTestSupport.awaitReplies();
        // nobody signed in, as at the app's first start: an earlier test may have left its user signed in
        AuthModel.get().logout().onErrorReturnItem("").blockingGet();
        return url;
    }

    public static void end() {
        opened.forEach(ActivityController::destroy);
        opened.clear();
        offLooper();
        AuthModel.get().logout().onErrorReturnItem("").blockingGet();
        // the log-out's events for the main thread run there before Robolectric clears its queue
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Robolectric clears the main looper after each test: an EventBus post for the main thread still
     * queued there never runs, and the bus's main poster, waiting for it, takes no later post. A
     * session starts with that poster as the app's start finds it, idle and empty, and with ButterKnife's
     * click guard open: a click shuts the guard until its post there runs, so after a test that ended
     * on a click every later click went unheard.
     */
    public static void resetMainPoster() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Object poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        synchronized (poster) {
            while (ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(poster, "queue"), "poll") != null) {
            }
            ReflectionHelpers.setField(poster, "handlerActive", false);
        }
    }

    /** From here on the replies that screens wait for reach the main looper, as on a device. */
    public static void onLooper() {
        RxAndroidPlugins.reset();
    }

    /** The test's own calls answer on its thread again. */
    public static void offLooper() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** A screen started with its caller's intent (null: none), destroyed by end() so that nothing of it outlives the test. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The main screen, as the start leaves it under the others (it registers the app's UI managers); end() destroys it. */
    public static MainActivity main() {
        MusicServiceBinding.register();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.my.onichat.firebaseinitprovider");
        return open(MainActivity.class, null);
    }

    public static long signUp(String phone) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        return auth.getCurrentUid();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
