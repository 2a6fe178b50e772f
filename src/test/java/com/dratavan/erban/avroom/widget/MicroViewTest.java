package com.dratavan.erban.avroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.avroom.adapter.MicQueueAdapter;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.MicQueueModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A listener taps an empty seat of the room's mic view and takes it; the chat-room stand-in
 * tells the room's members, whose seat map shows him there; leaving it from his card frees the seat again.
 * In a room that queues for the mic, he joins the queue from its dialog, which shows him waiting,
 * and his second tap there takes him out again.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroViewTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    /** The seat the members' seat map shows uid on, or -2. */
    private static int seatOf(long uid) {
        SparseArray<RoomQueueInfo> seats = AvRoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; i < seats.size(); i++) {
            RoomQueueInfo seat = seats.valueAt(i);
            if (seat.mChatRoomMember != null && seat.mChatRoomMember.getUserId() == uid) return seats.keyAt(i);
        }
        return -2;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aListenerTakesASeatAndLeavesIt() {
        RoomInfo room = RoomTestSupport.openRoom("5553701", 3, "Mic room");
        long listener = RoomTestSupport.signIn("5553702");
        RoomTestSupport.onMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        MicroView microView = activity.findViewById(R.id.micro_view);
        RecyclerView seats = microView.getRecyclerView();
        seats.measure(0, 0);
        seats.layout(0, 0, 1080, 1200);
        seats.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.up_image).performClick();
        RoomTestSupport.await(() -> seatOf(listener) >= 0);
        int seat = seatOf(listener);
        assertTrue(seat >= 0);

        // he taps his seat; his card's one seat action, leaving it, fills its row
        seats.layout(0, 0, 1080, 1200);
        seats.findViewHolderForAdapterPosition(seat).itemView.findViewById(R.id.avatar).performClick();
        ViewGroup actions = ShadowDialog.getLatestDialog().findViewById(R.id.layout_mic_actions);
        assertEquals(1, actions.getChildCount());
        Taps.assertTappable(actions);
        actions.getChildAt(0).performClick();
        RoomTestSupport.await(() -> seatOf(listener) == -2);
        assertEquals(-2, seatOf(listener));
    }

    @Test
    public void theOwnerEnteringHisRoomSitsOnTheHostSeat() {
        RoomInfo room = RoomTestSupport.openRoom("5553703", 3, "Host room");
        RoomTestSupport.onMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomTestSupport.enterRoom(room);
        RoomTestSupport.await(() -> AvRoomDataManager.get().isRoomOwnerOnMic());
        assertEquals(room.getUid(), AvRoomDataManager.get().getRoomOwnerQueueInfo().mChatRoomMember.getUserId());
    }
    /** Whether the queue dialog's list of all who wait shows uid. */
    private static boolean listed(Dialog queue, long uid) {
        ViewPager pager = queue.findViewById(R.id.view_pager);
        // the pager makes its first page when it is laid out on a screen
        RecyclerView page = pager.getChildCount() > 0 ? (RecyclerView) pager.getChildAt(0) : (RecyclerView) pager.getAdapter().instantiateItem(pager, 0);
        MicQueueAdapter all = (MicQueueAdapter) page.getAdapter();
        return all.getData().stream().anyMatch(user -> user.getUid() == uid);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aListenerJoinsTheMicQueueAndLeavesItInItsDialog() {
        RoomInfo room = RoomTestSupport.openRoom("5553704", 3, "Queue room");
        MicQueueModel.get().openQueuingMicMode(room.getUid()).blockingGet();
        long listener = RoomTestSupport.signIn("5553705");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        RoomTestSupport.await(() -> AvRoomDataManager.get().isQueuingMicro());

        activity.findViewById(R.id.img_join).performClick();
        Dialog queue = ShadowDialog.getLatestDialog();
        TextView join = queue.findViewById(R.id.tv_join);
        // the join shows once the lists the sheet pulls to refresh as it opens are in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RoomTestSupport.awaitReplies();
        Taps.tap(join);
        RoomTestSupport.await(() -> listed(queue, listener));
        assertEquals(activity.getString(R.string.cancel_join), join.getText().toString());

        Taps.tap(join);
        RoomTestSupport.await(() -> !listed(queue, listener));
        assertEquals(activity.getString(R.string.now_join), join.getText().toString());
    }
}
