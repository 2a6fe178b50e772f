package com.dratavan.erban.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dratavan.erban.MainActivity;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.IMSystemMsgManager;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.google.firebase.provider.FirebaseInitProvider;
import com.my.onichat.R;
import com.solnobex.android.asmr.audio.MusicServiceBinding;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The home tests' set-up: the stand-in server, a signed-up user, MainActivity and its tabs. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    private static ActivityController<MainActivity> main;

    /** Closes the MainActivity a test opened, so that it hears no later test's events. */
    public static void close() {
        if (main != null) main.pause().stop().destroy();
        main = null;
        AuthModel.get().reset();
        // a tap's re-enabling of ButterKnife's taps runs before Robolectric clears the queue, else no later test's tap gets through
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String start() {
        UiSession.resetMainPoster();
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        MusicServiceBinding.register();
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
        // the content provider the manifest declares, which a device starts with the app
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.my.onichat.firebaseinitprovider");
        return url;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // the screens' delayed steps (an auto-refresh's animation) run as the clock goes on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether the app listens for the IM server's commands: IMSystemMsgManager, which MainActivity starts
     * once its own IM sign-in succeeds (a sign-up's IM log-in before it has the IM logged in already).
     */
    public static boolean hearsCommands() {
        try {
            Field started = IMSystemMsgManager.class.getDeclaredField("isInit");
            started.setAccessible(true);
            return started.getBoolean(IMSystemMsgManager.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs a new account up and in, with the nick given; returns its uid. */
    public static long signUp(String phone, String nick) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.reset();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret").blockingGet();
        auth.login(phone, "secret", null).blockingGet();
        UserInfo info = new UserInfo();
        info.setUid(auth.getCurrentUid());
        info.setNick(nick);
        info.setAvatar("avatar-" + phone + ".png");
        UserModel.get().requestUpdateUserInfo(info).blockingGet();
        RxAndroidPlugins.reset();
        return auth.getCurrentUid();
    }

    /** Opens the signed-in user's own room on the server, titled {@code title}; returns its id. */
    public static long openRoom(String title) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        long roomId = ChatRoomManager.getModel().openRoom(AuthModel.get().getCurrentUid(), 3, null, title).blockingGet().getData().getRoomId();
        RxAndroidPlugins.reset();
        return roomId;
    }

    /** Enters the room of {@code owner} as the signed-in user, as a room's entry reports it. */
    public static void enterRoom(long owner) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        ChatRoomManager.getModel().userRoomIn(String.valueOf(AuthModel.get().getCurrentUid()), owner).blockingGet();
        RxAndroidPlugins.reset();
    }

    /** MainActivity as the launcher opens it for a signed-in user, with main tab {@code tab} tapped. */
    public static Fragment openTab(int tab, String tag) throws InterruptedException {
        Env.setFirstOpen();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = HomeTestSupport.main.get();
        ViewGroup tabs = main.findViewById(R.id.main_tab_layout);
        tabs.getChildAt(tab).performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Row {@code position} of {@code list} as its window shows it, scrolled to (AppTestSupport.row lays the list out apart from its window). */
    public static android.view.View shownRow(androidx.recyclerview.widget.RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
