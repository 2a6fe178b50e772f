/*
 * Scenarios for a listener in another user's room, all built on RoomTestSupport. Each test opens a
 * room under one phone number, signs a second number in as the listener, and enters the room
 * through AVRoomActivity. The listener then follows the owner from the timed follow sheet, from
 * his card or from the header button, collects the room, or opens the online list. Follows are
 * confirmed on the server by polling FansLikeModel in awaitFollows. Every test runs on a 360 by
 * 640 dp xhdpi screen.
 */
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

import androidx.recyclerview.widget.RecyclerView;
import com.dratavan.erban.avroom.activity.RoomRankListActivity;
import com.dratavan.erban.avroom.adapter.OnlineUserAdapter;
import com.dratavan.erban.avroom.fragment.OnlineUserFragment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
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
import com.dratavan.erban.ui.Taps;
import org.robolectric.annotation.Config;

/** A listener follows the room's owner from the room's follow prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomAttentionDialogTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
        RoomTestSupport.resetKeyboardWatcher();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void theFollowPromptFollowsTheOwner() {
        // The owner's number opens the room before signIn switches to the listener, whose returned
        // uid is later checked as the follower.
        RoomInfo room = RoomTestSupport.openRoom("5555801", 3, "Follow room");
        long listener = RoomTestSupport.signIn("5555802");
        RoomTestSupport.onMainLooper();
        RoomTestSupport.enterRoom(room);

        // five minutes in the room without following the owner bring up the follow sheet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // The cast and the following findViewById fail the test if no dialog, or a different kind,
        // is the latest one.
        RoomAttentionDialog dialog = (RoomAttentionDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_attention).performClick();
        awaitFollows(listener, room.getUid());
    }

    /**
     * Sends a new follow-status query on each poll, since each answer arrives asynchronously.
     * Errors are swallowed, so a failed query just leads to another poll; follows stays true once
     * any answer says so.
     */
    private static void awaitFollows(long fan, long uid) {
        AtomicBoolean follows = new AtomicBoolean();
        RoomTestSupport.await(() -> {
            FansLikeModel.getInstance().queryLikeStatus(fan, uid).subscribe(follows::set, e -> { });
            return follows.get();
        });
    }

    /** A listener taps the owner's avatar, sees his card and follows him from it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOwnersCardFollowsHim() {
        RoomInfo room = RoomTestSupport.openRoom("5555809", 3, "Card room");
        long listener = RoomTestSupport.signIn("5555810");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        // The avatar inside the owner view opens the owner's card as a dialog.
        activity.findViewById(R.id.room_owner_view).findViewById(R.id.avatar).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // Pending replies are awaited before the card is searched for the control labelled with
        // the follow text.
        RoomTestSupport.awaitReplies();
        Taps.tap(RoomTestSupport.tappable(card, activity.getString(R.string.follow)));
        awaitFollows(listener, room.getUid());
    }

    /** A listener collects the room from its collect button; his collected rooms then list it. */
    @Test
    public void theCollectButtonCollectsTheRoom() {
        RoomInfo room = RoomTestSupport.openRoom("5555803", 3, "Collect room");
        long listener = RoomTestSupport.signIn("5555804");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        Taps.tap(activity.findViewById(R.id.iv_collect));
        // The collect action is confirmed first by its toast text and then by the server's list.
        RoomTestSupport.await(() -> activity.getString(R.string.toast_room_collection).equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<List<SearchRoomInfo>> collected = new AtomicReference<>();
        // This room is expected first in the listener's list returned for these arguments.
        NewHomeFragmentModel.getInstance().getRoomCollectionOrFootprintList(listener, 2, 20, 1).subscribe(collected::set);
        RoomTestSupport.await(() -> collected.get() != null);
        assertEquals(room.getRoomId(), collected.get().get(0).getRoomId());
    }

    /** A listener follows the room's owner from the follow button beside the room's name. */
    @Test
    public void theHeadersFollowButtonFollowsTheOwner() {
        RoomInfo room = RoomTestSupport.openRoom("5555805", 3, "Header room");
        long listener = RoomTestSupport.signIn("5555806");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        Taps.tap(activity.findViewById(R.id.room_owner_view).findViewById(R.id.follow_img));
        awaitFollows(listener, room.getUid());
    }

    /** The room's online count opens its online members, the listener among them. */
    @Test
    public void theOnlineCountListsWhoIsInTheRoom() {
        RoomInfo room = RoomTestSupport.openRoom("5555807", 3, "Online room");
        long listener = RoomTestSupport.signIn("5555808");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        Taps.tap(activity.findViewById(R.id.room_online_num_view));
        // Tapping the online count only records an intent; the test builds RoomRankListActivity
        // from that intent itself.
        ActivityController<RoomRankListActivity> ranks = Robolectric.buildActivity(RoomRankListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The online list is the recycler inside whichever attached fragment is an
        // OnlineUserFragment; get() throws if there is none.
        RecyclerView online = ranks.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OnlineUserFragment).findFirst().get().requireView().findViewById(R.id.recycler_view);
        RoomTestSupport.await(() -> ((OnlineUserAdapter) online.getAdapter()).getData().stream()
                .anyMatch(member -> member.getUserId() == listener));
        // The test built this activity itself, so it also takes it down.
        ranks.pause().stop().destroy();
    }
}
