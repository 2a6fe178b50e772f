package com.dratavan.erban.room.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import java.util.concurrent.atomic.AtomicBoolean;

/** Job 58: a listener follows the room's owner from the room's follow prompt. */
@RunWith(RobolectricTestRunner.class)
public class RoomAttentionDialogTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void theFollowPromptFollowsTheOwner() {
        RoomInfo room = RoomTestSupport.openRoom("5555801", 3, "Follow room");
        long listener = RoomTestSupport.signIn("5555802");
        RoomTestSupport.onMainLooper();
        RoomTestSupport.enterRoom(room);

        // five minutes in the room without following the owner bring up the follow sheet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        RoomAttentionDialog dialog = (RoomAttentionDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_attention).performClick();
        awaitFollows(listener, room.getUid());
    }

    private static void awaitFollows(long fan, long uid) {
        AtomicBoolean follows = new AtomicBoolean();
        RoomTestSupport.await(() -> {
            FansLikeModel.getInstance().queryLikeStatus(fan, uid).subscribe(follows::set, e -> { });
            return follows.get();
        });
    }

    /** Job 58: a listener taps the owner's avatar, sees his card and follows him from it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOwnersCardFollowsHim() {
        RoomInfo room = RoomTestSupport.openRoom("5555805", 3, "Card room");
        long listener = RoomTestSupport.signIn("5555806");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        activity.findViewById(R.id.room_owner_view).findViewById(R.id.avatar).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        RoomTestSupport.awaitReplies();
        Taps.tap(RoomTestSupport.tappable(card, activity.getString(R.string.follow)));
        awaitFollows(listener, room.getUid());
    }

    /** Job 58: a listener collects the room from its collect button; his collected rooms then list it. */
    @Test
    public void theCollectButtonCollectsTheRoom() {
        RoomInfo room = RoomTestSupport.openRoom("5555803", 3, "Collect room");
        long listener = RoomTestSupport.signIn("5555804");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        activity.findViewById(R.id.iv_collect).performClick();
        RoomTestSupport.await(() -> activity.getString(R.string.toast_room_collection).equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<List<SearchRoomInfo>> collected = new AtomicReference<>();
        NewHomeFragmentModel.getInstance().getRoomCollectionOrFootprintList(listener, 2, 20, 1).subscribe(collected::set);
        RoomTestSupport.await(() -> collected.get() != null);
        assertEquals(room.getRoomId(), collected.get().get(0).getRoomId());
    }
}
