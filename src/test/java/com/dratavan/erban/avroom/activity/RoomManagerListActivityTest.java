package com.dratavan.erban.avroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.ManagerModel;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.my.onichat.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 42: the owner's list of room managers shows the manager he set, and removing him there
 * takes him off the room's managers.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerListActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel.get().logout().blockingGet();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void awaitOnMainLooper(BooleanSupplier done) {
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

    private static long signUp(String phone) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        return auth.getCurrentUid();
    }

    @Test
    public void theOwnerSeesAndRemovesHisManager() {
        // the chat-room manager (and its Handler) is made on the main thread, before log-in's
        // start-up replies reach it from OkHttp's threads
        ChatRoomManager.init();
        long manager = signUp("5557201");
        long owner = signUp("5557202");
        RoomInfo room = new RoomBaseModel().openRoom(owner, 3, null, "managed").blockingGet().getData();
        AvRoomDataManager.get().setCurrentRoom(room);
        ManagerModel.get().addManagerMember(manager).blockingGet();
        // from here on, replies reach the screen through the main looper, as in the app
        RxAndroidPlugins.reset();

        RoomManagerListActivity activity = Robolectric.buildActivity(RoomManagerListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        awaitOnMainLooper(() -> list.getAdapter().getItemCount() == 1);
        TextView count = activity.findViewById(R.id.count);
        assertTrue(count.getText().toString().contains("1"));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.getChildAt(0).findViewById(R.id.remove_opration).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitOnMainLooper(() -> list.getAdapter().getItemCount() == 0);

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertTrue(ChatRoomManager.getModel().queryManagerList(500).blockingGet().isEmpty());
    }
}
