// Stand-in for NIM UIKit: com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener, with only what the app calls (not served here).
package com.netease.nim.uikit.business.session.emoji;

public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
