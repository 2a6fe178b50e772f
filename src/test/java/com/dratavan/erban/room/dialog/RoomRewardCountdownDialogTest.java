package com.dratavan.erban.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.xchat_android_core.room.bean.RoomRewardInfo;
import com.my.onichat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import od.Function2Callback;

/**
 * Job 56: the room's reward countdown shows the task's rewards and the time left; while time is
 * left its action only closes it, once the time is up the action asks for the reward and the claim
 * button hands the claim to the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRewardCountdownDialogTest {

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
        if (EventBus.getDefault().isRegistered(claims)) EventBus.getDefault().unregister(claims);
    }

    @Test
    public void countsDownThenClaims() {
        EventBus.getDefault().register(claims);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RoomRewardCountdownDialog dialog = new RoomRewardCountdownDialog(activity);
        boolean[] claimed = {false};
        dialog.setListener(() -> claimed[0] = true);
        dialog.showRewards(Arrays.asList(new RoomRewardInfo(1, "10 gold", ""), new RoomRewardInfo(1, "A badge", ""),
                new RoomRewardInfo(1, "A car", "")), 90);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rewards = dialog.findViewById(R.id.rvRewards);
        assertEquals(3, rewards.getAdapter().getItemCount());
        TextView tips = dialog.findViewById(R.id.tvTips);
        assertEquals(activity.getString(R.string.room_count_down_reward_tips), tips.getText().toString());
        assertEquals("01:30", ((TextView) dialog.findViewById(R.id.tvCountdown)).getText().toString());

        // time left: the action only closes the dialog
        dialog.findViewById(R.id.ivAction).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(claims.asked.isEmpty());

        dialog.show();
        dialog.setCountdown(0);
        assertEquals(activity.getString(R.string.room_count_down_no_reward_tips), tips.getText().toString());
        dialog.findViewById(R.id.ivAction).performClick();
        assertEquals(1, claims.asked.size());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnClaim).performClick();
        assertTrue(claimed[0]);
    }
}
