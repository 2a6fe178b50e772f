/*
 * Lists recent chat sessions in one of two modes, mode 0 being the main list and any other value
 * the strangers' list. The presenter gets the mode and the adapter, then loads the sessions and
 * hands them back through showContacts. A tap is routed by contact id: the folded stranger entry,
 * the interactive-notice account, or a plain chat. EventBus events clear the strangers' sessions,
 * toggle a session's pin, and refresh the folded entry's unread count. initiate registers the
 * presenter's observers and EventBus, and onDestroyView unregisters both.
 */
package com.dratavan.erban.ui.im.recent;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.ui.im.avtivity.GroupAssistantAct;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.ui.im.presenter.RecentContactsPresenter;
import com.dratavan.erban.ui.im.recent.adapter.RecentContactAdapter;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo;
import com.dratavan.xchat_android_core.im.StickyEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.constants.AppConstants;
import event.SayHiClearEvent;
import event.StrangerRefreshEvent;
import view.RecentContactsView;

/**
 * The recent chats (MainMsgFragment's first tab, and the strangers' list of GroupAssistantAct).
 * Mode 0 lists friends and official accounts with strangers folded into one entry; any other mode
 * lists the strangers' sessions. A tap opens the chat (the folded entry opens the strangers' list).
 */
@CreatePresenter(RecentContactsPresenter.class)
public class RecentContactsFragment extends BaseMvpFragment<RecentContactsView, RecentContactsPresenter> implements RecentContactsView {

    /**
     * Argument key written by newInstance and read back in onInitArguments.
     */
    private static final String KEY_MODE = "mode";
    /** GroupAssistantAct's type of the strangers' list. */
    private static final byte MODE_STRANGERS = 3;

    /**
     * 0 selects the main list and decides which of the event handlers below act at all.
     */
    private byte mode;
    private RecentContactAdapter adapter;

    public static RecentContactsFragment newInstance(byte mode) {
        RecentContactsFragment fragment = new RecentContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putByte(KEY_MODE, mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        // A fragment created without this argument falls back to 0, the main list.
        mode = bundle.getByte(KEY_MODE, (byte) 0);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recent_contacts;
    }

    @Override
    public void initiate() {
        adapter = new RecentContactAdapter();
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The item is looked up by position at tap time, so it follows whatever list the adapter
        // holds then.
        adapter.setOnItemClickListener((a, view, position) -> openContact(adapter.getItem(position)));
        // The presenter receives the mode and adapter before observers are registered and the
        // first load runs.
        getMvpPresenter().init(mode, adapter, false);
        getMvpPresenter().registerObservers(true);
        getMvpPresenter().loadRecentContacts();
        // This registration is paired with the unregister in onDestroyView, so the subscribers
        // below only run while the view exists.
        EventBus.getDefault().register(this);
    }

    private void openContact(RecentContact contact) {
        String id = contact.getContactId();
        // The folded strangers' entry is recognised only by its fixed contact id.
        if (TextUtils.equals(id, SayHiMsgInfo.CONTACT_ID)) {
            GroupAssistantAct.start(mContext, MODE_STRANGERS);
        } else if (TextUtils.equals(id, String.valueOf(AppConstants.idThird))) {
            // The account whose id equals AppConstants.idThird opens the interactive notice page
            // instead of a chat.
            PageNavigator.openInteractiveNotice(mContext);
        } else {
            // Any other entry opens a P2P chat by contact id alone; the session type is not
            // passed.
            NimP2PMessageActivity.start(mContext, id);
        }
    }

    @Override
    public void showContacts(List<RecentContact> contacts) {
        // The adapter gets its own copy, so later changes to the caller's list do not reach it;
        // null stays null.
        adapter.setList(contacts == null ? null : new ArrayList<>(contacts));
    }

    @Override
    public void showLoadError() {
        // A failed load only shows the base class's network error.
        showNetworkErr();
    }

    @Override
    public void showOnlineAnchors(List<HomeRecommendAnchorInfo> anchors) {
    }

    @Override
    public void showOnlineAnchorsError(List<HomeRecommendAnchorInfo> anchors) {
    }

    @Override
    public void showRoomInfo(RoomInfo roomInfo, long currentRoomId) {
    }

    @Override
    public void onGetUserRoomFail(String error) {
        toast(error);
    }

    /** The strangers' list's clear action: their sessions and histories go. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayHiClear(SayHiClearEvent event) {
        // The main list ignores the clear; only the strangers' list deletes what it shows.
        if (mode == 0) {
            return;
        }
        // Loops over a snapshot of the listed sessions and removes each one's recent entry and
        // chat history by contact id and session type.
        for (RecentContact contact : new ArrayList<>(adapter.getData())) {
            NIMClient.getService(MsgService.class).deleteRecentContact2(contact.getContactId(), contact.getSessionType());
            NIMClient.getService(MsgService.class).clearChattingHistory(contact.getContactId(), contact.getSessionType());
        }
        // The list is emptied locally without waiting for a reload.
        adapter.setList(null);
    }

    /**
     * The chat settings' pin switch: the contact's recent chat gets its pinned bit (the tag's lowest)
     * flipped, and the list sorts again. The main list does it, a stranger's chat being folded in it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSticky(StickyEvent event) {
        // Only a P2P session with the event's contact id is looked up.
        RecentContact contact = NIMClient.getService(MsgService.class).queryRecentContact(event.contactId, SessionTypeEnum.P2P);
        // The strangers' list does nothing, and neither does an id with no recent session.
        if (mode != 0 || contact == null) {
            return;
        }
        // XOR with 1 flips only the lowest bit and keeps the others: tag 2 becomes 3, and 3
        // becomes 2.
        contact.setTag(contact.getTag() ^ 1L);
        // The new tag is saved first, then the reload re-sorts the list with it.
        NIMClient.getService(MsgService.class).updateRecent(contact);
        getMvpPresenter().loadRecentContacts();
    }

    /** A stranger's session left the strangers' list: the main list's folded entry follows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStrangerRefresh(StrangerRefreshEvent event) {
        if (mode == 0) {
            // Only the main list has the folded entry, so only it passes the changed contact to
            // the presenter.
            getMvpPresenter().updateSayHiUnread(event.getContact());
        }
    }

    @Override
    public void onDestroyView() {
        // Both registrations made in initiate are undone before the base class tears the view
        // down.
        EventBus.getDefault().unregister(this);
        getMvpPresenter().registerObservers(false);
        super.onDestroyView();
    }
}
