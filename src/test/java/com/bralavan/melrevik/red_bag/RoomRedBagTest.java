package com.bralavan.melrevik.red_bag;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bralavan.melrevik.red_bag.dialog.OpenRedBagDialog;
import com.bralavan.melrevik.red_bag.dialog.SendRedBagDialog;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.RoomRoutes;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * A red packet in a room: sending one takes its gold, and the chat room's message of it
 * has the room's tips view count down, then open the packet to be grabbed; the share reaches the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRedBagTest {

    @Test
    public void sendAndGrab() {
        RoomTestSupport.setUp();
        // the tips view counts down on the computation scheduler's clock
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RoomInfo room = RoomTestSupport.openRoom("5555001", 3, "Red packet room");
        long uid = RoomTestSupport.signIn("5555002");
        RoomRoutes.giveGold(uid, 100);
        PayModel.get().getMyRemoteWalletInfo().blockingGet();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        // as the gift dialog opens it for a red-packet gift
        SendRedBagDialog send = new SendRedBagDialog(activity);
        send.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) send.findViewById(R.id.et_amount)).setText("5");
        send.findViewById(R.id.iv_send).performClick();
        RoomTestSupport.await(() -> "a red packet holds at least 10 gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100.0, RoomRoutes.gold(uid), 0.001);
        ((EditText) send.findViewById(R.id.et_amount)).setText("50");
        send.findViewById(R.id.iv_send).performClick();
        RoomTestSupport.await(() -> !send.isShowing());
        assertEquals(50.0, RoomRoutes.gold(uid), 0.001);

        RoomTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof OpenRedBagDialog);
        Dialog open = ShadowDialog.getLatestDialog();
        open.findViewById(R.id.tv_open).performClick();
        TextView result = open.findViewById(R.id.tv_result);
        RoomTestSupport.await(() -> "5".contentEquals(result.getText()));
        assertEquals(55.0, RoomRoutes.gold(uid), 0.001);
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }
}
