package com.dratavan.xchat_android_core.im.custom.attachment;

import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

/**
 * System notice that opens the sign-in page (41/411).
 */
public class OpenSignInAttachment extends CustomAttachment {

    public OpenSignInAttachment() {
        super(41, 411);
    }
}
