/*
 * Keeps one list of RecentContact sessions for the room's message view. requestRecentContacts
 * loads the list from the IM SDK's MsgService and replaces it. registerObservers hooks the SDK's
 * change and delete observers, which patch the list by contact id and ask the view to refresh.
 * Sorting happens only in show(), so observer updates leave the list unsorted until
 * refreshRecentContacts or the next load runs. The view is checked for null before each call
 * because it may be detached.
 */
package com.dratavan.tutu.room_chat.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import contract.RecentContactsView;

/**
 * The recent chat sessions shown inside a room: loaded from the IM SDK, kept up to date by its
 * observers, pinned sessions (tag bit 1) first, then the newest.
 */
public class RoomMsgRecentContactsPresenter extends BaseMvpPresenter<RecentContactsView> {

    /**
     * This is a bit mask on getTag(): a session whose tag has bit 0 set counts as pinned, so tag 3
     * is pinned and tag 2 is not.
     */
    private static final long STICKY_TAG = 1;

    /**
     * The view gets this same list object and getRecentContactList returns it too, so later edits
     * are visible to the view without a new call.
     */
    private final List<RecentContact> recentContacts = new ArrayList<>();

    /**
     * These are held in fields so that registering and unregistering pass the same Observer
     * instance; a new method reference on each call would be a different object.
     */
    private final Observer<List<RecentContact>> contactObserver = this::onRecentContactsChanged;
    private final Observer<RecentContact> deletedObserver = this::onRecentContactDeleted;

    /** The sessions, in order. */
    public List<RecentContact> getRecentContactList() {
        return recentContacts;
    }

    /**
     * Pass true to start observing and false to stop; the same flag goes to both observers.
     */
    public void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(contactObserver, register);
        service.observeRecentContactDeleted(deletedObserver, register);
    }

    public void requestRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                // The list is replaced, not merged, so entries added by earlier observer updates
                // are dropped.
                recentContacts.clear();
                if (result != null) {
                    recentContacts.addAll(result);
                }
                show(true);
            }

            @Override
            public void onFailed(int code) {
                // On failure or exception the existing list is kept and still sorted and shown, so
                // the view always gets a firstLoad call.
                show(true);
            }

            @Override
            public void onException(Throwable exception) {
                show(true);
            }
        });
    }

    /** Re-sorts the list (a session or a pin changed) and shows it. */
    public void refreshRecentContacts() {
        show(false);
    }

    private void show(boolean firstLoad) {
        sort();
        if (getMvpView() != null) {
            getMvpView().setRecentContacts(recentContacts, firstLoad);
        }
    }

    private void onRecentContactsChanged(List<RecentContact> changed) {
        for (RecentContact contact : changed) {
            // Removing by id before adding keeps one entry per contact id; the updated session
            // sits at the end until the next sort.
            removeById(contact.getContactId());
            recentContacts.add(contact);
        }
        if (getMvpView() != null) {
            getMvpView().refreshMessages(true);
        }
    }

    private void onRecentContactDeleted(RecentContact contact) {
        removeById(contact.getContactId());
        if (getMvpView() != null) {
            getMvpView().refreshMessages(true);
        }
    }

    private void removeById(String contactId) {
        Iterator<RecentContact> iterator = recentContacts.iterator();
        while (iterator.hasNext()) {
            // Every entry with a matching id is removed, not only the first one.
            if (iterator.next().getContactId().equals(contactId)) {
                iterator.remove();
            }
        }
    }

    private void sort() {
        // Pinned sessions come first, then the rest, and each group is ordered newest first. For
        // example, pinned t=5, unpinned t=9 and pinned t=8 sort as t=8, t=5, t=9.
        recentContacts.sort((a, b) -> {
            boolean stickyA = (a.getTag() & STICKY_TAG) == STICKY_TAG;
            boolean stickyB = (b.getTag() & STICKY_TAG) == STICKY_TAG;
            if (stickyA != stickyB) {
                return stickyA ? -1 : 1;
            }
            // Comparing b to a gives descending time, and Long.compare avoids the overflow that
            // subtracting two times could cause.
            return Long.compare(b.getTime(), a.getTime());
        });
    }
}
