package com.bralavan.melrevik.moments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.core.moments.bean.SendGiftRankInfo;
import com.bralavan.melrevik.core.moments.publish.PublishModel;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.MomentsRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 67, a gift to a moment: the gift list comes from the server, a gift the giver can't pay
 * for is refused with the server's word, a paid one takes its gold and puts the giver on the
 * moment's gift ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicGiftDialogTest {

    private String sentGift;

    @Before
    public void setUp() {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @Test
    public void aPaidGiftTakesItsGoldAndRanksTheGiver() throws InterruptedException {
        // the models answer on the main thread: run them in place while the test waits on them
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode("5550167", 1).blockingGet();
        auth.register("5550167", CoreRoutes.smsCode("5550167"), null, "secret1").blockingGet();
        auth.login("5550167", "secret1", null).blockingGet();
        long uid = auth.getCurrentUid();
        JsonObject rose = new JsonObject();
        rose.addProperty("giftId", 301);
        rose.addProperty("giftName", "Rose");
        rose.addProperty("goldPrice", 30);
        MomentsRoutes.addGift(rose);
        RxAndroidPlugins.reset();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicGiftDialog dialog = new DynamicGiftDialog(
                new ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light));
        dialog.setGiftInfo("author", 9001, "", 4242);
        dialog.setGiftDialogListener(new DynamicGiftDialog.GiftDialogListener() {
            @Override
            public void onGiftSent(@NotNull String giftName, @NotNull String giftNum) {
                sentGift = giftName + " x" + giftNum;
            }
        });
        dialog.show();
        RecyclerView gifts = dialog.findViewById(R.id.recycler_view);
        waitFor(() -> gifts.getAdapter().getItemCount() == 1);

        TextView message = dialog.findViewById(R.id.tv_gift_wallet_overage);
        dialog.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "not enough gold".contentEquals(message.getText()));
        assertNull(sentGift);

        RoomRoutes.giveGold(uid, 100);
        dialog.findViewById(R.id.tv_send).performClick();
        waitFor(() -> sentGift != null);
        assertEquals("Rose x1", sentGift);
        assertEquals(70.0, RoomRoutes.gold(uid), 0.001);

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        SendGiftRankInfo ranking = PublishModel.INSTANCE.getGiftRecord(4242, 1, 4).blockingGet();
        assertEquals(1, ranking.getTotal());
        assertEquals(uid, ranking.getList().get(0).getUid());
        assertEquals(30, ranking.getList().get(0).getGiftValue());
    }

    @After
    public void tearDown() {
        // the next test finds no one signed in
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }

    /** The replies come on OkHttp's thread and reach the screen through the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
