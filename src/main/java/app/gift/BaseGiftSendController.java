package app.gift;

import android.annotation.SuppressLint;

import com.dratavan.erban.ui.widget.GiftDialog;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

import app.banner.GiftBannerEvent;
import gift.RoomGiftRequest;

/**
 * Sends what the room's gift dialog picks. A gift that shows a banner can then be sent again in a
 * combo: its request goes to {@link #onComboRequest}. A magic goes to one member.
 */
public abstract class BaseGiftSendController implements GiftDialog.GiftSendListener {

    protected void showGiftBanner(GiftBannerEvent event) {
        EventBus.getDefault().post(event);
        onComboRequest(new RoomGiftRequest(event.getGiftInfo().getGiftId(), event.getTargetUids(),
                event.getBatchGiftToken(), event.getGiftNum(), AvRoomDataManager.get().getRoomUid(), event.isSendAll()));
    }

    public void onComboRequest(RoomGiftRequest data) {
    }

    /** A magic the dialog picked goes to one member, paid from the wallet. */
    @SuppressLint("CheckResult")
    @Override
    public void onSendMagicBtnClick(MagicInfo magicInfo, long targetUid, GiftDialog.SendGiftCallback callBack) {
        MagicModel.get().sendCommonSingleMagic(magicInfo.getMagicId(), 1, targetUid, false)
                .subscribe((info, error) -> {
                    if (error == null) {
                        callBack.onSuccess();
                    } else {
                        callBack.onFailure();
                        ToastUtils2.show(error.getMessage());
                    }
                });
    }
}
