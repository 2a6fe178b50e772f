/*
 * Sends a room gift from the gift dialog to the selected mic members. A click gathers the target
 * uids and checks noble eligibility, then starts an asynchronous send that is bound to the
 * context's lifecycle. The result handler reports back through the dialog's callback. On success
 * it posts banner and relation head wear events built from the same target uid list.
 */
package app.room.menu;

import android.annotation.SuppressLint;
import android.content.Context;

import com.netease.nim.uikit.common.ToastHelper;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.dratavan.erban.ui.widget.GiftDialog;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.event.TriggerRelationHeadWearEffectEvent;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.room.relationship.data.RelationshipHeadWearEffectDataManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.banner.GiftBannerEvent;

import noble.ShowNoblePrivilegeEvent;

import app.gift.BaseGiftSendController;

public class GiftSendController extends BaseGiftSendController {
    /**
     * Used only to bind the send request to its lifecycle through RxHelper.bindContext.
     */
    private Context context;

    public GiftSendController(Context context) {
        this.context = context;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> micInfos,
                                   int giftNum, String batchGiftToken, int modelType,
                                   boolean fromBackPack, GiftDialog.SendGiftCallback callback) {
        // Uids are copied in mic order; an empty micInfos list gives an empty target list, which
        // is passed on as is.
        final List<Long> targetUids = new ArrayList<>();
        for (int i = 0; i < micInfos.size(); i++) {
            targetUids.add(micInfos.get(i).getUid());
        }
        // If the gift cannot be used, a ShowNoblePrivilegeEvent with the gift's noble name and level is posted.
        // The callback then fails and no request is made.
        if (GiftModel.get().canUseNobleGiftOrNot(giftInfo)) {
            // The request is asynchronous, so this method returns before any result arrives.
            GiftModel.get().sendRoomGift(giftInfo, targetUids, giftNum, batchGiftToken, modelType, fromBackPack)
                    .compose(RxHelper.bindContext(context))
                    .subscribe((data, err) -> handleSendResult(callback, giftInfo, targetUids,
                            giftNum, batchGiftToken, modelType, fromBackPack, data, err));
        } else {
            EventBus.getDefault().post(new ShowNoblePrivilegeEvent(giftInfo.getNobleName(), giftInfo.getLevel()));
            callback.onFailure();
        }

        // Runs after either branch and before the result, so in a CP room the click is counted
        // even when the gift is refused or the send later fails.
        if (AvRoomDataManager.get().isCpRoom()) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.roomcp_gift_send_click, "礼物赠送按钮");
        }
    }

    /**
     * Receives the Single's outcome as a pair with one side null; the send parameters are passed
     * through so the banner event repeats the exact values sent.
     */
    private void handleSendResult(GiftDialog.SendGiftCallback callback, GiftInfo giftInfo,
                                  List<Long> targetUids, int giftNum, String batchGiftToken,
                                  int modelType, boolean fromBackPack,
                                  ServiceResult data, Throwable err) throws Throwable {
        if (err != null) {
            callback.onFailure();
            ToastHelper.showToast(VoiceApplication.getInstance().getApplicationContext(), err.getMessage());
        } else {
            // Success is reported to the dialog first, then the optional banner and head wear
            // effects follow.
            callback.onSuccess();
            if (giftInfo.isTriggerBanner()) {
                showGiftBanner(new GiftBannerEvent(giftInfo, targetUids, giftNum, batchGiftToken, modelType, fromBackPack));
            }
            // The effect event goes out only when the manager reports a relation user on mic for
            // these targets.
            if (RelationshipHeadWearEffectDataManager.getInstance().hadRelationUserOnMic(targetUids)) {
                EventBus.getDefault().post(new TriggerRelationHeadWearEffectEvent(targetUids));
            }
        }
    }
}
