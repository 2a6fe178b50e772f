/*
 * Exercises the sign-in dialog against the local API server with real AuthModel and SignInModel
 * calls. Each test signs a new phone up and in while the main-thread scheduler is on trampoline,
 * so the blocking calls finish on the test thread. It then restores that scheduler, so the
 * dialogs' replies reach them through the main looper, which idleUntil drains. The first test
 * seeds seven daily rewards, a wheel prize and a first-charge offer. It signs the seventh day,
 * spins the wheel from the seventh cell, then opens the offer. The second test checks that a
 * double tap on the sign button signs in once.
 */
package com.dratavan.erban.radish.signin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.radish.signin.SignInModel;
import com.dratavan.xchat_android_core.radish.signin.bean.RewardInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.SignInInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.SignRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The seventh day of a run signed in the sign-in dialog hands its reward on, and its cell opens the
 * prize wheel, whose draw the wheel spins to and hands on; the first-charge offer lists its prizes and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInDialogTest {

    @Before
    public void setUp() {
        // Env and all three base URLs point at the server started here, before any request in the
        // test is made.
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
    }

    /**
     * Up to 100 rounds of idling plus a 50 ms sleep, about five seconds, wait for replies from the
     * network threads. A final idle runs whatever the last reply posted. On a timeout nothing
     * fails here; the assertions that follow do.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap: as View.onTouchEvent has it, a disabled view takes it without a click. */
    private static void fingerTap(View view) {
        // In the double-tap test a second click is made only if the first tap left the button
        // enabled.
        if (view.isEnabled()) view.performClick();
    }

    private static RewardInfo todaysReward() {
        // The swap lets blockingGet return on the test thread; the finally restores the
        // main-thread scheduler even if the call throws.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        try {
            return SignInModel.getInstance().getRewardTodayNotice().blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void seventhDayOpensTheWheelAndTheDrawIsHandedOn() throws InterruptedException {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        String phone = "5550180";
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret80").blockingGet();
        auth.login(phone, "secret80", null).blockingGet();
        RxAndroidPlugins.reset();
        // The rewards are named "Day 1 coins" to "Day 7 coins"; with six days already signed in a
        // row, today's sign-in is the seventh, so the reward handed on is "Day 7 coins".
        for (int day = 1; day <= 7; day++) SignRoutes.addDayReward("Day " + day + " coins", "");
        // The wheel prize's name "Golden car" and show text "x1" are what the draw is expected to
        // hand on.
        SignRoutes.addWheelPrize(31, "Golden car", "", "x1");
        // Two prize names are given here, so the offer's list below holds two items.
        SignRoutes.setFirstCharge("", "Frame", "Bubble");
        SignRoutes.signedDaysInARow(auth.getCurrentUid(), 6);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<SignInInfo> handed = new ArrayList<>();
        SignInDialog dialog = new SignInDialog(activity);
        dialog.setRewardInfo(todaysReward());
        dialog.setListener(handed::add);
        dialog.show();
        // One cell for each of the seven seeded days.
        assertEquals(7, ((RecyclerView) dialog.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        Taps.tap(dialog.findViewById(R.id.tv_sign));
        idleUntil(() -> !handed.isEmpty());
        assertEquals("Day 7 coins", handed.get(0).getName());
        assertFalse(dialog.isShowing());

        // Fetched again after signing in, so the reward info now marks the seventh day signed,
        // which the second dialog is given.
        RewardInfo afterSeven = todaysReward();
        assertTrue(afterSeven.isSeventhSigned());
        SignInDialog again = new SignInDialog(activity);
        again.setRewardInfo(afterSeven);
        again.setListener(handed::add);
        again.show();
        // Idling lets the list lay out, so a view holder exists for position 6.
        shadowOf(Looper.getMainLooper()).idle();
        // the seventh day's cell, as wide as two days
        Taps.tap(((RecyclerView) again.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(6).itemView);
        // The cast holds only if the tap on the seventh cell showed a PrizeWheelDialog as the
        // latest dialog.
        PrizeWheelDialog wheel = (PrizeWheelDialog) ShadowDialog.getLatestDialog();
        PrizeWheelView wheelView = wheel.findViewById(R.id.pwv);
        // The pointer is tapped only after the wheel's prizes have loaded.
        idleUntil(() -> !wheelView.getData().isEmpty());
        Taps.tap(wheel.findViewById(R.id.iv_pointer));
        // A rotation above zero shows the spin has begun; idling the looper's clock for six
        // seconds then runs the animation to its end, where the draw is handed on as the second
        // entry.
        idleUntil(() -> wheelView.getRotation() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, handed.size());
        assertEquals("Golden car", handed.get(1).getName());
        assertEquals("x1", handed.get(1).getShowText());

        // The offer is built with the drawn prize.
        FirstChargeDialog offer = new FirstChargeDialog(activity, handed.get(1));
        offer.show();
        RecyclerView prizes = offer.findViewById(R.id.rv_list);
        idleUntil(() -> prizes.getAdapter() != null);
        assertEquals(2, prizes.getAdapter().getItemCount());
        Taps.assertTappable(offer.findViewById(R.id.tv_action));
        Taps.tap(offer.findViewById(R.id.iv_close));
        assertFalse(offer.isShowing());
    }

    /** A quick second tap on the sign button, before the reply, signs in once: one reward and no error. */
    @Test
    public void aQuickSecondTapOnSignSignsInOnce() throws InterruptedException {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode("5550192", 1).blockingGet();
        auth.register("5550192", CoreRoutes.smsCode("5550192"), null, "secret81").blockingGet();
        auth.login("5550192", "secret81", null).blockingGet();
        RxAndroidPlugins.reset();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<SignInInfo> handed = new ArrayList<>();
        SignInDialog dialog = new SignInDialog(activity);
        dialog.setRewardInfo(todaysReward());
        dialog.setListener(handed::add);
        dialog.show();
        View sign = dialog.findViewById(R.id.tv_sign);
        Taps.tap(sign);
        // No idling comes between the two taps, so the first sign-in's reply has not been handled
        // yet.
        fingerTap(sign); // at once, while the first sign-in is on its way
        // No toast is expected, so this wait normally runs its full five seconds, giving both
        // taps' requests time to be answered before the checks.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, handed.size());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
