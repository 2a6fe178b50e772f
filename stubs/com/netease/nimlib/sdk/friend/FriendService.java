// Stand-in for the NIM SDK: com.netease.nimlib.sdk.friend.FriendService, with only what the app calls (not served here).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.List;

public interface FriendService {
    List<String> getFriendAccounts();

    boolean isMyFriend(String account);

    List<String> getBlackList();

    boolean isInBlackList(String account);

    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);

    /** Whether messages of this account notify (the in-memory SDK only keeps the choice). */
    InvocationFuture<Void> setMessageNotify(String account, boolean notify);
}
