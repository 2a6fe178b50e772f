/*
 * Lower-cases both the message text and each word before a substring test, so matching ignores
 * case. A null message, empty text or empty word never matches.
 */
package com.dratavan.xchat_android_core.room.util;

import android.text.TextUtils;

import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;

/**
 * 本地反垃圾：聊天室文本消息含有本地词库（room_anti_spam_words）里的词时拦下
 */
public class BralaVanAntiSpamUtil {

    public static boolean checkLocalAntiSpam(ChatRoomMessage message) {
        if (message == null || TextUtils.isEmpty(message.getText())) return false;
        String text = message.getText().toLowerCase();
        // The word array is read from resources on every call. Example: the text "Buy Now" matches
        // the word "buy".
        for (String word : BasicConfig.INSTANCE.getAppContext().getResources().getStringArray(R.array.room_anti_spam_words)) {
            if (!TextUtils.isEmpty(word) && text.contains(word.toLowerCase())) return true;
        }
        return false;
    }
}
