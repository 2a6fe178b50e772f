/*
 * Each test signs users up and makes the follow through FansLikeModel with a blocking call before
 * any screen opens. It then opens the screens and polls their adapters with UiSession.waitFor,
 * since the lists fill asynchronously. A row tap is checked through the intent its shadow activity
 * records, except where the next screen is itself the one under test. Blocking model calls made in
 * the middle of a test sit between UiSession.offLooper and UiSession.onLooper. The tear-down ends
 * the room support as well as the UI session.
 */
package com.dratavan.erban.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.MainActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.relation.adapter.AttentionListAdapter;
import com.dratavan.erban.ui.relation.adapter.FansViewAdapter;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.erban.praise.FansLikeModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The following and fans lists as the "me" page opens them: a user followed through the
 * app's follow call is on the follower's following list, whose row opens the user's homepage, and the
 * follower on the followed user's fans list, whose follow button follows back; a followed user in his
 * room has a "Find him" on his row, which opens that room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AttentionListActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
        RoomTestSupport.tearDown();
    }

    @Test
    public void aFollowIsListedOnBothSides() throws Exception {
        UiSession.start();
        // The user signed up last, the fan, is the one whose follow call runs next, so the
        // following list opened below is the fan's.
        long followed = UiSession.signUp("5550277");
        long fan = UiSession.signUp("5550278");
        FansLikeModel.getInstance().likeUser(followed, true).blockingGet();

        UiSession.onLooper();
        AttentionListActivity following = UiSession.open(AttentionListActivity.class, null);
        AttentionListAdapter followingList = (AttentionListAdapter) ((RecyclerView) following.findViewById(R.id.recyclerView)).getAdapter();
        UiSession.waitFor(() -> followingList.getData().size() == 1);
        assertEquals(followed, followingList.getData().get(0).getUid());
        // The tap is checked only by the intent it records; the homepage itself is never opened.
        Taps.tap(((RecyclerView) following.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView);
        Intent homepage = shadowOf(following).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(followed, homepage.getLongExtra("userId", 0));

        UiSession.offLooper();
        // Logs in as the followed user with secret1, so the fans list opened below is that user's.
        AuthModel.get().login("5550277", "secret1", null).blockingGet();
        UiSession.onLooper();
        FansListActivity fans = UiSession.open(FansListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class));
        FansViewAdapter fansList = (FansViewAdapter) ((RecyclerView) fans.findViewById(R.id.recycler_view)).getAdapter();
        UiSession.waitFor(() -> fansList.getData().size() == 1);
        assertEquals(fan, fansList.getData().get(0).getUid());
        RecyclerView fansRows = fans.findViewById(R.id.recycler_view);
        // The follow button on the only fan's row follows back; the row's isStatus turns true once
        // that follow is applied.
        Taps.tap(fansRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention_img));
        UiSession.waitFor(() -> fansList.getData().get(0).isStatus());
        assertTrue(fansList.getData().get(0).isStatus());
    }

    /** Unfollowing the only followed user reloads the list, which is then empty. */
    @Test
    public void anUnfollowedUserLeavesTheList() throws Exception {
        UiSession.start();
        long followed = UiSession.signUp("5550377");
        UiSession.signUp("5550378");
        FansLikeModel.getInstance().likeUser(followed, true).blockingGet();

        UiSession.onLooper();
        AttentionListActivity following = UiSession.open(AttentionListActivity.class, null);
        AttentionListAdapter followingList = (AttentionListAdapter) ((RecyclerView) following.findViewById(R.id.recyclerView)).getAdapter();
        UiSession.waitFor(() -> followingList.getData().size() == 1);
        assertEquals(followed, followingList.getData().get(0).getUid());
        // A one-element array lets the subscriber lambda record the outcome; error is null only
        // when the unfollow succeeded.
        boolean[] unfollowed = new boolean[1];
        FansLikeModel.getInstance().likeUser(followed, false).subscribe((result, error) -> unfollowed[0] = error == null);
        // Waits on both conditions, because the call's answer alone does not show that the list
        // has reloaded.
        UiSession.waitFor(() -> unfollowed[0] && followingList.getData().isEmpty());
        assertTrue(unfollowed[0]);
        assertTrue(followingList.getData().isEmpty());
    }

    @Test
    public void findHimOpensTheRoomAFollowedUserIsIn() throws Exception {
        UiSession.start();
        // The room's owner uid is the one followed below, so the following list's only row is a
        // user who is in a room.
        RoomInfo room = RoomTestSupport.openRoom("5550770", 3, "Found room");
        UiSession.signUp("5550771");
        FansLikeModel.getInstance().likeUser(room.getUid(), true).blockingGet();

        UiSession.onLooper();
        MainActivity main = UiSession.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(MainTabLayout.TAB_ME).performClick();
        UiSession.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MineFragment") != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        Taps.tap(main.getSupportFragmentManager().findFragmentByTag("MineFragment").requireView().findViewById(R.id.view_following));
        AttentionListActivity following = UiSession.open(AttentionListActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rows = following.findViewById(R.id.recyclerView);
        UiSession.waitFor(() -> ((AttentionListAdapter) rows.getAdapter()).getData().size() == 1);
        Taps.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_find_him));
        // Peeking leaves the intent queued, so getNextStartedActivity below still returns it.
        UiSession.waitFor(() -> shadowOf(following).peekNextStartedActivity() != null);
        Intent entered = shadowOf(following).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), entered.getComponent().getClassName());
        // ROOM_UID must be the uid of the user who opened the room.
        assertEquals(room.getUid(), entered.getLongExtra("ROOM_UID", 0));
    }
}
