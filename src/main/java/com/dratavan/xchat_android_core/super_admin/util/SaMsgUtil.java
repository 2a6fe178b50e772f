/*
 * Recognises super-admin screen messages: first must equal 50 and second lie in 501..507
 * inclusive.
 */
package com.dratavan.xchat_android_core.super_admin.util;

import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

/**
 * 超管公屏消息（first 50，second 501 到 507）的判断
 */
public class SaMsgUtil {
    public static final int FIRST = 50;

    public static boolean secondIsValid(int second) {
        return second >= 501 && second <= 507;
    }

    public static boolean isNeedAddToMsgView(CustomAttachment attachment) {
        // A null attachment gives false; first 50 with second 508 is also rejected.
        return attachment != null && attachment.getFirst() == FIRST && secondIsValid(attachment.getSecond());
    }
}
