package com.dratavan.erban.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.adapter.RoomHistoryListAdapter;
import com.dratavan.erban.home.fragment.RoomHistoryListFragment;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 21: the room a user entered is listed in the room history, newest first, until the user
 * clears the history on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {

    @After
    public void tearDown() {
        AuthModel.get().reset();
    }

    private static RoomHistoryListAdapter roomHistory() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HistoryListActivity.HistoryListLauncher.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof RoomHistoryListFragment) {
                return (RoomHistoryListAdapter) ((RecyclerView) page.requireView().findViewById(R.id.recycler_view)).getAdapter();
            }
        }
        throw new AssertionError("no room history page");
    }

    @Test
    public void enteredRoomsAreListedUntilCleared() throws InterruptedException {
        HomeTestSupport.start();
        long first = HomeTestSupport.signUp("5551211", "Early");
        HomeTestSupport.openRoom("Morning Room");
        long second = HomeTestSupport.signUp("5551212", "Late");
        HomeTestSupport.openRoom("Night Room");
        HomeTestSupport.signUp("5551210", "Visitor");
        HomeTestSupport.enterRoom(first);
        HomeTestSupport.enterRoom(second);

        RoomHistoryListAdapter rooms = roomHistory();
        HomeTestSupport.idleUntil(() -> rooms.getData().size() == 2);
        assertEquals("Night Room", rooms.getData().get(0).getTitle());
        assertEquals("Morning Room", rooms.getData().get(1).getTitle());

        rooms.getRecyclerView().getRootView().findViewById(R.id.img_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTestSupport.idleUntil(() -> rooms.getData().isEmpty());
        assertEquals(0, rooms.getData().size());
    }
}
