package com.bralavan.melrevik.red_bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.TextView;

import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo;
import com.bralavan.melrevik.core.red_bag.model.RedBagModel;
import com.bralavan.melrevik.red_bag.dialog.OpenRedBagDialog;
import com.bralavan.melrevik.red_bag.dialog.SendRedBagDialog;
import com.bralavan.melrevik.red_bag.view.RoomRedBagTipsView;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.my.onichat.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import redbag.RoomRedBagAppearEvent;

/**
 * Job 50, a red packet in a room: sending one takes its gold, the packet the room is told of
 * counts down in the tips view, then opens to be grabbed, and the grab's share reaches the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRedBagTest {

    @Test
    public void sendAndGrab() throws InterruptedException {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode("5550169", 1).blockingGet();
        auth.register("5550169", CoreRoutes.smsCode("5550169"), null, "secret1").blockingGet();
        auth.login("5550169", "secret1", null).blockingGet();
        long uid = auth.getCurrentUid();
        RoomRoutes.giveGold(uid, 100);
        PayModel.get().getMyRemoteWalletInfo().blockingGet();
        RxAndroidPlugins.reset();
        RoomInfo room = new RoomInfo();
        room.setRoomId(5002);
        AvRoomDataManager.get().setCurrentRoom(room);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextThemeWrapper themed = new ContextThemeWrapper(activity,
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        SendRedBagDialog send = new SendRedBagDialog(themed);
        send.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) send.findViewById(R.id.et_amount)).setText("5");
        send.findViewById(R.id.iv_send).performClick();
        waitFor(() -> "a red packet holds at least 10 gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100.0, RoomRoutes.gold(uid), 0.001);
        ((EditText) send.findViewById(R.id.et_amount)).setText("50");
        send.findViewById(R.id.iv_send).performClick();
        waitFor(() -> !send.isShowing());
        assertEquals(50.0, RoomRoutes.gold(uid), 0.001);

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        SendRedBagInfo packet = RedBagModel.instance.gainRedBag().blockingGet();
        RxAndroidPlugins.reset();
        assertEquals(1, packet.getRedpacketNum());

        RoomRedBagTipsView tips = new RoomRedBagTipsView(themed, null);
        activity.setContentView(tips);
        EventBus.getDefault().post(new RoomRedBagAppearEvent().setInfo(packet));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenRedBagDialog);
        Dialog open = ShadowDialog.getLatestDialog();
        open.findViewById(R.id.tv_open).performClick();
        TextView result = open.findViewById(R.id.tv_result);
        waitFor(() -> "5".contentEquals(result.getText()));
        assertEquals(55.0, RoomRoutes.gold(uid), 0.001);
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        AvRoomDataManager.get().setCurrentRoom(null);
        RxAndroidPlugins.reset();
    }

    /** The replies come on OkHttp's thread and reach the screen through the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
