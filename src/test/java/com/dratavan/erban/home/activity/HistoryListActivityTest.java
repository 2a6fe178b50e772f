/*
 * Exercises the home screens under Robolectric for three lists: the rooms a user entered, ordered
 * by last entry and emptied by the clear button; a followed user's room and the collected rooms;
 * and one collected room removed in edit mode. Each test seeds users, rooms, follows and
 * collections through HomeTestSupport and the models, then walks the screens by tapping views.
 * Each screen is built from the intent its caller just started. history and roomHistory reach the
 * history screen from the main activity, openCollected goes on from the history screen, and find
 * digs through nested fragments. The main-thread scheduler is switched to trampoline only around
 * the blockingGet calls.
 */
package com.dratavan.erban.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.ui.Taps;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.adapter.RoomGridListAdapter;
import com.dratavan.erban.home.fragment.RoomFollowFragment;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.dratavan.erban.home.adapter.RoomHistoryListAdapter;
import com.dratavan.erban.home.fragment.RoomHistoryListFragment;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The room a user entered is listed in the room history, newest first, until the user
 * clears the history on the server; the rooms the user followed and collected are listed too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryListActivityTest {

    /**
     * Runs after every test, including failed ones, so the next test does not start on this test's
     * leftover HomeTestSupport state.
     */
    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    /** The history as the home bar's entry opens it, from MainActivity's home tab. */
    private static HistoryListActivity history(Activity main) throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(MainTabLayout.TAB_HOME).performClick(); // as openTab taps a tab
        // Both lookups below go through the main activity's support manager, where the home tab's
        // fragment is registered under the tag "NewHomeFragment".
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        // The tab click attaches the fragment asynchronously, so the looper is driven until the
        // tag resolves before its view is used.
        HomeTestSupport.idleUntil(() -> fragments.findFragmentByTag("NewHomeFragment") != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Empties the queue of intents the main activity has started, so that after this tap the
        // next started activity can only be the history screen.
        Taps.tap(fragments.findFragmentByTag("NewHomeFragment").requireView().findViewById(R.id.img_historical));
        // setup() carries the new activity through create, start and resume, so its views and tabs
        // exist when the caller reads them.
        return Robolectric.buildActivity(HistoryListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the adapter behind the room history page's list, after switching the history screen
     * to its second tab.
     */
    private static RoomHistoryListAdapter roomHistory() throws InterruptedException {
        // openTab gives back the home fragment, and its activity is the main activity that
        // history() needs.
        HistoryListActivity activity = history(HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment").requireActivity());
        ((View) ((SlidingTabLayout) activity.findViewById(R.id.tab_layout)).getTitleView(1).getParent()).performClick(); // the rooms' tab
        // Only the activity's top-level fragments are scanned, and the first
        // RoomHistoryListFragment found wins; nested pages would need find() instead.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof RoomHistoryListFragment) {
                return (RoomHistoryListAdapter) ((RecyclerView) page.requireView().findViewById(R.id.recycler_view)).getAdapter();
            }
        }
        // Fails the calling test if the tab switch produced no history page.
        throw new AssertionError("no room history page");
    }

    @Test
    public void enteredRoomsAreListedUntilCleared() throws InterruptedException {
        // The order matters: signUp seems to make the new user the current one, so each room is
        // opened by the user signed up just before it, and both entries are made by the last user,
        // Visitor.
        HomeTestSupport.start();
        long first = HomeTestSupport.signUp("5551211", "Early");
        HomeTestSupport.openRoom("Morning Room");
        long second = HomeTestSupport.signUp("5551212", "Late");
        HomeTestSupport.openRoom("Night Room");
        HomeTestSupport.signUp("5551210", "Visitor");
        HomeTestSupport.enterRoom(first);
        HomeTestSupport.enterRoom(second);

        // The history is read as the user who entered the rooms, after entering first and then
        // second.
        RoomHistoryListAdapter rooms = roomHistory();
        // The list is loaded after the screen is set up, so the test polls for both rows instead
        // of reading the adapter at once.
        HomeTestSupport.idleUntil(() -> rooms.getData().size() == 2);
        // The room entered last leads: second was entered after first, so "Night Room" is at 0 and
        // "Morning Room" at 1.
        assertEquals("Night Room", rooms.getData().get(0).getTitle());
        assertEquals("Morning Room", rooms.getData().get(1).getTitle());

        // The clear button sits outside the page's list, so it is looked up from the list's root
        // view, which is the whole window.
        Taps.tap(rooms.getRecyclerView().getRootView().findViewById(R.id.img_clear));
        // Clearing asks for confirmation first; the history empties only after the dialog's
        // positive button is pressed.
        Taps.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        HomeTestSupport.idleUntil(() -> rooms.getData().isEmpty());
        assertEquals(0, rooms.getData().size());
    }

    /** The party tab's followed rooms list the room of a user followed; the history's collected rooms, a room collected. */
    @Test
    public void followedAndCollectedRoomsAreListed() throws InterruptedException {
        // Host opens the room, and then Fan signs up, so the follow and the collect below are done
        // as Fan.
        HomeTestSupport.start();
        long owner = HomeTestSupport.signUp("5551213", "Host");
        long roomId = HomeTestSupport.openRoom("Followed Room");
        HomeTestSupport.signUp("5551214", "Fan");
        // While the trampoline is set, work the models post to the Android main thread runs
        // inline, so blockingGet can return without the main looper being idled.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        FansLikeModel.getInstance().likeUser(owner, true).blockingGet();
        ChatRoomManager.getModel().collectRoom(roomId).blockingGet();
        // Restores the normal main-thread scheduler before any screen opens, so the screens under
        // test use the real looper.
        RxAndroidPlugins.reset();

        Fragment party = HomeTestSupport.openTab(MainTabLayout.TAB_PARTY, "GameHomeFragment");
        // The followed-rooms page lies somewhere below the party tab's child fragments, so find()
        // searches every level; it returns null when no such page exists.
        RoomGridListAdapter followed = (RoomGridListAdapter) ((RecyclerView) find(party, RoomFollowFragment.class).requireView().findViewById(R.id.recycler_view)).getAdapter();
        HomeTestSupport.idleUntil(() -> followed.getData().size() == 1);
        assertEquals("Followed Room", followed.getData().get(0).title);

        // The collected screen is reached through the history screen, starting from the party
        // tab's activity.
        BaseQuickAdapter<?, ?> collectedRooms = (BaseQuickAdapter<?, ?>) ((RecyclerView) openCollected(party.requireActivity()).findViewById(R.id.recycler_view)).getAdapter();
        HomeTestSupport.idleUntil(() -> collectedRooms.getData().size() == 1);
        // Both the follow and the collection point at the same room, so the same title is expected
        // in both lists.
        assertEquals("Followed Room", ((SearchRoomInfo) collectedRooms.getData().get(0)).getTitle());
    }

    /** The history's title bar opens the collected rooms. */
    private static CollectionRoomListActivity openCollected(Activity main) throws InterruptedException {
        // Opens the history screen first, because its title bar holds the action that leads to the
        // collected rooms.
        HistoryListActivity history = history(main);
        ArrayList<View> action = new ArrayList<>(); // the title bar's collected rooms
        // Gathers every view in the title bar whose text contains the collect_room string,
        // case-insensitively.
        history.findViewById(R.id.title_bar).findViewsWithText(action, history.getString(R.string.collect_room), View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is clicked; with no match, get(0) throws and the test fails.
        action.get(0).performClick();
        // The collected screen is built from the intent the history screen started, not from the
        // main activity's.
        return Robolectric.buildActivity(CollectionRoomListActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
    }

    /** Edit, then a collected room's close and OK: that room leaves the list, the other stays. */
    @Test
    public void aRoomTakenOutOfTheCollectedLeavesTheList() throws InterruptedException {
        // Two hosts each open one room, and Collector, who signs up last, collects both.
        HomeTestSupport.start();
        HomeTestSupport.signUp("5551215", "Keeper");
        long kept = HomeTestSupport.openRoom("Kept Room");
        HomeTestSupport.signUp("5551216", "Dropper");
        long dropped = HomeTestSupport.openRoom("Dropped Room");
        HomeTestSupport.signUp("5551217", "Collector");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        ChatRoomManager.getModel().collectRoom(kept).blockingGet();
        ChatRoomManager.getModel().collectRoom(dropped).blockingGet();
        RxAndroidPlugins.reset();

        // The route starts from the home tab's activity here, while the other test starts from the
        // party tab's.
        CollectionRoomListActivity collected = openCollected(HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment").requireActivity());
        RecyclerView list = collected.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> rooms = (BaseQuickAdapter<?, ?>) list.getAdapter();
        HomeTestSupport.idleUntil(() -> rooms.getData().size() == 2);
        // The right-hand title button is the edit switch that puts each row's close icon into
        // play.
        Taps.tap(collected.findViewById(R.id.tvRight));
        // Runs the posted work of the edit switch before the close icon is looked up in a row.
        shadowOf(Looper.getMainLooper()).idle();
        // The order in which the server returns the two rooms is not assumed: if row 0 is "Kept
        // Room", the close tapped is the one in row 1.
        int position = "Dropped Room".equals(((SearchRoomInfo) rooms.getData().get(0)).getTitle()) ? 0 : 1;
        Taps.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivClose));
        // Removal waits for confirmation; only the positive button drops the room.
        Taps.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        HomeTestSupport.idleUntil(() -> rooms.getData().size() == 1);
        assertEquals(1, rooms.getData().size());
        assertEquals("Kept Room", ((SearchRoomInfo) rooms.getData().get(0)).getTitle());
    }

    /**
     * Depth-first search of a fragment's child fragments for the first one of the given type; for
     * example, a page that sits inside a child of the party tab is found by recursing into that
     * child, and null comes back when nothing matches.
     */
    private static Fragment find(Fragment parent, Class<?> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            // A match is returned as is, without searching its own children.
            Fragment found = type.isInstance(child) ? child : find(child, type);
            if (found != null) return found;
        }
        return null;
    }
}
