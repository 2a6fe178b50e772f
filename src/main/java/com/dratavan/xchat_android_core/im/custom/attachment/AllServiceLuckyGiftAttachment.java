package com.dratavan.xchat_android_core.im.custom.attachment;

/**
 * The all-server notice of a lucky gift (84/845): an all-server gift notice that is also shown in
 * the current room's message list.
 */
public class AllServiceLuckyGiftAttachment extends AllServiceGiftAttachment {

    public AllServiceLuckyGiftAttachment() {
        super(845);
    }
}
