// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.chatroom.ChatRoomServiceObserver, with only what the app calls (not served here).
package com.evveza.im.business.chatroom;

import com.evveza.im.business.Observer;
import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.ChatRoomStatusChangeData;

public interface ChatRoomServiceObserver {
    void observeReceiveMessage(Observer<ChatRoomMessage> observer, boolean register);

    void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register);

    void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register);

    /** Tells, after sign-in, each room the server still has this user in. */
    void observeHasInRoomIds(Observer<Long> observer, boolean register);
}
