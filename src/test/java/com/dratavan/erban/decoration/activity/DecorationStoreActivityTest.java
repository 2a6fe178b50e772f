/*
 * Exercises the decoration store screen against the local test server. setUp makes RxJava run
 * synchronously, signs in a friend and then the user, leaving the user current, and stocks a chat
 * bubble and a headwear. Each test opens the store for the user or the friend and drives it
 * through helpers. page selects the pager page holding a fragment class, and preview taps an item
 * found by its id in that page's grid and returns the dialog shown. tap also presses the preview's
 * button and accepts the price dialog, while waitFor and idle advance the main looper's clock and
 * sleep so server replies arrive. Around model calls made directly for checking, tests set the
 * main-thread scheduler to trampoline and then remove it.
 */
package com.dratavan.erban.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.ui.Taps;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.decoration.dialog.StoreEnterEffectPreviewDialog;
import com.dratavan.erban.decoration.dialog.StoreItemPreviewDialog;
import com.dratavan.erban.decoration.fragment.ChatBackgroundFragment;
import com.dratavan.erban.decoration.fragment.ChatBubblesFragment;
import com.dratavan.erban.decoration.fragment.HeadWearFragment;
import com.dratavan.erban.decoration.fragment.HomepageFloatingFragment;
import com.dratavan.erban.decoration.fragment.PrettyNoFragment;
import com.dratavan.erban.decoration.fragment.RadishFragment;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.bean.IStoreItem;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.DecorationRoutes;
import apiserver.RoomRoutes;
import apiserver.WalletRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The decoration store: buying a chat bubble with too few coins is refused with the
 * recharge question; with the coins it is bought, paid and mine. Giving a headwear from a friend's
 * store is refused the same way, and once paid it is the friend's. After the six tabs come pretty
 * numbers, chat backgrounds and radish goods; opening a tab clears its red dot of new goods. A headwear
 * bought for radishes takes radishes, not coins. A homepage float bought in a friend's store is
 * the buyer's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DecorationStoreActivityTest {

    /**
     * The user's uid: the account current after setUp and the buyer in most tests.
     */
    private long uid;
    /**
     * A second account, whose store is opened in the giving and float tests.
     */
    private long friend;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // The friend signs in first, so the user, signed in second, is the current account.
        friend = signIn("5550286");
        uid = signIn("5550287");
        // The bubble is added in category 3, the one loadUserDressMore reads later; the purchase
        // test gives 500 coins and expects 200 left.
        DecorationRoutes.addDress(8701, 3, "Cloud bubble", 300, 7, "http://127.0.0.1/bubble.png");
        // The giving test expects 200 of the giver's 500 coins to be taken for this headwear.
        DecorationRoutes.addHeadwear(8702, "Crown", 200, 150, 7, "http://127.0.0.1/crown.png");
        // From here on, replies reach the main looper; tests that call a model directly set the
        // trampoline back around the call.
        RxAndroidPlugins.reset();
    }

    private static long signIn(String phone) {
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // materialize turns a failed register, as for an account kept from an earlier run, into a
        // value, so signIn carries on to log in.
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        return AuthModel.get().getCurrentUid();
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void buysABubbleOnlyWithTheCoins() throws InterruptedException {
        // The store is opened with the user's own id as userId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationStoreActivity.class).putExtra("userId", uid);
        DecorationStoreActivity activity = Robolectric.buildActivity(DecorationStoreActivity.class, intent).setup().get();

        // Before any coins are given, the purchase is refused with the recharge question.
        tap(activity, ChatBubblesFragment.class, R.id.recycler_store_item_tab, 8701, R.id.tv_buy);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.balance_not_enough_recharge),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        // 500 coins less the bubble's 300 leaves the 200 that the server reports once the purchase
        // is paid.
        RoomRoutes.giveGold(uid, 500);
        tap(activity, ChatBubblesFragment.class, R.id.recycler_store_item_tab, 8701, R.id.tv_buy);
        waitFor(() -> RoomRoutes.gold(uid) == 200);
        // Trampoline again, so the blocking model call below completes on this thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The user now owns exactly one dress in category 3.
        assertEquals(1, DressModel.get().loadUserDressMore(uid, 3).blockingGet().size());
    }

    @Test
    public void givesAHeadwearToAFriendOnlyWithTheCoins() throws InterruptedException {
        // The giver signs in last and becomes current, while the friend's store is the one opened.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        long giver = signIn("5550285");
        RxAndroidPlugins.reset();
        // the friend's store, as a chat's decoration action opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationStoreActivity.class).putExtra("userId", friend);
        DecorationStoreActivity activity = Robolectric.buildActivity(DecorationStoreActivity.class, intent).setup().get();
        // a headwear's preview shows it on the friend, whose profile the store loads
        waitFor(() -> ReflectionHelpers.getField(activity, "userInfo") != null);

        // tv_giving in the headwear preview gives the item to the store's owner, the friend.
        tap(activity, HeadWearFragment.class, R.id.recycler_view, 8702, R.id.tv_giving);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.balance_not_enough_recharge),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        RoomRoutes.giveGold(giver, 500);
        tap(activity, HeadWearFragment.class, R.id.recycler_view, 8702, R.id.tv_giving);
        // 500 less the 200 paid leaves 300 for the giver.
        waitFor(() -> RoomRoutes.gold(giver) == 300);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The friend's first headwear is the crown, and the giver has none.
        assertEquals("Crown", HeadwearModel.get().getHeadWearListV2(friend).blockingGet().getData().get(0).getName());
        assertTrue(HeadwearModel.get().getHeadWearListV2(giver).blockingGet().getData().isEmpty());
    }

    /** In a friend's store, a homepage float bought from its preview's buy button is mine, not the friend's. */
    @Test
    public void buysAHomepageFloatForMyselfInAFriendsStore() throws InterruptedException {
        // A category 6 float at 100 coins, with exactly 100 coins given.
        DecorationRoutes.addDress(8705, 6, "Petals", 100, 7, "http://127.0.0.1/petals.png");
        RoomRoutes.giveGold(uid, 100);
        // The balance is read after the gift, so coins from earlier runs do not matter; the wait
        // below expects exactly 100 less.
        double gold = RoomRoutes.gold(uid);
        // the signed-in user's profile, as the app holds it
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        UserModel.get().updateCurrentUserInfo().blockingGet();
        RxAndroidPlugins.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationStoreActivity.class).putExtra("userId", friend);
        DecorationStoreActivity activity = Robolectric.buildActivity(DecorationStoreActivity.class, intent).setup().get();
        waitFor(() -> ReflectionHelpers.getField(activity, "userInfo") != null);

        tap(activity, HomepageFloatingFragment.class, R.id.recycler_store_item_tab, 8705, R.id.tv_buy);
        waitFor(() -> RoomRoutes.gold(uid) == gold - 100);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The float is among the user's category 6 dresses and not among the friend's.
        assertEquals(1, DressModel.get().loadUserDressMore(uid, 6).blockingGet().size());
        assertTrue(DressModel.get().loadUserDressMore(friend, 6).blockingGet().isEmpty());
    }

    @Test
    public void showsPrettyNumbersChatBackgroundsAndRadishGoodsAndClearsARedDot() throws InterruptedException {
        // A pretty number, a category 5 dress and a radish price for the crown stock the three
        // extra tabs; two ids are marked new, and after tab 6 is opened only "8" stays on the
        // server's red-dot list.
        DecorationRoutes.addPrettyNo(8703, 888888, 1000, 30);
        DecorationRoutes.addDress(8704, 5, "Starry", 30, 7, "http://127.0.0.1/starry.png");
        DecorationRoutes.sellForRadish("headwear", 8702, 50);
        DecorationRoutes.markNew(7);
        DecorationRoutes.markNew(8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationStoreActivity.class).putExtra("userId", uid);
        DecorationStoreActivity activity = Robolectric.buildActivity(DecorationStoreActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The six tabs plus the three extra ones.
        assertEquals(9, pager.getAdapter().getCount());
        // each lists a title row and its one item
        for (Class<?> tab : new Class<?>[]{PrettyNoFragment.class, ChatBackgroundFragment.class, RadishFragment.class}) {
            // Each page's fragment is found among the activity's fragments by class; requireView
            // throws if it has no view yet.
            RecyclerView grid = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(tab::isInstance).findFirst().get().requireView().findViewById(R.id.recycler_store_item_tab);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2);
        }
        CustomSlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab 6's red dot must be showing before opening the tab can clear it.
        waitFor(() -> tabs.getMsgView(6).getVisibility() == View.VISIBLE);

        // Opening tab 6 hides its dot, while tab 7's stays.
        pager.setCurrentItem(6);
        waitFor(() -> tabs.getMsgView(6).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, tabs.getMsgView(7).getVisibility());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Only "8" is still new on the server.
        assertEquals(List.of("8"), DressModel.get().getDressRedDot().blockingGet());
    }

    /** A headwear sold for radishes too, bought for radishes: refused while they are short, then paid in radishes, not coins. */
    @Test
    public void buysAHeadwearWithRadishes() throws InterruptedException {
        // The crown is also sold for 50 radishes.
        DecorationRoutes.sellForRadish("headwear", 8702, 50);
        RoomRoutes.giveGold(uid, 500);
        // The coin balance is kept to show that buying with radishes leaves it unchanged.
        double gold = RoomRoutes.gold(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationStoreActivity.class).putExtra("userId", uid);
        DecorationStoreActivity activity = Robolectric.buildActivity(DecorationStoreActivity.class, intent).setup().get();
        waitFor(() -> ReflectionHelpers.getField(activity, "userInfo") != null);

        // With no radishes yet, the purchase is refused with radish_not_enough.
        buyWithRadishes(activity);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.radish_not_enough),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        // 60 radishes cover the 50 price and leave 10.
        WalletRoutes.addRadishes(uid, 60);
        buyWithRadishes(activity);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The wallet's mcoinNum reaching 10, 60 less the 50 price, marks the purchase as paid.
        waitFor(() -> PayModel.get().getWalletInfo(uid).blockingGet().mcoinNum == 10);
        assertEquals(gold, RoomRoutes.gold(uid), 0);
        assertEquals("Crown", HeadwearModel.get().getHeadWearListV2(uid).blockingGet().getData().get(0).getName());
    }

    /**
     * Opens the crown's preview on the radish tab, taps buy, picks rb_radish in the confirm dialog
     * and accepts it.
     */
    private static void buyWithRadishes(DecorationStoreActivity activity) throws InterruptedException {
        preview(activity, RadishFragment.class, R.id.recycler_store_item_tab, 8702).findViewById(R.id.tv_buy).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.rb_radish).performClick();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A radish good, tapped, opens its preview. */
    @Test
    public void aRadishGoodOpensItsPreview() throws InterruptedException {
        DecorationRoutes.sellForRadish("headwear", 8702, 50);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationStoreActivity.class).putExtra("userId", uid);
        DecorationStoreActivity activity = Robolectric.buildActivity(DecorationStoreActivity.class, intent).setup().get();
        waitFor(() -> ReflectionHelpers.getField(activity, "userInfo") != null);
        // preview returns the latest dialog, which must be the item preview type.
        assertTrue(preview(activity, RadishFragment.class, R.id.recycler_store_item_tab, 8702) instanceof StoreItemPreviewDialog);
    }

    /** The headwears' "more" opens their full list, whose item opens its preview. */
    @Test
    public void theHeadwearsMoreListsThemAll() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationStoreActivity.class).putExtra("userId", uid);
        DecorationStoreActivity activity = Robolectric.buildActivity(DecorationStoreActivity.class, intent).setup().get();
        waitFor(() -> ReflectionHelpers.getField(activity, "userInfo") != null);
        // The headwear grid's position 0 is taken to be the title row holding tv_more, above the
        // items.
        RecyclerView grid = page(activity, HeadWearFragment.class).findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && position(grid, 8702) >= 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping more starts the full list, which is built from the captured intent.
        Taps.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_more));
        DecorationStoreMoreActivity more = Robolectric.buildActivity(DecorationStoreMoreActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView all = more.findViewById(R.id.recycler_view_store_more);
        waitFor(() -> position(all, 8702) >= 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the crown's row in the full list opens its preview.
        Taps.tap(all.findViewHolderForAdapterPosition(position(all, 8702)).itemView);
        assertTrue(ShadowDialog.getLatestDialog() instanceof StoreItemPreviewDialog);
    }

    /** An enter effect's preview shows the effect in its own effect view, in the dress's colours. */
    @Test
    public void anEnterEffectsPreviewShowsItsColours() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationStoreActivity.class).putExtra("userId", uid);
        DecorationStoreActivity activity = Robolectric.buildActivity(DecorationStoreActivity.class, intent).setup().get();
        // The dialog is built directly from a dress that carries only its two enter colours, so no
        // server data is needed.
        BaseDress dress = new BaseDress();
        dress.setEnterStartColor("#FF8800");
        dress.setEnterEndColor("#FF0088");
        Dialog preview = new StoreEnterEffectPreviewDialog(activity, dress);
        preview.show();
        // The check is only that the content view inside enter_effect_view has a GradientDrawable
        // background.
        assertTrue(preview.findViewById(R.id.enter_effect_view).findViewById(R.id.layout_content).getBackground() instanceof GradientDrawable);
    }

    /** Taps a store tab's item (by id: other tests stock the store too), the preview's button (buy or give) and the price confirmation. */
    private static void tap(DecorationStoreActivity activity, Class<?> tab, int gridId, int id, int button) throws InterruptedException {
        Taps.tap(preview(activity, tab, gridId, id).findViewById(button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens a store tab's page (its tab's page of the pager); returns the page's view. */
    private static View page(DecorationStoreActivity activity, Class<?> tab) {
        // Each adapter item is compared by identity with the fragment found and, on a match,
        // selected without smooth scrolling; with no match the pager stays where it is.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment page = activity.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (((FragmentPagerAdapter) pager.getAdapter()).getItem(i) == page) pager.setCurrentItem(i, false);
        }
        // Idling lets the page switch and the fragment's view creation run.
        shadowOf(Looper.getMainLooper()).idle();
        return page.requireView();
    }

    /** Taps a store tab's item; returns the dialog then shown. */
    private static Dialog preview(DecorationStoreActivity activity, Class<?> tab, int gridId, int id) throws InterruptedException {
        RecyclerView grid = page(activity, tab).findViewById(gridId);
        // Waits until the grid's adapter holds the item, since pages load from the server.
        waitFor(() -> grid.getAdapter() != null && position(grid, id) >= 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling first makes the item's view holder exist; findViewHolderForAdapterPosition
        // returns null for a position with no bound view.
        grid.scrollToPosition(position(grid, id));
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(grid.findViewHolderForAdapterPosition(position(grid, id)).itemView);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Index of the first item whose compat id equals id, skipping data entries that are not store
     * items, or -1 when none matches.
     */
    private static int position(RecyclerView grid, int id) {
        List<?> items = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof IStoreItem && ((IStoreItem) items.get(i)).getCompatId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Five rounds that advance the main looper's clock by 100 ms, so delayed posts also run, with
     * 50 ms sleeps for replies from other threads; it checks nothing.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Up to 500 rounds of 100 ms looper time and 30 ms sleep, about 15 seconds of real time; then
     * it asserts the condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
