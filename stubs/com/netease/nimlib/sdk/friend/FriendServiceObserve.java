// Stand-in for the NIM SDK: com.netease.nimlib.sdk.friend.FriendServiceObserve, with only what the app calls (not served here).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public interface FriendServiceObserve {
    void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register);
}
