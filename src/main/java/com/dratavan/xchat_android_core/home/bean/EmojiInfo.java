/*
 * Lombok @Data bean describing one emoji: its image and type icon strings, a GIF flag, and width
 * and height.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: emoji info.
 */
@Data
public class EmojiInfo implements Serializable {
    private boolean gif;
    private String emojiUrl;
    private String typeIcon;
    private int emojiWidth;
    private int emojiHeight;
}
