package com.dratavan.erban.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomTimeInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.RoomRoutes;

/**
 * Job 56: a member who stays a time task's time in a room opens its reward from the bottom bar's
 * task entry and receives it: its gold is paid into his wallet, the dialog closes and the room's
 * task list shows it received.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTimeRewardDialogTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
        AvRoomDataManager.get().setRoomTimeInfo(null);
    }

    @Test
    public void aTaskDoneInTheRoomPaysItsReward() {
        RoomInfo room = RoomTestSupport.openRoom("5555601", 3, "Task room");
        RoomRoutes.addTimeTask(room.getUid(), 1, "20 gold", 20);
        long me = RoomTestSupport.signIn("5555602");
        RoomTestSupport.onMainLooper();
        Activity activity = RoomTestSupport.enterRoom(room);
        RoomTestSupport.await(() -> {
            RoomTimeInfo tasks = AvRoomDataManager.get().getRoomTimeInfo();
            return tasks != null && tasks.getLocationTime() == 0;
        });

        activity.findViewById(R.id.img_reward).performClick();
        Dialog rewards = ShadowDialog.getLatestDialog();
        assertEquals(1, ((RecyclerView) rewards.findViewById(R.id.rv_rewards)).getAdapter().getItemCount());
        rewards.findViewById(R.id.btn_receive).performClick();
        RoomTestSupport.await(() -> RoomRoutes.gold(me) == 20);
        RoomTestSupport.await(() -> AvRoomDataManager.get().getRoomTimeInfo().getTaskList().get(0).getReceiveStatus());
        assertFalse(rewards.isShowing());
    }
}
