package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: emoji info.
 */
@Data
public class EmojiInfo {
    private boolean gif;
    private String emojiUrl;
    private String typeIcon;
    private int emojiWidth;
}
