package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * Server data: emoji info.
 */
@Data
public class EmojiInfo {
}
