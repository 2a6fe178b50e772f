package com.dratavan.xchat_android_core.im.custom.attachment;

import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

/**
 * Local notice in a room's message list that the user may join the owner's fans club (46/467).
 */
public class RoomJoinFansClubAttachment extends CustomAttachment {

    public RoomJoinFansClubAttachment() {
        super(46, 467);
    }
}
