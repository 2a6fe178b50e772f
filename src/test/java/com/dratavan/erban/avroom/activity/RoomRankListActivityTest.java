package com.dratavan.erban.avroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.avroom.fragment.OnlineUserFragment;
import com.dratavan.erban.avroom.fragment.RoomFansRankListFragment;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.room.activity.RoomHourRankActivity;
import com.dratavan.erban.room.adapter.RoomHourRankAdapter;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.UserInfoDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.erban.avroom.adapter.OnlineUserAdapter;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankInfo;
import com.dratavan.xchat_android_core.room.bralavan_chatroom.BralaVanRoomModel;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import apiserver.RoomRoutes;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import com.dratavan.erban.ui.Taps;
import org.robolectric.annotation.Config;

/**
 * A listener gives the owner two roses; the room's rank list, opened from the room, shows
 * him first of today's contributors in its top three (the list below holds the places after them);
 * the hour rank lists the room with the gold of this hour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomRankListActivityTest {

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
    public void theTopThreeShowWhoGaveInTheRoomToday() {
        RoomInfo room = RoomTestSupport.openRoom("5554401", 3, "Rank room");
        AVRoomActivity activity = givesRosesInTheRoom(room, "5554402", 4401, 2);

        Taps.tap(activity.findViewById(R.id.room_rank_view));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RoomRankListActivity ranks = Robolectric.buildActivity(RoomRankListActivity.class, started).setup().get();
        TextView first = ranks.findViewById(R.id.tv_value_one);
        RoomTestSupport.await(() -> "60".equals(first.getText().toString()));
        assertEquals(android.view.View.GONE, ranks.findViewById(R.id.view_empty_one).getVisibility());
        assertEquals("", ((TextView) ranks.findViewById(R.id.tv_value_two)).getText().toString());
    }

    /** The room's hour rank, opened from the room's hour-rank bar, lists the room with the gold given in it this hour. */
    @Test
    public void theHourRankListsTheRoomOfThisHour() {
        RoomInfo room = RoomTestSupport.openRoom("5554403", 3, "Hour room");
        AVRoomActivity activity = givesRosesInTheRoom(room, "5554404", 4403, 1);

        // the hour's countdown ticks on the io threads, as on a device
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setComputationSchedulerHandler(null);
        Taps.tap(activity.findViewById(R.id.vf_hour_rank));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RoomHourRankActivity hours = Robolectric.buildActivity(RoomHourRankActivity.class, started).setup().get();
        RecyclerView list = hours.findViewById(R.id.rv_hour_rank);
        RoomTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the server is the JVM's: rooms of earlier tests given to this hour stand in the list too
        RoomRankInfo row = null;
        for (RoomRankInfo rank : ((RoomHourRankAdapter) list.getAdapter()).getData()) {
            if (rank.getUid() == room.getUid()) row = rank;
        }
        assertNotNull(row);
        assertEquals(30, row.getScore());
        assertEquals(room.getRoomId(), row.getInRoomId());
    }

    /** In an anchor's room the medal panel's fans rank opens the fans page: the listener who gave there stands first. */
    @Test
    public void theAnchorsFansRankShowsWhoGaveInTheRoom() {
        RoomInfo room = RoomTestSupport.openRoom("5554405", 2, "Anchor room");
        AVRoomActivity activity = givesRosesInTheRoom(room, "5554406", 4405, 1);

        Taps.tap(activity.findViewById(R.id.iv_medal));
        RoomTestSupport.await(() -> activity.findViewById(R.id.tv_fans_rank) != null);
        Taps.tap(activity.findViewById(R.id.tv_fans_rank));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RoomRankListActivity ranks = Robolectric.buildActivity(RoomRankListActivity.class, started).setup().get();
        // a fan's place shows with his medal, not the gold he gave
        TextView first = ranks.findViewById(R.id.tv_value_one);
        RoomTestSupport.await(() -> "NO.1".equals(first.getText().toString()));
        assertEquals(android.view.View.VISIBLE, ranks.findViewById(R.id.medal_view_one).getVisibility());
    }

    /** The listener who gave most in an anchor's room sees the first-place medal, not "0", on his own row of the fans page. */
    @Test
    public void theTopFanSeesTheFirstPlaceMedalOnHisOwnRow() {
        RoomInfo room = RoomTestSupport.openRoom("5554409", 2, "Top fan room");
        AVRoomActivity activity = givesRosesInTheRoom(room, "5554410", 4409, 1);

        Taps.tap(activity.findViewById(R.id.iv_medal));
        RoomTestSupport.await(() -> activity.findViewById(R.id.tv_fans_rank) != null);
        Taps.tap(activity.findViewById(R.id.tv_fans_rank));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RoomRankListActivity ranks = Robolectric.buildActivity(RoomRankListActivity.class, started).setup().get();
        Fragment fans = ranks.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RoomFansRankListFragment).findFirst().get();
        TextView myRank = fans.requireView().findViewById(R.id.tv_number);
        RoomTestSupport.await(() -> myRank.getVisibility() == android.view.View.VISIBLE);
        assertEquals("", myRank.getText().toString());
        assertEquals(R.drawable.icon_gift_rank_one, shadowOf(myRank.getBackground()).getCreatedFromResId());
    }

    /** The rank list's last page lists who is in the room: a member's row, tapped, opens his card. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aMembersRowOpensHisCard() {
        RoomInfo room = RoomTestSupport.openRoom("5554407", 3, "Members room");
        long guest = RoomTestSupport.signIn("5554408");
        BralaVanRoomModel.getInstance().enterRoom(room, 0).blockingGet();
        AvRoomDataManager.get().release();
        AuthModel.get().login("5554407", "secret1", null).blockingGet();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        activity.findViewById(R.id.room_rank_view).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RoomRankListActivity ranks = Robolectric.buildActivity(RoomRankListActivity.class, started).setup().get();
        ViewPager pages = ranks.findViewById(R.id.view_pager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the page loads a second after it opens
        Fragment online = ranks.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OnlineUserFragment).findFirst().get();
        RecyclerView members = online.requireView().findViewById(R.id.recycler_view);
        int[] row = {-1};
        RoomTestSupport.await(() -> {
            for (int i = 0; i < members.getAdapter().getItemCount() && row[0] < 0; i++) {
                if (((OnlineUserAdapter) members.getAdapter()).getItem(i).getUserId() == guest) row[0] = i;
            }
            return row[0] >= 0 && members.findViewHolderForAdapterPosition(row[0]) != null;
        });

        Taps.tap(members.findViewHolderForAdapterPosition(row[0]).itemView);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserInfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A listener signs in, enters the room and gives its owner {@code count} roses of 30 gold; returns the room's screen. */
    private static AVRoomActivity givesRosesInTheRoom(RoomInfo room, String phone, int giftId, int count) {
        long giver = RoomTestSupport.signIn(phone);
        JsonObject rose = new JsonObject();
        rose.addProperty("giftId", giftId);
        rose.addProperty("giftName", "Rose");
        rose.addProperty("goldPrice", 30);
        RoomRoutes.addGift(2, rose);
        RoomRoutes.giveGold(giver, 100);
        // the catalogue is the JVM's: earlier tests' gifts (dearer ones too) stand in it before this rose
        GiftInfo gift = GiftModel.get().requestGiftInfoList(String.valueOf(room.getUid()), 2).blockingGet().getGift()
                .stream().filter(g -> g.getGiftId() == giftId).findFirst().get();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        AtomicBoolean sent = new AtomicBoolean();
        GiftModel.get().sendRoomGift(gift, Collections.singletonList(room.getUid()), count, null, 1, false)
                .subscribe(r -> sent.set(true));
        RoomTestSupport.await(sent::get);
        return activity;
    }
}
