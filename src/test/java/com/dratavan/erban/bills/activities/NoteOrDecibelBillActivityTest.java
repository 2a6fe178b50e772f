/*
 * Drives the bills screen against the local test server. Each test stocks the server with coins,
 * diamonds, dresses or gifts through synchronous RxJava calls. It then restores the main-thread
 * scheduler so the screen's replies reach it through the main looper, which the test idles while
 * polling. nextTo finds a row by its label text and returns the value view beside it, find returns
 * the label view itself, and waitFor repeats nextTo while idling. Two tests switch from the coin
 * bill to the decibel bill through the picker dialog tagged billTitle. The last two tests destroy
 * the activity: one after switching tabs both ways, one checking that a request still pending ends
 * without an error reaching RxJava's handler.
 */
package com.dratavan.erban.bills.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.bills.fragmemt.RadishGiftFragment;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.google.gson.JsonObject;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.DecorationRoutes;
import apiserver.RoomRoutes;
import apiserver.WalletRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bills: coins spent on a dress bought with coins exchanged from diamonds stand in the
 * coin bill, named, with what they cost; a gift sent in a room stands in the giver's coin bill and
 * among the receiver's decibel bill's gifts received; the coin bill's gift records list a gift sent,
 * and the decibel bill hosts the radish gift records. Leaving the bills while a page still loads
 * ends its request quietly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoteOrDecibelBillActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550185";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // the server outlives a test: the account may exist already
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        PayModel.get().setCurrentWalletInfo(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Depth-first search from view for a TextView whose text equals text. On a match it returns
     * the view with id tv_record_value in the same parent, so a row's label and value must share a
     * parent. It returns null when nothing matches, and callers use that to keep waiting.
     */
    private static TextView nextTo(View view, String text) {
        // contentEquals compares characters with any CharSequence, so styled text with the same
        // characters also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) ((ViewGroup) view.getParent()).findViewById(R.id.tv_record_value);
        }
        // The instanceof test in the loop condition ends the loop for a leaf view before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = nextTo(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theCoinBillListsADressBought() throws InterruptedException {
        // 50 diamonds are credited and 30 exchanged, giving coins for the dress bought below.
        long uid = AuthModel.get().getCurrentUid();
        WalletRoutes.addDiamonds(uid, 50);
        PayModel.get().exchangeGold(30, "").blockingGet();
        // The 20 given here is the amount the bill later shows as -20.0.
        DecorationRoutes.addDress(8501, 1, "Golden bubble", 20, 7, "http://127.0.0.1/bubble.png");
        // The purchase goes through the model while RxJava still runs synchronously, so it is done
        // before the screen opens.
        DressModel.get().buyDress(uid, 8501, 0, uid, 0).blockingGet();
        // from here on, replies reach the main looper as on a device
        RxAndroidPlugins.reset();

        NoteOrDecibelBillActivity activity = Robolectric.buildActivity(NoteOrDecibelBillActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The dress's record is labelled with its name joined to "x1"; the loop waits up to 200
        // rounds of 10 ms for it.
        for (int i = 0; i < 200 && nextTo(root, "Golden bubblex1") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A purchase is listed as a negative amount with one decimal.
        assertEquals("-20.0", nextTo(root, "Golden bubblex1").getText().toString());
    }

    /**
     * The same bounded poll, about two seconds of sleeps; it returns the value view, or null if
     * the row never came, in which case the caller's getText throws.
     */
    private static TextView waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 200 && nextTo(root, text) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return nextTo(root, text);
    }

    @Test
    public void aGiftSentToMyselfStandsInTheCoinAndDecibelBills() throws InterruptedException {
        long uid = AuthModel.get().getCurrentUid();
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", 8511);
        gift.addProperty("giftName", "Bill rose");
        gift.addProperty("goldPrice", 15);
        // tab 5 (country), which no other test reads
        RoomRoutes.addGift(5, gift);
        // 15 coins, the gift's goldPrice, so the send below can be paid.
        RoomRoutes.giveGold(uid, 15);
        // The send takes place with a current room set on AvRoomDataManager, using the same id
        // 8510 as the gift list request; the room is cleared afterwards so later tests find none.
        RoomInfo room = new RoomInfo();
        room.setUid(8510);
        room.setRoomId(8510);
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        // The tab's gifts are fetched and the rose picked out by id, so other gifts on the tab do
        // not matter; get() throws if the rose is missing.
        GiftInfo rose = GiftModel.get().requestGiftInfoList("8510", 5).blockingGet().getGift().stream()
                .filter(g -> g.getGiftId() == 8511).findFirst().get();
        // The only receiver is the sender's own uid, so one account sees the gift both as spent
        // and as received.
        GiftModel.get().sendRoomGift(rose, Collections.singletonList(uid), 1, null, 1, false).blockingGet();
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        RxAndroidPlugins.reset();

        // the wallet opens the bills with no extras
        NoteOrDecibelBillActivity activity = Robolectric.buildActivity(NoteOrDecibelBillActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The coin bill comes first and lists the gift as 15 coins spent.
        assertEquals("-15.0", waitFor(root, "Bill rosex1").getText().toString());

        // Tapping the title opens the picker; idling lets its fragment transaction run so
        // findFragmentByTag can find it.
        Taps.tap(activity.findViewById(R.id.tv_title));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("billTitle");
        // Choosing tv_m_coin switches to the decibel bill, whose pages are then found under the
        // same pager id.
        Taps.tap(picker.requireView().findViewById(R.id.tv_m_coin));
        shadowOf(Looper.getMainLooper()).idle();
        // the decibel bill's second tab: gifts received
        ((ViewPager) activity.findViewById(R.id.vp_bill_gift_group)).setCurrentItem(1);
        // Received, the same gift shows as +15.0.
        assertEquals("+15.0", waitFor(root, "Bill rosex1").getText().toString());
    }

    @Test
    public void theCoinBillsGiftRecordsListAGiftSentAndTheDecibelBillHostsTheRadishGifts() throws InterruptedException {
        long uid = AuthModel.get().getCurrentUid();
        // A second account is made to receive the gift; logging back in with the setUp phone makes
        // the sender current again, and uid was read before so it stays the sender's.
        AuthModel.get().requestSMSCode("5550186", 1).blockingGet();
        AuthModel.get().register("5550186", CoreRoutes.smsCode("5550186"), null, "secret1").materialize().blockingGet();
        AuthModel.get().login("5550186", "secret1", null).blockingGet();
        long friend = AuthModel.get().getCurrentUid();
        AuthModel.get().login("5550185", "secret1", null).blockingGet();
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", 8512);
        gift.addProperty("giftName", "Bill tulip");
        gift.addProperty("goldPrice", 12);
        RoomRoutes.addGift(5, gift);
        // 12 coins, the tulip's goldPrice.
        RoomRoutes.giveGold(uid, 12);
        RoomInfo room = new RoomInfo();
        room.setUid(8510);
        room.setRoomId(8510);
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        GiftInfo tulip = GiftModel.get().requestGiftInfoList("8510", 5).blockingGet().getGift().stream()
                .filter(g -> g.getGiftId() == 8512).findFirst().get();
        // This time the receiver is the friend, so the sender's records hold a gift sent.
        GiftModel.get().sendRoomGift(tulip, Collections.singletonList(friend), 1, null, 1, false).blockingGet();
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        RxAndroidPlugins.reset();

        NoteOrDecibelBillActivity activity = Robolectric.buildActivity(NoteOrDecibelBillActivity.class).setup().get();
        // Page 2 of the coin bill's pager holds its gift records; switching to it and idling gives
        // the page a view before requireView, which throws without one.
        ViewPager coin = activity.findViewById(R.id.vp_bill_gift_group);
        coin.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View records = ((FragmentPagerAdapter) coin.getAdapter()).getItem(2).requireView();
        TextView sent = null;
        // The search stays inside the records page and uses find, since this row's amount sits in
        // tv_gift_income, not tv_record_value.
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            sent = find(records, "Bill tulipx1");
        }
        // The amount view is the label's sibling; it must be visible and read a plain 12, with no
        // sign or decimal.
        TextView amount = ((View) sent.getParent()).findViewById(R.id.tv_gift_income);
        assertEquals(View.VISIBLE, amount.getVisibility());
        assertEquals("12", amount.getText().toString());

        // This time the picker is opened from the arrow next to the title.
        Taps.tap(activity.findViewById(R.id.iv_arrow));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("billTitle");
        Taps.tap(picker.requireView().findViewById(R.id.tv_m_coin));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager decibel = activity.findViewById(R.id.vp_bill_gift_group);
        decibel.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the page's class is checked; no radish records are loaded.
        assertTrue(((FragmentPagerAdapter) decibel.getAdapter()).getItem(2) instanceof RadishGiftFragment);
    }

    /** The coin bill's tabs, tapped one by one to its gift records (its first page's view goes) and back to its first page. */
    @Test
    public void theBillTabsSwitchBothWays() {
        // No data is set up, so the main-thread hook can be removed at once.
        RxAndroidPlugins.reset();
        ActivityController<NoteOrDecibelBillActivity> bills = Robolectric.buildActivity(NoteOrDecibelBillActivity.class).setup();
        // The tab strip's first child is taken as the row of tab views, one per page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) bills.get().findViewById(R.id.tab_layout)).getChildAt(0);
        // Tabs 1 and 2, then 0, are clicked, with an idle after each so the page change and any
        // fragment transactions run.
        for (int tab : new int[]{1, 2, 0}) {
            tabs.getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, ((ViewPager) bills.get().findViewById(R.id.vp_bill_gift_group)).getCurrentItem());
        bills.pause().stop().destroy(); // its pages' event-bus registrations end with them
    }

    @Test
    public void leavingTheBillsBeforeTheirFirstPageComesShowsNothing() {
        // Removed first, so the first page's reply is posted to the main looper, not run at once.
        RxAndroidPlugins.reset();
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava sends to its global handler, such as ones no subscriber is left to take,
        // are collected instead of being thrown.
        RxJavaPlugins.setErrorHandler(errors::add);
        ActivityController<NoteOrDecibelBillActivity> bills = Robolectric.buildActivity(NoteOrDecibelBillActivity.class).setup();
        NoteOrDecibelBillActivity activity = bills.get();
        // The picker is opened and used with performClick; its choice switches to the decibel
        // bill.
        activity.findViewById(R.id.tv_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("billTitle");
        picker.requireView().findViewById(R.id.tv_m_coin).performClick();
        // Commits the switch without idling the main looper, so the reply waiting there is not
        // delivered yet.
        activity.getSupportFragmentManager().executePendingTransactions();
        // the decibel bill's pages ask for their first page, whose reply waits on the main looper
        // while the user leaves
        View pages = activity.findViewById(R.id.vp_bill_gift_group);
        // Measuring and laying out the pager gives its pages views, which is when they ask for
        // their first page.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        // The activity is torn down while that reply is still queued.
        bills.pause().stop().destroy();
        // Idling now delivers the reply after the pages are gone.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty list means the late reply raised nothing through RxJava's error handler.
        assertEquals(Collections.emptyList(), errors);
    }

    /**
     * Like nextTo, but returns the matching TextView itself, or null when none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
