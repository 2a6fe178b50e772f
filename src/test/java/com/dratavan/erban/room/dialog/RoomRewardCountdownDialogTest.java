/*
 * Tests RoomRewardCountdownDialog in two settings. In a live room, leaving by the drawer before a
 * time task's reward is taken brings up the countdown. On a bare AppCompatActivity, rewards and
 * seconds are fed to the dialog directly. Claims the dialog posts arrive as Function2Callback
 * events on the default EventBus and are gathered by a Claims subscriber. tearDown unregisters
 * that subscriber if it is registered and clears the room time info held in AvRoomDataManager.
 */
package com.dratavan.erban.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRewardInfo;
import com.my.onichat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.RoomRoutes;
import od.Function2Callback;
import com.dratavan.erban.ui.Taps;
import org.robolectric.annotation.Config;

/**
 * The room's reward countdown shows the task's rewards and the time left; while time is
 * left its action only closes it, once the time is up the action asks for the reward and the claim
 * button hands the claim to the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRewardCountdownDialogTest {

    /**
     * Collects every Function2Callback posted on the bus, in arrival order, so a test can count
     * the claims the dialog made.
     */
    public static class Claims {
        final List<Function2Callback> asked = new ArrayList<>();

        @Subscribe
        public void onClaim(Function2Callback event) {
            asked.add(event);
        }
    }

    private final Claims claims = new Claims();

    @After
    public void tearDown() {
        // Only countsDownThenClaims registers the subscriber, so unregistering is guarded; with no
        // @Before, the live-room test calls RoomTestSupport.setUp itself.
        if (EventBus.getDefault().isRegistered(claims)) EventBus.getDefault().unregister(claims);
        RoomTestSupport.tearDown();
        AvRoomDataManager.get().setRoomTimeInfo(null);
    }

    /** A member leaving by the drawer before taking his time task's reward is shown its countdown; its leave button leaves. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void leavingBeforeTheRewardIsTakenShowsItsCountdown() {
        RoomTestSupport.setUp();
        RoomTestSupport.resetKeyboardWatcher();
        RoomInfo room = RoomTestSupport.openRoom("5555611", 3, "Task room");
        // One time task worth 50 gold is added for the room; after entry, the time info appearing
        // in AvRoomDataManager shows the task was loaded, and the reward icon is visible.
        RoomRoutes.addTimeTask(room.getUid(), 1, "50 gold", 50);
        RoomTestSupport.signIn("5555612");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        RoomTestSupport.await(() -> AvRoomDataManager.get().getRoomTimeInfo() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_reward).getVisibility());

        // Closing the room opens the drawer dialog; its leave icon, pressed while the reward is
        // untaken, brings up the countdown listing the task's single reward.
        Taps.tap(activity.findViewById(R.id.room_close));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_leave).performClick();
        RoomRewardCountdownDialog countdown = (RoomRewardCountdownDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, ((RecyclerView) countdown.findViewById(R.id.rvRewards)).getAdapter().getItemCount());
        // the button leaves without the reward, and says so
        TextView leave = countdown.findViewById(R.id.btnClaim);
        assertEquals(activity.getString(R.string.room_drawer_leave), leave.getText().toString());
        // Idling lets the dialog lay out, so the leave button can be checked as shown with a real
        // height before it is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(leave.isShown() && leave.getHeight() > 0);
        leave.performClick();
        // The exit is then run through the room service, and the test waits until the manager
        // reports the member out of the room.
        RoomTestSupport.runRoomService("exit", room.getUid());
        RoomTestSupport.await(() -> !AvRoomDataManager.get().isInRoom());
    }

    @Test
    public void countsDownThenClaims() {
        EventBus.getDefault().register(claims);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RoomRewardCountdownDialog dialog = new RoomRewardCountdownDialog(activity);
        boolean[] claimed = {false};
        // The listener records a press of the claim button; the three rewards fill the list and
        // the 90 seconds start the timer.
        dialog.setListener(() -> claimed[0] = true);
        dialog.showRewards(Arrays.asList(new RoomRewardInfo(1, "10 gold", ""), new RoomRewardInfo(1, "A badge", ""),
                new RoomRewardInfo(1, "A car", "")), 90);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rewards = dialog.findViewById(R.id.rvRewards);
        assertEquals(3, rewards.getAdapter().getItemCount());
        TextView tips = dialog.findViewById(R.id.tvTips);
        assertEquals(activity.getString(R.string.room_count_down_reward_tips), tips.getText().toString());
        // The seconds are shown as minutes and seconds: 90 is 1 minute 30, hence 01:30.
        assertEquals("01:30", ((TextView) dialog.findViewById(R.id.tvCountdown)).getText().toString());

        // time left: the action only closes the dialog
        dialog.findViewById(R.id.ivAction).performClick();
        // With time left, the action dismisses the dialog and posts no claim.
        assertFalse(dialog.isShowing());
        assertTrue(claims.asked.isEmpty());

        // Reshown and set to zero seconds, the tips switch to the no-reward text, and the action
        // now posts one claim event while the dialog stays open.
        dialog.show();
        dialog.setCountdown(0);
        assertEquals(activity.getString(R.string.room_count_down_no_reward_tips), tips.getText().toString());
        dialog.findViewById(R.id.ivAction).performClick();
        assertEquals(1, claims.asked.size());
        assertTrue(dialog.isShowing());

        // The claim button calls the listener set earlier.
        dialog.findViewById(R.id.btnClaim).performClick();
        assertTrue(claimed[0]);
    }
}
