/*
 * Chat panel action that opens a gift dialog for the chat partner and sends the chosen gift to
 * them. onClick creates the dialog once and registers this action as its send listener.
 * onSendGiftBtnClick then checks noble-gift eligibility, sends through GiftModel, wraps the result
 * as a private chat gift message and adds it to the message list. Success or failure is reported
 * through the dialog's callback.
 */
package com.dratavan.erban.ui.im.actions;

import android.annotation.SuppressLint;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.dratavan.erban.ui.widget.GiftDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.toolbox.GiftToolbox;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import combo.ComboHelper;

import org.greenrobot.eventbus.EventBus;

import noble.ShowNoblePrivilegeEvent;

public class GiftAction extends BaseAction implements GiftDialog.GiftSendListener {

    /**
     * Held only while the dialog exists; the dismiss listener clears it, so the next click builds
     * a fresh dialog.
     */
    private transient GiftDialog giftDialog;

    public GiftAction() {
        super(R.drawable.icon_gift_action, R.string.gift_action);
    }

    @Override
    public void onClick() {
        if (giftDialog == null) {
            // The account is parsed with Long.valueOf, so a non-numeric account throws here.
            giftDialog = new GiftDialog(getActivity(), Long.valueOf(getAccount()), false, false, true);
            giftDialog.setSendListener(this);
            giftDialog.setOnDismissListener(dialog -> giftDialog = null);
        }
        // Prevents showing the same dialog twice on repeated taps.
        if (!giftDialog.isShowing()) {
            giftDialog.show();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> userIds, int number, String sendUserId, int giftId, boolean continuous, GiftDialog.SendGiftCallback sendGiftCallback) {
        if (giftInfo == null) {
            return;
        }

        // A gift the user may not use posts a ShowNoblePrivilegeEvent with the gift's noble name
        // and level instead of sending, and then reports failure.
        if (GiftModel.get().canUseNobleGiftOrNot(giftInfo)) {
            // Only the first member in the list receives the gift in private chat.
            MicMemberInfo memberInfo = userIds.get(0);
            GiftModel.get().
                    sendPersonalGift(giftInfo, memberInfo.getUid(), number, sendUserId, giftId)
                    .flatMap(response -> {
                        // A null payload is replaced by an empty object. The sender, the single
                        // target, the gift and the count are then filled in locally before the
                        // chat message is sent.
                        MultiGiftReceiveInfo multiGiftReceiveInfo = response.getData();
                        if (multiGiftReceiveInfo == null) {
                            multiGiftReceiveInfo = new MultiGiftReceiveInfo();
                        }
                        multiGiftReceiveInfo.setGift(giftInfo);
                        multiGiftReceiveInfo.setUid(AuthModel.get().getCurrentUid());
                        List<UserInfo> userInfoList = new ArrayList<>();
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUid(memberInfo.getUid());
                        userInfo.setNick(memberInfo.getNick());
                        userInfoList.add(userInfo);
                        multiGiftReceiveInfo.setTargetUsers(userInfoList);
                        multiGiftReceiveInfo.setGiftNum(number);
                        return GiftToolbox.sendGiftPrivateChatMessage(multiGiftReceiveInfo);
                    })
                    .doOnError(throwable -> {
                        if (sendGiftCallback != null) {
                            sendGiftCallback.onFailure();
                        }
                    })
                    .subscribe(imMessage -> {
                        // The sent message is pushed into the message list so the gift appears in
                        // the conversation.
                        MessageListPanelHelper.getInstance().notifyAddMessage(imMessage);
                        if (sendGiftCallback != null) {
                            sendGiftCallback.onSuccess();
                        }
                    }, Throwable::printStackTrace);
        } else {
            ShowNoblePrivilegeEvent event = new ShowNoblePrivilegeEvent(giftInfo.getNobleName(), giftInfo.getLevel());
            EventBus.getDefault().post(event);

            sendGiftCallback.onFailure();
        }
    }

    @Override
    public void onSendMagicBtnClick(MagicInfo magicInfo, long senderUid, GiftDialog.SendGiftCallback sendGiftCallback) {

    }

    public void showCombo(ComboHelper comboHelper) {
    }
}
