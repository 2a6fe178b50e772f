package com.dratavan.erban.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.MicQueueModel;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.room.queuing_mic.bean.RespQueuingMicListInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The room's queue for the mic through the wait-for-mic dialog: a listener lines up with the
 * dialog's apply button, the room's queue then lists him, and the same button takes him out again.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitUpMicDialogTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // the chat-room manager (and its Handler) is made here on the main thread, before log-in's
        // start-up replies reach it from OkHttp's threads
        ChatRoomManager.init();
    }

    @After
    public void tearDown() {
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        AvRoomDataManager.get().myIsInQueue = false;
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void signIn(String phone) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
    }

    /** Runs the main looper until done holds (replies come on the HTTP client's thread). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The room's queue as the server holds it, read on this thread. */
    private static RespQueuingMicListInfo queue(long roomUid) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        try {
            return MicQueueModel.get().loadMicQueueList(roomUid, 1, 20).blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void listenerLinesUpAndLeavesTheQueue() throws InterruptedException {
        signIn("5550401");
        RoomInfo room = new RoomBaseModel().openRoom(AuthModel.get().getCurrentUid(), 3, null, "Queue room")
                .blockingGet().getData();
        signIn("5550402");
        long listener = AuthModel.get().getCurrentUid();
        UserModel.get().updateCurrentUserInfo().blockingGet();
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        // the dialog's replies reach its views on the main thread, as the app runs
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WaitUpMicDialog dialog = new WaitUpMicDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AvRoomDataManager.get().myIsInQueue);

        dialog.findViewById(R.id.bgView).performClick();
        await(() -> AvRoomDataManager.get().myIsInQueue);
        assertTrue(AvRoomDataManager.get().myIsInQueue);
        RespQueuingMicListInfo lined = queue(room.getUid());
        assertEquals(1, lined.getCount());
        assertEquals(listener, lined.getQueue().get(0).getUid());
        assertEquals(0, lined.getMyPos());

        dialog.findViewById(R.id.bgView).performClick();
        // the flag drops at once; the server's queue follows when the leave request is answered
        await(() -> !AvRoomDataManager.get().myIsInQueue && queue(room.getUid()).getCount() == 0);
        assertFalse(AvRoomDataManager.get().myIsInQueue);
        assertEquals(0, queue(room.getUid()).getCount());
    }
}
