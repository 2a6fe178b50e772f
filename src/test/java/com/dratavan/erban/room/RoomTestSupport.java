package com.dratavan.erban.room;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;

import app.userinfo.KeyboardVisibilityWatcher;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.fragment.BaseRoomFragment;
import com.dratavan.erban.room.service.RoomIntentService;

import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.data.GiftDataManager;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.solnobex.android.asmr.audio.MusicServiceBinding;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import network.ServiceFactory;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The room tests' shared set-up: the stand-in server, sign-ups and rooms, waiting on the main looper. */
public final class RoomTestSupport {
    private RoomTestSupport() {
    }

    private static final java.util.List<ActivityController<AVRoomActivity>> ENTERED = new java.util.ArrayList<>();

    /** Starts the stand-in server; until {@link #onMainLooper()} replies come at once, for set-up steps. */
    public static void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        UiSession.resetMainPoster();
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // the chat-room manager (and its Handler) is made on the main thread, before log-in's
        // start-up replies reach it from OkHttp's threads
        ChatRoomManager.init();
        // the start's client/init, asked before log-in as the splash screen asks it; else log-in asks it and
        // its answer resets the chat room's messages from OkHttp's thread, maybe while a room is entered
        AtomicBoolean initialised = new AtomicBoolean();
        InitialModel.get().init(true).subscribe(info -> initialised.set(true), e -> initialised.set(true));
        await(initialised::get);
        MusicServiceBinding.register();
    }

    /** From here on replies reach the screens through the main looper, as in the app. */
    public static void onMainLooper() {
        RxAndroidPlugins.reset();
    }

    /**
     * Leaves the process as a new one starts: a room leaves behind the audio engine it started
     * and the gift categories and magics it loaded, which the tests that come after these don't expect.
     */
    public static void tearDown() {
        // a room screen left open would go on handling the next test's room events
        for (ActivityController<AVRoomActivity> screen : ENTERED) screen.pause().stop().destroy();
        ENTERED.clear();
        try {
            Field engine = AudioEngineManager.class.getDeclaredField("iAudioEngine");
            engine.setAccessible(true);
            engine.set(AudioEngineManager.get(), null);
            for (Field gifts : GiftDataManager.class.getDeclaredFields()) {
                if (gifts.getType() == Map.class && !gifts.getName().startsWith("magic")) {
                    gifts.setAccessible(true);
                    gifts.set(GiftDataManager.getInstance(), null);
                }
            }
            // JobIntentService keeps the first application's job scheduler for good
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the gift dialog's magic page and the magic messages cache the magics
        GiftDataManager.getInstance().getMagicInfoMap().clear();
        AvRoomDataManager.get().release();
        // the room's data posts its placeholders (not following the owner) to the main looper, which the test's end drops
        shadowOf(Looper.getMainLooper()).idle();
        AvRoomDataManager.get().setTempRoom(null);
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Signs a new user up and in; returns his uid. */
    public static long signIn(String phone) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        UserModel.get().updateCurrentUserInfo().blockingGet();
        return auth.getCurrentUid();
    }

    /** Signs a new user in and opens his room of the type given. */
    public static RoomInfo openRoom(String phone, int type, String title) {
        long owner = signIn(phone);
        return new RoomBaseModel().openRoom(owner, type, null, title).blockingGet().getData();
    }

    /**
     * The test host's part of the room service: a device runs the work that
     * {@code RoomIntentService.enterRoomStatic}/{@code exitRoomStatic} enqueue (job 1000); Robolectric's job
     * scheduler only keeps the job, so the test runs that work.
     */
    public static void runRoomService(String action, long roomUid) {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        assertNotNull(scheduler.getPendingJob(1000));
        scheduler.cancel(1000);
        try {
            Method work = RoomIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(Robolectric.buildService(RoomIntentService.class).create().get(),
                    new Intent(action).putExtra("roomUid", roomUid));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Enters the room as EnterRoomHelper hands it to AVRoomActivity, and waits until in it. */
    public static AVRoomActivity enterRoom(RoomInfo room) {
        AvRoomDataManager.get().setTempRoom(room);
        return enterRoom(new Intent(RuntimeEnvironment.getApplication(), AVRoomActivity.class)
                .putExtra("ROOM_UID", room.getUid()));
    }

    /** Opens the room screen as {@code intent} starts it, enters its room and closes it at {@link #tearDown()}. */
    public static AVRoomActivity enterRoom(Intent intent) {
        ActivityController<AVRoomActivity> screen = Robolectric.buildActivity(AVRoomActivity.class, intent);
        ENTERED.add(screen);
        AVRoomActivity activity = screen.setup().get();
        runRoomService("enter", intent.getLongExtra("ROOM_UID", 0));
        await(() -> AvRoomDataManager.get().isInRoom());
        return activity;
    }

    /** The room's own fragment in the activity. */
    public static BaseRoomFragment<?, ?> roomFragment(AVRoomActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseRoomFragment) return (BaseRoomFragment<?, ?>) fragment;
        }
        throw new AssertionError("no room fragment");
    }

    /** The room as the server keeps it. */
    public static RoomInfo serverRoom(long roomUid) {
        AtomicReference<RoomInfo> room = new AtomicReference<>();
        new RoomBaseModel().requestRoomInfo(String.valueOf(roomUid)).subscribe(room::set);
        await(() -> room.get() != null);
        return room.get();
    }

    /**
     * Waits, as a user waits for a screen to load, until the app's HTTP calls are answered and
     * their replies handled: a reply still on its way would land after what the test does next.
     */
    public static void awaitReplies() {
        try {
            Method retrofit = ServiceFactory.class.getDeclaredMethod("retrofit");
            retrofit.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.invoke(null)).callFactory()).dispatcher();
            await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (replies come on the HTTP client's thread). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Forgets the window height the room's keyboard watcher last saw (it outlives a test): a room entered in a
     * window of another size than the last room's would take its first layout for the keyboard closing and hide
     * the bottom bar.
     */
    public static void resetKeyboardWatcher() {
        try {
            Field height = KeyboardVisibilityWatcher.class.getDeclaredField("lastHeight");
            height.setAccessible(true);
            height.setInt(KeyboardVisibilityWatcher.getInstance(), 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view a user taps for the word {@code text} in the dialog: the word, or the nearest holder that takes the tap. */
    public static android.view.View tappable(android.app.Dialog dialog, String text) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(dialog.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view.isShown() && view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
                while (!view.isClickable() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
                return view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no " + text);
    }
}
