/*
 * Sends a gift to a moment from MomentDetailActivity and follows the gold and the gift ranking.
 * One user publishes a moment and a second user is signed in as the giver. The server's gift list
 * holds one gift priced at 30 gold. A send with no gold shows the server's refusal in the dialog;
 * after 100 gold is granted, a send leaves 70. The giver then appears first in the detail header's
 * ranking, and on SendGiftRankListActivity with a gift value of 30.
 */
package com.bralavan.melrevik.moments.dialog;

import static com.bralavan.melrevik.AppTestSupport.opened;
import static com.bralavan.melrevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.ui.Taps;
import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.core.moments.bean.GiftRecordItemInfo;
import com.bralavan.melrevik.core.moments.bean.PublishBody;
import com.bralavan.melrevik.core.moments.moment.MomentModel;
import com.bralavan.melrevik.core.moments.publish.PublishModel;
import com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity;
import com.bralavan.melrevik.moments.sendgift.activity.SendGiftRankListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.MomentsRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A gift to a moment, from the moment's detail: the gift list comes from the server, a gift
 * the giver can't pay for is refused with the server's word, a paid one takes its gold, and the
 * moment's gift ranking (on the detail and on its own page) shows the giver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DynamicGiftDialogTest {

    @Test
    public void aPaidGiftTakesItsGoldAndRanksTheGiver() throws InterruptedException {
        AppTestSupport.startServer();
        long author = AppTestSupport.signUp("5550166");
        // Trampoline lets the publish and the hot-moments read block on this thread; it is reset
        // before the UI starts.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        PublishBody body = new PublishBody();
        body.setUid(author);
        body.setContent("my song");
        PublishModel.INSTANCE.publish(body).blockingGet();
        // The first hot moment is taken as the one just published, so its dynamicId is the id the
        // detail opens.
        long id = MomentModel.INSTANCE.getHotMoments(1).blockingGet().getDynamicList().get(0).getDynamicId();
        RxAndroidPlugins.reset();
        // Signing up again makes the new user current, so the author is not the one sending the
        // gift.
        long uid = AppTestSupport.signUp("5550167");
        JsonObject rose = new JsonObject();
        rose.addProperty("giftId", 301);
        rose.addProperty("giftName", "Rose");
        rose.addProperty("goldPrice", 30);
        MomentsRoutes.addGift(rose);

        MomentDetailActivity.start(AppTestSupport.caller(), id);
        MomentDetailActivity detail = opened(MomentDetailActivity.class);
        View head = ((BaseQuickAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.rv_comment)).getAdapter()).getHeaderLayout();
        waitFor(() -> "0".contentEquals(((TextView) head.findViewById(R.id.tv_like)).getText())); // the detail is in
        Taps.tap(head.findViewById(R.id.tv_gift));
        DynamicGiftDialog dialog = (DynamicGiftDialog) ShadowDialog.getLatestDialog();
        RecyclerView gifts = dialog.findViewById(R.id.recycler_view);
        // The dialog loads gifts from the server, so it waits until the single added gift is
        // listed.
        waitFor(() -> gifts.getAdapter().getItemCount() == 1);

        TextView message = dialog.findViewById(R.id.tv_gift_wallet_overage);
        dialog.findViewById(R.id.tv_send).performClick();
        // The giver has no gold yet, so the send is refused and the server's message replaces the
        // wallet text.
        waitFor(() -> "not enough gold".contentEquals(message.getText()));

        RoomRoutes.giveGold(uid, 100);
        dialog.findViewById(R.id.tv_send).performClick();
        // 100 granted minus the gift's price of 30 leaves 70, which shows the second send was
        // paid.
        waitFor(() -> RoomRoutes.gold(uid) == 70);
        dialog.dismiss();
        RecyclerView ranking = head.findViewById(R.id.rv_gift_rank);
        // The ranking adapter may still be null while the header loads, so that is checked before
        // its first entry's uid.
        waitFor(() -> ranking.getAdapter() != null
                && ((GiftRecordItemInfo) ((BaseQuickAdapter<?, ?>) ranking.getAdapter()).getData().get(0)).getUid() == uid);

        head.findViewById(R.id.tv_gift_rank).performClick();
        SendGiftRankListActivity page = opened(SendGiftRankListActivity.class);
        BaseQuickAdapter<?, ?> givers = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
        waitFor(() -> givers.getData().size() == 1);
        // The only giver's gift value equals the one gift's price, 30.
        assertEquals(30, ((GiftRecordItemInfo) givers.getData().get(0)).getGiftValue());
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }
}
