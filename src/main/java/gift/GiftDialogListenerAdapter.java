/*
 * Both send callbacks have empty bodies, so a host subclasses this and overrides only the send it
 * handles. A send that is not overridden does nothing, and its SendGiftCallback is never invoked.
 */
package gift;

import com.dratavan.erban.ui.widget.GiftDialog;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;

import java.util.List;

/**
 * A GiftDialog.GiftSendListener that sends nothing: a host overrides the sends it handles.
 */
public class GiftDialogListenerAdapter implements GiftDialog.GiftSendListener {

    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> chooseMemberList, int giftNumSelected, String drawInput, int currentGiftType, boolean sendAll, GiftDialog.SendGiftCallback callBack) {
    }

    /**
     * Unless overridden, a magic send drops magicInfo, targetUid and callBack alike.
     */
    @Override
    public void onSendMagicBtnClick(MagicInfo magicInfo, long targetUid, GiftDialog.SendGiftCallback callBack) {
    }
}
