package com.dratavan.xchat_android_core.im.custom.attachment;

import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

/**
 * Local notice in a room's message list inviting the user to say something (46/468).
 */
public class RoomSendMsgAttachment extends CustomAttachment {

    public RoomSendMsgAttachment() {
        super(46, 468);
    }
}
