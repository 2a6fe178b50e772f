// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.business.message.MsgServiceObserve, with only what the app calls (not served here).
package com.evveza.im.business.message;

import com.evveza.im.business.Observer;
import com.evveza.im.business.message.entity.IMMessage;

public interface MsgServiceObserve {
    /** Messages outside rooms (system messages of the server) to this user. */
    void observeReceiveMessage(Observer<IMMessage> observer, boolean register);
}
