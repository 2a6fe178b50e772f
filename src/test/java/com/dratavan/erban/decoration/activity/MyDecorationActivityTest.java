/*
 * Robolectric tests that drive the decoration screens against an API server started in setUp, with
 * server state seeded through DecorationRoutes and RoomRoutes. setUp registers and logs in a user,
 * then buys a bubble for them while the Rx io and main schedulers run on the calling thread. After
 * that it resets the main-thread handler, so screen results are posted to the main looper, which
 * the tests advance through waitFor and idle. Each test seeds more goods the same way, opens an
 * activity with an Intent, taps through it, and then polls either the views or the server.
 * tearDown clears the auth session and the Rx plugins so the next test starts from nothing.
 */
package com.dratavan.erban.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.decoration.adapter.mine.MyHeadWearAdapter;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_core.decoration.model.PrettyModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.DecorationRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * My decorations: a bought chat bubble is listed under its kind; selecting it and tapping
 * "use" puts it on at the server. Renewing the pretty number in use from its full list is refused
 * with the recharge question when short; with the coins it is paid and runs its days longer. A
 * headwear in its full list shows its days left; picked, it is renewed at its renewal price. An owned chat background is
 * listed in its full list opened from a chat and put on there; opened from my decorations, its use button shows its word.
 * A car put on shows the in-use label in its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyDecorationActivityTest {

    /**
     * Uid of the account setUp logs in; it is the userId extra, the gold receiver and the owner in
     * server queries.
     */
    private long uid;

    @Before
    public void setUp() {
        // With both handlers on trampoline, subscribeOn and observeOn run inline, so each
        // blockingGet below returns without pumping the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // One base url serves all three endpoints that UriProvider takes.
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550289";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // materialize turns a failed registration into a value, so blockingGet does not throw
        // here; the login that follows must still succeed.
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        uid = AuthModel.get().getCurrentUid();
        // Registered with a price of 100, and the user is given exactly 100 gold to buy it.
        DecorationRoutes.addDress(8901, 3, "Moon bubble", 100, 7, "http://127.0.0.1/moon.png");
        RoomRoutes.giveGold(uid, 100);
        DressModel.get().buyDress(uid, 8901, 0, uid, 1).blockingGet();
        // From here on, main-thread results go through the main looper, as they would in the app;
        // io work still runs inline.
        RxAndroidPlugins.reset();
    }

    /**
     * Resetting every plugin keeps one test's scheduler handlers from leaking into the next.
     */
    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void putsOnABoughtBubble() throws InterruptedException {
        // the store's "my decorations" link opens them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationStoreActivity.class).putExtra("userId", uid);
        // The userId extra tells the store whose decorations to show.
        DecorationStoreActivity store = Robolectric.buildActivity(DecorationStoreActivity.class, intent).setup().get();
        Taps.tap(store.findViewById(R.id.tv_edit_container));
        // Opened from the intent the store started, so it carries the store's extras.
        MyDecorationActivity activity = Robolectric.buildActivity(MyDecorationActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        RecyclerView sections = activity.findViewById(R.id.recycler_view);
        // Waits until the sections adapter holds exactly one section, the one for the kind the
        // user owns.
        waitFor(() -> sections.getAdapter().getItemCount() == 1);
        // Idling lets the RecyclerView lay out its children, so getChildAt returns rows instead of
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView bubbles = sections.getChildAt(0).findViewById(R.id.recycler_dress);
        // Selecting the bubble first is what brings up its use button, which is tapped next.
        Taps.tap(bubbles.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(bubbles.getChildAt(0).findViewById(R.id.tv_use));

        // the section's "more" opens its full list
        Taps.tap(sections.getChildAt(0).findViewById(R.id.tv_more));
        assertEquals(MyDecorationMoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Set back to trampoline so that the blocking server query in the poll completes on this
        // thread instead of waiting on a main-looper post.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Kind 3 is the same kind the bubble was added under in setUp; the test passes once the
        // server reports it as used.
        waitFor(() -> DressModel.get().loadUserDressMore(uid, 3).blockingGet().get(0).isUsed());
    }

    @Test
    public void renewsThePrettyNumberOnlyWithTheCoins() throws InterruptedException {
        // Seeding runs with trampoline, so each call finishes before the next one starts.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Price 80 for 30 days; the user gets 80 gold, so the purchase leaves the balance at 0.
        DecorationRoutes.addPrettyNo(8902, 888888, 80, 30);
        RoomRoutes.giveGold(uid, 80);
        PrettyModel.get().buyPrettyNo(uid, 8902).blockingGet();
        // The first entry of the list is the only pretty number the user owns.
        int mine = PrettyModel.get().loadUserPrettyNoList(uid).blockingGet().get(0).getUserPrettyId();
        PrettyModel.get().usePrettyNo(uid, mine).blockingGet();
        RxAndroidPlugins.reset();

        // the pretty numbers' full list, as my decorations' "more" link opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDecorationMoreActivity.class).putExtra("type", 8);
        MyDecorationMoreActivity activity = Robolectric.buildActivity(MyDecorationMoreActivity.class, intent).setup().get();
        View renew = activity.findViewById(R.id.tv_dress_bar_operator);
        TextView bar = activity.findViewById(R.id.tv_dress_bar_name);
        waitFor(() -> bar.getText().toString().contains("888888"));

        // With 0 gold, confirming the renewal must bring up the recharge question instead of
        // charging.
        Taps.tap(renew);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String recharge = activity.getString(R.string.balance_not_enough_recharge);
        waitFor(() -> recharge.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Exactly the price, so a successful renewal leaves 0, which the poll below waits for.
        RoomRoutes.giveGold(uid, 80);
        Taps.tap(renew);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> RoomRoutes.gold(uid) == 0);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // 30 days bought plus 30 renewed gives 60, which the server reports as a string.
        assertEquals("60", PrettyModel.get().loadUserPrettyNoList(uid).blockingGet().get(0).getRemainTime());
    }

    @Test
    public void renewsAHeadwearAtItsRenewalPrice() throws InterruptedException {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Buying costs 200 and renewal 120, each for 7 days; 320 gold covers one of each.
        DecorationRoutes.addHeadwear(8903, "Halo crown", 200, 120, 7, "http://127.0.0.1/halo.png");
        RoomRoutes.giveGold(uid, 320);
        // After this purchase 120 gold remains, which is too little for a second purchase at 200.
        HeadwearModel.get().buyHeadWearV2(8903, 0).blockingGet();
        RxAndroidPlugins.reset();

        // Type 1 selects the headwear list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDecorationMoreActivity.class).putExtra("type", 1);
        MyDecorationMoreActivity activity = Robolectric.buildActivity(MyDecorationMoreActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_my_dress);
        // Two items: the one headwear row plus the footer checked below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // the 50dp footer's holder is built through the rows' holder class without a binding error
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof MyHeadWearAdapter.ViewHolder);
        // owned and valid: its days left, not the expired label
        assertEquals("7", ((TextView) list.getChildAt(0).findViewById(R.id.tv_days)).getText().toString());
        Taps.tap(list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(activity.findViewById(R.id.tv_dress_bar_operator));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Reaching 0 from 120 proves the renewal charged the 120 renewal price and not the 200
        // purchase price.
        waitFor(() -> RoomRoutes.gold(uid) == 0);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The 7 days bought plus 7 renewed gives 14.
        assertEquals(14, HeadwearModel.get().getHeadWearListV2(uid).blockingGet().getData().get(0).getExpireDays());
    }

    /** A car bought and put on shows, in its row of the cars' full list, the in-use label in place of its days left. */
    @Test
    public void aCarPutOnShowsItIsInUse() throws InterruptedException {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        DecorationRoutes.addCar(8905, "Comet", 50, 50, 7, "http://127.0.0.1/comet.png", "");
        RoomRoutes.giveGold(uid, 50);
        CarModel.get().buyThisCarV2(8905, 0).blockingGet();
        // The true flag puts on the car that was just bought.
        CarModel.get().driveThisCar(8905, true).blockingGet();
        RxAndroidPlugins.reset();

        // Type 2 selects the cars' list; as with headwear, a loaded list counts the row plus a
        // footer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDecorationMoreActivity.class).putExtra("type", 2);
        MyDecorationMoreActivity activity = Robolectric.buildActivity(MyDecorationMoreActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_my_dress);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.md5_4d419ca9bfbe2ffa21a854e03fb4b1f0),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_days)).getText().toString());
    }

    @Test
    public void putsOnAnOwnedChatBackgroundFromAChat() throws InterruptedException {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Kind 5, priced at 50, and the user is given exactly 50 gold to buy it.
        DecorationRoutes.addDress(8904, 5, "Starry night", 50, 7, "http://127.0.0.1/starry.png");
        RoomRoutes.giveGold(uid, 50);
        DressModel.get().buyDress(uid, 8904, 0, uid, 1).blockingGet();
        RxAndroidPlugins.reset();

        // as a chat's settings open it (AddBlackListActivity's chat background "more")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDecorationMoreActivity.class)
                .putExtra("type", 6).putExtra("uid", 9_990_004L);
        MyDecorationMoreActivity activity = Robolectric.buildActivity(MyDecorationMoreActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_my_dress);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // An explicit measure and layout gives the list its children without idling the looper.
        layout(list);
        // Clicking the row selects it; laying out again shows the rebound row with its use button.
        list.getChildAt(0).performClick();
        layout(list);
        list.getChildAt(0).findViewById(R.id.tv_use).performClick();

        // the list reloads from the server with the background in use ticked
        waitFor(() -> {
            layout(list);
            return list.getChildAt(0).findViewById(R.id.ivSelect).getVisibility() == View.VISIBLE;
        });

        // as my decorations' "more" opens it, for no chat: its use button shows its word
        MyDecorationMoreActivity mine = Robolectric.buildActivity(MyDecorationMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDecorationMoreActivity.class).putExtra("type", 6)).setup().get();
        RecyclerView all = mine.findViewById(R.id.recycler_my_dress);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);
        // No assertion follows, so this step passes as long as the tap raises nothing.
        Taps.tap(all.getChildAt(0).findViewById(R.id.tv_use));
    }

    /**
     * Measures the view at an exact 1080 px width and at most 1920 px height, then places it at
     * its measured height from the top left.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Polls up to 100 times; each round advances the main looper's clock 100 ms and sleeps 30 ms
     * of real time so work on other threads can land. The final assert fails the test if the
     * condition never held, after about 10 s of looper time.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
