/*
 * Tests the user homepage in two ways. Two tests bind UserDesAdapter rows directly into a bare
 * RecyclerView to check the family row and rebinding game and tag rows. One test seeds a host with
 * a lit medal, a driven car and a received gift, then opens the host's homepage as a visitor. It
 * follows the car, medal wall, gift wall, follow, unfollow and chat taps, and then the visitor's
 * own homepage. Another test opens the works "more" view with two audios, one of them tagged, and
 * reads each category page's titles through titles(). open() starts the homepage through
 * PageNavigator and builds it from the started intent.
 */
package com.dratavan.erban.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.decoration.activity.DecorationStoreActivity;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.medal.activity.MedalActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.user.UserInfoModifyActivity;
import com.dratavan.erban.ui.login.activity.ModifyInfoActivity;
import com.dratavan.erban.ui.user.activity.GiftWallDetailActivity;
import com.dratavan.erban.ui.user.adapter.UserDesAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.UserInfoItem;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.user.bean.UserGameInfo;
import com.dratavan.xchat_android_core.medal.model.MedalModel;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.DecorationRoutes;
import apiserver.HomeRoutes;
import apiserver.MedalRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Another user's homepage shows the user's nick and car, the gifts the user received on the gift
 * wall (and its detail) and the medals the user lit on the medal wall; following hides the follow button, also on
 * the next opening (the server keeps it), and unfollowing shows it again; and the chat button opens the chat with the user.
 * The works' "more" lists the author's works, all and by category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserCenterActivityTest {

    @After
    public void tearDown() {
        // Resets the auth model after each test, including the tests that never call
        // HomeTestSupport.start.
        AuthModel.get().reset();
    }

    /**
     * Opens a homepage the way the app does: PageNavigator starts the intent from a bare caller,
     * and that intent is built into a set-up UserCenterActivity.
     */
    private static UserCenterActivity open(long uid) {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageNavigator.openUserCenter(caller, uid);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    /** The about tab's family row shows its family block for a family, and none without one. */
    @Test
    public void theFamilyRowShowsOnlyAFamily() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyInfo family = new FamilyInfo();
        family.setFamilyName("Larks");
        RecyclerView rows = new RecyclerView(screen);
        rows.setLayoutManager(new LinearLayoutManager(screen));
        // Both rows use type 13; the first carries a family and the second carries none, so each
        // case gets its own row.
        rows.setAdapter(new UserDesAdapter(screen, List.of(new UserInfoItem<>(13, family), new UserInfoItem<>(13))));
        // Measuring with spec 0, which is UNSPECIFIED, and laying out at 720 by 1280 pixels (360
        // by 640 dp at xhdpi's 2x) creates the row views that getChildAt reads.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ll_my_family_container).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.ll_my_family_container).getVisibility());
    }

    /** A game row and a tag row bound into a second holder (as after recycling) each get a list of their own, and neither bind ends the app. */
    @Test
    public void gameAndTagRowsBindIntoASecondHolder() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rows = new RecyclerView(screen);
        rows.setLayoutManager(new LinearLayoutManager(screen));
        // Type 15 carries a game list with one entry and type 16 an empty tag list; the lists are
        // mutable ArrayLists.
        UserDesAdapter adapter = new UserDesAdapter(screen, List.of(new UserInfoItem<>(15, new ArrayList<>(List.of(new UserGameInfo()))), new UserInfoItem<>(16, new ArrayList<>())));
        rows.setAdapter(adapter);
        // Position 0 checks the game list rv_game and position 1 the tag list rv_tag; each row is
        // bound into two freshly created holders.
        for (int position = 0; position < 2; position++) {
            int list = position == 0 ? R.id.rv_game : R.id.rv_tag;
            BaseViewHolder first = adapter.onCreateViewHolder(rows, adapter.getItemViewType(position));
            adapter.onBindViewHolder(first, position);
            BaseViewHolder second = adapter.onCreateViewHolder(rows, adapter.getItemViewType(position));
            adapter.onBindViewHolder(second, position);
            RecyclerView.LayoutManager firstManager = ((RecyclerView) first.itemView.findViewById(list)).getLayoutManager();
            RecyclerView.LayoutManager secondManager = ((RecyclerView) second.itemView.findViewById(list)).getLayoutManager();
            assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) secondManager).getOrientation());
            // A manager shared between holders would be attached to two RecyclerViews, which
            // RecyclerView rejects with an exception, so the second holder must get its own.
            assertNotSame(firstManager, secondManager);
        }
    }

    @Test
    public void homepageShowsTheUserAndWallsAndFollowsAndChats() throws InterruptedException {
        HomeTestSupport.start();
        // Starling is the host; the medal, the car and the gold are set up under the host's
        // session before the visitor signs up.
        long host = HomeTestSupport.signUp("5551751", "Starling");
        JsonObject medal = new JsonObject();
        medal.addProperty("honorId", 751);
        medal.addProperty("honorName", "host");
        medal.addProperty("category", "HONOR");
        medal.addProperty("firstLevel", 10);
        medal.addProperty("secondLevel", 50);
        medal.addProperty("thirdLevel", 100);
        MedalRoutes.addMedal(medal);
        // A progress of 10 equals the medal's firstLevel, so the host can light medal 751 in the
        // next step.
        MedalRoutes.progress(host, 751, 10);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        MedalModel.INSTANCE.lightUpMedal(751).blockingGet();
        DecorationRoutes.addCar(751, "Comet", 10, 10, 7, "car-751.png", "");
        // Gives the host the gold to buy car 751, which is then driven so the homepage shows it.
        RoomRoutes.giveGold(host, 10);
        CarModel.get().buyThisCarV2(751, 0).blockingGet();
        CarModel.get().driveThisCar(751, true).blockingGet();
        // Visitor signs up after the host, so the gift below is sent from the visitor's session.
        long visitor = HomeTestSupport.signUp("5551750", "Visitor");
        JsonObject rose = new JsonObject();
        rose.addProperty("giftId", 7501);
        rose.addProperty("giftName", "Wall rose");
        rose.addProperty("goldPrice", 10);
        RoomRoutes.addGift(1, rose);
        RoomRoutes.giveGold(visitor, 100);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Picks the rose by id from the gift list; get() throws if the list does not contain it.
        GiftInfo gift = GiftModel.get().requestGiftInfoList(null, 1).blockingGet().getGift().stream()
                .filter(g -> g.getGiftId() == 7501).findFirst().get();
        // Sends the rose with count 2 to the host, which the gift wall and its detail later show
        // as "x2".
        GiftModel.get().sendRoomGift(gift, Collections.singletonList(host), 2, null, 1, false).blockingGet();
        RxAndroidPlugins.reset();

        UserCenterActivity page = open(host);
        TextView nick = page.findViewById(R.id.tv_nick);
        View follow = page.findViewById(R.id.fl_follow);
        // Waits for the nick, the gift wall's count and at least one medal wall row, since they
        // load separately after setup.
        HomeTestSupport.idleUntil(() -> "Starling".contentEquals(nick.getText()) && page.findViewById(R.id.gift_num) != null
                && page.findViewById(R.id.rv_medal_wall) != null && ((RecyclerView) page.findViewById(R.id.rv_medal_wall)).getChildCount() > 0);
        assertEquals("Starling", nick.getText().toString());
        Taps.tap(page.findViewById(R.id.iv_user_car_img));
        assertEquals(DecorationStoreActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Wall rose", ((TextView) page.findViewById(R.id.gift_name)).getText().toString());
        assertEquals("x2", ((TextView) page.findViewById(R.id.gift_num)).getText().toString());
        // The medal wall count reads one, since only medal 751 was lit.
        assertEquals(page.getString(R.string.list_num, 1), ((TextView) page.findViewById(R.id.tv_medal_wall_count)).getText().toString());
        Taps.tap(page.findViewById(R.id.cl_medal_wall));
        assertEquals(MedalActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(page.findViewById(R.id.view_more));
        GiftWallDetailActivity wall = Robolectric.buildActivity(GiftWallDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        HomeTestSupport.idleUntil(() -> wall.findViewById(R.id.tv_number) != null);
        assertEquals("x2", ((TextView) wall.findViewById(R.id.tv_number)).getText().toString());
        Taps.tap(wall.findViewById(R.id.btn_back));
        // The detail screen's back button finishes that screen.
        assertEquals(true, wall.isFinishing());
        // The visitor has not followed the host yet, so the follow button shows.
        assertEquals(View.VISIBLE, follow.getVisibility());

        Taps.tap(follow);
        HomeTestSupport.idleUntil(() -> follow.getVisibility() == View.GONE);
        // The message is the latest toast's text, so a failure shows what the app reported.
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), View.GONE, follow.getVisibility());
        // A fresh homepage of the same host also hides the button, so the follow state comes from
        // the server and not from the first page.
        View again = open(host).findViewById(R.id.fl_follow);
        HomeTestSupport.idleUntil(() -> again.getVisibility() == View.GONE);
        assertEquals(View.GONE, again.getVisibility());

        // unfollowing from the menu, once confirmed, offers the follow button again
        Taps.tap(page.findViewById(R.id.iv_right_1));
        // On another user's page, the right-hand title button opens a list menu.
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Clicks the menu item whose text is cancel_follow; if it is missing, indexOf gives -1.
        menu.clickOnItem(java.util.Arrays.asList(menu.getItems()).indexOf(page.getString(R.string.cancel_follow)));
        // Unfollowing only takes effect after the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTestSupport.idleUntil(() -> follow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, follow.getVisibility());

        Taps.tap(page.findViewById(R.id.v_chat));
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The chat intent names the host by id, passed as a string in "account".
        assertEquals(String.valueOf(host), chat.getStringExtra("account"));

        // on my own homepage, tapping my description's row opens its editing, the edit button the profile editor
        UserCenterActivity mine = open(visitor);
        // The same right-hand button opens the profile editor on the visitor's own page, where on
        // another user's page it opened the menu.
        HomeTestSupport.idleUntil(() -> mine.findViewById(R.id.view_holder_user_desc) != null);
        Taps.tap(mine.findViewById(R.id.view_holder_user_desc));
        assertEquals(ModifyInfoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(mine.findViewById(R.id.iv_right_1));
        assertEquals(UserInfoModifyActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreWorksListTheAuthorsWorksByCategory() throws InterruptedException {
        HomeTestSupport.start();
        long host = HomeTestSupport.signUp("5551753", "Author");
        // Only "Soft Rain" is tagged, with tag 9751 "Sleep", so it is the single title on the
        // tag's page while both titles appear on the first page.
        AsmrRoutes.addAudio(ApiServer.get(), host, "Night Talk", "night.mp3");
        HomeRoutes.addAudioTag(9751, "Sleep", AsmrRoutes.addAudio(ApiServer.get(), host, "Soft Rain", "rain.mp3"));
        // Listener signs up last, so the author's works are viewed by another user.
        HomeTestSupport.signUp("5551752", "Listener");

        // opened as the homepage's works "more" (ProductionFragment) opens it
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserCenterActivity.Companion.start(caller, host, 2, -1);
        UserCenterActivity more = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The two pages fill separately, so the wait is on both counts; titles() returns an empty
        // list until a page exists.
        HomeTestSupport.idleUntil(() -> titles(more, 1).size() == 1 && titles(more, 0).size() == 2);
        SlidingTabLayout tabs = more.findViewById(R.id.tabLayout);
        // Two tabs: the first page with all works and one tab for the "Sleep" tag.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sleep", tabs.getTitleView(1).getText().toString());
        // Page 0 is compared as a set, so the order of the two works is not asserted.
        assertEquals(java.util.Set.of("Night Talk", "Soft Rain"), new java.util.HashSet<>(titles(more, 0)));
        assertEquals(java.util.List.of("Soft Rain"), titles(more, 1));
    }

    /** The titles a category's page of the works lists. */
    private static java.util.List<String> titles(UserCenterActivity more, int category) {
        // Returns an empty list rather than null, so the polling in the test can call size() at
        // any time.
        java.util.List<String> titles = new java.util.ArrayList<>();
        // The works pages are child fragments of the fragment tagged "MyNewProductionFragment",
        // one for each category, indexed by their position.
        Fragment production = more.getSupportFragmentManager().findFragmentByTag("MyNewProductionFragment");
        // With category 1 and only one page so far, the empty list comes back and the caller keeps
        // waiting.
        if (production == null || production.getChildFragmentManager().getFragments().size() <= category) return titles;
        RecyclerView list = production.getChildFragmentManager().getFragments().get(category).getView().findViewById(R.id.recycler_view);
        // Only rows attached to the list are read, so titles are those currently laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_tv);
            // Rows without a title_tv view are skipped.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }
}
