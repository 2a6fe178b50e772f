/*
 * Walks one withdrawal flow against the local test server. A cash product is added whose 100 and
 * 10 are the figures the record shows at the end, and 150 diamonds are credited. A withdrawal
 * tried before any account is bound leaves the balance at 150. After an account is bound through
 * WithdrawModel, a second withdrawal leaves 50 and disables the button, and the records screen
 * lists it. The test sets the main-thread scheduler to trampoline around each blocking model call
 * and removes it again, so the screen's work goes through the main looper. waitFor polls a
 * condition while idling that looper and then asserts it; confirmWithdrawal taps the button and
 * accepts its dialog.
 */
package com.dratavan.erban.bills.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.bills.adapter.AliRecordAdapter;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.WalletRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Withdrawing: a withdrawal to no bound account is refused and takes nothing; once an
 * account is bound, the first tier's diamonds are taken, a balance short of it leaves the button
 * disabled, and the records list what was withdrawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WithdrawActivityTest {

    @Test
    public void aWithdrawalToTheBoundAccountTakesTheDiamondsAndIsRecorded() throws InterruptedException {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // Main-thread work runs at once only while the blocking sign-in calls run; the hook is
        // removed right after.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode("5558402", 1).blockingGet();
        // Without materialize, a register that fails ends the test here.
        auth.register("5558402", CoreRoutes.smsCode("5558402"), null, "secret1").blockingGet();
        auth.login("5558402", "secret1", null).blockingGet();
        RxAndroidPlugins.reset();
        // The one cash tier: 100 diamonds for 10, the figures the record row shows at the end.
        WalletRoutes.addCashProduct(1, 100, 10);
        WalletRoutes.addDiamonds(auth.getCurrentUid(), 150);

        // as the wallet's diamond page opens it
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        // start is given a plain activity, and the intent it fires is captured to build the
        // withdraw screen, so any extras it adds are present.
        WithdrawActivity.Companion.start(wallet);
        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup();
        WithdrawActivity withdraw = controller.get();
        TextView button = withdraw.findViewById(R.id.btn_withdraw);
        TextView diamonds = withdraw.findViewById(R.id.tv_diamond_num);
        // Waits until the balance of 150 is shown and the button is enabled, both set from server
        // replies.
        waitFor(() -> button.isEnabled() && "150".equals(diamonds.getText().toString()));

        // The toast count before the first attempt; a new toast marks that the refusal's reply has
        // arrived.
        int toasts = ShadowToast.shownToastCount();
        confirmWithdrawal(button);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Still 150: the refused withdrawal took nothing.
        assertEquals(150, WithdrawModel.get().getWithdrawUserInfo(auth.getCurrentUid()).blockingGet().getDiamondNum(), 0);
        // A binding code is requested first; the bind below uses the SMS code the test server
        // issued.
        PayModel.get().getSmsBindAli().blockingGet();
        WithdrawModel.get().addAliPlay("pay@example.org", "Li Lei", "", CoreRoutes.smsCode("5558402")).blockingGet();
        RxAndroidPlugins.reset();
        // The cached wallet is cleared so the wait below can tell when the refresh after the
        // withdrawal has stored a new one.
        PayModel.get().setCurrentWalletInfo(null);
        // Pause and resume, as on returning to the screen; afterwards the screen is expected to
        // mark img_zfb selected for the bound account.
        controller.pause().resume();
        waitFor(() -> withdraw.findViewById(R.id.img_zfb).isSelected());
        confirmWithdrawal(button);
        // the balance's refresh in the wallet comes last
        waitFor(() -> PayModel.get().getCurrentWalletInfo() != null);
        // 150 less the tier's 100 leaves 50, which is under the tier, so the button is disabled.
        assertEquals("50", diamonds.getText().toString());
        assertFalse(button.isEnabled());

        // The title bar's third child holds the action views; its second opens the records.
        ViewGroup actions = (ViewGroup) ((ViewGroup) withdraw.findViewById(R.id.title_bar)).getChildAt(2);
        actions.getChildAt(1).performClick();
        AliWithdrawalRecordActivity records = Robolectric.buildActivity(AliWithdrawalRecordActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // One record, the single withdrawal that went through.
        waitFor(() -> ((AliRecordAdapter) list.getAdapter()).getData().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        // a record takes a row of the list, not the whole screen
        assertTrue(row.getHeight() > 0 && row.getHeight() < list.getHeight());
        // Diamonds are shown with a decimal, the money as a whole number.
        assertEquals("100.0", ((TextView) row.findViewById(R.id.tv_diamondNum)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        PayModel.get().setCurrentWalletInfo(null);
        RxAndroidPlugins.reset();
    }

    /**
     * Taps the button, accepts the dialog it opens and idles the looper once so the request
     * starts.
     */
    private static void confirmWithdrawal(TextView button) {
        Taps.tap(button);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The replies come on OkHttp's thread and reach the screen through the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; then the assertion fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
