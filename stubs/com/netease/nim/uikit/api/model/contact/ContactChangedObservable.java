// Stand-in for NIM UIKit: com.netease.nim.uikit.api.model.contact.ContactChangedObservable, with only what the app calls (not served here).
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes the SDK's friend changes on to the kit's contact observers. */
public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Only friend changes are passed on in this stub, so the blacklist callbacks of
     * ContactChangedObserver are never called here, unlike the kit, which also forwards blacklist
     * changes.
     */
    private final Observer<FriendChangedNotify> friendObserver = notify -> {
        for (ContactChangedObserver observer : observers) {
            if (!notify.getAddedOrUpdatedFriendAccounts().isEmpty()) {
                observer.onAddedOrUpdatedFriends(notify.getAddedOrUpdatedFriendAccounts());
            }
            if (!notify.getDeletedFriends().isEmpty()) {
                observer.onDeletedFriends(notify.getDeletedFriends());
            }
        }
    };

    public ContactChangedObservable() {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendObserver, true);
    }

    public void registerObserver(ContactChangedObserver observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
