package com.dratavan.erban.radish.regression.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.HomeRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 81, the returning-user prizes: the dialog lists a prize a day, receiving today's prize hands
 * it to the listener (the reward popup), and the next open shows it received and today closed.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegressionDialogTest {

    @Before
    public void setUp() {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        // the signed-in account is kept by the process: the next tests start signed out
        AuthModel.get().reset();
    }

    /** Runs the main looper until the condition holds: the replies come on the network's threads. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivingTodaysPrizeHandsItOnAndClosesToday() throws InterruptedException {
        // the log-in answers on the main thread's scheduler, which the test thread would block
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        String phone = "5550181";
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret81").blockingGet();
        auth.login(phone, "secret81", null).blockingGet();
        RxAndroidPlugins.reset();
        HomeRoutes.addRegressionPrize("Day one box", "");
        HomeRoutes.addRegressionPrize("Day two box", "");
        HomeRoutes.addReturningUser(auth.getCurrentUid());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<UserRegressionPrizeInfo.PrizeBox> handed = new ArrayList<>();
        UserRegressionDialog dialog = new UserRegressionDialog(activity);
        dialog.setListener(handed::addAll);
        dialog.show();
        RecyclerView prizes = dialog.findViewById(R.id.rv_prize);
        assertNotNull(prizes);
        idleUntil(() -> prizes.getAdapter().getItemCount() > 0);
        assertEquals(2, prizes.getAdapter().getItemCount());
        View receive = dialog.findViewById(R.id.tv_receive);
        assertTrue(receive.isEnabled());

        receive.performClick();
        idleUntil(() -> !handed.isEmpty());
        assertEquals(1, handed.size());
        assertEquals("Day one box", handed.get(0).getPrizeName());
        assertFalse(dialog.isShowing());

        UserRegressionDialog again = new UserRegressionDialog(activity);
        again.show();
        RecyclerView againPrizes = again.findViewById(R.id.rv_prize);
        idleUntil(() -> againPrizes.getAdapter().getItemCount() > 0);
        assertFalse(again.findViewById(R.id.tv_receive).isEnabled());
    }
}
