/*
 * Checks that editing a room's topic saves it. Rx schedulers are made synchronous and the core's
 * endpoints point at a local ApiServer, so the test can register and log in an owner, open a room
 * and make it current. It then returns main-thread delivery to the looper and drives
 * RoomTitleEditActivity until it finishes. ChatRoomManager.init runs in setUp before any log-in.
 * tearDown logs out and clears the Rx hooks.
 */
package com.dratavan.erban.avroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The room's topic: the owner edits it and saves; the server keeps it and the screen
 * answers the updated room.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTitleEditActivityTest {

    @Before
    public void setUp() {
        // Trampoline schedulers run io and computation work on the calling thread, so each
        // blocking call in the set-up finishes in order.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // ApiServer.start returns the local server's base URL, and UriProvider sends all three
        // endpoints there.
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // the chat-room manager (and its Handler) is made on the main thread, before log-in's
        // start-up replies reach it from OkHttp's threads
        ChatRoomManager.init();
    }

    @After
    public void tearDown() {
        // The test handed main-thread delivery back to the looper; trampoline again lets logout's
        // blocking call finish on this thread rather than on the main looper, which tearDown does
        // not idle.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel.get().logout().blockingGet();
        // Clearing both plugin sets leaves the next test without these hooks.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void theOwnerSavesTheRoomTopic() throws InterruptedException {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode("5557301", 1).blockingGet();
        // CoreRoutes.smsCode reads the code the server issued for this number, so registration
        // passes its check.
        auth.register("5557301", CoreRoutes.smsCode("5557301"), null, "secret1").blockingGet();
        auth.login("5557301", "secret1", null).blockingGet();
        RoomInfo room = new RoomBaseModel().openRoom(auth.getCurrentUid(), 3, null, "topics").blockingGet().getData();
        // The room is made current first; the last assertion checks that this same record takes
        // the new topic.
        AvRoomDataManager.get().setCurrentRoom(room);
        // from here on, replies reach the screen through the main looper, as in the app
        RxAndroidPlugins.reset();

        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RoomTitleEditActivity.class)
                .putExtra("desc", "old topic");
        RoomTitleEditActivity activity = Robolectric.buildActivity(RoomTitleEditActivity.class, start).setup().get();
        EditText edit = activity.findViewById(R.id.et_desc);
        assertEquals("old topic", edit.getText().toString());
        // Padded with spaces: the saved topic, in both the result and the current room, comes back
        // trimmed.
        edit.setText("  Friday karaoke ");
        ArrayList<View> complete = new ArrayList<>();
        // The complete button is found by its text within the title bar, and the first match is
        // pressed.
        activity.findViewById(R.id.title_bar).findViewsWithText(complete, activity.getString(R.string.complete), View.FIND_VIEWS_WITH_TEXT);
        complete.get(0).performClick();

        // Replies reach the main looper from other threads, so the loop idles it every 10 ms, up
        // to 1000 times (about 10 s), until the screen finishes.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // room_info carries the saved RoomInfo back to the caller.
        RoomInfo saved = (RoomInfo) shadowOf(activity).getResultIntent().getSerializableExtra("room_info");
        assertEquals("Friday karaoke", saved.getIntroduction());
        assertEquals("Friday karaoke", AvRoomDataManager.get().mCurrentRoomInfo.getIntroduction());
    }
}
