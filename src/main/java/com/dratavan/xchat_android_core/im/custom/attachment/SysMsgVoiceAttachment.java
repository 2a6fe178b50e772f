package com.dratavan.xchat_android_core.im.custom.attachment;

import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

/**
 * Voice-bottle system notice (45/452 go recording, 45/453 go matching); the type pair is all it
 * carries.
 */
public class SysMsgVoiceAttachment extends CustomAttachment {

    public SysMsgVoiceAttachment(int first, int second) {
        super(first, second);
    }
}
