package com.dratavan.xchat_android_core.room.bralavan_chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.Entry;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.evveza.im.WJSDK;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Entering a room through the app's room model makes the user one of its online members, and
 * taking a seat puts the user on that seat of the queue the model reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomQueueTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        NIMClient.getService(AuthService.class).login(new LoginInfo("2001", "token-2001"));
        WJSDK.getService(com.evveza.im.business.auth.AuthService.class).login("token-2001", null);
    }

    @After
    public void tearDown() {
        // the room's enter and seat notices reach the app's room-message stream (made once, with the
        // application) on the main looper: left queued, they are dropped as the test ends and that
        // stream waits on them for good, so no later room gets its messages
        shadowOf(Looper.getMainLooper()).idle();
        // the model made the room entered the app's current room: the next test's room screen would open it
        AvRoomDataManager.get().release();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void enteringAndTakingASeatShowInMembersAndQueue() {
        BralaVanRoomModel model = BralaVanRoomModel.getInstance();
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomId(5001);
        roomInfo.setIntoRoomToken("room-token");

        model.enterRoom(roomInfo, 0).blockingGet();
        List<ChatRoomMember> online = model.queryOnlineList(10, true).blockingGet();
        assertEquals(1, online.size());
        assertEquals(2001, online.get(0).getUserId());
        assertTrue(model.queryRoomMicInfo(5001).blockingGet().isEmpty());

        model.upMic(5001, 2, false, 0).blockingGet();
        List<Entry<String, String>> seats = model.queryRoomMicInfo(5001).blockingGet();
        assertEquals(1, seats.size());
        assertEquals("2", seats.get(0).key);
        assertTrue(seats.get(0).value.contains("2001"));
    }
}
