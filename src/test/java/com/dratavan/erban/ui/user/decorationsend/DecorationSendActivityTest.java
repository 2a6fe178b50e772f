/*
 * Runs two flows of the decoration giving screen. In each, server-side state is set up through
 * routes and blocking model calls before the looper is switched on and the screen is built. The
 * dress test makes giver and followee follow each other, so each of the three tabs lists the
 * followee. It then sends twice from the followed users' tab: with no coins the reply is the
 * recharge prompt, and after 100 coins are granted the price is charged. The car test finds a room
 * owner through the screen's search and sends the car from the search result. In both, the balance
 * falling below 100 marks the purchase, and ownership is read back from the server with the looper
 * off.
 */
package com.dratavan.erban.ui.user.decorationsend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.search.SearchActivity;
import com.dratavan.erban.search.SearchAdapter;
import com.dratavan.erban.search.fragment.DefaultSearchResultFragment;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.DecorationRoutes;
import apiserver.RoomRoutes;

/**
 * Giving a decoration: the friends, followed users and fans tabs each list a user who follows
 * the giver back; a dress from the store, sent from the followed users' tab (the tabs share the
 * activity's send), asks a giver short of coins to recharge; once paid for by the giver, the
 * followee owns it. A car, given to a user found from the screen's search (the owner of a room
 * found by its title), is his.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DecorationSendActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void aDressSentToAFolloweeIsTheirs() throws Exception {
        UiSession.start();
        // After the 100-coin grant below, one send must leave 70, so this dress costs 30.
        DecorationRoutes.addDress(71, 5, "Starry", 30, 7, "http://127.0.0.1/starry.png");
        long followee = UiSession.signUp("5550188");
        long giver = UiSession.signUp("5550189");
        // The first like is made as whoever is current after the two sign-ups. The logins then
        // switch users: the followee logs in and likes the giver back, and the giver logs in again
        // so the screen acts as the giver.
        FansLikeModel.getInstance().likeUser(followee, true).blockingGet();
        AuthModel.get().login("5550188", "secret1", null).blockingGet();
        FansLikeModel.getInstance().likeUser(giver, true).blockingGet();
        AuthModel.get().login("5550189", "secret1", null).blockingGet();
        // The dress handed to the screen is taken from the model's list of normal chat
        // backgrounds, so it is the server's own entry.
        BaseDress dress = DressModel.get().loadChatBackground().blockingGet().getNormals().get(0);

        UiSession.onLooper();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationSendActivity.class)
                .putExtra("key_type", 9).putExtra("dressInfo", dress);
        DecorationSendActivity activity = Robolectric.buildActivity(DecorationSendActivity.class, intent).setup().get();
        // Each tab's list is looked up by its fragment's class, so the order of pager pages does
        // not matter for these lookups.
        RecyclerView friends = tab(activity, DSFriendListFragment.class);
        RecyclerView fans = tab(activity, DSFansListFragment.class);
        RecyclerView list = tab(activity, DSAttentionFragment.class);
        // All three lists load asynchronously; waiting on every one before the assertions avoids
        // reading an empty adapter.
        UiSession.waitFor(() -> list.getAdapter().getItemCount() > 0 && fans.getAdapter().getItemCount() > 0
                && friends.getAdapter().getItemCount() > 0);
        assertEquals(followee, ((DSFriendListAdapter) friends.getAdapter()).getItem(0).getUid());
        assertEquals(followee, ((DSFansViewAdapter) fans.getAdapter()).getItem(0).getUid());
        assertEquals(followee, ((DSAttentionListAdapter) list.getAdapter()).getItem(0).getUid());
        // the followees' page, below the tabs
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Idling after the page switch lets the list lay out its rows, so getChildAt(0) finds the
        // followee's row.
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(list.getChildAt(0).findViewById(R.id.tv_send));
        // The positive button confirms the send; with no coins the server's answer comes back
        // later as a second alert whose message is the recharge string, so it is polled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String recharge = activity.getString(R.string.balance_not_enough_recharge);
        UiSession.waitFor(() -> recharge.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(recharge, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Coins are granted only after the failed try, and the same row is sent again.
        RoomRoutes.giveGold(giver, 100);
        Taps.tap(list.getChildAt(0).findViewById(R.id.tv_send));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        UiSession.waitFor(() -> RoomRoutes.gold(giver) < 100);
        // The delta of 0 makes the double comparison exact: 100 minus 30 leaves 70.
        assertEquals(70, RoomRoutes.gold(giver), 0);
        UiSession.offLooper();
        // The first dress the server lists for the followee must be the one sent.
        assertEquals("Starry", DressModel.get().loadUserDressMore(followee, 5).blockingGet().get(0).getProdName());
    }

    @Test
    public void aCarIsGivenToARoomOwnerFoundFromTheSearch() throws Exception {
        UiSession.start();
        DecorationRoutes.addCar(881, "Meteor", 40, 40, 7, "car-881.png", "");
        long owner = UiSession.signUp("5550881");
        HomeTestSupport.openRoom("Meteor Hall");
        // The giver's setup then runs with the looper off, as the blocking setup calls of the
        // first test do.
        UiSession.offLooper();
        long giver = UiSession.signUp("5550882");
        RoomRoutes.giveGold(giver, 100);
        // The car is picked from the giver's store list by the id added above; get() throws if the
        // first page of 20 lacks it.
        CarInfo car = CarModel.get().getStoreCarsV2(giver, 1, 20).blockingGet().getData().stream()
                .filter(c -> c.getCarId() == 881).findFirst().get();

        UiSession.onLooper();
        // A bare AppCompatActivity serves as caller so the intent startCarSend starts can be read
        // from its shadow.
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DecorationSendActivity.startCarSend(caller, car);
        DecorationSendActivity activity = UiSession.open(DecorationSendActivity.class, shadowOf(caller).getNextStartedActivity());
        // the title bar's search action (its actions sit after the back button and the title)
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(2)).getChildAt(0).performClick();
        SearchActivity search = UiSession.open(SearchActivity.class, shadowOf(activity).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search)).setText("Meteor");
        search.findViewById(R.id.tv_search).performClick();
        // The result fragment is tagged with its simple class name, so the test waits for that tag
        // before reading its list.
        UiSession.waitFor(() -> search.getSupportFragmentManager().findFragmentByTag(DefaultSearchResultFragment.class.getSimpleName()) != null);
        RecyclerView list = search.getSupportFragmentManager()
                .findFragmentByTag(DefaultSearchResultFragment.class.getSimpleName()).requireView().findViewById(R.id.recyclerView);
        UiSession.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(owner, ((SearchAdapter) list.getAdapter()).getItem(0).getUid());
        // The list is measured and laid out by hand at 320 by 480 pixels so the recycler has row
        // views to read the send button from.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        View send = list.getChildAt(0).findViewById(R.id.tv_send);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        UiSession.waitFor(() -> RoomRoutes.gold(giver) < 100);
        // 100 coins minus the car's cost leaves 60, so this car costs 40.
        assertEquals(60, RoomRoutes.gold(giver), 0);
        UiSession.offLooper();
        assertEquals(881, CarModel.get().getUserCarsV2(owner).blockingGet().getData().get(0).getCarId());
    }

    /**
     * Returns the list of the first attached fragment of the given class. get() throws if none is
     * attached, and the fragment's view must exist, so this is used only after setup.
     */
    private static RecyclerView tab(DecorationSendActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView().findViewById(R.id.recycler_view);
    }
}
