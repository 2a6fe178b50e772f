/*
 * Drives a signed-in app through two room task flows against the local API routes: a member
 * receives a time task's gold from the reward dialog, and an anchor opens his daily missions after
 * a gift has been given in his room. Each test seeds server data through RoomRoutes first, then
 * enters the room and polls with RoomTestSupport.await, because replies reach shared state off the
 * main thread. The room time info held on the AvRoomDataManager singleton is shared between tests
 * and is cleared in tearDown.
 */
package com.dratavan.erban.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.room.widget.task.RoomDailyTaskListDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomTimeInfo;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apiserver.RoomRoutes;
import com.dratavan.erban.ui.Taps;
import org.robolectric.annotation.Config;

/**
 * A member who stays a time task's time in a room opens its reward from the bottom bar's
 * task entry and receives it: its gold is paid into his wallet, the dialog closes and the room's
 * task list shows it received. An anchor in his live room sees his missions of the day with what his
 * room did towards them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomTimeRewardDialogTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
        RoomTestSupport.resetKeyboardWatcher();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
        // The time info lives on the AvRoomDataManager singleton; if it were not cleared, the next
        // test's await could match this test's tasks before its own reply arrives.
        AvRoomDataManager.get().setRoomTimeInfo(null);
    }

    @Test
    public void aTaskDoneInTheRoomPaysItsReward() {
        RoomInfo room = RoomTestSupport.openRoom("5555601", 3, "Task room");
        // Adds one time task worth 20 gold to this room; the 20 is the balance the member's wallet
        // must reach after receiving it.
        RoomRoutes.addTimeTask(room.getUid(), 1, "20 gold", 20);
        // The member signs in after the room is opened, so he, not the owner, is the one who
        // receives the gold.
        long me = RoomTestSupport.signIn("5555602");
        RoomTestSupport.onMainLooper();
        Activity activity = RoomTestSupport.enterRoom(room);
        // Opening the rewards before the room's time info has come back would show no task, so
        // this waits for that info with getLocationTime() at 0.
        RoomTestSupport.await(() -> {
            RoomTimeInfo tasks = AvRoomDataManager.get().getRoomTimeInfo();
            return tasks != null && tasks.getLocationTime() == 0;
        });

        Taps.tap(activity.findViewById(R.id.img_reward));
        Dialog rewards = ShadowDialog.getLatestDialog();
        // Exactly one row, the single task added above.
        assertEquals(1, ((RecyclerView) rewards.findViewById(R.id.rv_rewards)).getAdapter().getItemCount());
        rewards.findViewById(R.id.btn_receive).performClick();
        // The member starts with no gold, so 20 means the task's reward was paid once.
        RoomTestSupport.await(() -> RoomRoutes.gold(me) == 20);
        // The local task list is refreshed after the receive, and its first and only task must
        // then be marked received.
        RoomTestSupport.await(() -> AvRoomDataManager.get().getRoomTimeInfo().getTaskList().get(0).getReceiveStatus());
        assertFalse(rewards.isShowing());
    }

    @Test
    public void theAnchorsDailyMissionsShowWhatHisRoomDidToday() {
        // Two missions: the gift one counts gold against 100, the live one counts minutes against
        // 60.
        RoomRoutes.addLiveMission("Gifts of 100 gold", "gold", 100, 2);
        RoomRoutes.addLiveMission("An hour live", "minutes", 60, 1);
        RoomInfo room = RoomTestSupport.openRoom("5555603", 2, "Live room");
        JsonObject rose = new JsonObject();
        rose.addProperty("giftId", 5603);
        rose.addProperty("goldPrice", 30);
        RoomRoutes.addGift(2, rose);
        GiftInfo gift = new GiftInfo();
        gift.setGiftId(5603);
        // The member gets exactly the 30 gold that one rose costs, so a single send can succeed.
        RoomRoutes.giveGold(RoomTestSupport.signIn("5555604"), 30);
        // a member gives the anchor a gift in his room
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        // sendRoomGift is called while the room is set as current on the singleton, and the room
        // is unset again right after it returns.
        GiftModel.get().sendRoomGift(gift, List.of(room.getUid()), 1, null, 2, false).blockingGet();
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        // Switches back to the anchor's session, whose missions the dialog loads.
        AuthModel.get().login("5555603", "secret1", null).blockingGet();
        RoomTestSupport.onMainLooper();

        View missions = RoomTestSupport.enterRoom(room).findViewById(R.id.tv_daily_task);
        RoomTestSupport.await(() -> missions.getVisibility() == View.VISIBLE);
        Taps.tap(missions);
        RoomTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof RoomDailyTaskListDialog);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_tasks);
        // The dialog's list is measured and laid out by hand so that its rows exist as children
        // that can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        assertEquals("Gifts of 100 gold", ((TextView) list.getChildAt(0).findViewById(R.id.tv_task_description)).getText().toString());
        // One 30-gold rose against the 100-gold target gives 30/100.
        assertEquals("30/100", ((TextView) list.getChildAt(0).findViewById(R.id.tv_task_progress)).getText().toString());
        // No live minutes pass during the test, so the hour mission stays at 0/60.
        assertEquals("0/60", ((TextView) list.getChildAt(1).findViewById(R.id.tv_task_progress)).getText().toString());
    }
}
