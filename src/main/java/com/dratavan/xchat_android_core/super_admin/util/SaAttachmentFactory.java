/*
 * Builds the public-screen attachments for a super admin's action. Each factory takes an SaOpInfo
 * from handler(), already filled with the current user's uid and nick, and adds the target: a mic
 * position, or a uid and nickname. It wraps the info in a SuperAdminOpAttachment with first
 * SaMsgUtil.FIRST and a second chosen by type. Every second produced lies in 501–507, so
 * SaMsgUtil.isNeedAddToMsgView accepts these messages.
 */
package com.dratavan.xchat_android_core.super_admin.util;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.super_admin.attachment.SuperAdminOpAttachment;
import com.dratavan.xchat_android_core.super_admin.bean.SaOpInfo;
import com.dratavan.xchat_android_core.user.UserModel;

/**
 * 超管操作的公屏消息：锁麦 / 闭麦（503 / 504）、封号拉黑 / 踢出房间（506 / 507）
 */
public class SaAttachmentFactory {

    /**
     * @param type 1 闭麦，2 锁麦
     */
    public static CustomAttachment createMuteOrLockChatRoomMessage(int micPosition, int type) {
        SaOpInfo info = handler();
        info.setMicNumber(micPosition);
        // Type 2 gives 503; 1 and any other value give 504.
        SuperAdminOpAttachment attachment = new SuperAdminOpAttachment(SaMsgUtil.FIRST, type == 2 ? 503 : 504);
        attachment.setInfo(info);
        return attachment;
    }

    /**
     * @param type 1 拉黑，2 踢出房间
     */
    public static CustomAttachment createBlackOrKickOutChatRoomMsg(String uid, String nickname, int type) {
        SaOpInfo info = handler();
        info.setTargetUid(uid);
        info.setTargetNick(nickname);
        // Type 1 gives 506; 2 and any other value give 507, so the fallback here is the second
        // code, unlike the mic message.
        SuperAdminOpAttachment attachment = new SuperAdminOpAttachment(SaMsgUtil.FIRST, type == 1 ? 506 : 507);
        attachment.setInfo(info);
        return attachment;
    }

    private static SaOpInfo handler() {
        SaOpInfo info = new SaOpInfo();
        // The handler's uid is stored as a string, e.g. 12345 becomes "12345".
        info.setHandleUid(String.valueOf(AuthModel.get().getCurrentUid()));
        info.setHandleNick(UserModel.get().getNick());
        return info;
    }
}
