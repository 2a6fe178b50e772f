/*
 * Adds no fields or overrides; it only passes both type numbers to the base attachment.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

/**
 * 游戏匹配消息
 */
public class GameMatchAttachment extends CustomAttachment {

    public GameMatchAttachment(int main, int sub) {
        super(main, sub);
    }


}
